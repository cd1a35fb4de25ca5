/*
 * Looks up each view by id inside a source view, stores it in the matching field of the activity,
 * and gives the clickable views a debouncing click listener that forwards to onViewClicked. The
 * one-argument constructor uses the window's decor view as the source. Each clickable view is also
 * kept in a field here, so that unbind can detach its listener after the activity's fields have
 * been cleared. unbind may run only once, because the target reference is its marker for bindings
 * still in place.
 */
package com.telrelix.huioldservice.ui.files.yongyaofile;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrelix.huioldservice.R;

/**
 * Binds the views of Add_EditYongYaoActivity to its fields and sends every clickable view to
 * target.onViewClicked(View). unbind() reverses both.
 */
public class Add_EditYongYaoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; a null here means the bindings were already cleared.
   */
  private Add_EditYongYaoActivity target;

  /**
   * The eight view fields hold only the clickable views, so unbind can remove their listeners
   * without reading the activity's fields.
   */
  private View viewLyStart;

  private View viewLyNoTime;

  private View viewTvEndTime;

  private View viewLyEnd;

  private View viewLyYongyao;

  private View viewLyYongyaoEnd;

  private View viewLyAdd;

  private View viewTvCommit;

  public Add_EditYongYaoActivity_ViewBinding(Add_EditYongYaoActivity target) {
    // The decor view holds the activity's content only after its layout has been set, so this must
    // run after that; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public Add_EditYongYaoActivity_ViewBinding(final Add_EditYongYaoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and puts this description into
    // the error message.
    view = Utils.findRequiredView(source, R.id.ly_start, "field 'mLyStart' and method 'onViewClicked'");
    // castView checks the view against the expected class and throws if it has another type.
    target.mLyStart = Utils.castView(view, R.id.ly_start, "field 'mLyStart'", LinearLayout.class);
    viewLyStart = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not start the same
    // action twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view calls the same method, so onViewClicked has to tell them apart by
        // the view it is given.
        target.onViewClicked(p0);
      }
    });
    // These three views are stored as fields only; they get no click listener.
    target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    target.mTvEndTimeNo = Utils.findRequiredViewAsType(source, R.id.tv_end_time_no, "field 'mTvEndTimeNo'", TextView.class);
    target.mIvSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'mIvSelect'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ly_no_time, "field 'mLyNoTime' and method 'onViewClicked'");
    target.mLyNoTime = Utils.castView(view, R.id.ly_no_time, "field 'mLyNoTime'", LinearLayout.class);
    viewLyNoTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime' and method 'onViewClicked'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    viewTvEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_end, "field 'mLyEnd' and method 'onViewClicked'");
    target.mLyEnd = Utils.castView(view, R.id.ly_end, "field 'mLyEnd'", LinearLayout.class);
    viewLyEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvYongyaoTime = Utils.findRequiredViewAsType(source, R.id.tv_yongyao_time, "field 'mTvYongyaoTime'", TextView.class);
    target.mTvYongyaoEndTime = Utils.findRequiredViewAsType(source, R.id.tv_yongyao_end_time, "field 'mTvYongyaoEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_yongyao, "field 'mLyYongyao' and method 'onViewClicked'");
    target.mLyYongyao = Utils.castView(view, R.id.ly_yongyao, "field 'mLyYongyao'", LinearLayout.class);
    viewLyYongyao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_yongyao_end, "field 'mLyYongyaoEnd' and method 'onViewClicked'");
    target.mLyYongyaoEnd = Utils.castView(view, R.id.ly_yongyao_end, "field 'mLyYongyaoEnd'", LinearLayout.class);
    viewLyYongyaoEnd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The container that holds the medication rows is stored but has no click listener.
    target.mLyYongyaoView = Utils.findRequiredViewAsType(source, R.id.ly_yongyao_view, "field 'mLyYongyaoView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ly_add, "field 'mLyAdd' and method 'onViewClicked'");
    target.mLyAdd = Utils.castView(view, R.id.ly_add, "field 'mLyAdd'", LinearLayout.class);
    viewLyAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    viewTvCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The scroll view and the note field are stored without listeners, like the other display-only
    // views.
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'mScrollview'", ScrollView.class);
    target.mEtBeizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'mEtBeizhu'", EditText.class);
  }

  @Override
  public void unbind() {
    Add_EditYongYaoActivity target = this.target;
    // A second call to unbind fails here instead of running into the view fields, which are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call take the branch above.
    this.target = null;

    // Nulling the fields drops the activity's references to the views, so they can be released
    // along with the layout.
    target.mLyStart = null;
    target.mTvStartTime = null;
    target.mTvEndTimeNo = null;
    target.mIvSelect = null;
    target.mLyNoTime = null;
    target.mTvEndTime = null;
    target.mLyEnd = null;
    target.mTvYongyaoTime = null;
    target.mTvYongyaoEndTime = null;
    target.mLyYongyao = null;
    target.mLyYongyaoEnd = null;
    target.mLyYongyaoView = null;
    target.mLyAdd = null;
    target.mTvCommit = null;
    target.mScrollview = null;
    target.mEtBeizhu = null;

    // Listeners are removed through the views kept in this class, because the activity's copies
    // were nulled above.
    viewLyStart.setOnClickListener(null);
    viewLyStart = null;
    viewLyNoTime.setOnClickListener(null);
    viewLyNoTime = null;
    viewTvEndTime.setOnClickListener(null);
    viewTvEndTime = null;
    viewLyEnd.setOnClickListener(null);
    viewLyEnd = null;
    viewLyYongyao.setOnClickListener(null);
    viewLyYongyao = null;
    viewLyYongyaoEnd.setOnClickListener(null);
    viewLyYongyaoEnd = null;
    viewLyAdd.setOnClickListener(null);
    viewLyAdd = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
