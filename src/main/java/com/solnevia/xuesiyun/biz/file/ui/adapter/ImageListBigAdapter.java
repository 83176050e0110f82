/*
 * Feeds a ViewPager one ImageView per image, taken from a private copy of the given list. Each
 * image is loaded through Glide from its file URL, with a placeholder shown until it arrives. The
 * pager calls instantiateItem to build a page and add it to the container, and destroyItem to
 * remove that page again. A tap on a page calls the listener, when one is set, with the page's
 * position and image.
 */
package com.solnevia.xuesiyun.biz.file.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.solnevia.xuesiyun.R;
import com.solnevia.xuesiyun.bean.DetailRequestBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One full-screen image a page; a tap on it reports to the listener.
 */
public class ImageListBigAdapter extends PagerAdapter {
    public Context context;
    public List<DetailRequestBean.ImagesBean> images;
    public OnImageItemClickListener listener;

    public ImageListBigAdapter(Context context, List<DetailRequestBean.ImagesBean> images) {
        this.context = context;
        // a copy: the screen clears its list while it finishes, and the pager must not see that
        this.images = new ArrayList<>(images);
    }

    public void setListener(OnImageItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // Counts the adapter's own copy, so later changes to the caller's list do not change the
        // page count.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The key returned by instantiateItem is the view itself, so an identity check matches a
        // page to its view.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(images.get(position).getFile_url()).placeholder(R.drawable.image_placeholder).into(imageView);
        imageView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after the page was built still gets the
            // tap.
            if (listener != null) listener.onItemClick(position, images.get(position));
        });
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
