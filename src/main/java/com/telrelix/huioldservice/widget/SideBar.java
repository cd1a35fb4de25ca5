/*
 * Draws 27 labels in equal horizontal bands down the view's height, highlighting the chosen one,
 * and maps each touch's Y position to a band. Entering a new band reports its label once to the
 * listener and to the optional TextView. Lifting or cancelling clears the highlight and hides that
 * TextView.
 */
package com.telrelix.huioldservice.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.telrelix.huioldservice.R;

/**
 * An A–Z# index. Touching or dragging over it reports the letter under the finger and shows it in
 * the given TextView until the finger lifts.
 */
public class SideBar extends View {
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextDialog;
    /**
     * Index into LETTERS of the highlighted band, -1 while no finger is down; comparing against it
     * also stops repeat callbacks while the finger stays inside one band.
     */
    private int mChoose = -1;
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 12 sp, because scaledDensity follows the user's font size setting.
        mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setTextView(TextView textDialog) {
        mTextDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(ContextCompat.getColor(getContext(), i == mChoose ? R.color.orange_bg : R.color.gray_33));
            // Centres each label in its band by subtracting half of (ascent + descent) from the
            // band middle; on a 540 px bar a band is 20 px and B's middle is at 30.
            canvas.drawText(LETTERS[i], getWidth() / 2f, height * i + height / 2 - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            mChoose = -1;
            if (mTextDialog != null) {
                mTextDialog.setVisibility(GONE);
            }
        } else {
            // The Y fraction times 27, so y = 300 on a 540 px bar gives 15, which is P. The cast
            // truncates toward zero, so a finger just above the top still maps to 0, and the range
            // check drops points farther out.
            int index = (int) (event.getY() / getHeight() * LETTERS.length);
            if (index != mChoose && index >= 0 && index < LETTERS.length) {
                mChoose = index;
                if (mListener != null) {
                    mListener.onTouchingLetterChanged(LETTERS[index]);
                }
                if (mTextDialog != null) {
                    mTextDialog.setText(LETTERS[index]);
                    mTextDialog.setVisibility(VISIBLE);
                }
            }
        }
        invalidate();
        // Consuming every event, DOWN included, keeps the MOVE and UP events coming to this view.
        return true;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
