/*
 * Shows records in four tabs for one chosen day. initView builds one FragmentRecordList per tab,
 * passing the tab index as type and the day as time, and pages them with a ViewPager kept in step
 * with the EnhanceTabLayout. The day lives in time_commit, which both date views share. Tapping
 * either view opens CalendarViewActivity, and the day it returns updates the date text and
 * re-queries the current fragment. Selecting a tab also re-queries that tab's fragment with
 * time_commit, so a day picked while on one tab reaches the others when they are shown.
 */
package com.telrelix.huioldservice.ui.medicationrecords;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.base.BaseFragment;
import com.telrelix.huioldservice.ui.HomeActivity;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.widget.EnhanceTabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YongyaoRecordListActivity extends BaseActivity {

    private EnhanceTabLayout mEnhanceTabLayout;
    ViewPager mViewPager;
    /**
     * Tab order fixes each fragment's type, from 0 for the first title to 3 for the last.
     */
    String[] mTitle = {"未完成", "已完成","已过期","全部"};
    List<BaseFragment> mFragments = new ArrayList<>();
    /**
     * time_show is the text shown in tv_right; time_commit is the same day in the form sent to
     * fragments and the picker, and it is replaced by whatever the picker returns.
     */
    private String time_show = "";
    private String time_commit = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_list;

    }

    @Override
    protected void initIntentData() {

    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("用药记录");
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setBackground(getResources().getDrawable(R.mipmap.ic_select_time));
        Calendar c = Calendar.getInstance();
        // getTimeInMillis()/1000 turns milliseconds into whole seconds, so getDateToString
        // receives a seconds string; format code 9 here yields the displayed text, and code 2
        // below yields the value passed on.
        time_show = StringUtils.getDateToString(c.getTimeInMillis() / 1000 + "","9");
        tv_right.setText(time_show);
        time_commit = StringUtils.getDateToString(c.getTimeInMillis() / 1000 + "","2");
        mEnhanceTabLayout = findViewById(R.id.enhance_tab_layout);
        mViewPager = findViewById(R.id.view_pager);
        for (int i = 0; i < mTitle.length; i++) {
            mEnhanceTabLayout.addTab(mTitle[i]);
        }

        // Fragment i gets type i, matching tab i, and today's time_commit as its starting day.
        for (int i = 0; i < mTitle.length; i++) {
            FragmentRecordList fragment = new FragmentRecordList();
            Bundle bundle = new Bundle();
            bundle.putInt("type", i);
            bundle.putString("time", time_commit + "");
            fragment.setArguments(bundle);
            mFragments.add(fragment);
        }
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public CharSequence getPageTitle(int position) {
                // getCount returns mTitle.length, so position runs from 0 to 3 and the modulo
                // leaves it unchanged.
                return mTitle[position % mTitle.length];

            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position % mTitle.length);
            }

            @Override
            public int getCount() {

                return mTitle.length;
            }
        });

        // A limit of 3 with four pages keeps every fragment alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(3);

        mEnhanceTabLayout.setupWithViewPager(mViewPager);
        // Feeds page swipes back into the inner TabLayout so the tab indicator follows the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mEnhanceTabLayout.getTabLayout()));
        // Until a tab is selected, the first fragment is the one that onActivityResult refreshes.
        currentFragment = mFragments.get(0);
    }


    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initListener() {
        mEnhanceTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast holds because initView adds only FragmentRecordList instances, at
                // indexes that match tab positions.
                FragmentRecordList fragment = (FragmentRecordList) mFragments.get(tab.getPosition());
                currentFragment = fragment;
                // Re-querying on each selection hands over the latest time_commit, which a hidden
                // fragment did not get when the day was changed on another tab.
                fragment.searchBykeyword(time_commit);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YongyaoRecordListActivity.this, CalendarViewActivity.class);
                intent.putExtra("time", time_commit);
                // The icon and the date text open the same picker with the same request code, which
                // onActivityResult handles.
                startActivityForResult(intent, HomeActivity.ACT_REREASH);
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(YongyaoRecordListActivity.this, CalendarViewActivity.class);
                intent.putExtra("time", time_commit);
                startActivityForResult(intent, HomeActivity.ACT_REREASH);
            }
        });
    }

    @Override
    protected void initData() {

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result is applied only when it is RESULT_OK, carries the ACT_REREASH request code and
        // has non-null data; anything else leaves time_commit as it was.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case HomeActivity.ACT_REREASH:
                    if (data != null) {
                        time_commit = data.getStringExtra("time");
                        // The stamp is divided by 1000 to give the seconds form that initView
                        // passed to getDateToString.
                        long time = StringUtils.dateToStamp(time_commit);//日期转换成的时间戳
                        String stf = StringUtils.getDateToString(time / 1000 + "","9");
                        tv_right.setText(stf);
                        ((FragmentRecordList)currentFragment).searchBykeyword(time_commit);

                    }
                    break;
            }
        }
        // The base class still receives every result, including one handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
