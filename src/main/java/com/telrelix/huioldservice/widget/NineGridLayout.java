/*
 * Lays out one image cell per URL in a grid. Each cell is a third of the width, whatever the
 * column count, with 3 dp gaps. setUrlList rebuilds the child views and sets a flag, and the next
 * onLayout uses it to hand each cell to the subclass. Clicks report position, URL and the whole
 * list.
 */
package com.telrelix.huioldservice.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine square images, three to a row (two for four images). The images are handed to the
 * subclass on the first layout after setUrlList, when the width is known.
 */
public abstract class NineGridLayout extends ViewGroup {
    protected Context mContext;
    private List<String> mUrlList = new ArrayList<>();
    private boolean mChanged;
    private int mSpacing;

    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        mSpacing = (int) (3 * context.getResources().getDisplayMetrics().density);
    }

    public void setUrlList(List<String> urlList) {
        // The list is kept by reference, and click handlers read from it at click time.
        mUrlList = urlList;
        removeAllViews();
        // URLs after the ninth get no cell.
        for (int i = 0; i < urlList.size() && i < 9; i++) {
            final int position = i;
            RatioImageView imageView = new RatioImageView(mContext);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onClickImage(position, mUrlList.get(position), mUrlList);
                }
            });
            addView(imageView);
        }
        // Display is put off until onLayout, because only then is the width known for
        // displayOneImage.
        mChanged = true;
        requestLayout();
    }

    private int columns() {
        // Four images form a 2×2 grid. Every other count uses three columns.
        return getChildCount() == 4 ? 2 : 3;
    }

    private int cellSize(int width) {
        // Width 306 with spacing 3 gives (306 − 6) / 3 = 100 px per cell.
        return (width - 2 * mSpacing) / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int cell = cellSize(width);
        // Ceiling division: 5 cells in 3 columns gives (5 + 2) / 3 = 2 rows.
        int rows = (getChildCount() + columns() - 1) / columns();
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // With 2 rows of 100 px cells and 3 px spacing, the height is 200 + 3 = 203. No cells
        // gives height 0.
        setMeasuredDimension(width, rows == 0 ? 0 : rows * cell + (rows - 1) * mSpacing);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cell = cellSize(r - l);
        for (int i = 0; i < getChildCount(); i++) {
            int left = (i % columns()) * (cell + mSpacing);
            // Child 4 with 3 columns sits in column 1 and row 1, so with 100 px cells it is placed
            // at left 103 and top 103.
            int top = (i / columns()) * (cell + mSpacing);
            getChildAt(i).layout(left, top, left + cell, top + cell);
        }
        if (mChanged) {
            mChanged = false;
            for (int i = 0; i < getChildCount(); i++) {
                RatioImageView imageView = (RatioImageView) getChildAt(i);
                // A lone image goes first to displayOneImage. If that returns false, it falls back
                // to displayImage like the rest.
                if (getChildCount() != 1 || !displayOneImage(imageView, mUrlList.get(i), r - l)) {
                    displayImage(imageView, mUrlList.get(i));
                }
            }
        }
    }

    /**
     * Returns true when it has shown the single image itself. parentWidth is the laid-out width in
     * pixels.
     */
    protected abstract boolean displayOneImage(RatioImageView imageView, String url, int parentWidth);

    protected abstract void displayImage(RatioImageView imageView, String url);

    protected abstract void onClickImage(int position, String url, List<String> urlList);
}
