/*
 * Shows a list of elderly people fetched by SelectOldPresenter for one institution and returns the
 * one the user taps to the calling activity. The caller passes institution_id and the currently
 * chosen p_id. initData asks the presenter for the list, and onGetData turns each ModelOldInfo
 * into a GroupMemberBean with a pinyin sort letter, marks the row whose id equals p_id, sorts by
 * PinyinComparator and refreshes the adapter. The SideBar jumps the list to the first row for a
 * touched letter. An EventModelOldInfo posted on EventBus reloads the list, which is why the
 * activity registers in onCreate and unregisters in onDestroy.
 */
package com.telrelix.huioldservice.ui.files;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.model.GroupMemberBean;
import com.telrelix.huioldservice.model.ModelOldInfo;
import com.telrelix.huioldservice.ui.adapter.OldPeopleSelectAdapter;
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

public class SelectOldPeopleActivity extends BaseActivity implements
        View.OnClickListener, SelectOldPresenter.OnGetDataListener {
    /**
     * Built in initView with this activity as its listener, so list results come back through
     * onGetData.
     */
    SelectOldPresenter mPresenter;
    private ImageView search_back;
    private TextView text_city;
    private ImageView iv_right_search;
    private ImageView iv_right_add;
    private TextView txt_dialog;
    private TextView txt_search;
    private SideBar sideBar;
    private ListView list_center;
    private RelativeLayout rel_no_data;
    private OldPeopleSelectAdapter adapter;

    /**
     * Rows behind the adapter. onGetData refills this list in place with clear and addAll rather
     * than reassigning it, then calls notifyDataSetChanged. The item click and sidebar handlers
     * read from it.
     */
    private List<GroupMemberBean> SourceDateList = new ArrayList<>();

    private PinyinComparator pinyinComparator;
    private String institution_id = "";
    /**
     * Id of the elder the caller has already chosen, read in initIntentData; filledData flags the
     * row with the same id as selected.
     */
    private String p_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This registration is undone in onDestroy; while registered, onRefreshList receives
        // EventModelOldInfo events.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected int getFragmentCotainerId() {
        // No fragment container is used by this screen, so 0 is returned.
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_people_list;
    }

    @Override
    protected void initView() {
        /* 排序转换类 */
        pinyinComparator = new PinyinComparator();

        findTitleViews();
        titleName.setText("选择老人");
        iv_right_add = findViewById(R.id.iv_right_add);
        iv_right_search = findViewById(R.id.iv_right_search);
        iv_right_add.setVisibility(View.GONE);
        iv_right_search.setVisibility(View.GONE);

        sideBar = findViewById(R.id.sidrbar);
        txt_dialog = findViewById(R.id.txt_dialog);
        sideBar.setTextView(txt_dialog);

        list_center = findViewById(R.id.list_center);
        adapter = new OldPeopleSelectAdapter(this, R.layout.activity_group_member_item2, SourceDateList);

        list_center.setAdapter(adapter);

        rel_no_data = findViewById(R.id.rel_no_data);

        mPresenter = new SelectOldPresenter(this, this);
    }


    @Override
    protected void initData() {
        // The loading dialog opened here is closed at the start of onGetData, whatever the state.
        showDialog(smallDialog);
        mPresenter.getOldList(institution_id, "");
    }

    @Override
    public void onGetData(int state, List<ModelOldInfo> oldInfoList, String msg) {
        hideDialog(smallDialog);
        if (state == 1) {
            if (oldInfoList != null) {
                if (oldInfoList.size() > 0) {
                    rel_no_data.setVisibility(View.GONE);
                    sideBar.setVisibility(View.VISIBLE);
                    List<GroupMemberBean> filterDateList = filledData(oldInfoList);

                    // 根据a-z进行排序源数据
                    hideDialog(smallDialog);
                    SourceDateList.clear();
                    SourceDateList.addAll(filterDateList);
                    // Sorting happens after the copy into SourceDateList, so row positions, item
                    // clicks and section lookups all follow PinyinComparator order.
                    Collections.sort(SourceDateList, pinyinComparator);
                    adapter.notifyDataSetChanged();
                } else {
                    hideDialog(smallDialog);
                    rel_no_data.setVisibility(View.VISIBLE);
                    sideBar.setVisibility(View.GONE);
                    txt_dialog.setVisibility(View.GONE);
                    SourceDateList.clear();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        } else {
            SmartToast.showInfo(msg);
        }
    }

    /**
     * Builds one GroupMemberBean per ModelOldInfo, in input order. It copies name, id, phone,
     * photo, birthday (turned into a String) and sex. The sort letter comes from the first
     * character of the name's pinyin: an upper-case A to Z letter is kept, and anything else
     * becomes #.
     */
    private List<GroupMemberBean> filledData(List<ModelOldInfo> oldInfoList) {
        List<GroupMemberBean> mSortList = new ArrayList<GroupMemberBean>();
        for (int i = 0; i < oldInfoList.size(); i++) {
            GroupMemberBean groupMemberBean = new GroupMemberBean();
            groupMemberBean.setName(oldInfoList.get(i).getName());
            groupMemberBean.setId(oldInfoList.get(i).getId());
            groupMemberBean.setPhone(oldInfoList.get(i).getPhone());
            groupMemberBean.setPhoto(oldInfoList.get(i).getPhoto());
            groupMemberBean.setBirthday(oldInfoList.get(i).getBirthday() + "");
            groupMemberBean.setSex(oldInfoList.get(i).getSex());

            // 汉字转换成拼音
            String pinyin = "";
            String spi_name = oldInfoList.get(i).getName().substring(0, 1);
            // A name starting with 晟 gets the letter C directly, without calling either pinyin
            // converter.
            if (spi_name.equals("晟")) {
                pinyin = "C";
            } else {
                // Below Android 5.0 (Lollipop), TextPinyinUtil converts the whole name; on newer
                // versions Cn2Spell does.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                    pinyin = TextPinyinUtil.getInstance().getPinyin(oldInfoList.get(i).getName());
                } else {
                    pinyin = Cn2Spell.getPinYin(oldInfoList.get(i).getName());
                }
            }

            // Only the first pinyin character counts. For example, a pinyin beginning with zhang
            // gives Z, while one beginning with a digit fails the [A-Z] match and the row goes
            // under #.
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                groupMemberBean.setSortLetters(sortString.toUpperCase());
            } else {
                groupMemberBean.setSortLetters("#");
            }

            mSortList.add(groupMemberBean);

        }
        for (int i = 0; i < mSortList.size(); i++) {
            // Both sides are turned into Strings before comparing, so a p_id of 12 matches an id
            // of 12 whatever the id's type. Every row whose id matches is marked, and all others
            // are cleared.
            if (("" + p_id).equals("" + mSortList.get(i).getId())) {
                mSortList.get(i).setIs_selected(true);
            } else {
                mSortList.get(i).setIs_selected(false);
            }
        }

        return mSortList;

    }


    @Override
    protected void initListener() {
        // The lookup uses the first character of the touched letter. getPositionForSection returns
        // -1 when no row has that letter, and the list then stays where it is. An empty list
        // returns before any lookup.
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // 该字母首次出现的位置
                if (SourceDateList == null || adapter == null) {
                    return;
                }
                if (SourceDateList.size() == 0) {
                    return;
                }
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list_center.setSelection(position);
                }

            }
        });

        // The tapped row's id and name go back to the caller as String extras p_id and name with
        // RESULT_OK, and the screen closes. The position indexes SourceDateList directly, so this
        // relies on the adapter showing rows in that list's order.
        list_center.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                data.putExtra("p_id", "" + SourceDateList.get(position).getId());
                data.putExtra("name", "" + SourceDateList.get(position).getName());
                setResult(RESULT_OK, data);
                finish();
            }
        });

        list_center.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the ListView still scrolls and
                // handles item clicks.
                return false;
            }
        });

    }


    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initIntentData() {

        // Intent.getStringExtra gives null for a missing extra, so institution_id and p_id may be
        // null afterwards. In that case filledData's string concatenation compares each id against
        // the text null.
        Intent intent = getIntent();
        institution_id = intent.getStringExtra("institution_id");
        p_id = intent.getStringExtra("p_id");
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread, as set by ThreadMode.MAIN. Unlike initData, it reloads without
     * showing the loading dialog, and a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshList(EventModelOldInfo event) {
        if (event != null) {
            mPresenter.getOldList(institution_id,"");
        }

    }
}
