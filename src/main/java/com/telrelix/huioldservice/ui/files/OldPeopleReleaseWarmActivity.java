/*
 * Collects an elder, a text and photos, then sends them as one multipart upload. Choosing an elder
 * and picking photos each go through startActivityForResult, and onActivityResult stores the
 * results in p_id and paths. publish validates p_id and content and shows the dialog. It then
 * either uploads at once or first compresses every picked photo with Luban, uploading only when
 * the last compressed file arrives. On success it posts an EventModelOldInfo event, sets RESULT_OK
 * and finishes.
 */
package com.telrelix.huioldservice.ui.files;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.coder.zzq.smartshow.toast.SmartToast;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.base.BaseActivity;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.http.MyOkHttp;
import com.telrelix.huioldservice.http.response.JsonResponseHandler;
import com.telrelix.huioldservice.model.EventModelOldInfo;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.glide.GlideUtils;
import com.telrelix.huioldservice.utils.json.JsonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.functions.Consumer;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Publishes a care post for one elder: text plus up to nine photos, compressed before the upload.
 * type 1 (from the care list) and type 0 (from the home screen) both return RESULT_OK on success.
 */
public class OldPeopleReleaseWarmActivity extends BaseActivity {

    /**
     * The request codes tell onActivityResult which screen answered.
     */
    private static final int REQUEST_OLD = 101;
    private static final int REQUEST_PHOTO = 102;
    /**
     * Checked before picking, passed to the picker as the remaining count and checked again when
     * results are added.
     */
    private static final int MAX_IMG = 9;

    private TextView tv_old_name;
    private EditText et_content;
    private LinearLayout ly_imgs;
    /**
     * Read from the intent; if the extra is absent it is null and is passed on unchanged to the
     * elder picker and the upload.
     */
    private String institution_id = "";
    /**
     * Empty until an elder is chosen; publish refuses to continue while it is empty.
     */
    private String p_id = "";
    /**
     * Captured in publish and read later by upload, which may run from a compression callback.
     */
    private String content = "";
    /**
     * Picked photo paths in pick order, never more than MAX_IMG.
     */
    private ArrayList<String> paths = new ArrayList<>();
    /**
     * Compressed files collected by Luban's callbacks; cleared at each publish so a retry does not
     * mix in the previous run's files.
     */
    private List<File> files = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_old_people_release_warm;
    }

    @Override
    protected void initIntentData() {
        institution_id = getIntent().getStringExtra("institution_id");
    }

    @Override
    protected void initView() {
        // Must run before titleName and tv_right are used below.
        findTitleViews();
        titleName.setText("发布关怀");
        tv_right.setText("发布");
        tv_right.setVisibility(View.VISIBLE);
        tv_old_name = findViewById(R.id.tv_old_name);
        et_content = findViewById(R.id.et_content);
        ly_imgs = findViewById(R.id.ly_imgs);
    }

    @Override
    protected void initFragment() {
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ly_select_old).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, SelectOldPeopleActivity.class);
                intent.putExtra("institution_id", institution_id);
                // The current p_id goes along; it is empty on the first pick.
                intent.putExtra("p_id", p_id);
                startActivityForResult(intent, REQUEST_OLD);
            }
        });
        findViewById(R.id.iv_add_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before asking for permissions, since with nine photos held there is no
                // slot left to fill.
                if (paths.size() >= MAX_IMG) {
                    SmartToast.showInfo("最多选择" + MAX_IMG + "张图片");
                    return;
                }
                // Storage and camera permissions are requested together; granted is true only when
                // all three are granted.
                new RxPermissions(OldPeopleReleaseWarmActivity.this)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent(mContext, MultiImageSelectorActivity.class);
                                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
                                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
                                    // Only the remaining slots may be picked: with 6 photos held,
                                    // the picker allows 3.
                                    intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, MAX_IMG - paths.size());
                                    startActivityForResult(intent, REQUEST_PHOTO);
                                } else {
                                    SmartToast.showInfo("未打开摄像头权限");
                                }
                            }
                        });
            }
        });
        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
    }

    @Override
    protected void initData() {
    }

    private void publish() {
        // Stored in the field so that upload, which may run later from a callback, sends this same
        // text.
        content = et_content.getText().toString().trim();
        if (NullUtil.isStringEmpty(p_id)) {
            SmartToast.showInfo("请选择老人");
            return;
        }
        if (NullUtil.isStringEmpty(content)) {
            SmartToast.showInfo("请输入关怀内容");
            return;
        }
        // The dialog stays up until upload answers or compression fails; each of those paths hides
        // it.
        showDialog(smallDialog);
        // With no photos, compression is skipped and only the text fields are sent.
        if (paths.isEmpty()) {
            upload();
            return;
        }
        // Cleared so the size comparison below counts only this run's files.
        files.clear();
        // ignoreBy(100) leaves images under 100 KB uncompressed, and output is written to the
        // app's cache directory.
        Luban.with(this)
                .load(paths)
                .ignoreBy(100)
                .setTargetDir(getCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Added in arrival order; upload names the parts by this order.
                        files.add(file);
                        // Luban answers once per picked photo; the upload waits for all of them.
                        if (files.size() == paths.size()) {
                            upload();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After one failure the count can no longer reach paths.size(), so upload
                        // is not called for this run.
                        hideDialog(smallDialog);
                        SmartToast.showInfo("压缩失败");
                    }
                }).launch();
    }

    private void upload() {
        // Text parts: the elder id, the institution id and the content captured in publish.
        Map<String, String> params = new HashMap<>();
        params.put("p_id", p_id);
        params.put("i_id", institution_id);
        params.put("content", content);
        // LinkedHashMap keeps the parts in insertion order, so img0, img1 and so on follow the
        // order of files.
        Map<String, File> fileMap = new LinkedHashMap<>();
        for (int i = 0; i < files.size(); i++) {
            fileMap.put("img" + i, files.get(i));
        }
        MyOkHttp.get().upload(ApiHttpClient.SBMMIT_WARM, params, fileMap, new JsonResponseHandler() {
            @Override
            public void onSuccess(int statusCode, JSONObject response) {
                hideDialog(smallDialog);
                // On a non-success reply the screen stays open with its inputs, so publishing can
                // be retried.
                if (JsonUtil.getInstance().isSuccess(response)) {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "发布成功"));
                    // Posted before finishing so that EventBus subscribers hear of the change.
                    EventBus.getDefault().post(new EventModelOldInfo());
                    // Set before finish so the caller's onActivityResult receives RESULT_OK.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    SmartToast.showInfo(JsonUtil.getInstance().getMsgFromResponse(response, "发布失败"));
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                hideDialog(smallDialog);
                // A network failure also keeps the screen and its inputs for another try.
                SmartToast.showInfo("网络异常，请检查网络设置");
            }
        });
    }

    private void showImages() {
        // Rebuilt from scratch each time, so the strip always mirrors paths.
        ly_imgs.removeAllViews();
        // Converts 64 dp to pixels: at density 3.0 this gives 192 px, and the right margin below
        // is 24 px.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        for (String path : paths) {
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.rightMargin = size / 8;
            // CENTER_CROP fills the square thumbnail without stretching the photo.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ly_imgs.addView(iv, lp);
            // The color resource is passed as the placeholder for the image load.
            GlideUtils.getInstance().glideLoad(mContext, path, iv, R.color.windowbackground);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or empty result leaves p_id and paths as they were.
        if (resultCode == RESULT_OK && data != null) {
            if (requestCode == REQUEST_OLD) {
                // Replaces any earlier choice; both the id and the name shown come back from the
                // picker.
                p_id = data.getStringExtra("p_id");
                tv_old_name.setText(data.getStringExtra("name"));
            } else if (requestCode == REQUEST_PHOTO) {
                ArrayList<String> picked = data.getStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT);
                // Stops at MAX_IMG even if the picker returned more: with 8 held and 3 returned,
                // only the first is added.
                for (int i = 0; picked != null && i < picked.size() && paths.size() < MAX_IMG; i++) {
                    paths.add(picked.get(i));
                }
                showImages();
            }
        }
        // Always forwarded, so the base class also sees every result.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
