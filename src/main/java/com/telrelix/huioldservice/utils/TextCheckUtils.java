/*
 * Watches a set of text views and tells one listener whether all of them hold text that is not
 * blank. Every watched view shares this single watcher.
 */
package com.telrelix.huioldservice.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

/**
 * Reports whether every watched view holds non-blank text: once when the listener is set and
 * again on every text change.
 */
public class TextCheckUtils implements TextWatcher {
    private final TextView[] views;
    private OnCompleteListener listener;

    public TextCheckUtils(TextView... views) {
        // The array is kept as passed. With no views, the result is always complete.
        this.views = views;
        for (TextView v : views) {
            v.addTextChangedListener(this);
        }
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
        // null is safe to pass because afterTextChanged never reads its argument. This gives the
        // listener the current state right away.
        afterTextChanged(null);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Edits made before a listener is set report nothing.
        if (listener == null) {
            return;
        }
        boolean complete = true;
        for (TextView v : views) {
            // Trimming makes text that is only spaces count as empty.
            if (v.getText().toString().trim().length() == 0) {
                complete = false;
            }
        }
        listener.isComplete(complete);
    }

    public interface OnCompleteListener {
        void isComplete(boolean isComplete);
    }
}
