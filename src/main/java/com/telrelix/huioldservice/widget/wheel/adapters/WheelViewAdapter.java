package com.telrelix.huioldservice.widget.wheel.adapters;

/**
 * The rows a WheelView shows.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
