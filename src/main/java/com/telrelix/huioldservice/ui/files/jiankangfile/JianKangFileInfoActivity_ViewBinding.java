/*
 * Assigns the detail activity's thirteen view fields from its layout and clears them again on
 * unbind. Unlike the add/edit binding, it attaches no click listeners, so mIvRight gets its
 * listener only from the activity's own initListener.
 */
package com.telrelix.huioldservice.ui.files.jiankangfile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelix.huioldservice.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class JianKangFileInfoActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards.
   */
  private JianKangFileInfoActivity target;

  public JianKangFileInfoActivity_ViewBinding(JianKangFileInfoActivity target) {
    // Uses the decor view as the search root, so it must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public JianKangFileInfoActivity_ViewBinding(JianKangFileInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not of the
    // stated type, naming the field in the message; the layout must therefore contain all thirteen
    // ids.
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mFlowlayoutGuomin = Utils.findRequiredViewAsType(source, R.id.flowlayout_guomin, "field 'mFlowlayoutGuomin'", TagFlowLayout.class);
    target.mTvGuominNull = Utils.findRequiredViewAsType(source, R.id.tv_guomin_null, "field 'mTvGuominNull'", TextView.class);
    target.mTvContentNull = Utils.findRequiredViewAsType(source, R.id.tv_content_null, "field 'mTvContentNull'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvChangjianNull = Utils.findRequiredViewAsType(source, R.id.tv_changjian_null, "field 'mTvChangjianNull'", TextView.class);
    target.mFlowlayoutChangjian = Utils.findRequiredViewAsType(source, R.id.flowlayout_changjian, "field 'mFlowlayoutChangjian'", TagFlowLayout.class);
    target.mTvTijianNull = Utils.findRequiredViewAsType(source, R.id.tv_tijian_null, "field 'mTvTijianNull'", TextView.class);
    target.mTvTijian = Utils.findRequiredViewAsType(source, R.id.tv_tijian, "field 'mTvTijian'", TextView.class);
    target.mTvManxingNull = Utils.findRequiredViewAsType(source, R.id.tv_manxing_null, "field 'mTvManxingNull'", TextView.class);
    target.mFlowlayoutManxing = Utils.findRequiredViewAsType(source, R.id.flowlayout_manxing, "field 'mFlowlayoutManxing'", TagFlowLayout.class);
    target.mTvYichuanNull = Utils.findRequiredViewAsType(source, R.id.tv_yichuan_null, "field 'mTvYichuanNull'", TextView.class);
    target.mTvYichuanContent = Utils.findRequiredViewAsType(source, R.id.tv_yichuan_content, "field 'mTvYichuanContent'", TextView.class);
  }

  @Override
  public void unbind() {
    JianKangFileInfoActivity target = this.target;
    // A second unbind throws rather than silently repeating the clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they can be collected
    // even if the activity object outlives its window.
    target.mIvRight = null;
    target.mFlowlayoutGuomin = null;
    target.mTvGuominNull = null;
    target.mTvContentNull = null;
    target.mTvContent = null;
    target.mTvChangjianNull = null;
    target.mFlowlayoutChangjian = null;
    target.mTvTijianNull = null;
    target.mTvTijian = null;
    target.mTvManxingNull = null;
    target.mFlowlayoutManxing = null;
    target.mTvYichuanNull = null;
    target.mTvYichuanContent = null;
  }
}
