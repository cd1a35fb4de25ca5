/*
 * Builds one FragmentHuodongList per title in mTitle, gives each its index as "type" along with
 * the institution id, and shows them in a ViewPager joined to EnhanceTabLayout. mTitle sets the
 * tab count, the page titles and the pager count, and mFragments is indexed by the same positions
 * in getItem and in the tab listener.
 */
package com.telrelix.huioldservice.ui.huodong;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.widget.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Four FragmentHuodongList tabs; a tab's position is its fragment's "type" (begin, have, over,
 * all). The first tab loads by itself, the others on their first selection.
 */
public class HuodongListActivity extends BaseActivity {

    private EnhanceTabLayout mEnhanceTabLayout;
    private ViewPager mViewPager;
    /**
     * Its length gives the number of tabs and pages, and its order sets each fragment's type.
     */
    private String[] mTitle = {"待开始", "进行中", "已结束", "全部"};
    private List<FragmentHuodongList> mFragments = new ArrayList<>();
    private String institution_id = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_huodong_list;
    }

    @Override
    protected void initIntentData() {
        // Null when the extra is missing; the value is copied into each fragment's arguments in
        // initView.
        institution_id = getIntent().getStringExtra("institution_id");
    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("老人活动");
        mEnhanceTabLayout = findViewById(R.id.enhance_tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        for (int i = 0; i < mTitle.length; i++) {
            mEnhanceTabLayout.addTab(mTitle[i]);
            FragmentHuodongList fragment = new FragmentHuodongList();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putString("institution_id", institution_id);
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        // The pager returns the instances built above and does not create new ones.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                return mTitle[position];
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

            @Override
            public int getCount() {
                return mTitle.length;
            }
        });
        // With four pages, a limit of 3 keeps every page alive beside the current one, so
        // switching tabs does not destroy them.
        mViewPager.setOffscreenPageLimit(3);
        mEnhanceTabLayout.setupWithViewPager(mViewPager);
        // Swipes in the pager also move the selection of the inner TabLayout.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mEnhanceTabLayout.getTabLayout()));
    }

    @Override
    protected void initFragment() {
    }

    @Override
    protected void initListener() {
        mEnhanceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Called only on a real selection; tapping the tab that is already selected does
                // not call init again.
                mFragments.get(tab.getPosition()).init();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void initData() {
    }
}
