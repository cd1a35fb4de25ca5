/*
 * FrameLayout that holds a TabLayout whose tabs show centred TextViews. Selected tabs are orange
 * and the rest gray. Titles given to addTab are remembered so setupWithViewPager can put the
 * custom views back after the pager rebuilds the tabs. Call addTab first, then setupWithViewPager.
 */
package com.telrelix.huioldservice.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telrelix.huioldservice.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A TabLayout whose tabs are custom TextViews; setupWithViewPager puts them back after the
 * TabLayout has rebuilt its tabs from the pager.
 */
public class EnhanceTabLayout extends FrameLayout {
    private TabLayout mTabLayout;
    /**
     * Kept apart from the tabs because the TabLayout drops its own tabs when it is bound to a
     * pager.
     */
    private List<String> mTitles = new ArrayList<>();

    public EnhanceTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTabLayout = new TabLayout(context);
        mTabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(context, R.color.orange_bg));
        addView(mTabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void addTab(String title) {
        mTitles.add(title);
        // Adds the title and a tab at the same time, so their indices match.
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabView(title)));
    }

    public void setupWithViewPager(ViewPager viewPager) {
        // Binding removes the existing tabs and creates one per adapter page, using the adapter's
        // titles.
        mTabLayout.setupWithViewPager(viewPager);
        // Goes only as far as the shorter of the two counts. Pages beyond the stored titles keep
        // the plain tabs, and titles beyond the page count are ignored.
        for (int i = 0; i < mTabLayout.getTabCount() && i < mTitles.size(); i++) {
            mTabLayout.getTabAt(i).setCustomView(tabView(mTitles.get(i)));
        }
    }

    public TabLayout getTabLayout() {
        return mTabLayout;
    }

    public void addOnTabSelectedListener(TabLayout.OnTabSelectedListener listener) {
        mTabLayout.addOnTabSelectedListener(listener);
    }

    private TextView tabView(String title) {
        TextView textView = new TextView(getContext());
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        // The first matching state wins: state_selected gives orange, and the empty set matches
        // everything else, giving gray.
        textView.setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{ContextCompat.getColor(getContext(), R.color.orange_bg), ContextCompat.getColor(getContext(), R.color.gray_33)}));
        return textView;
    }
}
