/*
 * Binds twelve views, found by resource id, onto fields of YongyaoRecordDetailActivity and later
 * clears them. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one can search any root view. unbind may run only once, and afterwards every bound
 * field is null.
 */
package com.telrelix.huioldservice.ui.medicationrecords;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelix.huioldservice.R;

public class YongyaoRecordDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity only until unbind runs; null afterwards marks this binding as spent.
   */
  private YongyaoRecordDetailActivity target;

  public YongyaoRecordDetailActivity_ViewBinding(YongyaoRecordDetailActivity target) {
    // Using the window's decor view as the root means each id must exist somewhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  public YongyaoRecordDetailActivity_ViewBinding(YongyaoRecordDetailActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given class, and the quoted
    // field name is what the resulting error reports.
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'mTvStatus'", TextView.class);
    target.mTvYongyaoTime = Utils.findRequiredViewAsType(source, R.id.tv_yongyao_time, "field 'mTvYongyaoTime'", TextView.class);
    target.mTvOldName = Utils.findRequiredViewAsType(source, R.id.tv_old_name, "field 'mTvOldName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    target.mTvFinishTime = Utils.findRequiredViewAsType(source, R.id.tv_finish_time, "field 'mTvFinishTime'", TextView.class);
    target.mTvCaozuoren = Utils.findRequiredViewAsType(source, R.id.tv_caozuoren, "field 'mTvCaozuoren'", TextView.class);
    target.mLyFinish = Utils.findRequiredViewAsType(source, R.id.ly_finish, "field 'mLyFinish'", LinearLayout.class);
    target.mLyYongyaoList = Utils.findRequiredViewAsType(source, R.id.ly_yongyao_list, "field 'mLyYongyaoList'", LinearLayout.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mLyBeizhu = Utils.findRequiredViewAsType(source, R.id.ly_beizhu, "field 'mLyBeizhu'", LinearLayout.class);
    target.mTvCommit = Utils.findRequiredViewAsType(source, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    target.mLyBtn = Utils.findRequiredViewAsType(source, R.id.ly_btn, "field 'mLyBtn'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    YongyaoRecordDetailActivity target = this.target;
    // A second unbind fails here instead of quietly running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields so that the check above trips on any later call.
    this.target = null;

    // Nulling each field drops the activity's references to these views.
    target.mTvStatus = null;
    target.mTvYongyaoTime = null;
    target.mTvOldName = null;
    target.mTvPhone = null;
    target.mTvFinishTime = null;
    target.mTvCaozuoren = null;
    target.mLyFinish = null;
    target.mLyYongyaoList = null;
    target.mTvContent = null;
    target.mLyBeizhu = null;
    target.mTvCommit = null;
    target.mLyBtn = null;
  }
}
