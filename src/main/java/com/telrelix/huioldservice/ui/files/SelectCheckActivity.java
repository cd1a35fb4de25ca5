/*
 * Lets the user tick any number of entries from a list loaded through SelectCommonPresenter and
 * hands the ticked set back to the caller. The caller supplies type, a title name and a prior
 * selection in modelSelect; when data arrives, entries whose id matches a prior selection are
 * pre-checked. Each tap toggles an entry's checked flag and adds it to or removes it from
 * modelSelect. The commit view returns modelSelect as the result, while the clear view empties it
 * first and returns the empty list.
 */
package com.telrelix.huioldservice.ui.files;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.telrelix.huioldservice.ui.files.adapter.SelectBingshiAdapter;
import com.telrelix.huioldservice.ui.files.presenter.SelectCommonPresenter;
import com.telrelix.huioldservice.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCheckActivity extends BaseActivity implements SelectCommonPresenter.OnGetDataListener, View.OnClickListener {

    private int type = 6;
    private String name = "";
    List<ModelSelectCommon> mDatas = new ArrayList<>();
    /**
     * Holds the chosen entries; initIntentData replaces this empty list with the caller's
     * modelSelect extra.
     */
    List<ModelSelectCommon> modelSelect = new ArrayList<>();
    private SelectCommonPresenter selectCommonPresenter;
    private ListView listview;
    private SmartRefreshLayout refreshLayout;
    private TextView tv_commit,tv_null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_bingshi_list;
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
        findTitleViews();
        titleName.setText(name);
        listview = findViewById(R.id.listview);
        refreshLayout = findViewById(R.id.refreshLayout);
        tv_commit = findViewById(R.id.tv_commit);
        tv_null = findViewById(R.id.tv_null);
        //不使用刷新及加载更多
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        selectCommonPresenter = new SelectCommonPresenter(this, this);
        selectBingshiAdapter = new SelectBingshiAdapter(this, R.layout.activity_select_bingshi_item, mDatas);
        listview.setAdapter(selectBingshiAdapter);
    }


    @Override
    protected void initData() {
        // Only 6 is special: any other type, including the default 0 when the caller sets none,
        // loads list 7.
        if (type == 6) {
            selectCommonPresenter.getOldType(6);
        } else {
            selectCommonPresenter.getOldType(7);
        }

    }

    SelectBingshiAdapter selectBingshiAdapter;

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ModelSelectCommon modelSelectCommon = mDatas.get(position);
                // The entry's own checked flag decides the direction of the toggle, and
                // modelSelect is kept in step with it.
                if (!modelSelectCommon.isChecked()) {
                    modelSelectCommon.setChecked(true);
                    modelSelect.add(modelSelectCommon);
                } else {
                    modelSelectCommon.setChecked(false);
                    // remove(Object) finds the entry through ModelSelectCommon's equals.
                    modelSelect.remove(modelSelectCommon);
                }

                if (selectBingshiAdapter != null) {
                    selectBingshiAdapter.notifyDataSetChanged();
                }

            }
        });
        tv_commit.setOnClickListener(this);
        tv_null.setOnClickListener(this);

    }

    @Override
    protected void initIntentData() {
        type = getIntent().getIntExtra("type", 0);
        name = getIntent().getStringExtra("name");
        // getSerializableExtra returns null when no modelSelect extra is sent, and that null
        // replaces the list created at declaration.
        modelSelect = (List<ModelSelectCommon>) getIntent().getSerializableExtra("modelSelect");
    }

    @Override
    public void onGetData(int code, List<ModelSelectCommon> data, String message) {
        hideDialog(smallDialog);
        if (code == 1) {
            if (data != null) {
                mDatas.clear();
                mDatas.addAll(data);
                // With a prior selection, every loaded entry is compared by getId against every
                // selected one, and a match sets checked so the adapter draws it ticked.
                if (modelSelect != null && modelSelect.size() > 0) {
                    for (int i = 0; i < mDatas.size(); i++) {
                        for (int j = 0; j < modelSelect.size(); j++) {
                            if (mDatas.get(i).getId().equals(modelSelect.get(j).getId())) {
                                mDatas.get(i).setChecked(true);
                            }
                        }
                    }
                }
                selectBingshiAdapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShort(this, message);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_commit:
                Intent intent = new Intent();
                // The cast selects the Serializable overload of putExtra; the caller reads the
                // list back under the key modelselectcommon.
                intent.putExtra("modelselectcommon", (Serializable) modelSelect);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_null:
                // Clearing empties the same list object, and the caller still receives RESULT_OK
                // with an empty list rather than a cancel.
                modelSelect.clear();
                Intent intent2 = new Intent();
                intent2.putExtra("modelselectcommon", (Serializable) modelSelect);
                setResult(RESULT_OK, intent2);
                finish();
                break;

            default:
                break;
        }
    }
}
