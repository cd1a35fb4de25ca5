/*
 * Hides the soft keyboard for a view given at construction.
 */
package com.telrelix.huioldservice.utils;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ToolUtils {
    private final Context context;
    private final View view;

    public ToolUtils(Context context, View view) {
        this.context = context;
        this.view = view;
    }

    public void closeInputMethod() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // The window token comes from the view passed at construction. Flag 0 hides the
            // keyboard whether or not it was opened explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
