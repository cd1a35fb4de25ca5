/*
 * Shows a full-screen popup that slides in from the bottom, holds one wheel, and reports the
 * chosen row index. The constructor inflates the layout, sends the cancel, OK and top-area clicks
 * to onClick, and registers this object as the wheel's change listener. setData fills the wheel
 * through the caller's adapter and moves it to the first row. onChanged records each new index in
 * curPosition, and OK dismisses the popup and hands that index to the OnSelectedListener. One of
 * the show methods must be called after construction to display the popup.
 */
package com.telrelix.huioldservice.widget.wheel;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.widget.wheel.adapters.WheelViewAdapter;

public class WheelWindow implements View.OnClickListener, OnWheelChangedListener {

    private PopupWindow popupWindow;
    private WheelView wheelview;
    private View popContentView;
    private Context context;
    /**
     * Last index reported by the wheel. It starts at 0 and changes only through onChanged, so OK
     * reports 0 until the wheel announces a move.
     */
    private int curPosition;
    private TextView tv_popup_cancel, tv_popup_ok, tv_select_name, tv_cancel_tips;    //取消，确定
    private String title;
    private WheelWindow.OnSelectedListener onSelectedListener;

    public WheelWindow(Context context) {
        super();
        this.context = context;

        //popup弹窗
        popContentView = LayoutInflater.from(context).inflate(R.layout.popup_windows_single_select, null);
        popupWindow = new PopupWindow(popContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);
        // Returning false passes every touch on to the popup's normal handling instead of
        // consuming it here.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // 设置popupWindow的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popContentView.setFocusable(true);
        popContentView.setFocusableInTouchMode(true);
        // Tapping the area above the panel goes through the shared onClick and dismisses the popup
        // just as cancel does.
        popContentView.findViewById(R.id.popup_slide_des_top_container).setOnClickListener(this);

        wheelview = popContentView.findViewById(R.id.wheelview);
        tv_popup_cancel = popContentView.findViewById(R.id.tv_popup_cancel);
        tv_popup_ok = popContentView.findViewById(R.id.tv_popup_ok);
        tv_select_name = popContentView.findViewById(R.id.tv_select_name);
        tv_cancel_tips = popContentView.findViewById(R.id.tv_cancel_tips);
        //初始化标题
        tv_select_name.setText(title);
        tv_popup_ok.setOnClickListener(this);
        tv_popup_cancel.setOnClickListener(this);
        wheelview.addChangingListener(this);
        // The wheel shows five rows at a time.
        wheelview.setVisibleItems(5);
    }

    public void setTipVisible() {
        tv_cancel_tips.setVisibility(View.VISIBLE);
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * The adapter is set before the move to row 0, so index 0 refers to the new items.
     */
    public void setData(String title, WheelViewAdapter adapter) {
        tv_select_name.setText(title);
        wheelview.setViewAdapter(adapter);
        wheelview.setCurrentItem(0);
    }

    public void setOnSelectedListener(WheelWindow.OnSelectedListener onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top area and cancel both close the popup without telling the listener.
            case R.id.popup_slide_des_top_container:
            case R.id.tv_popup_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_popup_ok:
                // The popup is dismissed before the callback runs. With no listener set, OK only
                // closes it.
                popupWindow.dismiss();
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(curPosition);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        curPosition = newValue;
    }

    public interface OnSelectedListener {
        void onSelected(int position);
    }
}
