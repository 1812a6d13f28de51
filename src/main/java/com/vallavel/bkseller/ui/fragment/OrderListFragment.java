/*
 * Shows a paged list of orders in a RecyclerView with pull-to-refresh and load-more. onRefresh
 * resets pageIndex to 1 and calls getOrders. onLoadMoreRequested moves to the next page only when
 * the last page came back full. getOrders asks for the orders of Data.customerDetail, or of client
 * id 0 when forAllOrder is set. On status 0 it replaces the list for page 1 and appends to it for
 * later pages.
 */
package com.vallavel.bkseller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.vallavel.bkseller.Config;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.adapter.ListItemDecoration;
import com.vallavel.bkseller.adapter.OrderGroup;
import com.vallavel.bkseller.model.CanYouPage;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.model.Order;
import com.vallavel.bkseller.model.Result;
import com.vallavel.bkseller.model.SearchOrder;
import com.vallavel.bkseller.network.CanYouAPI;
import com.vallavel.bkseller.ui.view.CustomLoadMoreView;
import com.vallavel.bkseller.util.DataKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * This list's page counter; only onRefresh resets it to 1.
     */
    private int pageIndex = 1;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseQuickAdapter adapter;
    /**
     * The adapter gets this list when it is built and again through setNewData, so both share one
     * list, which is cleared and appended in place.
     */
    private List<Order> list = new ArrayList<>();
    /**
     * Holds only the rows of the latest page. onLoadMoreRequested compares its size to
     * Config.pageSize: if pageSize were 20 and the last page held 13 rows, 13 < 20 ends paging.
     */
    private ArrayList<Order> newData = new ArrayList<>();
    /**
     * Set in onAttach, which runs before onCreateView, so initUI can use it for the layout manager
     * and divider.
     */
    private Context mContext;
    /**
     * Lists the seller's orders of every client instead of Data.customerDetail's.
     */
    private boolean forAllOrder;

    public void onAttach(Context context) {
        this.mContext = context;
        super.onAttach(context);
    }

    public static OrderListFragment newInstance() {
        OrderListFragment fragment = new OrderListFragment();
        return fragment;
    }

    public static OrderListFragment newInstance(boolean forAllOrder) {
        OrderListFragment fragment = new OrderListFragment();
        fragment.forAllOrder = forAllOrder;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        initUI(view);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the shared search parameters with a fresh SearchOrder; onCreate runs before
        // onCreateView, so the object exists before getOrders writes the page index into it.
        DataKit.searchOrderParams = new SearchOrder();
    }

    /**
     * Also called directly at the end of initUI for the first load; restarting at page 1 makes
     * getOrders replace the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        adapter.setEnableLoadMore(false);//这里的作用是防止下拉刷新的时候还可以上拉加载
        // Shows the spinner explicitly, since the call from initUI does not come from a swipe
        // gesture.
        swipeRefreshLayout.setRefreshing(true);
        getOrders();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void initUI(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);//获取到在布局文件中定义的刷新view
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerview.addItemDecoration(new ListItemDecoration(mContext, DividerItemDecoration.VERTICAL));
        adapter = new OrderGroup(R.layout.list_item_order, list, forAllOrder);
        recyclerview.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, recyclerview);//这里的作用是：触发 开始 执行onLoadMoreRequested方法的条件
        adapter.setLoadMoreView(new CustomLoadMoreView());//加载中的自定义样式
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);//开启列表刷新动画
        onRefresh();
    }

    private void getOrders() {
        // Without a selected customer no request is sent, unless the list is of every client (client id 0).
        if (forAllOrder || Data.customerDetail != null) {
            DataKit.searchOrderParams.setPageIndex(pageIndex);
            // The ternary never reads Data.customerDetail when forAllOrder is set, so a null
            // customer is fine in that mode.
            CanYouAPI.getClientidOrderList(userId, forAllOrder ? 0 : Data.customerDetail.getId(), new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Result<CanYouPage<Order>> result;
                    try {
                        // The anonymous TypeReference subclass keeps the nested generic type so
                        // fastjson can build Order objects inside the page.
                        result = JSON.parseObject(responseString, new TypeReference<Result<CanYouPage<Order>>>() {
                        });
                    } catch (JSONException e) {
                        AlertDialog("网络数据异常:(");
                        // pageIndex takes loadFailed's return value; every failure path in this
                        // callback does the same.
                        pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                        return;
                    }
                    if (result == null) {
                        AlertDialog("服务异常:(");
                        pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                        return;
                    }
                    // Only status 0 counts as success; any other status shows the server's
                    // message.
                    if (result.getStatus() == 0) {
                        newData.clear();
                        newData.addAll(result.getData().getList());
                        // On page 1 the old rows are dropped first, and the empty view is set only
                        // when that first page has no rows.
                        if (pageIndex == 1) {
                            list.clear();
                            if (newData.size() == 0)
                                adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerview.getParent());
                        }
                        list.addAll(newData);
                        adapter.setNewData(list);
                        // These two calls turn back on what the other paths turned off:
                        // onLoadMoreRequested disables the swipe layout and onRefresh disables
                        // load-more.
                        swipeRefreshLayout.setEnabled(true);
                        adapter.setEnableLoadMore(true);
                        adapter.loadMoreComplete();
                    } else {
                        AlertDialog(result.getMsg());
                        pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                    }
                    // Runs after both status branches; the parse-failure branches return before
                    // reaching it.
                    swipeRefreshLayout.setRefreshing(false);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                    AlertToast(R.string.loading_error, 3);
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Disables pull-to-refresh so a refresh cannot reset pageIndex while the next page loads;
        // onSuccess turns it back on.
        swipeRefreshLayout.setEnabled(false);
        // A full page is taken as a sign that more may follow. With pageSize 20 and exactly 40
        // rows, page 3 is still requested, comes back empty, and the next call ends paging.
        if (newData.size() < Config.pageSize) {
            //数据全部加载完毕
            adapter.loadMoreEnd(true);
            swipeRefreshLayout.setEnabled(true);
        } else {
            //还有更多数据，加载下一页
            adapter.loadMoreEnd(false);
            pageIndex++;
            getOrders();
        }
    }
}
