/*
 * Builds a dimmed list dialog. Each string in items becomes a centered TextView added to ly_items,
 * whose click handler reports that row's index. An empty array yields a dialog with no rows.
 */
package com.telrelix.huioldservice.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telrelix.huioldservice.R;

/**
 * One row per item; a pick reports its position and closes the dialog.
 */
public class CommonChooseDialog extends Dialog {

    public CommonChooseDialog(Context context, String[] items, final OnClickItemListener listener) {
        super(context, R.style.my_dialog_DimEnabled);
        setContentView(R.layout.dialog_common_choose);
        LinearLayout lyItems = findViewById(R.id.ly_items);
        for (int i = 0; i < items.length; i++) {
            // A final copy of i is captured by the click handler; e.g. the third row reports 2.
            final int position = i;
            TextView row = new TextView(context);
            row.setText(items[i]);
            row.setGravity(Gravity.CENTER);
            // setPadding takes pixels, so the row height changes with screen density.
            row.setPadding(0, 40, 0, 40);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is told first and the dialog then closes itself, so callers
                    // need not dismiss it.
                    listener.onClickItem(position);
                    dismiss();
                }
            });
            lyItems.addView(row);
        }
    }

    public interface OnClickItemListener {
        void onClickItem(int position);
    }
}
