/*
 * Binds the views of OldInfoActivity's layout to the activity's fields and later releases them.
 * The constructor looks up each required view by its resource id, casts it to the field's type and
 * stores it on the target. unbind then forgets the target and sets every bound field back to null.
 * Construction must come before unbind, and unbind may run only once per binding.
 */
package com.telrelix.huioldservice.ui.files;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrelix.huioldservice.R;

public class OldInfoActivity_ViewBinding implements Unbinder {
  private OldInfoActivity target;

  public OldInfoActivity_ViewBinding(OldInfoActivity target) {
    // Uses the window's decor view as the search root, so this should run only after the activity
    // has set its content view; otherwise the required lookups below cannot find their views.
    this(target, target.getWindow().getDecorView());
  }

  public OldInfoActivity_ViewBinding(OldInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from the source tree, the ButterKnife helper
    // throws, naming the field from the quoted description, rather than leaving the field null.
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
    target.mSdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'mSdvHead'", SimpleDraweeView.class);
    target.mLyInfo = Utils.findRequiredViewAsType(source, R.id.ly_info, "field 'mLyInfo'", LinearLayout.class);
    target.mTvJigouName = Utils.findRequiredViewAsType(source, R.id.tv_jigou_name, "field 'mTvJigouName'", TextView.class);
    target.mTvOldName = Utils.findRequiredViewAsType(source, R.id.tv_old_name, "field 'mTvOldName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    target.mTvShenfenNum = Utils.findRequiredViewAsType(source, R.id.tv_shenfen_num, "field 'mTvShenfenNum'", TextView.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    target.mTvOldPhone = Utils.findRequiredViewAsType(source, R.id.tv_old_phone, "field 'mTvOldPhone'", TextView.class);
    target.mTvJuzhuqingkuang = Utils.findRequiredViewAsType(source, R.id.tv_juzhuqingkuang, "field 'mTvJuzhuqingkuang'", TextView.class);
    target.mTvJinjiPerson = Utils.findRequiredViewAsType(source, R.id.tv_jinji_person, "field 'mTvJinjiPerson'", TextView.class);
    target.mTvJinjiPhone = Utils.findRequiredViewAsType(source, R.id.tv_jinji_phone, "field 'mTvJinjiPhone'", TextView.class);
    target.mTvXueli = Utils.findRequiredViewAsType(source, R.id.tv_xueli, "field 'mTvXueli'", TextView.class);
    target.mTvZhengzhimianmao = Utils.findRequiredViewAsType(source, R.id.tv_zhengzhimianmao, "field 'mTvZhengzhimianmao'", TextView.class);
    target.mTvZhanghao = Utils.findRequiredViewAsType(source, R.id.tv_zhanghao, "field 'mTvZhanghao'", TextView.class);
    target.mTvXuexing = Utils.findRequiredViewAsType(source, R.id.tv_xuexing, "field 'mTvXuexing'", TextView.class);
    target.mTvOldDengji = Utils.findRequiredViewAsType(source, R.id.tv_old_dengji, "field 'mTvOldDengji'", TextView.class);
    target.mTvMinzu = Utils.findRequiredViewAsType(source, R.id.tv_minzu, "field 'mTvMinzu'", TextView.class);
    target.mTvZongjiao = Utils.findRequiredViewAsType(source, R.id.tv_zongjiao, "field 'mTvZongjiao'", TextView.class);
    target.mTvHunyin = Utils.findRequiredViewAsType(source, R.id.tv_hunyin, "field 'mTvHunyin'", TextView.class);
  }

  @Override
  public void unbind() {
    OldInfoActivity target = this.target;
    // The stored target doubles as the bound flag, so a second unbind call fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, through the local copy, so the binding no longer refers to the activity while
    // the fields are reset.
    this.target = null;

    // Dropping each view reference lets the views go with the activity's layout; after this the
    // activity's bound fields must not be used.
    target.mIvRight = null;
    target.mSdvHead = null;
    target.mLyInfo = null;
    target.mTvJigouName = null;
    target.mTvOldName = null;
    target.mTvSex = null;
    target.mTvShenfenNum = null;
    target.mTvBirthday = null;
    target.mTvOldPhone = null;
    target.mTvJuzhuqingkuang = null;
    target.mTvJinjiPerson = null;
    target.mTvJinjiPhone = null;
    target.mTvXueli = null;
    target.mTvZhengzhimianmao = null;
    target.mTvZhanghao = null;
    target.mTvXuexing = null;
    target.mTvOldDengji = null;
    target.mTvMinzu = null;
    target.mTvZongjiao = null;
    target.mTvHunyin = null;
  }
}
