/*
 * Serves a List as wheel rows, reading its size and elements on each call, so later changes to the
 * list show on the next redraw; each element is shown through String.valueOf.
 */
package com.telrelix.huioldservice.widget.wheel.adapters;

import android.content.Context;

import java.util.List;

public class ArrayWheelAdapter2<T> implements WheelViewAdapter {
    private List<T> items;

    public ArrayWheelAdapter2(Context context, List<T> items) {
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }

    @Override
    public CharSequence getItemText(int index) {
        return String.valueOf(items.get(index));
    }
}
