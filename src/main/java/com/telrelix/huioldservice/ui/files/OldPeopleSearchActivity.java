/*
 * Lets a user search the elders of one institution by keyword and open the detail screen for a
 * tapped result. The search button shows a loading dialog and asks SelectOldPresenter for matches.
 * The presenter answers through onGetData, which rebuilds mData from the returned ModelOldInfo
 * items as GroupMemberBean rows and shows the empty view when nothing came back. A row tap reads
 * mData at the tapped position and passes that row's id on as "old_id".
 */
package com.telrelix.huioldservice.ui.files;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.model.GroupMemberBean;
import com.telrelix.huioldservice.model.ModelOldInfo;
import com.telrelix.huioldservice.ui.adapter.OldPeopleListAdapter;
import com.telrelix.huioldservice.ui.files.presenter.SelectOldPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Searches the institution's elders by keyword; a result opens the overview.
 */
public class OldPeopleSearchActivity extends BaseActivity implements SelectOldPresenter.OnGetDataListener {
    /**
     * Replaced in initIntentData by the "institution_id" extra; getStringExtra returns null when
     * the launching intent has no such extra.
     */
    private String institution_id = "";
    private EditText et_search;
    private ListView listview;
    private RelativeLayout rel_no_data;
    /**
     * The adapter is given this list in initView, and the row click indexes it by position, so it
     * is cleared and refilled in place rather than replaced.
     */
    private final List<GroupMemberBean> mData = new ArrayList<>();
    private OldPeopleListAdapter adapter;
    private SelectOldPresenter mPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_people_search;
    }

    @Override
    protected void initIntentData() {
        institution_id = getIntent().getStringExtra("institution_id");
    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText("搜索老人");
        et_search = findViewById(R.id.et_search);
        listview = findViewById(R.id.listview);
        rel_no_data = findViewById(R.id.rel_no_data);
        adapter = new OldPeopleListAdapter(this, R.layout.activity_group_member_item1, mData);
        listview.setAdapter(adapter);
        // The activity also serves as the OnGetDataListener, so results come back through
        // onGetData.
        mPresenter = new SelectOldPresenter(this, this);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.tv_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opened here is closed in onGetData on every outcome, success or
                // error.
                showDialog(smallDialog);
                // The keyword is trimmed but not checked, so an empty box still sends a request
                // with an empty keyword.
                mPresenter.getOldList(institution_id, et_search.getText().toString().trim());
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(OldPeopleSearchActivity.this, OldDetailActivity.class);
                // Positions match mData because the adapter shows that list in the same order.
                intent.putExtra("old_id", mData.get(position).getId());
                startActivity(intent);
            }
        });
    }

    @Override
    public void onGetData(int code, List<ModelOldInfo> list, String msg) {
        hideDialog(smallDialog);
        // Any code other than 1 is an error: its message is shown and the previous results stay on
        // screen.
        if (code != 1) {
            SmartToast.showInfo(msg);
            return;
        }
        // Clearing first makes each search replace the last one; a null list leaves mData empty,
        // which brings up the no-data view below.
        mData.clear();
        if (list != null) {
            for (ModelOldInfo info : list) {
                GroupMemberBean bean = new GroupMemberBean();
                bean.setId(info.getId());
                bean.setName(info.getName());
                bean.setPhone(info.getPhone());
                bean.setPhoto(info.getPhoto());
                bean.setBirthday(info.getBirthday());
                bean.setSex(info.getSex());
                mData.add(bean);
            }
        }
        // Checked after the loop, so the empty view follows the final row count.
        rel_no_data.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initFragment() {
    }
}
