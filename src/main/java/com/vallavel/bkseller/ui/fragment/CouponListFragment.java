/*
 * Shows coupons of one type in a paged, pull-to-refresh list and lets the user share a coupon.
 * newInstance stores the type in the arguments; onCreateView reads it, and initUI builds the
 * adapter and starts the first refresh. onRefresh resets pageIndex to 1 and getCoupons fetches a
 * page. Each page is copied into newData and appended to list, which backs the adapter, and
 * onLoadMoreRequested uses newData's size to decide whether another page exists. A successful
 * share marks the coupon on the server and then refreshes the list from page 1.
 */
package com.vallavel.bkseller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.vallavel.bkseller.Config;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.adapter.CouponAdapter;
import com.vallavel.bkseller.model.CanYouPage;
import com.vallavel.bkseller.model.Coupon;
import com.vallavel.bkseller.model.Result;
import com.vallavel.bkseller.network.CanYouAPI;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.ui.view.CustomLoadMoreView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.loopj.android.http.TextHttpResponseHandler;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券
 */
public class CouponListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * 1-based page to request next. After a failure it is replaced with whatever loadFailed
     * returns.
     */
    private int pageIndex = 1;
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerview;
    private CouponAdapter adapter;
    /**
     * Backs the adapter: the same instance is passed to the constructor and to setNewData. It is
     * cleared only when page 1 arrives.
     */
    private List<Coupon> list = new ArrayList<>();
    /**
     * Holds only the most recently received page. Its size decides whether more pages are
     * requested.
     */
    private ArrayList<Coupon> newData = new ArrayList<>();
    private Context mContext;
    /**
     * Overwritten from the arguments in onCreateView and sent with every coupon request.
     */
    private int type = 1;
    /**
     * Reassigned on every row bind, so it refers to whichever row bound last. Each click listener
     * reads its own captured position instead.
     */
    private Button btnShare;
    /**
     * Id of the coupon whose share was started last, read by markShare when the share succeeds. A
     * value of 0 skips marking.
     */
    private int shareCardId;
    /**
     * Only a successful share marks the coupon. Errors and cancels just show a toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            markShare();
            AlertToast(R.string.share_success, 1);
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            AlertToast(R.string.share_fail, 3);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            AlertToast(R.string.share_cancel, 3);
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * 获取实例
     */
    public static CouponListFragment newInstance(int typePara) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle bdl = new Bundle();
        bdl.putInt("TYPE", typePara);
        fragment.setArguments(bdl);
        return fragment;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // Requires creation through newInstance; without arguments, getArguments() is null and
        // this line throws.
        type = getArguments().getInt("TYPE");
        initUI(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * 初始化页面UI
     */
    private void initUI(View view) {

        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);
        //设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);

        swipeRefreshLayout.setOnRefreshListener(this);

        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // Anonymous subclass used to attach a share listener to each bound row.
        adapter = new CouponAdapter(R.layout.list_item_coupon, list) {
            @Override
            protected void convert(BaseViewHolder holder, Coupon item) {
                super.convert(holder, item);

            }

            @Override
            public void onBindViewHolder(BaseViewHolder holder, final int positions) {
                super.onBindViewHolder(holder, positions);
                btnShare = holder.itemView.findViewById(R.id.btn_share);
                if (btnShare != null) {
                    btnShare.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            // Recorded before sharing so the share callback can mark the same
                            // coupon.
                            shareCardId = list.get(positions).getCcMapId();
                            shareTo(list.get(positions));
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                }
            }
        };
        recyclerview.setAdapter(adapter);
        // The load-more listener is tied to this RecyclerView and uses the custom footer view.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        swipeRefreshLayout.setRefreshing(true);
        // The first page is requested as soon as the view is built.
        onRefresh();
    }

    /**
     * 获取优惠券列表
     */
    private void getCoupons() {
        // Asynchronous: the callbacks change pageIndex, newData and list after the response
        // arrives. A network failure rolls pageIndex back through loadFailed.
        CanYouAPI.getCoupons(userId, type, pageIndex, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                AlertToast(R.string.loading_error, 3);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<CanYouPage<Coupon>> result;
                try {
                    // A parse error and a null result are both handled through loadFailed, just
                    // like a network failure.
                    result = JSON.parseObject(responseString, new TypeReference<Result<CanYouPage<Coupon>>>() {
                    });
                } catch (JSONException e) {
                    AlertDialog("网络数据异常:(");
                    pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                    return;
                }
                if (result == null) {

                    AlertDialog("服务异常:(");
                    pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);

                } else {

                    // Status 0 means success; any other status shows the server's message and
                    // rolls back through loadFailed.
                    if (result.getStatus() == 0) {
                        newData.clear();
                        newData.addAll(result.getData().getList());
                        // A page-1 response replaces the list, and an empty first page shows the
                        // empty view in the RecyclerView's parent. Later pages are appended; for
                        // example, page 3 adds to pages 1 and 2.
                        if (pageIndex == 1) {
                            list.clear();
                            if (newData.size() == 0) {
                                adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerview.getParent());
                            }
                        }
                        list.addAll(newData);
                        adapter.setNewData(list);
                        // Re-enables pull-to-refresh, which load-more disabled, and load-more,
                        // which onRefresh disabled.
                        swipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreComplete();
                    } else {
                        AlertDialog(result.getMsg());
                        pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                    }
                    swipeRefreshLayout.setRefreshing(false);

                }
            }
        });
    }

    @Override
    public void onRefresh() {
        // Load-more is disabled so a refresh and a page fetch do not run together. markShare also
        // calls this method after a successful mark.
        pageIndex = 1;
        adapter.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshing(true);
        getCoupons();
    }

    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off while another page is being fetched.
        swipeRefreshLayout.setEnabled(false);
        // A last page shorter than Config.pageSize means the end was reached. A full page leads to
        // the next one being requested; for example, a full page 2 causes page 3 to be fetched.
        if (newData.size() < Config.pageSize) {
            //数据全部加载完毕
            adapter.loadMoreEnd(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            //成功获取更多数据
            adapter.loadMoreEnd(false);
            pageIndex++;
            getCoupons();
        }
    }

    /**
     * Runs only for a positive shareCardId. On success the list reloads from page 1 so the
     * coupon's shared state is refetched; failures are only reported.
     */
    private void markShare() {
        if (shareCardId > 0) {
            CanYouAPI.markShare(shareCardId, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    AlertToast(R.string.loading_error, 3);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Result<Boolean> result;
                    try {
                        result = JSON.parseObject(responseString, new TypeReference<Result<Boolean>>() {
                        });
                    } catch (JSONException e) {
                        AlertDialog("网络数据异常:(");
                        return;
                    }
                    if (result == null) {
                        AlertDialog("服务异常:(");
                    } else {
                        if (result.getStatus() == 0) {
                            onRefresh();
                        } else {
                            AlertDialog(result.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Builds a web card from the coupon's ccMapId, the logged-in seller's name and the coupon
     * title, with the app logo as its thumbnail. It is sent with the summary text to the single
     * platform set below, and the outcome goes to umShareListener. A null coupon does nothing.
     */
    private void shareTo(Coupon card) {
        if (card != null) {
            String mShareUrl = "http://www.shop.example/wechat/main/share_invite?invite=" + card.getCcMapId() + "&inviteType=5";
            String mTitle = loginUser.getSellerName() + "送您一张" + card.getTitle() + "卡";
            String mSummary = "专注生物技术，为未来的你准备一份珍贵的礼物";
            if (TextUtils.isEmpty(mShareUrl)) {
                AlertDialog("缺少必要参数[分享链接]");
            } else {
                if (!mShareUrl.startsWith("http://")) {
                    mShareUrl = CanYouUrl.WEB_URL + mShareUrl;
                }
                if (TextUtils.isEmpty(mTitle)) {
                    mTitle = getString(R.string.share_subject);
                }
                if (TextUtils.isEmpty(mSummary)) {
                    mSummary = getString(R.string.share_content);
                }
                UMWeb web = new UMWeb(mShareUrl);
                web.setTitle(mTitle);
                web.setThumb(new UMImage(getActivity(), R.drawable.ic_logo3));
                web.setDescription(mSummary);
                new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withText(mSummary)
                        .withMedia(web)
                        .setCallback(umShareListener).share();
            }
        }
    }

}
