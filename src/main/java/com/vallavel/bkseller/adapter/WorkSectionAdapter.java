package com.vallavel.bkseller.adapter;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.WorkSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WorkSectionAdapter extends BaseSectionQuickAdapter<WorkSection, BaseViewHolder> {

    /**
     * @param layoutResId      The layout resource id of each item.
     * @param sectionHeadResId The section head layout id for each item
     * @param data             The sections and items to show.
     */
    public WorkSectionAdapter(int layoutResId, int sectionHeadResId, List<WorkSection> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, WorkSection item) {
        helper.setText(R.id.tv_header,item.header);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkSection item)
    {
        // getIcon must be a drawable resource id.
        helper.setImageResource(R.id.iv_icon,item.t.getIcon())
                .setText(R.id.tv_title,item.t.getTitle())
                .setText(R.id.tv_count,""+item.t.getCount());

    }

}
