/*
 * Binds each news row: the title and body text, a remote image loaded from the image base URL plus
 * the item's image path, a formatted add time, an optional publisher label, the source and the
 * click count. NewsListActivity passes in the list that it refreshes.
 */
package com.telrelix.huioldservice.ui.news;

import android.content.Context;
import android.widget.TextView;

import com.telrelix.huioldservice.R;
import com.telrelix.huioldservice.http.ApiHttpClient;
import com.telrelix.huioldservice.model.ModelNews;
import com.telrelix.huioldservice.utils.NullUtil;
import com.telrelix.huioldservice.utils.StringUtils;
import com.telrelix.huioldservice.utils.glide.GlideUtils;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class NewsAdapter extends CommonAdapter<ModelNews> {
    public NewsAdapter(Context context, int subItemRes, List<ModelNews> items) {
        super(context, subItemRes, items);
    }

    @Override
    protected void convert(ViewHolder holder, ModelNews modelNews, int position) {
        ((TextView) holder.getView(R.id.tv_title)).setText("" + modelNews.getTitle());
        // The window background color is the placeholder shown while the image loads.
        GlideUtils.getInstance().glideLoad(mContext, ApiHttpClient.IMG_URL + modelNews.getImg(), holder.getView(R.id.iv_news), R.color.windowbackground);
        ((TextView) holder.getView(R.id.tv_addtime)).setText(StringUtils.getDateToString(modelNews.getAdd_time(), "6"));
        ((TextView) holder.getView(R.id.tv_content)).setText("" + modelNews.getContent());
        // Rows are reused, so an empty username must clear the label rather than leave the
        // previous item's text in it.
        if (!NullUtil.isStringEmpty(modelNews.getUsername())) {
            ((TextView) holder.getView(R.id.tv_fabu_person)).setText("发布人：" + modelNews.getUsername());
        } else {
            ((TextView) holder.getView(R.id.tv_fabu_person)).setText("");
        }
        ((TextView) holder.getView(R.id.tv_laiyuan)).setText("来源：" + modelNews.getSource());
        ((TextView) holder.getView(R.id.tv_num)).setText(modelNews.getOnclick());
    }
}
