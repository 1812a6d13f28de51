/*
 * Row holder for service record entries; it hands the row view to BaseViewHolder, which looks up
 * child views by id.
 */
package com.vallavel.bkseller.adapter.viewholder;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 服务记录的一行；viewType 为 TimelineView 的行类型
 */
public class ServiceViewHolder extends BaseViewHolder {

    public ServiceViewHolder(View view, int viewType) {
        super(view);
    }
}
