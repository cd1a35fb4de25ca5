/*
 * Shows a full-screen popup with two wheels, each filled from its own string array, and reports
 * one chosen index per wheel. The constructor inflates the layout, sends clicks to onClick, and
 * registers this one object as the change listener of both wheels. setData wraps each array in an
 * ArrayWheelAdapter and resets each wheel to row 0. onChanged tells the two wheels apart by view
 * id and stores their indexes in firstPosition and secondPosition. OK dismisses the popup and
 * passes both indexes to OnSelectedListener2.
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
import com.telrelix.huioldservice.widget.wheel.adapters.ArrayWheelAdapter;

public class WheelWindow2 implements View.OnClickListener, OnWheelChangedListener {

    private PopupWindow popupWindow;
    private WheelView wheelview1;
    private WheelView wheelview2;
    private View popContentView;
    private Context context;
    /**
     * Both start at 0 and change only when the matching wheel reports a new index, so OK sends 0
     * for any wheel the user never moved.
     */
    private int firstPosition;
    private int secondPosition;
    private TextView tv_popup_cancel, tv_popup_ok, tv_select_name;    //取消，确定
    private String title;
    private WheelWindow2.OnSelectedListener2 onSelectedListener;

    public WheelWindow2(Context context) {
        super();
        this.context = context;

        //popup弹窗
        popContentView = LayoutInflater.from(context).inflate(R.layout.popup_window_two_select, null);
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
        // Tapping the area above the panel closes the popup through the shared onClick, the same
        // way cancel does.
        popContentView.findViewById(R.id.popup_slide_des_top_container).setOnClickListener(this);

        wheelview1 = popContentView.findViewById(R.id.wheelview1);
        wheelview2 = popContentView.findViewById(R.id.wheelview2);
        tv_popup_cancel = popContentView.findViewById(R.id.tv_popup_cancel);
        tv_popup_ok = popContentView.findViewById(R.id.tv_popup_ok);
        tv_select_name = popContentView.findViewById(R.id.tv_select_name);
        //初始化标题
        tv_select_name.setText(title);
        tv_popup_ok.setOnClickListener(this);
        tv_popup_cancel.setOnClickListener(this);
        wheelview1.addChangingListener(this);
        wheelview1.setVisibleItems(5);
        // Both wheels report to the same onChanged, which tells them apart by id.
        wheelview2.addChangingListener(this);
        wheelview2.setVisibleItems(5);
    }

    public void showAsDropDown(View anchor) {
        popupWindow.showAsDropDown(anchor);
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }

    /**
     * Each array gets its own adapter, so the two lists may differ in length. Each wheel is reset
     * to row 0 on its own.
     */
    public void setData(String title, String[] first, String[] second) {
        tv_select_name.setText(title);

        ArrayWheelAdapter<String> adapterOne = new ArrayWheelAdapter<String>(context, first);
        wheelview1.setViewAdapter(adapterOne);
        wheelview1.setCurrentItem(0);

        ArrayWheelAdapter<String> adapterTwo = new ArrayWheelAdapter<String>(context, second);
        wheelview2.setViewAdapter(adapterTwo);
        wheelview2.setCurrentItem(0);
    }

    public void setOnSelectedListener(WheelWindow2.OnSelectedListener2 onSelectedListener) {
        this.onSelectedListener = onSelectedListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popup_slide_des_top_container:
            // The top area and cancel both close the popup without notifying the listener.
            case R.id.tv_popup_cancel:
                popupWindow.dismiss();
                break;
            case R.id.tv_popup_ok:
                // The popup is dismissed first, then the listener receives the two stored indexes.
                // Without a listener, OK only closes the popup.
                popupWindow.dismiss();
                if (onSelectedListener != null) {
                    onSelectedListener.onSelected(firstPosition, secondPosition);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Any wheel whose id is not wheelview1 updates secondPosition. A third wheel registered
        // with this listener would therefore overwrite the second index.
        if (wheel.getId() == R.id.wheelview1) {
            firstPosition = newValue;
        } else {
            secondPosition = newValue;
        }
    }

    public interface OnSelectedListener2 {
        void onSelected(int positionFirst, int positionSecond);
    }
}
