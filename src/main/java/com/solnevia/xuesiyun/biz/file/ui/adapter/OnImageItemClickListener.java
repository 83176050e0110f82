/*
 * Receives the position and image of a tapped page.
 */
package com.solnevia.xuesiyun.biz.file.ui.adapter;

import com.solnevia.xuesiyun.bean.DetailRequestBean;

public interface OnImageItemClickListener {
    void onItemClick(int position, DetailRequestBean.ImagesBean imagesBean);
}
