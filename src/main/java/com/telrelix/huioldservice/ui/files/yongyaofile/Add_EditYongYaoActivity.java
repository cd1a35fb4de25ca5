/*
 * Lets the user add a new medication reminder or edit an existing one for a person, then sends it
 * to the server. The `type` intent extra picks the mode: 0 shows one empty drug row, and 1 fills
 * the form from a serialized `ModelOldDrugDetail`, showing its drugs as read-only rows. Date and
 * time pickers fill the text fields, and each drug is one inflated row inside `mLyYongyaoView`.
 * `Commit` checks the form, builds a POST map and calls the add or edit endpoint. `durgDelete`
 * removes a saved drug on the server and then locally. Both post an `EventModelOldInfo` on
 * EventBus after a successful response.
 */
package com.telrelix.huioldservice.ui.files.yongyaofile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.coder.zzq.smartshow.toast.SmartToast;
import com.google.gson.Gson;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.ModelOldDrugDetail;
import com.telrelix.huioldservice.model.ModelOldDrugTag;
import com.telrelix.huioldservice.model.ModelOldInfo;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.ToolUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base class calls the `initIntentData`, `initView` and `initData` hooks; `initView` and
 * `initData` read `type` and `mDrugDetail`, so `initIntentData` has to run before them.
 */
public class Add_EditYongYaoActivity extends BaseActivity {

    @BindView(R.id.ly_start)
    LinearLayout mLyStart;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time_no)
    TextView mTvEndTimeNo;
    /**
     * Radio image for the "no end time" choice; its selected picture is shown only while
     * `mYongYaoEndState` is -1.
     */
    @BindView(R.id.iv_select)
    ImageView mIvSelect;
    @BindView(R.id.ly_no_time)
    LinearLayout mLyNoTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.ly_end)
    LinearLayout mLyEnd;
    @BindView(R.id.tv_yongyao_time)
    TextView mTvYongyaoTime;
    @BindView(R.id.tv_yongyao_end_time)
    TextView mTvYongyaoEndTime;
    @BindView(R.id.ly_yongyao)
    LinearLayout mLyYongyao;
    @BindView(R.id.ly_yongyao_end)
    LinearLayout mLyYongyaoEnd;
    /**
     * Holds one child view per drug row. In edit mode the saved drugs come first, in the same
     * order as `mDrugDetail.getDrug()`, and `Commit` relies on that order.
     */
    @BindView(R.id.ly_yongyao_view)
    LinearLayout mLyYongyaoView;
    @BindView(R.id.ly_add)
    LinearLayout mLyAdd;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;
    @BindView(R.id.scrollview)
    ScrollView mScrollview;
    @BindView(R.id.et_beizhu)
    EditText mEtBeizhu;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_yongyao;
    }


    @Override
    protected void initView() {
        // Binding has to come before any use of the `@BindView` fields below, including
        // `titleName` handling in the base class's title views.
        ButterKnife.bind(this);
        findTitleViews();
        titleName.setText(type_name);
        // Add mode starts with exactly one blank row. It is not put in `conditions`, and its
        // delete icon is hidden, so the form can never be left with zero rows through the UI.
        if (type == 0) {
            mLyYongyaoView.removeAllViews();
            View conditionView = LayoutInflater.from(Add_EditYongYaoActivity.this).inflate(R.layout.activity_add_yongyao_view, null);

            TextView tvYaowuTag = conditionView.findViewById(R.id.tv_yaowu_tag);
            EditText etYaowuName = conditionView.findViewById(R.id.et_yaowu_name);
            EditText etYaowuNum = conditionView.findViewById(R.id.et_yaowu_num);
            EditText etContent = conditionView.findViewById(R.id.et_content);
            ImageView ivDelete = conditionView.findViewById(R.id.iv_delete);
            ivDelete.setVisibility(View.GONE);
            mLyYongyaoView.addView(conditionView);
        }
    }

    @Override
    protected void initData() {
        // Edit mode only. Here `old_id` and `tixing_id` come from the detail object rather than
        // from the intent extras.
        if (type == 1) {
            old_id = mDrugDetail.getP_id();
            tixing_id = mDrugDetail.getId();
            mTvStartTime.setText(mDrugDetail.getStartime());
            // The server marks an open-ended course with this literal text. It maps back to state
            // -1, which `Commit` sends as the string "-1".
            if ("无结束时间".equals(mDrugDetail.getEndtime())) {
                mYongYaoEndState = -1;
                mIvSelect.setBackgroundResource(R.mipmap.ic_radio_selected);
            } else {
                mIvSelect.setBackgroundResource(R.mipmap.ic_radio_unselected);
                mTvEndTime.setText(mDrugDetail.getEndtime());
                mYongYaoEndState = 1;
            }
            // Expects `eatime` in the "start - end" form that `Commit` builds. For example, "08:00
            // - 09:00" gives "08:00" here, because `indexOf(" - ")` is 5.
            mTvYongyaoTime.setText(mDrugDetail.getEatime().substring(0, mDrugDetail.getEatime().indexOf(" - ")));
            // This splits on the first plain "-", so for "08:00 - 09:00" it gives " 09:00" with a
            // leading space. `Commit` trims that space away before sending.
            mTvYongyaoEndTime.setText(mDrugDetail.getEatime().substring(mDrugDetail.getEatime().indexOf("-") + 1));
            mEtBeizhu.setText(mDrugDetail.getNote());

            // Clears the container so that only the saved drugs are listed, and their positions
            // match the indexes of the list.
            mLyYongyaoView.removeAllViews();
            if (mDrugDetail.getDrug() != null && mDrugDetail.getDrug().size() > 0) {
                for (int i = 0; i < mDrugDetail.getDrug().size(); i++) {
                    View conditionView = LayoutInflater.from(Add_EditYongYaoActivity.this).inflate(R.layout.activity_add_yongyao_view, null);
                    TextView tvYaowuTag = conditionView.findViewById(R.id.tv_yaowu_tag);
                    EditText etYaowuName = conditionView.findViewById(R.id.et_yaowu_name);
                    EditText etYaowuNum = conditionView.findViewById(R.id.et_yaowu_num);
                    EditText etContent = conditionView.findViewById(R.id.et_content);
                    ImageView ivDelete = conditionView.findViewById(R.id.iv_delete);
                    etYaowuName.setText(mDrugDetail.getDrug().get(i).getD_name());
                    etYaowuNum.setText(mDrugDetail.getDrug().get(i).getDose());
                    etContent.setText(mDrugDetail.getDrug().get(i).getTips());
                    // Saved drugs can't be edited here. `Commit` never resends them and only
                    // appends rows that come after them, so they can only be deleted.
                    etYaowuName.setEnabled(false);
                    etYaowuNum.setEnabled(false);
                    etContent.setEnabled(false);
                    // The drug id is stored on the row and on its delete icon. `durgDelete` later
                    // matches rows against it when it removes the view.
                    conditionView.setTag(mDrugDetail.getDrug().get(i).getId());
                    ivDelete.setTag(mDrugDetail.getDrug().get(i).getId());
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String id = (String) view.getTag();
                            // The second argument is the reminder record's id, which the server
                            // gets as `d_p_id`.
                            durgDelete(id, tixing_id);
                        }
                    });
                    mLyYongyaoView.addView(conditionView);
                }

            }
        }
    }


    @Override
    protected void initListener() {

    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Each check stops at the first failure with a toast and sends nothing. The order is: start
     * date, end choice, the two dose times, then name and quantity for each row in order. Notes
     * are optional.
     */
    private void Commit(int type) {
        if (NullUtil.isStringEmpty(mTvStartTime.getText().toString().trim())) {
            SmartToast.showInfo("请选择开始时间");
            return;
        }
        // mYongYaoEndState is a three-state flag: 0 means no choice yet, -1 means "no end time" is
        // ticked, and 1 means an end date was picked. Only 0 is rejected here.
        if (mYongYaoEndState == 0) {
            SmartToast.showInfo("请选择结束时间");
            return;
        }
        if (NullUtil.isStringEmpty(mTvYongyaoTime.getText().toString().trim())) {
            SmartToast.showInfo("请选择用药开始时间");
            return;
        }
        if (NullUtil.isStringEmpty(mTvYongyaoEndTime.getText().toString().trim())) {
            SmartToast.showInfo("请选择用药结束时间");
            return;
        }
        // The list is rebuilt on every submit, so a tap after a failed check does not stack up
        // duplicate drug entries.
        mDrugTags.clear();
        for (int i = 0; i < mLyYongyaoView.getChildCount(); i++) {
            EditText etYaowuName = (EditText) mLyYongyaoView.getChildAt(i).findViewById(R.id.et_yaowu_name);
            EditText etYaowuNum = (EditText) mLyYongyaoView.getChildAt(i).findViewById(R.id.et_yaowu_num);
            EditText etContent = (EditText) mLyYongyaoView.getChildAt(i).findViewById(R.id.et_content);
            if (NullUtil.isStringEmpty(etYaowuName.getText().toString().trim())) {
                SmartToast.showInfo("药物名称不能为空");
                return;
            }
            if (NullUtil.isStringEmpty(etYaowuNum.getText().toString().trim())) {
                SmartToast.showInfo("药物数量不能为空");
                return;
            }
            // In add mode every row is sent. In edit mode only rows past the saved drugs are sent.
            // For example, with 2 saved drugs and 1 added row there are 3 children, and only `i ==
            // 2` is packed.
            if (type == 0) {
                ModelOldDrugTag drugTag = new ModelOldDrugTag();
                drugTag.setD_name(etYaowuName.getText().toString().trim());
                drugTag.setDose(etYaowuNum.getText().toString().trim());
                drugTag.setTips(etContent.getText().toString().trim());
                mDrugTags.add(drugTag);
            } else {
                // This index check holds only while `mDrugDetail.getDrug()` shrinks together with
                // the container. `durgDelete` removes from both for that reason.
                if (i > mDrugDetail.getDrug().size() - 1) {
                    ModelOldDrugTag drugTag = new ModelOldDrugTag();
                    drugTag.setD_name(etYaowuName.getText().toString().trim());
                    drugTag.setDose(etYaowuNum.getText().toString().trim());
                    drugTag.setTips(etContent.getText().toString().trim());
                    mDrugTags.add(drugTag);
                }
            }
        }
        Gson gson = new Gson();

        // The dialog is shown before the request starts, and both `onSuccess` and `onFailure` hide
        // it.
        showDialog(smallDialog);
        Map<String, String> map = new HashMap<>();
        map.put("startime", mTvStartTime.getText().toString().trim());
        // -1 is sent as the string "-1". If mYongYaoEndState were still 0, no endtime key would be
        // sent, but the check above already returns in that case.
        if (mYongYaoEndState == -1) {
            map.put("endtime", "-1");
        } else if (mYongYaoEndState == 1) {
            map.put("endtime", mTvEndTime.getText().toString().trim());
        }
        map.put("eatime", mTvYongyaoTime.getText().toString().trim() + " - " + mTvYongyaoEndTime.getText().toString().trim());
        map.put("note", mEtBeizhu.getText().toString().trim());
        // `drug_json` is left out entirely when there are no new rows, such as an edit that adds
        // no drug. It is never sent as an empty array.
        if (mDrugTags != null && mDrugTags.size() > 0) {
            map.put("drug_json", gson.toJson(mDrugTags) + "");
        }
        map.put("p_id", old_id + "");
        // Add mode sends the institution id to the add endpoint. Edit mode sends the reminder id
        // to the edit endpoint. Both send `p_id`.
        if (type == 0) {
            map.put("i_id", institution_id + "");
            url = ApiHttpClient.ADD_OLD_DRUG;
        } else {
            map.put("id", tixing_id + "");
            url = ApiHttpClient.EDIT_OLD_DRUG;
        }
        // `url` is a field that is set just above for each call. Only this request reads it.
        MyOkHttp.get().post(url, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // On success, listeners on the default EventBus are told to refresh, and the
                // screen closes. On a server-side failure, the server's `msg` is shown and the
                // form stays open.
                if (JsonUtil.getInstance().isSuccess(response)) {
                    EventModelOldInfo eventModelOldInfo = new EventModelOldInfo();
                    EventBus.getDefault().post(eventModelOldInfo);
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
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });

    }

    /**
     * Deletes one saved drug right away, apart from `Commit`. On success it removes both the row
     * view and the matching model entry, and the screen stays open.
     */
    private void durgDelete(String id, String p_id) {
        showDialog(smallDialog);
        Map<String, String> map = new HashMap<>();
        map.put("drug_id", id + "");
        map.put("d_p_id", p_id + "");
        MyOkHttp.get().post(ApiHttpClient.DELETE_OLD_DRUG, map, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                if (JsonUtil.getInstance().isSuccess(response)) {
                    // Finds the row whose tag equals the drug id. If several rows matched, the
                    // last one would win. Rows added by `createConditon` have no view tag, so they
                    // never match.
                    View deleteView = null;
                    for (int i = 0; i < mLyYongyaoView.getChildCount(); i++) {
                        View view = mLyYongyaoView.getChildAt(i);
                        if ((id + "").equals((String) view.getTag() + "")) {
                            deleteView = view;
                        }
                    }
                    if (deleteView != null) {
                        mLyYongyaoView.removeView(deleteView);
                    }
                    // Removing the entry from the detail list keeps its size equal to the number
                    // of saved rows still shown. `Commit` compares row indexes against that size.
                    ModelOldDrugDetail removeOldDetail = null;
                    for (int i = 0; i < mDrugDetail.getDrug().size(); i++) {
                        if (id.equals("" + mDrugDetail.getDrug().get(i).getId())) {
                            removeOldDetail = mDrugDetail.getDrug().get(i);
                        }
                    }
                    if (removeOldDetail != null) {
                        mDrugDetail.getDrug().remove(removeOldDetail);
                    }

                    // The server data has already changed, so listeners are told to refresh even
                    // though this screen stays open.
                    EventModelOldInfo eventModelOldInfo = new EventModelOldInfo();
                    EventBus.getDefault().post(eventModelOldInfo);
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
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });
    }


    List<ModelOldInfo> mView = new ArrayList<>();
    private int type = 0;//0-新增 1-编辑
    private String type_name = "";
    /**
     * The person's id, sent as `p_id`. It comes from the intent in add mode and from `mDrugDetail`
     * in edit mode.
     */
    private int old_id = 0;
    private String institution_id = "";
    /**
     * The id of the reminder record being edited. It stays empty in add mode.
     */
    private String tixing_id = "";
    int mYongYaoEndState = 0;
    String url;
    List<ModelOldDrugTag> mDrugTags = new ArrayList<>();
    ModelOldDrugDetail mDrugDetail;
    /**
     * Key for the next row made by `createConditon`. It only counts up, so keys are never reused
     * after rows are deleted.
     */
    int itemId = 0;
    int positiontag = 0;
    /**
     * Maps each `itemId` key to its row, only for rows added with the add button. Their delete
     * icons look up and remove rows through this map.
     */
    HashMap<Integer, View> conditions = new HashMap<>();

    @Override
    protected void initIntentData() {
        // Without a `type` extra the screen defaults to add mode.
        type = getIntent().getIntExtra("type", 0);
        type_name = getIntent().getStringExtra("type_name");
        if (type == 0) {
            old_id = getIntent().getIntExtra("old_id", 0);
            institution_id = getIntent().getStringExtra("institution_id");
        } else {
            // In edit mode `old_id` and `institution_id` are not read from the intent; `initData`
            // takes what it needs from this object.
            mDrugDetail = (ModelOldDrugDetail) getIntent().getSerializableExtra("mDrugDetail");
        }
    }

    @OnClick({R.id.ly_start, R.id.ly_end, R.id.ly_no_time, R.id.ly_yongyao, R.id.ly_yongyao_end,
            R.id.ly_add, R.id.tv_commit, R.id.tv_end_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Both modes add an empty, editable row. In edit mode it goes after the saved rows,
            // which is where `Commit` expects new drugs.
            case R.id.ly_add:
                if (type == 0) {
                    createConditon();
                } else {
                    createConditon();
                }
                break;
            case R.id.ly_no_time:
                // Ticking the option again sets the state back to 0, not to 1, because the end
                // date was cleared when the box was ticked. `Commit` then asks for an end choice
                // again.
                if (mYongYaoEndState == -1) {
                    mYongYaoEndState = 0;
                    mIvSelect.setBackgroundResource(R.mipmap.ic_radio_unselected);
                } else {
                    mYongYaoEndState = -1;
                    // Clearing the date keeps the two end options exclusive: state -1 never sits
                    // alongside a shown end date.
                    mTvEndTime.setText("");
                    mIvSelect.setBackgroundResource(R.mipmap.ic_radio_selected);
                }
                break;
            case R.id.tv_commit:
                Commit(type);
                break;
            case R.id.ly_start:
                ToolUtils toolUtils = new ToolUtils(this, mLyStart);
                toolUtils.closeInputMethod();
                //时间选择器
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            long time = date.getTime();
                            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
                            String strformat = simpl.format(time);
                            mTvStartTime.setText(strformat);
                        }
                    }
                }).setSubmitColor(getResources().getColor(R.color.orange_bg)).setCancelColor(getResources().getColor(R.color.gray_99))
                        .setTitleText("选择开始日期")
                        .setTitleColor(getResources().getColor(R.color.title_color))
                        .setTitleBgColor(getResources().getColor(R.color.white)).build();
                String start_time = mTvStartTime.getText().toString();
                // When the field is empty, the picker opens on the current date. If parsing fails,
                // the stack trace is printed and the picker keeps its own default.
                if (NullUtil.isStringEmpty(start_time)) {
                    pvTime.setDate(Calendar.getInstance());
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = sdf.parse(start_time);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pvTime.setDate(calendar);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                pvTime.show();
                break;
            case R.id.ly_end:
                // Tapping this row does nothing. The end date picker opens only from
                // `tv_end_time`.
                break;
            case R.id.tv_end_time:
                ToolUtils toolUtils1 = new ToolUtils(this, mLyEnd);
                toolUtils1.closeInputMethod();

                //时间选择器
                TimePickerView pvTime1 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            long time = date.getTime();
                            SimpleDateFormat simpl = new SimpleDateFormat("yyyy-MM-dd");
                            String strformat = simpl.format(time);
                            mTvEndTime.setText(strformat);
                            // Choosing an end date switches the state to 1 and unticks "no end
                            // time". This is the only place the state becomes 1 apart from
                            // edit-mode loading.
                            mYongYaoEndState = 1;
                            mIvSelect.setBackgroundResource(R.mipmap.ic_radio_unselected);
                        }
                    }
                }).setSubmitColor(getResources().getColor(R.color.orange_bg)).setCancelColor(getResources().getColor(R.color.gray_99))
                        .setTitleText("选择结束日期")
                        .setTitleColor(getResources().getColor(R.color.title_color))
                        .setTitleBgColor(getResources().getColor(R.color.white)).build();

                String endtime = mTvEndTime.getText().toString();
                if (NullUtil.isStringEmpty(endtime)) {
                    pvTime1.setDate(Calendar.getInstance());
                } else {
                    SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
                    try {
                        Date date = sdf1.parse(endtime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pvTime1.setDate(calendar);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                pvTime1.show();
                break;
            case R.id.ly_yongyao:
                ToolUtils toolUtils2 = new ToolUtils(this, mLyYongyao);
                toolUtils2.closeInputMethod();
                //时间选择器
                TimePickerView pvTime2 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            long time = date.getTime();
                            SimpleDateFormat simpl = new SimpleDateFormat("HH:mm");
                            String strformat = simpl.format(time);
                            mTvYongyaoTime.setText(strformat);
                        }
                    }
                }).setType(new boolean[]{false, false, false, true, true, false})
                        .setSubmitColor(getResources().getColor(R.color.orange_bg)).setCancelColor(getResources().getColor(R.color.gray_99))
                        .setTitleText("选择开始时间")
                        .setTitleColor(getResources().getColor(R.color.title_color))
                        .setTitleBgColor(getResources().getColor(R.color.white)).build();
                String yongyaotime = mTvYongyaoTime.getText().toString();
                if (NullUtil.isStringEmpty(yongyaotime)) {
                    pvTime2.setDate(Calendar.getInstance());
                } else {
                    SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
                    try {
                        // Parsing "08:30" gives a date on the epoch day at 08:30. Only its hour
                        // and minute matter to this picker.
                        Date date = sdf2.parse(yongyaotime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pvTime2.setDate(calendar);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                pvTime2.show();
                break;
            case R.id.ly_yongyao_end:
                ToolUtils toolUtils3 = new ToolUtils(this, mLyYongyaoEnd);
                toolUtils3.closeInputMethod();
                //时间选择器
                TimePickerView pvTime3 = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        if (date != null) {
                            long time = date.getTime();
                            SimpleDateFormat simpl = new SimpleDateFormat("HH:mm");
                            String strformat = simpl.format(time);
                            mTvYongyaoEndTime.setText(strformat);
                        }
                    }
                }).setType(new boolean[]{false, false, false, true, true, false})
                        .setSubmitColor(getResources().getColor(R.color.orange_bg)).setCancelColor(getResources().getColor(R.color.gray_99))
                        .setTitleText("选择结束时间")
                        .setTitleColor(getResources().getColor(R.color.title_color))
                        .setTitleBgColor(getResources().getColor(R.color.white)).build();
                // Presets the end-time picker the same way as the start-time picker: current time
                // when the field is empty, otherwise the parsed HH:mm value.
                String yongyaoendtime = mTvYongyaoEndTime.getText().toString();
                if (NullUtil.isStringEmpty(yongyaoendtime)) {
                    pvTime3.setDate(Calendar.getInstance());
                } else {
                    SimpleDateFormat sdf3 = new SimpleDateFormat("HH:mm");
                    try {
                        Date date = sdf3.parse(yongyaoendtime);
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        pvTime3.setDate(calendar);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                pvTime3.show();
                break;
        }
    }

    /**
     * Adds a blank, editable row with a visible delete icon. The row is registered in `conditions`
     * under the current `itemId` before it is added to the container.
     */
    private void createConditon() {
        View conditionView = LayoutInflater.from(Add_EditYongYaoActivity.this).inflate(R.layout.activity_add_yongyao_view, null);
        ImageView ivDelete = conditionView.findViewById(R.id.iv_delete);
        TextView tvYaowuTag = conditionView.findViewById(R.id.tv_yaowu_tag);
        EditText etYaowuName = conditionView.findViewById(R.id.et_yaowu_name);
        EditText etYaowuNum = conditionView.findViewById(R.id.et_yaowu_num);
        EditText etContent = conditionView.findViewById(R.id.et_content);
        // The icon's tag is the autoboxed `itemId` key, which is unrelated to any server drug id.
        ivDelete.setTag(itemId);
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Example: rows created with keys 0, 1 and 2. Deleting key 1 leaves the map as {0,
                // 2}, and the next new row gets key 3. Deleting only touches the screen and never
                // calls the server.
                int id = (int) view.getTag();
                mLyYongyaoView.removeView(conditions.get(id));
                conditions.remove(id);
            }
        });
        conditions.put(itemId, conditionView);
        mLyYongyaoView.addView(conditionView);
        // The counter moves on only after the map and container both hold the row.
        itemId++;
    }


}
