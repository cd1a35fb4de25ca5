/*
 * Reads the image URL list from the launching intent, falling back to an empty list, and pages
 * through it with an adapter that builds one ImageView per page and loads it through GlideUtils.
 * The delete listener removes the current page from that same list and sets the shortened list as
 * the RESULT_OK result. It then either closes the screen or tells the adapter to rebuild its
 * pages.
 */
package com.telrelix.huioldservice.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.utils.glide.GlideUtils;

import java.util.ArrayList;

/**
 * Full-screen pager over the image URLs in "img_list", opened at "position". With "isShowDelete"
 * a 删除 entry removes the current page; the remaining list is the result, and the viewer closes
 * when none is left.
 */
public class PhotoViewPagerAcitivity extends Activity {
    /**
     * Shared by the adapter and the delete listener, so a removal shows up in getCount at the next
     * notifyDataSetChanged.
     */
    private ArrayList<String> mImgList;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_pager);
        mImgList = getIntent().getStringArrayListExtra("img_list");
        if (mImgList == null) {
            mImgList = new ArrayList<>();
        }
        mViewPager = findViewById(R.id.view_pager);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mImgList.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(PhotoViewPagerAcitivity.this);
                GlideUtils.getInstance().glideLoad(PhotoViewPagerAcitivity.this, mImgList.get(position), imageView, R.color.windowbackground);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and re-create every live page,
                // so each page is rebound to the image now at its index; with the default
                // POSITION_UNCHANGED the deleted image would stay on screen.
                return POSITION_NONE;
            }
        });
        // Called after setAdapter so the requested page exists; ViewPager clamps an out-of-range
        // position to the list's bounds.
        mViewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        View delete = findViewById(R.id.tv_delete);
        if (getIntent().getBooleanExtra("isShowDelete", false)) {
            delete.setVisibility(View.VISIBLE);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImgList.remove(mViewPager.getCurrentItem());
                    // The result is set on every removal, not only the last, so leaving after
                    // several deletions still returns the shortened list; deleting page 1 of [a,
                    // b, c] returns [a, c].
                    setResult(RESULT_OK, new Intent().putStringArrayListExtra("img_list", mImgList));
                    // With the last image gone the viewer closes instead of showing an empty
                    // pager.
                    if (mImgList.isEmpty()) {
                        finish();
                    } else {
                        mViewPager.getAdapter().notifyDataSetChanged();
                    }
                }
            });
        }
    }
}
