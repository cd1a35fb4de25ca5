/*
 * Keeps one checked flag that only performClick flips, redrawing and notifying the listener on
 * each flip. Nothing else sets the flag, so the switch starts unchecked. The size defaults to
 * 50×28 dp and the drawing reads the flag for the track colour and the thumb side.
 */
package com.telrelix.huioldservice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;

import com.telrelix.huioldservice.R;

/**
 * An on/off switch: a rounded track with a round thumb; a click flips it and tells the listener.
 */
public class SwitchButton extends View {
    private boolean mChecked;
    private OnCheckedChangeListener mListener;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Clickable lets View's own touch handling turn a tap into performClick.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // Flipped before the listener call, so the listener receives the new state.
        mChecked = !mChecked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, mChecked);
        }
        // super.performClick then runs any OnClickListener and sends the accessibility click
        // event.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // resolveSize keeps an exact size from the layout, or caps the 50×28 dp default to an
        // AT_MOST limit.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec), resolveSize((int) (28 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getHeight() / 2f;
        mPaint.setColor(ContextCompat.getColor(getContext(), mChecked ? R.color.orange_bg : R.color.gray_de));
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, mPaint);
        mPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));
        // The thumb centre sits one radius in from the left or right end; radius minus 2 px leaves
        // a ring of track colour around it.
        canvas.drawCircle(mChecked ? getWidth() - radius : radius, radius, radius - 2, mPaint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
