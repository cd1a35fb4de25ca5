/*
 * Binds the views of TiJianDetailActivity's layout to its fields through ButterKnife's Utils and
 * clears them again in unbind. The one-argument constructor searches from the activity window's
 * decor view. A binding can be unbound only once.
 */
package com.telrelix.huioldservice.ui.files.tijianfile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.widget.GridViewNoScroll;

public class TiJianDetailActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind. Null means the bindings were already cleared.
   */
  private TiJianDetailActivity target;

  public TiJianDetailActivity_ViewBinding(TiJianDetailActivity target) {
    // The decor view is the root of the whole window, so every view in the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public TiJianDetailActivity_ViewBinding(TiJianDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is not of the given class. The
    // quoted text names the field in that error.
    target.mTvTijianTime = Utils.findRequiredViewAsType(source, R.id.tv_tijian_time, "field 'mTvTijianTime'", TextView.class);
    target.mTvTijianType = Utils.findRequiredViewAsType(source, R.id.tv_tijian_type, "field 'mTvTijianType'", TextView.class);
    target.mTvXueya = Utils.findRequiredViewAsType(source, R.id.tv_xueya, "field 'mTvXueya'", TextView.class);
    target.mTvXueyang = Utils.findRequiredViewAsType(source, R.id.tv_xueyang, "field 'mTvXueyang'", TextView.class);
    target.mTvXuetang = Utils.findRequiredViewAsType(source, R.id.tv_xuetang, "field 'mTvXuetang'", TextView.class);
    target.mTvXinlv = Utils.findRequiredViewAsType(source, R.id.tv_xinlv, "field 'mTvXinlv'", TextView.class);
    target.mGridviewImgs = Utils.findRequiredViewAsType(source, R.id.gridview_imgs, "field 'mGridviewImgs'", GridViewNoScroll.class);
    target.mTvAddtime = Utils.findRequiredViewAsType(source, R.id.tv_addtime, "field 'mTvAddtime'", TextView.class);
    target.mTvNull = Utils.findRequiredViewAsType(source, R.id.tv_null, "field 'mTvNull'", TextView.class);
  }

  @Override
  public void unbind() {
    TiJianDetailActivity target = this.target;
    // Unbinding a second time throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.mTvTijianTime = null;
    target.mTvTijianType = null;
    target.mTvXueya = null;
    target.mTvXueyang = null;
    target.mTvXuetang = null;
    target.mTvXinlv = null;
    target.mGridviewImgs = null;
    target.mTvAddtime = null;
    target.mTvNull = null;
  }
}
