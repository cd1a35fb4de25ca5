/*
 * Form screen that adds or edits an elder's health record: height, weight, blood type, past
 * illnesses, allergies and free text. initIntentData must run first, because initView uses
 * type_name and initData prefills from mOldDetail only when type is 1. Blood type, illnesses and
 * allergies are picked in separate screens started for result. onActivityResult stores their ids
 * in blood, bing_list and guomin_list and shows their names in tag flow layouts. Commit checks the
 * required fields and posts the map to the add or edit endpoint. On success it posts an
 * EventModelOldInfo on EventBus and closes the screen.
 */
package com.telrelix.huioldservice.ui.files.jiankangfile;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelOldDetail;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.telrelix.huioldservice.ui.files.SelectCheckActivity;
import com.telrelix.huioldservice.ui.files.SelectCommonActivity;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.json.JsonUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <pre>
 *     desc  : 添加/编辑电子健康档案通用界面
 * </pre>
 */

public class Add_Edit_JiankangFileActivity extends BaseActivity implements View.OnTouchListener {

    /**
     * Set from the "type" extra. A value of 0 adds a new record; any other value posts to the edit
     * endpoint, and 1 also loads mOldDetail into the form.
     */
    private int type = 0; //0 添加，1 编辑
    /**
     * Title text for the screen, taken from the "type_name" extra; it is null when that extra is
     * absent.
     */
    private String type_name = "";
    @BindView(R.id.et_shengao)
    EditText mEtShengao;
    @BindView(R.id.et_tizhong)
    EditText mEtTizhong;
    @BindView(R.id.tv_xuexing)
    TextView mTvXuexing;
    @BindView(R.id.ly_xuexing)
    LinearLayout mLyXuexing;
    @BindView(R.id.ly_bingshi_click)
    LinearLayout mLyBingshiClick;
    @BindView(R.id.tv_bingshi_null)
    TextView mTvBingshiNull;
    @BindView(R.id.flowlayout_bingshi)
    TagFlowLayout mFlowlayoutBingshi;
    @BindView(R.id.ly_guomin_click)
    LinearLayout mLyGuominClick;
    @BindView(R.id.tv_guomin_null)
    TextView mTvGuominNull;
    @BindView(R.id.flowlayout_guomin)
    TagFlowLayout mFlowlayoutGuomin;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_num)
    TextView mTvNum;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    /**
     * Request codes that let onActivityResult tell which picker returned and which field to fill.
     */
    public static final int REQUEST_OLD_XUEXING = 100;
    public static final int REQUEST_OLD_BINGSHI = 101;
    public static final int REQUEST_OLD_GUOMIN = 102;
    /**
     * Set only in edit mode from the "model_info" extra. getDetailinfo reads it directly, so edit
     * mode needs that extra.
     */
    ModelOldDetail mOldDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_edit_jiankang_file;
    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        findTitleViews();
        // titleName is set up by findTitleViews, so that call must come first.
        titleName.setText(type_name);
        // 让标题可获取焦点，避免进入页面时输入框自动获得焦点
        titleName.setFocusable(true);
        titleName.setFocusableInTouchMode(true);

        // Both tag layouts start hidden. They are shown only once there is at least one illness or
        // allergy to list, either from getDetailinfo or from a picker result.
        mFlowlayoutBingshi.setVisibility(View.GONE);
        mFlowlayoutGuomin.setVisibility(View.GONE);

        // Lets the content box scroll its own text inside a scrolling parent; see onTouch.
        mEtContent.setOnTouchListener(this);
    }

    @Override
    protected void initData() {
        // Only edit mode prefills the form. Add mode starts with blood as "", so Commit will ask
        // for a blood type.
        if (type == 1) {
            getDetailinfo();
        }
    }

    /**
     * 获取信息
     */
    private void getDetailinfo() {
        // Rebuilds the same state the pickers would produce: the blood code, the comma-joined id
        // strings, and the selection lists handed back to SelectCheckActivity. An unchanged edit
        // therefore resubmits the existing values.
        mEtShengao.setText(mOldDetail.getHeight());

        mEtTizhong.setText(mOldDetail.getWeight());
        // 血型
        if (mOldDetail.getBlood().equals("1")) {
            mTvXuexing.setText("A型");
        } else if (mOldDetail.getBlood().equals("2")) {
            mTvXuexing.setText("B型");
        } else if (mOldDetail.getBlood().equals("3")) {
            mTvXuexing.setText("O型");
        } else if (mOldDetail.getBlood().equals("4")) {
            mTvXuexing.setText("AB型");
        }
        blood = mOldDetail.getBlood();

        // 患者病史
        if (mOldDetail.getIll() != null && mOldDetail.getIll().size() > 0) {
            mTvBingshiNull.setVisibility(View.INVISIBLE);
            mFlowlayoutBingshi.setVisibility(View.VISIBLE);
            // 默认选中
            mBingNameList.clear();
            bing_list = "";
            modelSelectBing.clear();
            // Joins ids with commas and no trailing comma, so ids 3, 7 and 12 give "3,7,12". Names
            // go to mBingNameList for the tags, and copies go to modelSelectBing so they can be
            // passed to the picker as "modelSelect".
            for (int i = 0; i < mOldDetail.getIll().size(); i++) {
                if (i == mOldDetail.getIll().size() - 1) {
                    bing_list = bing_list + mOldDetail.getIll().get(i).getId();
                } else {
                    bing_list = bing_list + mOldDetail.getIll().get(i).getId() + ",";
                }
                mBingNameList.add(mOldDetail.getIll().get(i).getC_name());

                ModelSelectCommon model = new ModelSelectCommon();
                model.setName(mOldDetail.getIll().get(i).getC_name());
                model.setId(mOldDetail.getIll().get(i).getId());
                modelSelectBing.add(model);
            }

            final LayoutInflater mInflater = LayoutInflater.from(mContext);
            // Each tag is a TextView inflated from the tag layout, with its text read from
            // mBingNameList at that position.
            TagAdapter<String> bingAdapter = new TagAdapter<String>(mBingNameList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.activity_old_file_flow_tag, mFlowlayoutBingshi, false);
                    tv.setText(mBingNameList.get(position));
                    return tv;
                }
            };

            mFlowlayoutBingshi.setAdapter(bingAdapter);

        } else {
            // With no illnesses, the placeholder is shown and an empty "ill" value is sent on
            // commit.
            mTvBingshiNull.setVisibility(View.VISIBLE);
            mFlowlayoutBingshi.setVisibility(View.GONE);
            bing_list = "";
        }

        if (mOldDetail.getAllergy() != null && mOldDetail.getAllergy().size() > 0) {
            mTvGuominNull.setVisibility(View.INVISIBLE);
            mFlowlayoutGuomin.setVisibility(View.VISIBLE);

            mGuoNameList.clear();
            guomin_list = "";
            // Same comma join as the illness list, filling guomin_list, mGuoNameList and
            // modelSelectGuomin.
            for (int i = 0; i < mOldDetail.getAllergy().size(); i++) {
                if (i == mOldDetail.getAllergy().size() - 1) {
                    guomin_list = guomin_list + mOldDetail.getAllergy().get(i).getId();
                } else {
                    guomin_list = guomin_list + mOldDetail.getAllergy().get(i).getId() + ",";
                }
                mGuoNameList.add(mOldDetail.getAllergy().get(i).getC_name());

                ModelSelectCommon model = new ModelSelectCommon();
                model.setName(mOldDetail.getAllergy().get(i).getC_name());
                model.setId(mOldDetail.getAllergy().get(i).getId());
                modelSelectGuomin.add(model);
            }

            final LayoutInflater mInflater = LayoutInflater.from(mContext);
            TagAdapter<String> guoAdapter = new TagAdapter<String>(mGuoNameList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView tv = (TextView) mInflater.inflate(R.layout.activity_old_file_flow_tag, mFlowlayoutGuomin, false);
                    tv.setText(mGuoNameList.get(position));
                    return tv;
                }
            };

            mFlowlayoutGuomin.setAdapter(guoAdapter);

        } else {
            mTvGuominNull.setVisibility(View.VISIBLE);
            mFlowlayoutGuomin.setVisibility(View.GONE);
            guomin_list = "";
        }

        // Body text is copied only when it is non-empty; otherwise the box keeps its current
        // content.
        if (!NullUtil.isStringEmpty(mOldDetail.getBody())) {
            mEtContent.setText(mOldDetail.getBody());
        }

    }


    @Override
    protected void initListener() {
        // The watcher updates the remaining-character counter and enforces the 300-character limit
        // on the content box.
        mEtContent.addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void initIntentData() {
        // Missing extras default type to 0 (add) and old_id to 0. Commit sends old_id as "p_id"
        // when adding and as "id" when editing.
        type = getIntent().getIntExtra("type", 0);
        type_name = getIntent().getStringExtra("type_name");
        old_id = getIntent().getIntExtra("id", 0);
        // Only edit mode reads "model_info".
        if (type == 1) {
            mOldDetail = (ModelOldDetail) getIntent().getSerializableExtra("model_info");
        }
    }


    // 血型
    private String blood = "";

    /*患者病史*/
    List<String> mBingNameList = new ArrayList<>();
    /**
     * Comma-separated illness ids sent as "ill"; an empty string when none are selected.
     */
    String bing_list = "";
    /*患者过敏*/
    List<String> mGuoNameList = new ArrayList<>();
    /**
     * Comma-separated allergy ids sent as "allergy"; an empty string when none are selected.
     */
    String guomin_list = "";

    /**
     * Current selections passed to SelectCheckActivity as "modelSelect" and replaced with its
     * results. They are built as ArrayList, which is Serializable, so the casts in onViewClicked
     * hold.
     */
    List<ModelSelectCommon> modelSelectBing = new ArrayList<>();
    List<ModelSelectCommon> modelSelectGuomin = new ArrayList<>();

    @OnClick({R.id.ly_xuexing, R.id.ly_bingshi_click, R.id.ly_guomin_click,
            R.id.tv_commit})
    public void onViewClicked(View view) {
        Intent intent;
        // Each picker gets a title and a numeric "type" extra. Its answer comes back in
        // onActivityResult under the request code used here.
        switch (view.getId()) {
            case R.id.ly_xuexing:
                //血型选择
                intent = new Intent(this, SelectCommonActivity.class);
                intent.putExtra("name", "选择血型");
                intent.putExtra("type", 8);
                startActivityForResult(intent, REQUEST_OLD_XUEXING);
                break;
            case R.id.ly_bingshi_click:
                //过往病史多选
                intent = new Intent(this, SelectCheckActivity.class);
                intent.putExtra("name", "选择过往病史");
                intent.putExtra("type", 6);
                intent.putExtra("modelSelect", (Serializable) modelSelectBing);
                startActivityForResult(intent, REQUEST_OLD_BINGSHI);
                break;

            case R.id.ly_guomin_click:
                //过往过敏信息
                intent = new Intent(this, SelectCheckActivity.class);
                intent.putExtra("name", "选择过敏信息");
                intent.putExtra("type", 7);
                intent.putExtra("modelSelect", (Serializable) modelSelectGuomin);
                startActivityForResult(intent, REQUEST_OLD_GUOMIN);
                break;

            case R.id.tv_commit:
                // 提交数据
                Commit(type);
                break;
        }
    }

    private int old_id = 0;
    private String url = "";

    /**
     * 提交数据
     *
     * @param type 0 添加，其他为编辑
     */
    private void Commit(int type) {
        // Height, weight and blood are required and checked in that order. The first missing one
        // shows a toast and stops the commit. Illnesses, allergies and body may be empty.
        if (NullUtil.isStringEmpty(mEtShengao.getText().toString().trim())) {
            SmartToast.showInfo("请输入老人的身高");
            return;
        }
        if (NullUtil.isStringEmpty(mEtTizhong.getText().toString().trim())) {
            SmartToast.showInfo("请输入老人的体重");
            return;
        }
        if (NullUtil.isStringEmpty(blood)) {
            SmartToast.showInfo("请选择老人的血型");
            return;
        }
        // The dialog is shown only after validation passes, and it is hidden in both onSuccess and
        // onFailure.
        showDialog(smallDialog);
        HashMap<String, String> map = new HashMap<>();
        map.put("height", mEtShengao.getText().toString().trim());
        map.put("weight", mEtTizhong.getText().toString().trim());
        map.put("blood", blood + "");
        map.put("ill", bing_list);
        map.put("allergy", guomin_list);
        map.put("body", mEtContent.getText().toString().trim() + "");

        // For example, type 0 with old_id 15 posts p_id=15 to ADD_OLD_ARCHIVES, while type 1 with
        // old_id 15 posts id=15 to EDIT_OLD_ARCHIVES.
        if (type == 0) {
            map.put("p_id", old_id + "");
            url = ApiHttpClient.ADD_OLD_ARCHIVES;
        } else {
            map.put("id", old_id + "");
            url = ApiHttpClient.EDIT_OLD_ARCHIVES;
        }

        MyOkHttp.get().post(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // On server success, posts an empty EventModelOldInfo on the default EventBus so
                // subscribers can refresh, then closes. Otherwise the server's "msg" is toasted
                // and the form stays open for another try.
                if (JsonUtil.getInstance().isSuccess(response)) {
                    EventModelOldInfo eventModelMedicaInfo = new EventModelOldInfo();
                    EventBus.getDefault().post(eventModelMedicaInfo);
                    finish();
                } else {
                    try {
                        SmartToast.showInfo(response.getString("msg"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                // A transport failure only shows a toast; the entered data stays in the form.
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled picker, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_OLD_XUEXING:
                    // 选择血型
                    if (data != null) {
                        // The single-choice picker returns one ModelSelectCommon under
                        // "modelselectcommon". Its name is shown and its id becomes blood.
                        ModelSelectCommon modelSelectCommon = (ModelSelectCommon) data.getSerializableExtra("modelselectcommon");

                        mTvXuexing.setText(modelSelectCommon.getName());
                        blood = modelSelectCommon.getId();

                    }
                    break;
                case REQUEST_OLD_BINGSHI:
                    //过往病史
                    if (data != null) {
                        // The multi-choice picker returns a list under the same key. A non-empty
                        // list replaces the selection and rebuilds the ids and tags. An empty or
                        // null list clears the selection, shows the placeholder and sends "ill" as
                        // "".
                        List<ModelSelectCommon> list = (List<ModelSelectCommon>) data.getSerializableExtra("modelselectcommon");
                        if (list != null && list.size() > 0) {
                            modelSelectBing.clear();
                            modelSelectBing.addAll(list);
                            mTvBingshiNull.setVisibility(View.INVISIBLE);
                            mFlowlayoutBingshi.setVisibility(View.VISIBLE);

                            mBingNameList.clear();
                            bing_list = "";
                            // For example, picked ids 2 and 5 give bing_list "2,5" and two tags.
                            for (int i = 0; i < list.size(); i++) {
                                if (i == list.size() - 1) {
                                    bing_list = bing_list + list.get(i).getId();
                                } else {
                                    bing_list = bing_list + list.get(i).getId() + ",";
                                }
                                mBingNameList.add(list.get(i).getName());
                            }

                            final LayoutInflater mInflater = LayoutInflater.from(mContext);
                            TagAdapter<String> bingAdapter = new TagAdapter<String>(mBingNameList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.activity_old_file_flow_tag, mFlowlayoutBingshi, false);
                                    tv.setText(mBingNameList.get(position));
                                    return tv;
                                }
                            };

                            mFlowlayoutBingshi.setAdapter(bingAdapter);
                        } else {
                            mTvBingshiNull.setVisibility(View.VISIBLE);
                            mFlowlayoutBingshi.setVisibility(View.GONE);
                            bing_list = "";
                            modelSelectBing.clear();
                        }
                    }


                    break;
                case REQUEST_OLD_GUOMIN:
                    // 过往过敏
                    if (data != null) {
                        // Handled like the illness result, updating guomin_list, mGuoNameList and
                        // modelSelectGuomin, or clearing them on an empty list.
                        List<ModelSelectCommon> list1 = (List<ModelSelectCommon>) data.getSerializableExtra("modelselectcommon");
                        if (list1 != null && list1.size() > 0) {
                            modelSelectGuomin.clear();
                            modelSelectGuomin.addAll(list1);
                            mTvGuominNull.setVisibility(View.INVISIBLE);
                            mFlowlayoutGuomin.setVisibility(View.VISIBLE);

                            mGuoNameList.clear();
                            guomin_list = "";
                            for (int i = 0; i < list1.size(); i++) {
                                if (i == list1.size() - 1) {
                                    guomin_list = guomin_list + list1.get(i).getId();
                                } else {
                                    guomin_list = guomin_list + list1.get(i).getId() + ",";
                                }
                                mGuoNameList.add(list1.get(i).getName());
                            }

                            final LayoutInflater mInflater = LayoutInflater.from(mContext);
                            TagAdapter<String> guoAdapter = new TagAdapter<String>(mGuoNameList) {
                                @Override
                                public View getView(FlowLayout parent, int position, String s) {
                                    TextView tv = (TextView) mInflater.inflate(R.layout.activity_old_file_flow_tag, mFlowlayoutGuomin, false);
                                    tv.setText(mGuoNameList.get(position));
                                    return tv;
                                }
                            };

                            mFlowlayoutGuomin.setAdapter(guoAdapter);
                        } else {
                            mTvGuominNull.setVisibility(View.VISIBLE);
                            mFlowlayoutGuomin.setVisibility(View.GONE);
                            guomin_list = "";
                            modelSelectGuomin.clear();
                        }


                    }
                    break;
            }
        }
        // super still runs for every request and result code, so the base class also sees the
        // result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    TextWatcher mTextWatcher = new TextWatcher() {
        // Holds the CharSequence given to beforeTextChanged; afterTextChanged checks its length
        // against the limit.
        private CharSequence temp;//监听前的文本

        private int editStart;//光标开始位置

        private int editEnd;//光标结束位置

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Remaining count is 300 minus the current length. For example, 280 characters shows
            // 剩余20字, and the count goes negative past 300.
            int number = 300 - s.length();
            mTvNum.setText("剩余" + number + "字");
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEtContent.getSelectionStart();
            editEnd = mEtContent.getSelectionEnd();
            // When temp is longer than 300 characters, this deletes from one before the selection
            // start up to the selection end, sets the text back, and moves the cursor to the end.
            // Calling setText runs this watcher again on the new text.
            if (temp.length() > 300) {
                s.delete(editStart - 1, editEnd);
                mEtContent.setText(s);
                mEtContent.setSelection(s.length());
                SmartToast.showInfo("超出字数范围");
            }
        }
    };

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.et_content:
                // 解决scrollview中嵌套EditText导致不能上下滑动的问题
                if (canVerticalScroll(mEtContent)) {
                    // While the text can scroll, the parent is told not to intercept, so the drag
                    // scrolls the EditText. On ACTION_UP interception is allowed again so later
                    // gestures reach the parent. Returning false still lets the EditText handle
                    // the touch itself.
                    v.getParent().requestDisallowInterceptTouchEvent(true);
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                break;
        }
        return false;
    }

    /**
     * EditText竖直方向是否可以滚动
     *
     * @param editText 需要判断的EditText
     * @return true：可以滚动   false：不可以滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        //滚动的距离
        int scrollY = editText.getScrollY();
        //控件内容的总高度
        int scrollRange = editText.getLayout().getHeight();
        //控件实际显示的高度
        int scrollExtent = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        //控件内容总高度与实际显示高度的差值
        int scrollDifference = scrollRange - scrollExtent;

        // Compares the text layout height with the height visible inside the compound padding. If
        // they are equal, there is nothing to scroll.
        if (scrollDifference == 0) {
            return false;
        }

        // For example, a layout of 500 in a view of 220 with padding 10 top and 10 bottom gives an
        // extent of 200 and a difference of 300, so scrollY 0 returns true because 0 < 299. A
        // layout of 150 gives a difference of -50, so scrollY 0 returns false.
        return (scrollY > 0) || (scrollY < scrollDifference - 1);
    }

}
