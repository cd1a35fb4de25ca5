/*
 * Provides a form screen that creates or edits one person's record: name, sex, ID card number,
 * birthday, phones, a type, living situation, emergency contact, optional political status and
 * education, and a head photo. The int extra "type" picks the mode. With 1 the form is prefilled
 * from a serialized ModelOldInfo, and any other value starts empty with the organisation name and
 * id taken from the intent. The four choice fields open SelectCommonActivity and take their result
 * in onActivityResult. The photo field asks for permissions, opens an image picker, and keeps the
 * chosen path. On submit, setCommit builds the parameter map and either calls the presenter at
 * once or compresses the photo with Luban first, then hands off through the Handler. The presenter
 * reports back through onSubmitback, which on success posts an EventBus event and closes the
 * screen.
 */
package com.telrelix.huioldservice.ui.files;

import android.Manifest;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.dialog.CommonChooseDialog;
import com.telrelix.huioldservice.dialog.UploadDialog;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelOldInfo;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.telrelix.huioldservice.ui.files.presenter.OldInfoAddPresenter;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.TextCheckUtils;
import com.telrelix.huioldservice.utils.ToastUtils;
import com.telrelix.huioldservice.utils.ToolUtils;
import com.telrelix.huioldservice.utils.fresco.FrescoUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class Add_Edit_OldInfoActivity extends BaseActivity implements OldInfoAddPresenter.OnDataListener {
    /**
     * Dialog labels for the sex picker: index 0 is stored as sex "1" and index 1 as "2", the same
     * codes getDetailinfo reads back.
     */
    String[] sexItems = {"男性", "女性"};
    @BindView(R.id.tv_jigou_name)
    TextView mTvJigouName;
    @BindView(R.id.et_old_name)
    EditText mEtOldName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.ly_sex)
    LinearLayout mLySex;
    @BindView(R.id.et_shenfen_num)
    EditText mEtShenfenNum;
    @BindView(R.id.tv_birthday)
    TextView mTvBirthday;
    @BindView(R.id.ly_birthday)
    LinearLayout mLyBirthday;
    @BindView(R.id.et_old_phone)
    EditText mEtOldPhone;
    @BindView(R.id.tv_old_type)
    TextView mTvOldType;
    @BindView(R.id.ly_old_type)
    LinearLayout mLyOldType;
    @BindView(R.id.tv_juzhuqingkuang)
    TextView mTvJuzhuqingkuang;
    @BindView(R.id.ly_juzhuqingkuang)
    LinearLayout mLyJuzhuqingkuang;
    @BindView(R.id.et_jinji_person)
    EditText mEtJinjiPerson;
    @BindView(R.id.et_jinji_phone)
    EditText mEtJinjiPhone;
    @BindView(R.id.tv_zhengzhimianmao)
    TextView mTvZhengzhimianmao;
    @BindView(R.id.ly_zhengzhi)
    LinearLayout mLyZhengzhi;
    @BindView(R.id.tv_xueli)
    TextView mTvXueli;
    @BindView(R.id.ly_xueli)
    LinearLayout mLyXueli;
    @BindView(R.id.sdv_head)
    SimpleDraweeView mSdvHead;
    @BindView(R.id.ly_info)
    LinearLayout mLyInfo;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    /**
     * Created in initView with this activity as both context and listener, so its results arrive
     * in onSubmitback and onUploadImgProgress below.
     */
    OldInfoAddPresenter mPresenter;


    /**
     * 1 means edit mode; initData and setCommit both branch on it, and the id extra and detail
     * model are read only when it is 1.
     */
    private int type = 0;
    private String type_name = ""; //新增 编辑
    private String jigou_name = ""; //机构信息
    private String jigou_id = "";


    private RxPermissions rxPermission;
    /**
     * Set only in edit mode by initIntentData; getDetailinfo dereferences it without a null check,
     * so edit mode needs the "model_info" extra.
     */
    ModelOldInfo infoDetail;


    /**
     * Working copies of the form values. The *_id fields are filled only from the detail record or
     * a selection result, while the display texts are re-read from the views in setCommit.
     */
    private String old_name = "";
    private String old_sex = "";
    private String old_shenfen_num = "";
    private String old_birthday = "";
    private String old_phone = "";
    private String old_type = "";
    private String old_type_id = "";
    private String old_juzhu_id = "";
    private String old_juzhu = "";
    private String jinji_person = "";
    private String jinji_phone = "";
    private String old_zhangzhi = "";
    private String old_zhengzhi_id = "";
    private String old_xueli = "";
    private String old_xueli_id = "";

    /**
     * Record id sent as "id" only when editing; it stays 0 in add mode.
     */
    private int id = 0;
    /**
     * Built in setCommit and read again in the Handler after compression finishes, so it must hold
     * the latest submission when the compressed file arrives.
     */
    private HashMap<String, String> mParams;
    /**
     * Empty until a photo is picked; an empty value makes setCommit submit with a null file map
     * and skip compression.
     */
    private String head_img_path = "";
    /**
     * Compressed output files, appended in onSuccess and turned into the upload map by the
     * Handler.
     */
    List<File> file_list = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_old_info;
    }

    /**
     * Request codes that let onActivityResult tell which picker a result came from; each is paired
     * with a different "type" extra in onViewClicked.
     */
    public static final int REQUEST_OLD_TYPE = 111; //老人分类
    public static final int REQUEST_OLD_JUZHU = 112; //老人居住情况
    public static final int REQUEST_OLD_XUELI = 113;//学历
    public static final int REQUEST_OLD_MIANMAO = 114;//政治面貌
    public static final int ACT_SELECT_PHOTO = 115;
    private UploadDialog uploadDialog;


    @Override
    protected void initFragment() {
    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        findTitleViews();
        // titleName comes from findTitleViews, and type_name is filled only by initIntentData, so
        // that method must have run before this point for the title to show.
        titleName.setText(type_name);
        rxPermission = new RxPermissions(this);
        mPresenter = new OldInfoAddPresenter(this, this);
    }

    @Override
    protected void initData() {
        // Edit mode shows the stored record; add mode shows only the organisation name passed in,
        // and the other fields stay empty.
        if (type == 1) {
            getDetailinfo();
        } else {
            mTvJigouName.setText(jigou_name);
        }
    }

    /**
     * Copies the serialized record into the views and the hidden id fields. The sex code "1" shows
     * 男 and keeps "1"; any other value, "2" included, shows 女 and stores "2". Calling equals on
     * getSex means a null sex throws here.
     */
    private void getDetailinfo() {
        mTvJigouName.setText(infoDetail.getI_name());
        mEtOldName.setText(infoDetail.getName());
        if (infoDetail.getSex().equals("1")) {
            mTvSex.setText("男");
            old_sex = "1";
        } else {
            mTvSex.setText("女");
            old_sex = "2";
        }
        // Appending "" turns the value into text; a null idcard or birthday would show the literal
        // word null.
        mEtShenfenNum.setText(infoDetail.getIdcard() + "");
        mTvBirthday.setText(infoDetail.getBirthday() + "");
        mEtOldPhone.setText(infoDetail.getPhone());
        mTvOldType.setText(infoDetail.getOldtype_cn());
        mTvJuzhuqingkuang.setText(infoDetail.getLivetype_cn());
        mEtJinjiPerson.setText(infoDetail.getContact());
        mEtJinjiPhone.setText(infoDetail.getTelphone());
        mTvXueli.setText(infoDetail.getEducation_cn());
        mTvZhengzhimianmao.setText(infoDetail.getPolitical_cn());
        // Copying the stored ids keeps the existing selections in the submission unless the user
        // picks new ones, because setCommit sends these fields and not the views' text.
        jigou_id = infoDetail.getI_id();
        old_type_id = infoDetail.getOldtype();
        old_juzhu_id = infoDetail.getLivetype();
        old_zhengzhi_id = infoDetail.getPolitical();
        old_xueli_id = infoDetail.getEducation();
        // The stored photo is a path relative to ApiHttpClient.IMG_URL. A newly picked photo
        // replaces this preview only on screen, and is sent only through compression.
        FrescoUtils.getInstance().setImageUri(mSdvHead, ApiHttpClient.IMG_URL + infoDetail.getPhoto());

    }

    @Override
    protected void initListener() {
        // The commit button is enabled only while all nine watched views are complete. Political
        // status and education are not watched, which matches setCommit adding them only when
        // non-empty.
        new TextCheckUtils(mEtOldName, mTvSex, mEtShenfenNum, mTvBirthday, mEtOldPhone,  mTvOldType, mTvJuzhuqingkuang,mEtJinjiPerson,mEtJinjiPhone).setOnCompleteListener(new TextCheckUtils.OnCompleteListener() {
            @Override
            public void isComplete(boolean isComplete) {
                if (isComplete) {
                    mTvCommit.setEnabled(true);
                    mTvCommit.setBackgroundResource(R.drawable.bg_round_orange5);
                }else {
                    mTvCommit.setEnabled(false);
                    mTvCommit.setBackgroundResource(R.drawable.bg_round_gray_de5);
                }
            }
        });
    }

    @Override
    protected void initIntentData() {
        // A missing "type" extra gives 0, so the screen falls back to add mode.
        type = getIntent().getIntExtra("type", 0);
        type_name = getIntent().getStringExtra("type_name");
        if (type == 1) {
            id = getIntent().getIntExtra("id", 0);
            infoDetail = (ModelOldInfo) getIntent().getSerializableExtra("model_info");
        } else {
            jigou_name = getIntent().getStringExtra("jigou_name");
            jigou_id = getIntent().getStringExtra("jigou_id");
        }
    }



    /**
     * The four choice rows differ only in the title, the "type" extra (1 to 4), and the request
     * code. Education uses type 4 with code 113, and political status uses type 3 with code 114.
     */
    @OnClick({R.id.ly_birthday, R.id.ly_old_type, R.id.ly_juzhuqingkuang, R.id.ly_zhengzhi, R.id.ly_xueli, R.id.tv_commit, R.id.sdv_head, R.id.ly_sex})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ly_sex:
                new CommonChooseDialog(this, sexItems, new CommonChooseDialog.OnClickItemListener() {
                    @Override
                    public void onClickItem(int postion) {
                        // The clicked position indexes sexItems; position 0 stores "1" and any
                        // other position stores "2".
                        mTvSex.setText(sexItems[postion]);
                        if (postion == 0) {
                            old_sex = "1";
                        } else {
                            old_sex = "2";
                        }
                    }
                }).show();
                break;
            case R.id.ly_birthday: {
                new ToolUtils(this, mEtShenfenNum).closeInputMethod();
                // Picked dates are written as yyyy.MM.dd, so 5 March 1950 becomes "1950.03.05".
                // The same pattern is used below to parse the field back, so the two must stay
                // identical.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            long time_one = date.getTime();
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                            String time_str = sdf.format(time_one);
                            mTvBirthday.setText(time_str);
                        }
                    }
                }).setSubmitColor(getResources().getColor(R.color.orange_bg))
                        .setCancelColor(getResources().getColor(R.color.gray_99))
                        .setTitleText("选择出生日期")
                        .setTitleColor(getResources().getColor(R.color.title_color))
                        .setTitleBgColor(getResources().getColor(R.color.white))
                        .build();
                String times = mTvBirthday.getText().toString();
                // An empty field opens the picker on today. Text that fails to parse is only
                // logged, and the picker keeps its builder default.
                if (NullUtil.isStringEmpty(times)) {
                    pvTime.setDate(Calendar.getInstance());
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
                    Date date = null;
                    try {
                        date = sdf.parse(times);
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        pvTime.setDate(cal);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                }
                pvTime.show();
            }
            break;
            case R.id.ly_old_type:
                Intent oldtype_intent = new Intent(this, SelectCommonActivity.class);
                oldtype_intent.putExtra("name", "老人类型");
                oldtype_intent.putExtra("type", 1);
                startActivityForResult(oldtype_intent, REQUEST_OLD_TYPE);
                break;
            case R.id.ly_juzhuqingkuang:
                Intent juzhu_intent = new Intent(this, SelectCommonActivity.class);
                juzhu_intent.putExtra("name", "现居住情况");
                juzhu_intent.putExtra("type", 2);
                startActivityForResult(juzhu_intent, REQUEST_OLD_JUZHU);
                break;
            case R.id.ly_zhengzhi:
                Intent zhengzhi_intent = new Intent(this, SelectCommonActivity.class);
                zhengzhi_intent.putExtra("name", "选择政治面貌");
                zhengzhi_intent.putExtra("type", 3);
                startActivityForResult(zhengzhi_intent, REQUEST_OLD_MIANMAO);
                break;
            case R.id.ly_xueli:
                Intent xueli_intent = new Intent(this, SelectCommonActivity.class);
                xueli_intent.putExtra("name", "选择学历");
                xueli_intent.putExtra("type", 4);
                startActivityForResult(xueli_intent, REQUEST_OLD_XUELI);
                break;
            case R.id.sdv_head:
                //调用摄像头申请拍照权限
                rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // 跳转图片选择器
                                    this2image();
                                } else {
                                    SmartToast.showInfo("未打开摄像头权限");
                                }
                            }
                        });

                break;
            case R.id.tv_commit:
                setCommit();

                break;
        }
    }

    private void setCommit() {

        // Display values are read from the views at submit time, so the text the user sees is what
        // gets sent under the *_cn and plain keys.
        jigou_name = mTvJigouName.getText().toString().trim();
        old_name = mEtOldName.getText().toString().trim();
        old_shenfen_num = mEtShenfenNum.getText().toString().trim();
        old_birthday = mTvBirthday.getText().toString().trim();
        old_phone = mEtOldPhone.getText().toString().trim();
        old_type = mTvOldType.getText().toString().trim();
        old_juzhu = mTvJuzhuqingkuang.getText().toString().trim();
        jinji_person = mEtJinjiPerson.getText().toString().trim();
        jinji_phone = mEtJinjiPhone.getText().toString().trim();
        old_zhangzhi = mTvZhengzhimianmao.getText().toString().trim();
        old_xueli = mTvXueli.getText().toString().trim();

        // A fresh map per submit, so optional keys left out now cannot carry over from an earlier
        // attempt.
        mParams = new HashMap<>();
        if (type == 1) {
            mParams.put("id", id + "");
        }
        mParams.put("i_id", jigou_id);
        mParams.put("i_name", jigou_name);
        mParams.put("name", old_name);
        mParams.put("sex", old_sex);
        mParams.put("idcard", old_shenfen_num);
        mParams.put("birthday", old_birthday);
        mParams.put("phone", old_phone);
        mParams.put("oldtype", old_type_id);
        mParams.put("oldtype_cn", old_type);
        mParams.put("livetype", old_juzhu_id);
        mParams.put("livetype_cn", old_juzhu);
        mParams.put("contact", jinji_person);
        mParams.put("telphone", jinji_phone);
        // Optional fields are left out of the map when empty instead of being sent as blank
        // strings.
        if (!NullUtil.isStringEmpty(old_zhengzhi_id)) {
            mParams.put("political", old_zhengzhi_id);
        }
        if (!NullUtil.isStringEmpty(old_zhangzhi)) {
            mParams.put("political_cn", old_zhangzhi);
        }
        if (!NullUtil.isStringEmpty(old_xueli_id)) {
            mParams.put("education", old_xueli_id);
        }
        if (!NullUtil.isStringEmpty(old_xueli)) {
            mParams.put("education_cn", old_xueli);
        }
        // With a picked photo, the upload waits for compression and the Handler calls the
        // presenter. Without one, the presenter gets a null file map right away. Mode 0 means add
        // and 1 means edit.
        if (!NullUtil.isStringEmpty(head_img_path)) {
            // 压缩图片
            showDialog(smallDialog);
            // The dialog text changes to a compressing hint here; the Handler sets it back to the
            // loading text before the upload starts.
            smallDialog.setTipTextView("压缩中...");
            compressImage();
        } else {
            showDialog(smallDialog);
            if (type == 0) {
                mPresenter.getSubmit(mParams, null, 0);
            } else {
                mPresenter.getSubmit(mParams, null, 1);
            }
        }
    }

    /**
     * Created during activity construction, so it runs handleMessage on the main looper. Only
     * messages with what 0, which onSuccess sends, start the upload.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                hideDialog(smallDialog);
                smallDialog.setTipTextView("加载中...");
                // Every entry uses the key "img", so the map holds at most one file, the last in
                // file_list. For example, two compressed files produce a map of size 1 with the
                // second file.
                Map<String, File> fileMap = new HashMap<>();
                for (int i = 0; i < file_list.size(); i++) {
                    fileMap.put("img", file_list.get(i));
                }
                // An empty file list means nothing was compressed; the user sees a toast, and no
                // request is sent.
                if (fileMap.size() > 0) {
                    showDialog(smallDialog);
                    if (type == 0) {
                        mPresenter.getSubmit(mParams, fileMap, 0);
                    } else {
                        mPresenter.getSubmit(mParams, fileMap, 1);
                    }

                } else {
                    SmartToast.showInfo("头图压缩失败");
                }

            }
        }
    };

    private void compressImage() {
        List<String> list = new ArrayList<String>();
        list.add(head_img_path);
        // Luban compresses the single picked path into the directory from getPath, leaving files
        // under 100 KB alone, and reports each output file through the listener.
        Luban.with(this)
                .load(list)
                .ignoreBy(100)
                .setTargetDir(getPath())
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // Empty paths and GIFs are excluded; the check lowercases first, so
                        // "photo.GIF" is excluded as well.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Each output file is added to the shared list before the message is sent;
                        // the Handler reads file_list directly rather than message.obj.
                        file_list.add(file);
                        Message message = Message.obtain();
                        message.what = 0;
                        message.obj = file_list;
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the dialog closes and nothing is submitted, so the user can
                        // press commit again.
                        hideDialog(smallDialog);
                        ToastUtils.showShort(Add_Edit_OldInfoActivity.this, "压缩失败");
                    }
                }).launch();
    }

    //自定义压缩图片储存地址
    private String getPath() {
        // mkdirs returns false when the directory already exists, and the same path is returned in
        // both branches, so the result is only a best-effort creation.
        String path = Environment.getExternalStorageDirectory() + "/huioldservice/image/";
        File file = new File(path);
        if (file.mkdirs()) {
            return path;
        } else {
            return path;
        }
    }

    private void this2image() {
        // 跳转到图片选择器
        Intent intent = new Intent(this, MultiImageSelectorActivity.class);
        // 是否显示拍摄图片
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
        // Single-select mode, so the result list is expected to hold one path, read at index 0.
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_SINGLE);
        startActivityForResult(intent, ACT_SELECT_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored, which leaves the previous field values
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ACT_SELECT_PHOTO:
                    if (data != null) {
                        ArrayList<String> mSelectPath = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                        head_img_path = mSelectPath.get(0);
                        FrescoUtils.getInstance().setImageUri(mSdvHead, "file://" + head_img_path);
                    }
                    break;
                case REQUEST_OLD_TYPE:
                    if (data != null) {
                        // Each choice result carries a ModelSelectCommon: its name is shown and
                        // stored as the display text, and its id is stored for the submission.
                        ModelSelectCommon mCommon = (ModelSelectCommon) data.getSerializableExtra("modelselectcommon");
                        mTvOldType.setText(mCommon.getName());
                        old_type = mCommon.getName();
                        old_type_id = mCommon.getId();
                    }
                    break;
                case REQUEST_OLD_JUZHU:
                    if (data != null) {
                        ModelSelectCommon mCommon = (ModelSelectCommon) data.getSerializableExtra("modelselectcommon");
                        mTvJuzhuqingkuang.setText(mCommon.getName());
                        old_juzhu = mCommon.getName();
                        old_juzhu_id = mCommon.getId();
                    }
                    break;
                case REQUEST_OLD_XUELI:
                    if (data != null) {
                        ModelSelectCommon mCommon = (ModelSelectCommon) data.getSerializableExtra("modelselectcommon");
                        mTvXueli.setText(mCommon.getName());
                        old_xueli = mCommon.getName();
                        old_xueli_id = mCommon.getId();
                    }
                    break;
                case REQUEST_OLD_MIANMAO:
                    if (data != null) {
                        ModelSelectCommon mCommon = (ModelSelectCommon) data.getSerializableExtra("modelselectcommon");
                        mTvZhengzhimianmao.setText(mCommon.getName());
                        old_zhangzhi = mCommon.getName();
                        old_zhengzhi_id = mCommon.getId();
                    }
                    break;

            }
        }

        // Called after the local handling for every result, including codes this activity does not
        // handle.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUploadImgProgress(int progress) {
        // The progress is applied only when an upload dialog exists; otherwise the update is
        // dropped.
        if (uploadDialog != null) {
            uploadDialog.setProgress(progress);
        }
    }

    @Override
    public void onSubmitback(int code, String msg) {
        hideDialog(smallDialog);
        // Code 1 means success. The event goes to any EventBus subscribers before the screen
        // finishes. Any other code shows the server message and keeps the form open for another
        // try.
        if (code == 1) {
            EventModelOldInfo model = new EventModelOldInfo();
            EventBus.getDefault().post(model);
            finish();
        }else {
            ToastUtils.showShort(this,msg);
        }
    }
}
