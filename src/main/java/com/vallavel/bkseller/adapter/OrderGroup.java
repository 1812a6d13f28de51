/*
 * Binds each order in the list to a row and adds action buttons whose links depend on the order's
 * state. When a row is bound, onBindViewHolder first lets the base adapter call convert, which
 * fills the title, number, time, state, prices and image. It then looks up the buttons in that row
 * and attaches click handlers that open a web page in ContentActivity. The page address is built
 * from CanYouUrl.WEB_URL and the order id. The forAllOrder flag, set once in the constructor,
 * decides whether the customer's name and phone are shown.
 */
package com.vallavel.bkseller.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Order;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.ui.ContentActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the order list. The view fields hold the views of whichever row was bound last; each
 * bind looks them up again before using them.
 */
public class OrderGroup extends BaseQuickAdapter<Order, BaseViewHolder> {
    private TextView tvAgreement;
    private TextView tvSampling;
    private TextView tvAppointment;
    private TextView tvOrder;
    private RelativeLayout rlOrder;
    private TextView tvOrderDetail;
    private TextView tvOrderAmount;
    private TextView tvCustomerName;
    private TextView tvCustomerTel;
    /**
     * Points to the same list handed to the base adapter, so a binding position indexes the order
     * being shown.
     */
    private List<Order> list=new ArrayList<>();
    private  boolean  forAllOrder;
    public OrderGroup(int layoutResId, List data,boolean forAllOrder) {
        super(layoutResId, data);
        this.list=data;
        this.forAllOrder=forAllOrder;
    }

    @Override
    protected void convert(BaseViewHolder helper, Order item) {
        // Null text fields become empty strings through returnNull, and both prices go through
        // insertComma, so a null price shows as just the currency sign.
        helper
                .setText(R.id.tv_order_title, returnNull(item.getProductName()))
                .setText(R.id.tv_order_number, "订单编号：" + returnNull(item.getOrderNumber()))
                .setText(R.id.tv_order_time, returnNull(item.getCreatedOn()))
                .setText(R.id.tv_order_state, returnNull(item.getStatusName()))
                .setText(R.id.tv_order_amount, "￥" + insertComma(item.getProductPrice()))
                .setText(R.id.tv_paid_amount, "￥" + insertComma(item.getPaidAmount()));
        // Empty, null or absolute http/https values are passed to Glide unchanged; any other value
        // is treated as a relative path and gets the CDN prefix. In both branches the head
        // drawable is shown if loading fails.
        if (TextUtils.isEmpty(item.getImage3())||item.getImage3().startsWith("http")){
            Glide.with(mContext).load(item.getImage3()).error(R.drawable.head).into((ImageView) helper.getView(R.id.iv_order_img));
        }else {
            // relative image paths are served from the CDN
            Glide.with(mContext).load("http://cdn.example/" + item.getImage3()).error(R.drawable.head).into((ImageView) helper.getView(R.id.iv_order_img));
        }
    }

    /**
     * Formats a decimal string with thousands grouping and two decimals; for example "1234567.5"
     * gives "1,234,567.50" and "0.5" gives "0.50". Null or empty input returns "", while a
     * non-numeric string makes parseDouble throw NumberFormatException.
     */
    public static String insertComma(String s) {
        DecimalFormat df = null;
        double d = 0;
        String string = "";
        if (s != null && s.length() >= 1) {
            d = Double.parseDouble(s);
            df = new DecimalFormat("##,###,###,###,##0.00");
            string = df.format(d);
        }
        return string;
    }

    public String returnNull(String str) {
        return str == null ? "" : str;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        tvAgreement = holder.itemView.findViewById(R.id.tv_agreement);
        tvSampling = holder.itemView.findViewById(R.id.tv_sampling);
        tvAppointment = holder.itemView.findViewById(R.id.tv_appointment);
        tvOrder = holder.itemView.findViewById(R.id.tv_order);
        rlOrder = holder.itemView.findViewById(R.id.rl_order);
        tvOrderDetail = holder.itemView.findViewById(R.id.tv_order_detail);
        if (rlOrder != null) {
            // Tapping anywhere on the row opens the seller order detail page, the same page as the
            // default detail button below.
            rlOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = CanYouUrl.WEB_URL + "/seller/order/detail?orderId=" + list.get(positions).getId();
                    Intent intent = new Intent(mContext, ContentActivity.class);
                    intent.putExtra("url", url);
                    mContext.startActivity(intent);
                }
            });
            // The contract button is shown only when the order has a contract attachment, and it
            // opens that value directly as the page URL.
            if (!TextUtils.isEmpty(list.get(positions).getContractAttach())) {
                tvAgreement.setVisibility(View.VISIBLE);
                tvAgreement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = list.get(positions).getContractAttach();
                        Intent intent = new Intent(mContext, ContentActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            } else {
                tvAgreement.setVisibility(View.GONE);
            }
            // Exactly one of the three action buttons is visible. Status 3 shows sampling, which
            // opens the seller appointment detail page. Status 2 shows appointment, which opens
            // the customer station booking page. Any other status shows the order detail button.
            if (list.get(positions).getProfesStatus()==3){
                tvOrderDetail.setVisibility(View.GONE);
                tvAppointment.setVisibility(View.GONE);
                tvSampling.setVisibility(View.VISIBLE);

                tvSampling.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url =CanYouUrl.WEB_URL + "/seller/appoint/detail?orderId="+list.get(positions).getId();
                        Intent intent = new Intent(mContext, ContentActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            }else if (list.get(positions).getProfesStatus()==2){
                tvOrderDetail.setVisibility(View.GONE);
                tvAppointment.setVisibility(View.VISIBLE);
                tvSampling.setVisibility(View.GONE);
                tvAppointment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url =CanYouUrl.WEB_URL + "/customer/appoint/appoint_station?orderId="+list.get(positions).getId();
                        Intent intent = new Intent(mContext, ContentActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            }else {
                tvOrderDetail.setVisibility(View.VISIBLE);
                tvSampling.setVisibility(View.GONE);
                tvAppointment.setVisibility(View.GONE);
                tvOrderDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = CanYouUrl.WEB_URL + "/seller/order/detail?orderId=" + list.get(positions).getId();
                        Intent intent = new Intent(mContext, ContentActivity.class);
                        intent.putExtra("url", url);
                        mContext.startActivity(intent);
                    }
                });
            }
            tvOrderAmount = holder.itemView.findViewById(R.id.tv_order_amount);
            // Strikes through the list price set in convert, so it reads as the original price
            // next to the paid amount.
            tvOrderAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Only when forAllOrder is true are the name and phone views made visible and filled;
            // otherwise they keep whatever visibility the layout gives them.
            if (forAllOrder){
                tvCustomerName = holder.itemView.findViewById(R.id.tv_customer_name);
                tvCustomerTel = holder.itemView.findViewById(R.id.tv_customer_tel);
                tvCustomerName.setVisibility(View.VISIBLE);
                tvCustomerTel.setVisibility(View.VISIBLE);
                tvCustomerName.setText(returnNull(list.get(positions).getClientName()));
                tvCustomerTel.setText(returnNull(list.get(positions).getPhoneNumber()));
            }

        }



    }
}
