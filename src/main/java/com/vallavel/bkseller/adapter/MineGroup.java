/*
 * Adapter for the mine screen menu, built from MineItemGroup section entries. Header entries use
 * sectionHeadResId and are left unbound, so they only act as blank spacers between groups.
 */
package com.vallavel.bkseller.adapter;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.ui.view.MineItemGroup;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 我的界面菜单，分组头为间隔
 */
public class MineGroup extends BaseSectionQuickAdapter<MineItemGroup, BaseViewHolder> {

    public MineGroup(int layoutResId, int sectionHeadResId, List<MineItemGroup> data) {
        super(layoutResId, sectionHeadResId, data);
    }

    @Override
    protected void convertHead(BaseViewHolder helper, MineItemGroup item) {
    }

    /**
     * convert receives only non-header entries; item.t is the wrapped menu entry, which supplies
     * the icon resource and the title.
     */
    @Override
    protected void convert(BaseViewHolder helper, MineItemGroup item) {
        helper.setImageResource(R.id.iv_icon, item.t.getItemIcon())
                .setText(R.id.tv_title, item.t.getItemTitle());
    }
}
