/*
 * Fills an activity's view fields from its layout and routes taps on nine of those views to the
 * activity's single onViewClicked(View) handler, using ButterKnife's helper calls. The constructor
 * does every lookup at once, so the layout must already be set on the activity. The nine clickable
 * views are also kept in this object's own fields, because unbind needs them again to detach their
 * listeners after it has cleared the activity's fields. Call unbind exactly once, after
 * construction. A second call throws.
 */
package com.telrelix.huioldservice.ui.files;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrelix.huioldservice.R;

/**
 * Holds the activity and its clickable views from binding until unbind. While bound, the listeners
 * keep a reference to the activity.
 */
public class Add_Edit_OldInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value is the only sign that the bindings
   * were already released.
   */
  private Add_Edit_OldInfoActivity target;

  /**
   * Each view field holds one view that was given a click listener, so that unbind can remove the
   * listener again.
   */
  private View view2131296666;

  private View view2131296532;

  private View view2131296540;

  private View view2131296523;

  private View view2131296537;

  private View view2131296534;

  private View view2131296547;

  private View view2131296553;

  private View view2131296775;

  /**
   * Uses the window's decor view as the root, so each lookup searches the whole activity window.
   */
  public Add_Edit_OldInfoActivity_ViewBinding(Add_Edit_OldInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Any id missing from the layout, or bound to a view of the wrong class, makes this constructor
   * throw before the remaining fields are set.
   */
  public Add_Edit_OldInfoActivity_ViewBinding(final Add_Edit_OldInfoActivity target, View source) {
    this.target = target;

    View view;
    // The description string only feeds the exception message when the id is not found. It names
    // the field and the method that needed the view.
    view = Utils.findRequiredView(source, R.id.sdv_head, "field 'mSdvHead' and method 'onViewClicked'");
    // castView checks that the view found is a SimpleDraweeView and fails otherwise.
    target.mSdvHead = Utils.castView(view, R.id.sdv_head, "field 'mSdvHead'", SimpleDraweeView.class);
    view2131296666 = view;
    // The debouncing listener ignores a quick repeat tap, so a double tap does not run the handler
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All nine listeners call the same method with the tapped view, so the activity must tell
        // them apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ly_info, "field 'mLyInfo' and method 'onViewClicked'");
    target.mLyInfo = Utils.castView(view, R.id.ly_info, "field 'mLyInfo'", LinearLayout.class);
    view2131296532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and cast in one call, and no extra field keeps them.
    target.mTvJigouName = Utils.findRequiredViewAsType(source, R.id.tv_jigou_name, "field 'mTvJigouName'", TextView.class);
    target.mEtOldName = Utils.findRequiredViewAsType(source, R.id.et_old_name, "field 'mEtOldName'", EditText.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_sex, "field 'mLySex' and method 'onViewClicked'");
    target.mLySex = Utils.castView(view, R.id.ly_sex, "field 'mLySex'", LinearLayout.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtShenfenNum = Utils.findRequiredViewAsType(source, R.id.et_shenfen_num, "field 'mEtShenfenNum'", EditText.class);
    target.mTvBirthday = Utils.findRequiredViewAsType(source, R.id.tv_birthday, "field 'mTvBirthday'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_birthday, "field 'mLyBirthday' and method 'onViewClicked'");
    target.mLyBirthday = Utils.castView(view, R.id.ly_birthday, "field 'mLyBirthday'", LinearLayout.class);
    view2131296523 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtOldPhone = Utils.findRequiredViewAsType(source, R.id.et_old_phone, "field 'mEtOldPhone'", EditText.class);
    target.mTvOldType = Utils.findRequiredViewAsType(source, R.id.tv_old_type, "field 'mTvOldType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_old_type, "field 'mLyOldType' and method 'onViewClicked'");
    target.mLyOldType = Utils.castView(view, R.id.ly_old_type, "field 'mLyOldType'", LinearLayout.class);
    view2131296537 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvJuzhuqingkuang = Utils.findRequiredViewAsType(source, R.id.tv_juzhuqingkuang, "field 'mTvJuzhuqingkuang'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_juzhuqingkuang, "field 'mLyJuzhuqingkuang' and method 'onViewClicked'");
    target.mLyJuzhuqingkuang = Utils.castView(view, R.id.ly_juzhuqingkuang, "field 'mLyJuzhuqingkuang'", LinearLayout.class);
    view2131296534 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtJinjiPerson = Utils.findRequiredViewAsType(source, R.id.et_jinji_person, "field 'mEtJinjiPerson'", EditText.class);
    target.mEtJinjiPhone = Utils.findRequiredViewAsType(source, R.id.et_jinji_phone, "field 'mEtJinjiPhone'", EditText.class);
    target.mTvXueli = Utils.findRequiredViewAsType(source, R.id.tv_xueli, "field 'mTvXueli'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_xueli, "field 'mLyXueli' and method 'onViewClicked'");
    target.mLyXueli = Utils.castView(view, R.id.ly_xueli, "field 'mLyXueli'", LinearLayout.class);
    view2131296547 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvZhengzhimianmao = Utils.findRequiredViewAsType(source, R.id.tv_zhengzhimianmao, "field 'mTvZhengzhimianmao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_zhengzhi, "field 'mLyZhengzhi' and method 'onViewClicked'");
    target.mLyZhengzhi = Utils.castView(view, R.id.ly_zhengzhi, "field 'mLyZhengzhi'", LinearLayout.class);
    view2131296553 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The commit button goes to the same handler as the other clickable rows.
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'onViewClicked'");
    target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
    view2131296775 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The activity is copied to a local and the field is cleared first, so a failure later in
    // unbind still leaves the binding marked as released.
    Add_Edit_OldInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every view field lets the activity drop its references to the layout's views.
    target.mSdvHead = null;
    target.mLyInfo = null;
    target.mTvJigouName = null;
    target.mEtOldName = null;
    target.mTvSex = null;
    target.mLySex = null;
    target.mEtShenfenNum = null;
    target.mTvBirthday = null;
    target.mLyBirthday = null;
    target.mEtOldPhone = null;
    target.mTvOldType = null;
    target.mLyOldType = null;
    target.mTvJuzhuqingkuang = null;
    target.mLyJuzhuqingkuang = null;
    target.mEtJinjiPerson = null;
    target.mEtJinjiPhone = null;
    target.mTvXueli = null;
    target.mLyXueli = null;
    target.mTvZhengzhimianmao = null;
    target.mLyZhengzhi = null;
    target.mTvCommit = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // listener. The field is nulled right after.
    view2131296666.setOnClickListener(null);
    view2131296666 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296523.setOnClickListener(null);
    view2131296523 = null;
    view2131296537.setOnClickListener(null);
    view2131296537 = null;
    view2131296534.setOnClickListener(null);
    view2131296534 = null;
    view2131296547.setOnClickListener(null);
    view2131296547 = null;
    view2131296553.setOnClickListener(null);
    view2131296553 = null;
    view2131296775.setOnClickListener(null);
    view2131296775 = null;
  }
}
