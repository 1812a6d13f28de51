package com.vallavel.bkseller.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.LabelSection;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Label grid with section headers. Selection is tracked by adapter position, and headers count as
 * positions.
 */
public class SectionAdapter extends BaseSectionQuickAdapter<LabelSection, BaseViewHolder> {

    private  List<LabelSection> mList;
    private  List<Integer> mSelectedList;
    private  TextView tvLabel,tv;
    private LinearLayout layoutLabel;
    /**
     * @param layoutResId      The layout resource id of each item.
     * @param sectionHeadResId The section head layout id for each item
     * @param data             The sections and items to show.
     * @param mSelect          The adapter positions shown as selected.
     */
    public SectionAdapter(int layoutResId, int sectionHeadResId, List<LabelSection> data,List<Integer> mSelect) {
        super(layoutResId, sectionHeadResId, data);
        mList=data;
        mSelectedList=mSelect;
    }

    @Override
    protected void convertHead(BaseViewHolder helper, LabelSection item) {
        helper.setText(R.id.tv_header,item.header);
        helper.setVisible(R.id.tv_more,item.isMore());
        // Clicks on tv_more reach the adapter's child click listener.
        helper.addOnClickListener(R.id.tv_more);

    }

    @Override
    protected void convert(BaseViewHolder helper, LabelSection item) {
        helper.setText(R.id.tv_label,item.t.getName());

    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        if (mList.get(positions).isHeader) return;
        // The int is boxed to Integer, so contains matches by value.
        boolean isSelected=mSelectedList.contains(positions);
        // Both looks are applied here, so a rebound row loses the selected look once deselected.
        holder.setVisible(R.id.tv,isSelected);
        holder.setBackgroundRes(R.id.layout_label,isSelected ? R.drawable.label_view_bg_selected : R.drawable.label_view_bg);
        holder.setTextColor(R.id.tv_label, holder.itemView.getResources().getColor(isSelected ? R.color.filter_button_selected : R.color.filter_button_normal));
    }
}
