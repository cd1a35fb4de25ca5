// Stand-in for the banner library's Banner: shows one image at a time, moving on after the delay when
// auto play is on; it draws no indicator, so the style and indicator gravity are accepted and unused.
package com.youth.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private ImageLoaderInterface mLoader;
    private OnBannerListener mListener;
    private List<?> mImages = new ArrayList<>();
    /**
     * Starts off, whereas the library's banner auto-plays by default.
     */
    private boolean mAutoPlay;
    private int mDelay = 2000;
    private int mCurrent;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            show(mCurrent + 1);
        }
    };

    public Banner(Context context) {
        super(context);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setBannerStyle(int style) {
        return this;
    }

    public Banner setIndicatorGravity(int gravity) {
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface loader) {
        mLoader = loader;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delay) {
        mDelay = delay;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    public Banner start() {
        show(0);
        return this;
    }

    public void update(List<?> images) {
        mImages = images;
        start();
    }

    @SuppressWarnings("unchecked")
    private void show(int index) {
        removeCallbacks(mNext);
        removeAllViews();
        if (mImages.isEmpty()) {
            return;
        }
        mCurrent = index % mImages.size();
        final int position = mCurrent;
        View view = mLoader.createImageView(getContext());
        mLoader.displayImage(getContext(), mImages.get(position), view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.OnBannerClick(position);
                }
            }
        });
        // Only the timer changes images; unlike the library's pager-based banner, there is no
        // swiping between them.
        addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        if (mAutoPlay && mImages.size() > 1) {
            postDelayed(mNext, mDelay);
        }
    }
}
