/*
 * Shows the elderly people of one institution as a list grouped and sorted by the first pinyin
 * letter of each name. The institution id and name come from the launching intent. Loading asks
 * SelectOldPresenter for the list; its onGetData callback turns each ModelOldInfo into a
 * GroupMemberBean with a sort letter, sorts them into SourceDateList and refreshes the adapter.
 * The same list serves the letter side bar and item clicks, and an EventModelOldInfo posted on
 * EventBus reloads it.
 */
package com.telrelix.huioldservice.ui.files;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.GroupMemberBean;
import com.telrelix.huioldservice.model.ModelOldInfo;
import com.telrelix.huioldservice.ui.adapter.OldPeopleListAdapter;
import com.telrelix.huioldservice.ui.common.PinyinComparator;
import com.telrelix.huioldservice.ui.files.presenter.SelectOldPresenter;
import com.telrelix.huioldservice.utils.Cn2Spell;
import com.telrelix.huioldservice.utils.TextPinyinUtil;
import com.telrelix.huioldservice.widget.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 老人档案
 */
public class OldPeopleListActivity extends BaseActivity implements View.OnClickListener, SelectOldPresenter.OnGetDataListener {

    private TextView text_city;
    private ListView list_center;
    private LinearLayout ly_tag;
    private OldPeopleListAdapter adapter;
    private SideBar sideBar;
    private TextView txt_dialog;
    /**
     * Handed to the adapter in initView and afterwards only cleared, refilled and sorted in place,
     * after which the adapter is notified.
     */
    private List<GroupMemberBean> SourceDateList = new ArrayList<>();
    private PinyinComparator pinyinComparator;
    private TextView txt_search;
    private ImageView search_back;
    private RelativeLayout rel_no_data;
    SelectOldPresenter mPresenter;
    private ImageView iv_right_add;
    private ImageView iv_right_search;
    private String institution_id = "";
    private String jigou_name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_people_list;
    }

    @Override
    protected void initView() {
        pinyinComparator = new PinyinComparator();
        //标题
        findTitleViews();
        titleName.setText("老人档案");
        //右上角点击添加
        iv_right_add = findViewById(R.id.iv_right_add);
        //搜索
        iv_right_search = findViewById(R.id.iv_right_search);
        sideBar = findViewById(R.id.sidrbar);//初始化SideBar组件
        txt_dialog = findViewById(R.id.txt_dialog);
        sideBar.setTextView(txt_dialog);

        //列表布局展示
        list_center = findViewById(R.id.list_center);
        adapter = new OldPeopleListAdapter(this,  R.layout.activity_group_member_item1, SourceDateList);
        list_center.setAdapter(adapter);
        rel_no_data = findViewById(R.id.rel_no_data);

        // The presenter reports back through this activity's onGetData, and it must exist before
        // initData issues the first request.
        mPresenter = new SelectOldPresenter(this,this);
    }

    @Override
    protected void initData() {
        // The loading dialog is hidden again at the start of onGetData on every outcome.
        showDialog(smallDialog);
        //请求接口
        mPresenter.getOldList(institution_id,"");

    }

    @Override
    public void onGetData(int code, List<ModelOldInfo> mDataList, String msg) {
        hideDialog(smallDialog);
        // Code 1 is success; any other code only shows the server message and leaves the current
        // list as it is. A success with a null list changes nothing on screen.
        if (code == 1) {
            if (mDataList != null) {
                if (mDataList.size() > 0) {
                    rel_no_data.setVisibility(View.GONE);
                    sideBar.setVisibility(View.VISIBLE);
                    //返回的数据不为空，数据填充
                    List<GroupMemberBean> filledData = filledData(mDataList);
                    hideDialog(smallDialog);
                    // Cleared and refilled rather than reassigned, then sorted with
                    // PinyinComparator, so a reload shows the new data in letter order.
                    SourceDateList.clear();
                    SourceDateList.addAll(filledData);
                    Collections.sort(SourceDateList, pinyinComparator);
                    adapter.notifyDataSetChanged();
                } else {
                    //返回为空，显示空页面
                    hideDialog(smallDialog);
                    rel_no_data.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.GONE);
                    txt_dialog.setVisibility(View.GONE);
                    SourceDateList.clear();
                    if(adapter!=null){
                        adapter.notifyDataSetChanged();
                    }

                }
            }
        }else {

            SmartToast.showInfo(msg);
        }

    }

    /**
     * Copies name, id, phone, photo, birthday and sex from each record and derives a one-character
     * sort key from the name's pinyin. The name must be non-null and non-empty and its pinyin
     * non-empty, since both are cut with substring(0, 1).
     */
    private List<GroupMemberBean> filledData(List<ModelOldInfo> datas) {
        List<GroupMemberBean> mSortList = new ArrayList<>();
        for (int i = 0; i < datas.size(); i++) {
            GroupMemberBean model = new GroupMemberBean();
            model.setName(datas.get(i).getName());
            model.setId(datas.get(i).getId());
            model.setPhone(datas.get(i).getPhone());
            model.setPhoto(datas.get(i).getPhoto());
            model.setBirthday(""+datas.get(i).getBirthday());
            model.setSex(datas.get(i).getSex());
            // 汉字转换成拼音
            String pinyin = "";
            // Names beginning with this character are given the letter C directly instead of going
            // through either pinyin converter.
            if (datas.get(i).getName().substring(0, 1).equals("晟")) {
                pinyin = "C";
            } else {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    pinyin = TextPinyinUtil.getInstance().getPinyin(datas.get(i).getName());
                } else {
                    pinyin = Cn2Spell.getPinYin(datas.get(i).getName());
                }
            }
            // Only the first character of the pinyin counts: a pinyin starting with w becomes W,
            // while one starting with a digit or any character outside A to Z falls into the #
            // group.
            String characters = pinyin.substring(0, 1).toUpperCase();
            if (characters.matches("[A-Z]")) {
                model.setSortLetters(characters.toUpperCase());
            } else {
                model.setSortLetters("#");
            }
            mSortList.add(model);
        }
        return mSortList;
    }

    @Override
    protected void initListener() {
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches before any data has loaded, or after an empty result, do nothing.
                if (SourceDateList == null || adapter == null) {
                    return;
                }
                if (SourceDateList.size() == 0) {
                    return;
                }
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 means no row has this letter, so the list stays where it is.
                if (position != -1) {
                    list_center.setSelection(position);
                }
            }
        });

        list_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                Intent intent = new Intent(OldPeopleListActivity.this,OldDetailActivity.class);
                // The clicked position is used directly as an index into SourceDateList, so the
                // adapter's row order must match that list's sorted order; the detail screen
                // receives the record id as old_id.
                intent.putExtra("old_id",SourceDateList.get(position).getId());
                startActivity(intent);
            }
        });


        list_center.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves the event unconsumed, so the list still scrolls and
                // handles item clicks.
                return false;
            }
        });




        iv_right_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //增加信息
                Intent intent = new Intent(OldPeopleListActivity.this,Add_Edit_OldInfoActivity.class);
                // Type 0 with the add title asks the shared add and edit screen to create a new
                // record, with this institution's name and id preset.
                intent.putExtra("type",0);
                intent.putExtra("type_name","添加信息");
                intent.putExtra("jigou_name",jigou_name);
                intent.putExtra("jigou_id",institution_id);
                startActivity(intent);

            }
        });

        iv_right_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OldPeopleListActivity.this,OldPeopleSearchActivity.class);
                intent.putExtra("institution_id",institution_id);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View view) {
    }

    @Override
    protected void initIntentData() {
        Intent intent = getIntent();
        // Either extra may be missing, which leaves the field null; both values are forwarded
        // unchanged to the add and search screens.
        institution_id = intent.getStringExtra("institution_id");//机构id
        jigou_name = intent.getStringExtra("tv_community");//机构名称
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(EventModelOldInfo modelOldInfo){
        // The event's content is not read: any non-null event reloads the full list for the same
        // institution on the main thread, without showing the loading dialog first.
        if (modelOldInfo != null){
            mPresenter.getOldList(institution_id,"");
        }
    }
}
