/*
 * Wires OldDetailActivity's view fields and click handlers to a view tree, and undoes that wiring
 * on unbind. The constructor finds each view by resource id, casts it to the field's declared type
 * and stores it on the target. Seven of those views also get a click listener that forwards to the
 * target's onViewClicked, and each of them is kept in a field of this class. unbind clears the
 * target's fields and then detaches those listeners. One instance serves one bind/unbind cycle,
 * and a second unbind throws.
 */
package com.telrelix.huioldservice.ui.files;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telrelix.huioldservice.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class OldDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind nulls it, and unbind uses that null to
   * detect a repeated call.
   */
  private OldDetailActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove it again; each is assigned
   * right after its own lookup.
   */
  private View view2131296824;

  private View view2131296532;

  private View view2131296645;

  private View view2131296651;

  private View view2131296652;

  private View view2131296647;

  private View view2131296648;

  public OldDetailActivity_ViewBinding(OldDetailActivity target) {
    // Uses the window's decor view as the search root, so every id must exist somewhere in the
    // activity's window hierarchy, and the content view must already be set or the required
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public OldDetailActivity_ViewBinding(final OldDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException, carrying the quoted description, when the
    // id is absent from source or the view is not of the requested class. A failure partway
    // through leaves the fields assigned before it in place.
    target.mLinLeft = Utils.findRequiredViewAsType(source, R.id.lin_left, "field 'mLinLeft'", LinearLayout.class);
    target.mTitleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'mTitleName'", TextView.class);
    target.mTvSex = Utils.findRequiredViewAsType(source, R.id.tv_sex, "field 'mTvSex'", TextView.class);
    // Looked up untyped first because the same view feeds both the typed field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone', method 'onViewClicked', and method 'onViewClicked'");
    target.mTvPhone = Utils.castView(view, R.id.tv_phone, "field 'mTvPhone'", TextView.class);
    view2131296824 = view;
    // Each accepted click runs both onViewClicked overloads, first the one taking the view and
    // then the no-argument one. The debouncing base class drops any click that arrives before its
    // re-enable, posted to the main thread, has run, so a fast double tap gives one call of each.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
        target.onViewClicked();
      }
    });
    target.mTvJigou = Utils.findRequiredViewAsType(source, R.id.tv_jigou, "field 'mTvJigou'", TextView.class);
    target.mSdvHead = Utils.findRequiredViewAsType(source, R.id.sdv_head, "field 'mSdvHead'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, R.id.ly_info, "field 'mLyInfo' and method 'onViewClicked'");
    target.mLyInfo = Utils.castView(view, R.id.ly_info, "field 'mLyInfo'", LinearLayout.class);
    view2131296532 = view;
    // This and the remaining listeners all call the same onViewClicked(View), and the clicked view
    // is the only argument that tells them apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_dangan, "field 'mRyDangan' and method 'onViewClicked'");
    target.mRyDangan = Utils.castView(view, R.id.ry_dangan, "field 'mRyDangan'", RelativeLayout.class);
    view2131296645 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvShengao = Utils.findRequiredViewAsType(source, R.id.tv_shengao, "field 'mTvShengao'", TextView.class);
    target.mTvTizhong = Utils.findRequiredViewAsType(source, R.id.tv_tizhong, "field 'mTvTizhong'", TextView.class);
    target.mTvXuexing = Utils.findRequiredViewAsType(source, R.id.tv_xuexing, "field 'mTvXuexing'", TextView.class);
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
    view = Utils.findRequiredView(source, R.id.ry_tijian, "field 'mRyTijian' and method 'onViewClicked'");
    target.mRyTijian = Utils.castView(view, R.id.ry_tijian, "field 'mRyTijian'", RelativeLayout.class);
    view2131296651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvTijianTime = Utils.findRequiredViewAsType(source, R.id.tv_tijian_time, "field 'mTvTijianTime'", TextView.class);
    target.mTvTijianType = Utils.findRequiredViewAsType(source, R.id.tv_tijian_type, "field 'mTvTijianType'", TextView.class);
    target.mTvXueya = Utils.findRequiredViewAsType(source, R.id.tv_xueya, "field 'mTvXueya'", TextView.class);
    target.mTvXueyang = Utils.findRequiredViewAsType(source, R.id.tv_xueyang, "field 'mTvXueyang'", TextView.class);
    target.mTvXuetang = Utils.findRequiredViewAsType(source, R.id.tv_xuetang, "field 'mTvXuetang'", TextView.class);
    target.mTvXinlv = Utils.findRequiredViewAsType(source, R.id.tv_xinlv, "field 'mTvXinlv'", TextView.class);
    target.mTvDongtaiNum = Utils.findRequiredViewAsType(source, R.id.tv_dongtai_num, "field 'mTvDongtaiNum'", TextView.class);
    target.mTvTixingNum = Utils.findRequiredViewAsType(source, R.id.tv_tixing_num, "field 'mTvTixingNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_tixing, "field 'mRyTixing' and method 'onViewClicked'");
    target.mRyTixing = Utils.castView(view, R.id.ry_tixing, "field 'mRyTixing'", RelativeLayout.class);
    view2131296652 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ry_guanhuai, "field 'mRyGuanhuai' and method 'onViewClicked'");
    target.mRyGuanhuai = Utils.castView(view, R.id.ry_guanhuai, "field 'mRyGuanhuai'", RelativeLayout.class);
    view2131296647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTvGuanlianNum = Utils.findRequiredViewAsType(source, R.id.tv_guanlian_num, "field 'mTvGuanlianNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ry_guanlian, "field 'mRyGuanlian' and method 'onViewClicked'");
    target.mRyGuanlian = Utils.castView(view, R.id.ry_guanlian, "field 'mRyGuanlian'", RelativeLayout.class);
    view2131296648 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLyJiankangFile = Utils.findRequiredViewAsType(source, R.id.ly_jiankang_file, "field 'mLyJiankangFile'", LinearLayout.class);
    target.mLyTijianjilu = Utils.findRequiredViewAsType(source, R.id.ly_tijianjilu, "field 'mLyTijianjilu'", LinearLayout.class);
    target.mTvOldName = Utils.findRequiredViewAsType(source, R.id.tv_old_name, "field 'mTvOldName'", TextView.class);
    target.mTvTijian = Utils.findRequiredViewAsType(source, R.id.tv_tijian, "field 'mTvTijian'", TextView.class);
    target.mLyTjjl = Utils.findRequiredViewAsType(source, R.id.ly_tjjl, "field 'mLyTjjl'", LinearLayout.class);
    target.mLyChangjianjibing = Utils.findRequiredViewAsType(source, R.id.ly_changjianjibing, "field 'mLyChangjianjibing'", LinearLayout.class);
    target.mLyTijian = Utils.findRequiredViewAsType(source, R.id.ly_tijian, "field 'mLyTijian'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    OldDetailActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so this binding holds no reference to the activity from here on.
    this.target = null;

    // Code in the activity that runs after unbind sees null in every one of these fields.
    target.mLinLeft = null;
    target.mTitleName = null;
    target.mTvSex = null;
    target.mTvPhone = null;
    target.mTvJigou = null;
    target.mSdvHead = null;
    target.mLyInfo = null;
    target.mRyDangan = null;
    target.mTvShengao = null;
    target.mTvTizhong = null;
    target.mTvXuexing = null;
    target.mFlowlayout = null;
    target.mRyTijian = null;
    target.mTvTijianTime = null;
    target.mTvTijianType = null;
    target.mTvXueya = null;
    target.mTvXueyang = null;
    target.mTvXuetang = null;
    target.mTvXinlv = null;
    target.mTvDongtaiNum = null;
    target.mTvTixingNum = null;
    target.mRyTixing = null;
    target.mRyGuanhuai = null;
    target.mTvGuanlianNum = null;
    target.mRyGuanlian = null;
    target.mLyJiankangFile = null;
    target.mLyTijianjilu = null;
    target.mTvOldName = null;
    target.mTvTijian = null;
    target.mLyTjjl = null;
    target.mLyChangjianjibing = null;
    target.mLyTijian = null;

    // Each anonymous listener captured the final target parameter, so removing it from its view is
    // what breaks the view-to-activity reference; nulling this.target alone would not. These
    // fields are all non-null here because the constructor assigns every one before returning.
    view2131296824.setOnClickListener(null);
    view2131296824 = null;
    view2131296532.setOnClickListener(null);
    view2131296532 = null;
    view2131296645.setOnClickListener(null);
    view2131296645 = null;
    view2131296651.setOnClickListener(null);
    view2131296651 = null;
    view2131296652.setOnClickListener(null);
    view2131296652 = null;
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
