/*
 * Binds the add/edit activity's layout views into its fields and routes clicks from four of those
 * views to the activity's one onViewClicked handler, which must tell them apart by the view it
 * receives. The constructor looks up every view under the given root and stores it on the target,
 * and unbind reverses this. Construction must happen after the activity's content view is set.
 * Unbind may run only once: a second call finds no target and throws.
 */
package com.telrelix.huioldservice.ui.files.jiankangfile;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telrelix.huioldservice.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class Add_Edit_JiankangFileActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; a null here means the bindings have already been released.
   */
  private Add_Edit_JiankangFileActivity target;

  /**
   * Clickable views are kept here as well as on the target so unbind can still detach their
   * listeners after it has nulled the target's fields.
   */
  private View lyXuexingView;
  private View lyBingshiClickView;
  private View lyGuominClickView;
  private View tvCommitView;

  public Add_Edit_JiankangFileActivity_ViewBinding(Add_Edit_JiankangFileActivity target) {
    // Searches the whole window from its decor view, so the layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public Add_Edit_JiankangFileActivity_ViewBinding(final Add_Edit_JiankangFileActivity target,
      View source) {
    this.target = target;

    View view;
    target.mEtTizhong = Utils.findRequiredViewAsType(source, R.id.et_tizhong, "field 'mEtTizhong'", EditText.class);
    target.mEtShengao = Utils.findRequiredViewAsType(source, R.id.et_shengao, "field 'mEtShengao'", EditText.class);
    target.mTvXuexing = Utils.findRequiredViewAsType(source, R.id.tv_xuexing, "field 'mTvXuexing'", TextView.class);
    // Throws IllegalStateException naming the field and method if the layout lacks this id, so a
    // renamed or removed view fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.ly_xuexing, "field 'mLyXuexing' and method 'onViewClicked'");
    // castView throws if the found view is not a LinearLayout, again naming the field in the
    // message.
    target.mLyXuexing = Utils.castView(view, R.id.ly_xuexing, "field 'mLyXuexing'", LinearLayout.class);
    lyXuexingView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has been
    // handled, which guards all four clickable views against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvBingshiNull = Utils.findRequiredViewAsType(source, R.id.tv_bingshi_null, "field 'mTvBingshiNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_bingshi_click, "field 'mLyBingshiClick' and method 'onViewClicked'");
    target.mLyBingshiClick = Utils.castView(view, R.id.ly_bingshi_click, "field 'mLyBingshiClick'", LinearLayout.class);
    lyBingshiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowlayoutBingshi = Utils.findRequiredViewAsType(source, R.id.flowlayout_bingshi, "field 'mFlowlayoutBingshi'", TagFlowLayout.class);
    target.mTvGuominNull = Utils.findRequiredViewAsType(source, R.id.tv_guomin_null, "field 'mTvGuominNull'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_guomin_click, "field 'mLyGuominClick' and method 'onViewClicked'");
    target.mLyGuominClick = Utils.castView(view, R.id.ly_guomin_click, "field 'mLyGuominClick'", LinearLayout.class);
    lyGuominClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFlowlayoutGuomin = Utils.findRequiredViewAsType(source, R.id.flowlayout_guomin, "field 'mFlowlayoutGuomin'", TagFlowLayout.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    tvCommitView = view;
    // The submit view shares the same handler as the three row views, so onViewClicked can only
    // distinguish it by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    Add_Edit_JiankangFileActivity target = this.target;
    // Fails fast on a second unbind instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEtTizhong = null;
    target.mEtShengao = null;
    target.mTvXuexing = null;
    target.mLyXuexing = null;
    target.mTvBingshiNull = null;
    target.mLyBingshiClick = null;
    target.mFlowlayoutBingshi = null;
    target.mTvGuominNull = null;
    target.mLyGuominClick = null;
    target.mFlowlayoutGuomin = null;
    target.mEtContent = null;
    target.mTvCommit = null;
    target.mTvNum = null;

    // Removing the listeners drops the anonymous classes' references to the target, so the views
    // no longer keep the activity reachable.
    lyXuexingView.setOnClickListener(null);
    lyXuexingView = null;
    lyBingshiClickView.setOnClickListener(null);
    lyBingshiClickView = null;
    lyGuominClickView.setOnClickListener(null);
    lyGuominClickView = null;
    tvCommitView.setOnClickListener(null);
    tvCommitView = null;
  }
}
