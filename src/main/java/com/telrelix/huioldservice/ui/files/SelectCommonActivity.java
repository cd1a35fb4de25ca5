/*
 * Shows a single-choice list loaded through SelectCommonPresenter and returns the tapped entry to
 * the caller. The caller's type extra picks the source: 0, the default, loads the institution list
 * for the login_type stored in preferences, while 1, 2, 3, 4 and 8 call getOldType with that same
 * number. The presenter answers through onGetData, which refills mDatas for the adapter or shows
 * the message as a toast.
 */
package com.telrelix.huioldservice.ui.files;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.telrelix.huioldservice.BaseApplication;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.model.ModelSelectCommon;
import com.telrelix.huioldservice.ui.files.adapter.SelectCommonAdapter;
import com.telrelix.huioldservice.ui.files.presenter.SelectCommonPresenter;
import com.telrelix.huioldservice.utils.PreferenceUtils;
import com.telrelix.huioldservice.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectCommonActivity extends BaseActivity implements SelectCommonPresenter.OnGetDataListener {
    private String name = "";
    private int type = 1;
    List<ModelSelectCommon> mDatas = new ArrayList<>();
    private ListView listview;
    private SelectCommonAdapter adapter;
    private SelectCommonPresenter selectCommonPresenter;
    private RelativeLayout rel_no_data;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_common;
    }

    @Override
    protected int getFragmentCotainerId() {
        return 0;
    }

    @Override
    protected void initFragment() {

    }

    @Override
    protected void initIntentData() {
        name = getIntent().getStringExtra("name");
        type=getIntent().getIntExtra("type",0);
    }

    @Override
    protected void initView() {
        findTitleViews();
        titleName.setText(name);
        listview = findViewById(R.id.listview);
        // The adapter gets the type too, and shares mDatas with this activity.
        adapter = new SelectCommonAdapter(this, mDatas,type);
        listview.setAdapter(adapter);
        selectCommonPresenter = new SelectCommonPresenter(this, this);
        rel_no_data = findViewById(R.id.rel_no_data);
    }

    @Override
    protected void initData() {
        showDialog(smallDialog);
        // Type values other than 0, 1, 2, 3, 4 and 8 start no request.
        if (type == 0) {
            // login_type defaults to null when nothing is stored and is passed on unchanged.
            String login_type = PreferenceUtils.getPrefString(BaseApplication.getContext(), "login_type", null);
            selectCommonPresenter.getInstitutionList(login_type);
        } else if (type==1){
            selectCommonPresenter.getOldType(1);
        } else if (type==2){
            selectCommonPresenter.getOldType(2);
        }else if (type==3){
            selectCommonPresenter.getOldType(3);
        }else if (type==4){
            selectCommonPresenter.getOldType(4);
        }else if (type==8){
            selectCommonPresenter.getOldType(8);
        }

    }

    @Override
    protected void initListener() {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // id comes from the adapter's getItemId; -1 is ignored, and any other id is used
                // as the index into mDatas rather than position.
                if (id == -1) {
                    return;
                }
                ModelSelectCommon modelSelectCommon = mDatas.get((int) id);
                Intent intent = new Intent();
                // The chosen entry goes back under the key modelselectcommon and the screen closes
                // at once.
                intent.putExtra("modelselectcommon", modelSelectCommon);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onGetData(int code, List<ModelSelectCommon> data, String message) {
        hideDialog(smallDialog);
        // code 1 means success; a successful answer with null data leaves the current rows as they
        // were.
        if (code == 1) {
            if (data != null) {
                mDatas.clear();
                mDatas.addAll(data);
                adapter.notifyDataSetChanged();
            }
        } else {
            ToastUtils.showShort(this, message);
        }
    }
}
