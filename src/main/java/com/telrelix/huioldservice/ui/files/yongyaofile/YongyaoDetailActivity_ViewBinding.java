/*
 * Looks up six views by resource id in a YongyaoDetailActivity's layout and stores them in the
 * activity's fields, then sets those fields back to null on unbind. Each lookup goes through
 * Butter Knife's findRequiredViewAsType, which throws when the id is missing or the view has
 * another type.
 */
package com.telrelix.huioldservice.ui.files.yongyaofile;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelix.huioldservice.R;

public class YongyaoDetailActivity_ViewBinding implements Unbinder {
  private YongyaoDetailActivity target;

  public YongyaoDetailActivity_ViewBinding(YongyaoDetailActivity target) {
    // Searches the window's decor view, so it must run after the activity has set its content
    // view, or none of these ids will be found.
    this(target, target.getWindow().getDecorView());
  }

  public YongyaoDetailActivity_ViewBinding(YongyaoDetailActivity target, View source) {
    this.target = target;

    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    target.mTvYongyaoTime = Utils.findRequiredViewAsType(source, R.id.tv_yongyao_time, "field 'mTvYongyaoTime'", TextView.class);
    target.mLyYongyaoList = Utils.findRequiredViewAsType(source, R.id.ly_yongyao_list, "field 'mLyYongyaoList'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLyBeizhu = Utils.findRequiredViewAsType(source, R.id.ly_beizhu, "field 'mLyBeizhu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YongyaoDetailActivity target = this.target;
    // The first call sets target to null, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvYongyaoTime = null;
    target.mLyYongyaoList = null;
    target.mTvContent = null;
    target.mLyBeizhu = null;
  }
}
