/*
 * Binds each Coupon to one list row: BaseQuickAdapter inflates layoutResId for every row and calls
 * convert with that row's holder and item, which fills the title, amount, end time and status
 * views.
 */
package com.vallavel.bkseller.adapter;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Coupon;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 优惠券列表
 */
public class CouponAdapter extends BaseQuickAdapter<Coupon, BaseViewHolder> {

    public CouponAdapter(int layoutResId, List<Coupon> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Coupon item) {
        // The amount gets a yuan sign in front, and the numeric card status is shown as its plain
        // number, e.g. status 2 displays "2".
        helper.setText(R.id.tv_title, item.getTitle())
                .setText(R.id.tv_amount, "￥" + item.getAmount())
                .setText(R.id.tv_end_time, item.getEndTime())
                .setText(R.id.tv_status, String.valueOf(item.getCardStatus()));
    }
}
