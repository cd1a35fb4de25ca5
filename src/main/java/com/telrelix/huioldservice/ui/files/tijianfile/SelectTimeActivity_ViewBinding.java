/*
 * Finds the activity's views by id, assigns them to its fields, and sends clicks on the title
 * action and the two date rows to onViewClicked. The constructor that takes only the activity
 * searches from its window's decor view. Views that get click listeners are also kept here so that
 * unbind can detach them. unbind nulls every bound field and may run only once.
 */
package com.telrelix.huioldservice.ui.files.tijianfile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrelix.huioldservice.R;

public class SelectTimeActivity_ViewBinding implements Unbinder {
    private SelectTimeActivity target;
    private View viewTvRight;
    private View viewRyStart;
    private View viewRyEnd;

    public SelectTimeActivity_ViewBinding(SelectTimeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SelectTimeActivity_ViewBinding(final SelectTimeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails if the id is absent; the description names the field and the
        // method so the error shows what the layout lacks.
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'mTvRight' and method 'onViewClicked'");
        target.mTvRight = Utils.castView(view, R.id.tv_right, "field 'mTvRight'", TextView.class);
        viewTvRight = view;
        // DebouncingOnClickListener drops rapid repeat clicks; each listener passes on the clicked
        // view so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_start, "field 'mTvStart'");
        target.mTvStart = Utils.castView(view, R.id.tv_start, "field 'mTvStart'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ry_start, "field 'mRyStart' and method 'onViewClicked'");
        target.mRyStart = Utils.castView(view, R.id.ry_start, "field 'mRyStart'", RelativeLayout.class);
        viewRyStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        view = Utils.findRequiredView(source, R.id.tv_end, "field 'mTvEnd'");
        target.mTvEnd = Utils.castView(view, R.id.tv_end, "field 'mTvEnd'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ry_end, "field 'mRyEnd' and method 'onViewClicked'");
        target.mRyEnd = Utils.castView(view, R.id.ry_end, "field 'mRyEnd'", RelativeLayout.class);
        viewRyEnd = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });

        // The confirm view is bound without a listener here; its click handling is set in the
        // activity itself.
        target.tv_confirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tv_confirm'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectTimeActivity target = this.target;
        // target is cleared right after this check, so a second unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvRight = null;
        target.mTvStart = null;

        target.mRyStart = null;

        target.mTvEnd = null;

        target.mRyEnd = null;

        target.tv_confirm = null;

        // Removing the listeners stops the views from keeping a path back to the activity after
        // unbinding.
        viewTvRight.setOnClickListener(null);
        viewTvRight = null;
        viewRyStart.setOnClickListener(null);
        viewRyStart = null;
        viewRyEnd.setOnClickListener(null);
        viewRyEnd = null;
    }
}
