/*
 * Holds the adapter, the current row index and a list of change listeners. setCurrentItem changes
 * the index by wrapping it when cyclic or clamping it otherwise, and notifies listeners only on a
 * real change; setViewAdapter re-clamps it without notifying. onDraw paints rows centred on the
 * current one, skipping rows past either end unless cyclic, plus two lines bounding the middle
 * row. Dragging turns the distance from the down point into whole rows added to the row held at
 * the down point.
 */
package com.telrelix.huioldservice.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.widget.wheel.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the adapter's rows around the current one, which sits between two lines in the middle.
 * A vertical drag moves the current row by one per row height; every change of the current row
 * is reported to the changing listeners.
 */
public class WheelView extends View {
    private WheelViewAdapter mAdapter;
    /**
     * onDraw draws count/2 rows on each side of the current row, so an even count such as 4 draws
     * 5 rows, while onMeasure asks for only 4 row heights.
     */
    private int mVisibleItems = 5;
    private int mCurrentItem;
    private boolean mCyclic;
    private List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 40 dp, used both as the row spacing when drawing and as the drag distance per row.
     */
    private int mItemHeight;
    private float mDownY;
    private int mDownItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemHeight = (int) (40 * density);
        mPaint.setTextSize(16 * density);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        // Keeps the index valid for the new adapter; with a null or empty adapter, count() - 1 is
        // -1 and the index becomes 0.
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, count() - 1));
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public void setCurrentItem(int index) {
        int count = count();
        if (count == 0) {
            return;
        }
        // The double modulo lets negative indices wrap, so -1 with 10 rows gives 9; without cyclic
        // the index clamps, so -1 gives 0 and 12 gives 9.
        index = mCyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
        // No listener call when wrapping or clamping lands on the current row.
        if (index == mCurrentItem) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = index;
        invalidate();
        for (OnWheelChangedListener listener : mChangingListeners) {
            listener.onChanged(this, old, index);
        }
    }

    private int count() {
        return mAdapter == null ? 0 : mAdapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height asks for mVisibleItems rows, limited by the parent's spec.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(mVisibleItems * mItemHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = count();
        float centerY = getHeight() / 2f;
        for (int i = -(mVisibleItems / 2); i <= mVisibleItems / 2 && count > 0; i++) {
            int index = mCurrentItem + i;
            if (mCyclic) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            mPaint.setColor(ContextCompat.getColor(getContext(), i == 0 ? R.color.gray_33 : R.color.gray_99));
            canvas.drawText(String.valueOf(mAdapter.getItemText(index)), getWidth() / 2f,
                    centerY + i * mItemHeight - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.line));
        // Half a row above and below the centre, framing the row drawn at i = 0.
        canvas.drawLine(0, centerY - mItemHeight / 2f, getWidth(), centerY - mItemHeight / 2f, mPaint);
        canvas.drawLine(0, centerY + mItemHeight / 2f, getWidth(), centerY + mItemHeight / 2f, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
            mDownItem = mCurrentItem;
            // Stops a scrolling parent from intercepting the vertical drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Measured from the down point, not the previous move, so rounding never builds up;
            // dragging up 100 px with 40 px rows adds round(2.5) = 3 rows, and a fast move can
            // skip rows.
            setCurrentItem(mDownItem + Math.round((mDownY - event.getY()) / mItemHeight));
        }
        // Consuming ACTION_DOWN is what makes the following MOVE events arrive here.
        return true;
    }
}
