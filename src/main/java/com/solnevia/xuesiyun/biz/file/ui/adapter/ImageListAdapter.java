/*
 * Shows a file's page images. setData copies the list and redraws it. Each bound row loads its URL
 * through Glide, reports image taps with the position and the page, and, when the adapter is
 * checkable, shows a check box set from the page's flag. Tapping the box only reports the
 * position; the adapter never changes a page's flag itself.
 */
package com.solnevia.xuesiyun.biz.file.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.bean.DetailRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of a file's page images; made checkable, each row shows whether its page is checked.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageHolder> {
    public Context context;
    /**
     * Fixed at construction; when false, every check box is hidden.
     */
    public boolean checkable;
    public List<DetailRequestBean.ImagesBean> data = new ArrayList<>();
    public OnImageItemClickListener onItemClickListener;
    public OnItemCheckedListener itemCheckedListener;

    /** position: the page the list opens on; the pages themselves carry which one is checked. */
    public ImageListAdapter(Context context, boolean checkable, int position) {
        this.context = context;
        this.checkable = checkable;
    }

    public void setData(List<DetailRequestBean.ImagesBean> data) {
        // a copy of the list (the screen clears its own while it finishes); the pages are shared
        this.data = data != null ? new ArrayList<>(data) : new ArrayList<>();
        // Rebinds every row, so each box is set again from its page's flag.
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnImageItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemCheckedListener(OnItemCheckedListener itemCheckedListener) {
        this.itemCheckedListener = itemCheckedListener;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ImageHolder(LayoutInflater.from(context).inflate(R.layout.image_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        DetailRequestBean.ImagesBean bean = data.get(position);
        // The placeholder shows until the image has loaded.
        Glide.with(context).load(bean.getFile_url()).placeholder(R.drawable.image_placeholder).into(holder.image);
        holder.image.setOnClickListener(v -> {
            // The position reported is the one this row was bound with.
            if (onItemClickListener != null) onItemClickListener.onItemClick(position, bean);
        });
        holder.check.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // setChecked does not fire the click listener set below, so binding never reports a check.
        holder.check.setChecked(bean.isChecked());
        holder.check.setOnClickListener(v -> {
            // The box toggles on screen by itself, but the page's flag stays as it was unless the
            // listener changes it. The next bind shows the page's flag again.
            if (itemCheckedListener != null) itemCheckedListener.onItemChecked(position);
        });
    }

    public static class ImageHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public CheckBox check;

        public ImageHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.iv_page);
            check = itemView.findViewById(R.id.cb_page);
        }
    }

    public interface OnItemCheckedListener {
        /**
         * item is the adapter position of the tapped box.
         */
        void onItemChecked(int item);
    }
}
