/*
 * Fills one row of a service reminder list: the elder's photo and name, the time, the content
 * text, the publisher, a delete button and up to nine images. The type passed to the constructor
 * decides whether the name and photo are shown. Delete taps are handed to an OnClickDeleteListener
 * owned by the caller. Tapping an image opens PhotoViewPagerAcitivity with a list of image URLs
 * and the index to start from.
 */
package com.telrelix.huioldservice.ui.files.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelItemServiceWarm;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.fresco.FrescoUtils;
import com.telrelix.huioldservice.utils.glide.GlideUtils;
import com.telrelix.huioldservice.widget.PhotoViewPagerAcitivity;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: <AdapterOldServiceWarm> 服务提醒
 */
public class AdapterOldServiceWarm extends CommonAdapter<ModelItemServiceWarm> {
    /**
     * May be null; delete taps are then ignored.
     */
    private OnClickDeleteListener listener;
    private int type = 0;//0:首页服务提醒列表    1:老人详情里服务提醒记录

    public AdapterOldServiceWarm(Context context, int layoutId, List<ModelItemServiceWarm> datas, OnClickDeleteListener listener, int type) {
        super(context, layoutId, datas);
        this.listener = listener;
        this.type = type;
    }

    @Override
    protected void convert(ViewHolder holder, final ModelItemServiceWarm item, final int position) {
        // With type 1 the name and photo views are hidden and the photo is never loaded; any other
        // value loads the photo through Fresco and shows both views.
        if (type == 1) {//老人详情里服务提醒记录
            holder.getView(R.id.tv_name).setVisibility(View.GONE);
            holder.getView(R.id.sdv_head).setVisibility(View.GONE);
        } else {//首页服务提醒列表
            FrescoUtils.getInstance().setImageUri(holder.getView(R.id.sdv_head), StringUtils.getImgUrl(item.getPhoto()));
            ((TextView) holder.getView(R.id.tv_name)).setText("" + item.getP_name());
            holder.getView(R.id.tv_name).setVisibility(View.VISIBLE);
            holder.getView(R.id.sdv_head).setVisibility(View.VISIBLE);
        }

        ((TextView) holder.getView(R.id.tv_time)).setText(StringUtils.getDateToString(item.getAddtime(), "7"));
        // The content view is hidden when NullUtil reports the text empty, but its text is still
        // set on the next line.
        if (NullUtil.isStringEmpty(item.getContent())) {
            holder.getView(R.id.tv_content).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_content).setVisibility(View.VISIBLE);
        }
        ((TextView) holder.getView(R.id.tv_content)).setText("" + item.getContent());
        ((TextView) holder.getView(R.id.tv_fabu_person)).setText("发布人：" + item.getUser_name());
        // The listener receives the item and its adapter position, both captured as final for this
        // bind.
        holder.getView(R.id.fl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClickDelete(item, position);
                }
            }
        });
        // Display depends on the image count. None or a null list hides both image views. Exactly
        // one uses the single ImageView and hides the grid. Two or more use the grid and hide the
        // single view.
        if (item.getImg() != null && item.getImg().size() > 0) {
            if (item.getImg().size() == 1) {
                holder.getView(R.id.nine_grid_layout).setVisibility(View.GONE);
                // Each URL is ApiHttpClient.IMG_URL followed by the stored path;
                // ic_default_rectange is passed to GlideUtils as the default image resource.
                GlideUtils.getInstance().glideLoad(mContext, ApiHttpClient.IMG_URL + item.getImg().get(0).getImg(), holder.getView(R.id.iv_single_img), R.mipmap.ic_default_rectange);
                holder.getView(R.id.iv_single_img).setVisibility(View.VISIBLE);
                holder.getView(R.id.iv_single_img).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayList<String> img_list = new ArrayList<>();
                        img_list.add(ApiHttpClient.IMG_URL + item.getImg().get(0).getImg());
                        Intent mIntent = new Intent(mContext, PhotoViewPagerAcitivity.class);
                        mIntent.putExtra("img_list", img_list);
                        mIntent.putExtra("position", 0);
                        mContext.startActivity(mIntent);
                    }
                });

            } else {
                holder.getView(R.id.iv_single_img).setVisibility(View.GONE);
                holder.getView(R.id.nine_grid_layout).setVisibility(View.VISIBLE);
                List<String> imgs = new ArrayList<>();
                for (int j = 0; j < item.getImg().size(); j++) {
                    // Only indexes 0 to 8 reach the grid, so twelve images show as nine cells.
                    if (j <= 8) {
                        imgs.add(ApiHttpClient.IMG_URL + item.getImg().get(j).getImg());
                    } else {
                        break;
                    }

                }
                ((MyNineGridLayout) holder.getView(R.id.nine_grid_layout)).setUrlList(imgs);
                ((MyNineGridLayout) holder.getView(R.id.nine_grid_layout)).setListener(new MyNineGridLayout.OnClickNineGridImageListener() {
                    @Override
                    public void onClickImage(int position, String url, List<String> urls) {
                        // The viewer list is rebuilt from all images, not only the nine in the
                        // grid. With twelve images the viewer can page through all twelve,
                        // starting at the tapped cell's position.
                        ArrayList<String> img_list = new ArrayList<>();
                        for (int a = 0; a < item.getImg().size(); a++) {
                            img_list.add(ApiHttpClient.IMG_URL + item.getImg().get(a).getImg());
                        }
                        Intent mIntent = new Intent(mContext, PhotoViewPagerAcitivity.class);
                        mIntent.putExtra("img_list", img_list);
                        mIntent.putExtra("position", position);
                        mContext.startActivity(mIntent);
                    }
                });
            }

        } else {
            holder.getView(R.id.nine_grid_layout).setVisibility(View.GONE);
            holder.getView(R.id.iv_single_img).setVisibility(View.GONE);
        }


    }

    /**
     * Implemented by the owner of the list to act on a delete tap for one reminder.
     */
    public interface OnClickDeleteListener {
        void onClickDelete(ModelItemServiceWarm item, int position);
    }


}
