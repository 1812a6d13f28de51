/*
 * Shows the service records of Data.customerDetail in a paged list with pull-to-refresh. Paging is
 * driven by a scroll listener, not by the adapter's load-more callback, which is empty here. The
 * swipe layout's enabled flag works as a lock: the listener clears it before asking for the next
 * page, and a successful response sets it again. Page 1 replaces the rows and later pages are
 * appended.
 */
package com.vallavel.bkseller.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.vallavel.bkseller.adapter.ServiceAdapter;
import com.vallavel.bkseller.model.CanYouPage;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.model.Result;
import com.vallavel.bkseller.model.ServiceRecord;
import com.vallavel.bkseller.network.CanYouAPI;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

public class ServiceListFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener {
    /**
     * This list's page number; only onRefresh resets it to 1.
     */
    private int pageIndex = 1;
    private RecyclerView recyclerview;
    private SwipeRefreshLayout swipeRefreshLayout;
    private BaseQuickAdapter adapter;
    /**
     * Shared with the adapter through its constructor and setNewData; rows are cleared and added
     * in place.
     */
    private List<ServiceRecord> list = new ArrayList<>();
    /**
     * Rows of the latest page only; the scroll listener uses its size to decide whether another
     * page can exist.
     */
    private ArrayList<ServiceRecord> newData = new ArrayList<>();
    /**
     * Set in onAttach, before onCreateView, so initUI can build the layout manager with it.
     */
    private Context mContext;

    public void onAttach(Context context) {
        this.mContext = context;
        super.onAttach(context);
    }

    public static ServiceListFragment newInstance() {
        ServiceListFragment fragment = new ServiceListFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_service_record, container, false);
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

    private void initUI(View view) {
        swipeRefreshLayout = view.findViewById(R.id.swiperefreshlayout);//获取到在布局文件中定义的刷新view
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerview = view.findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // No load-more listener is registered on this adapter, so paging depends only on the
        // scroll listener below.
        adapter = new ServiceAdapter(R.layout.list_item_service, list);
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // canScrollVertically with direction 1 is false once the list cannot move further
                // down, which means the bottom is reached. The isEnabled check skips this block
                // while a page request holds the lock.
                if (!ViewCompat.canScrollVertically(recyclerView, 1) && swipeRefreshLayout.isEnabled()) {
                    // Pull-to-refresh is off while the next page loads so it cannot reset
                    // pageIndex mid-request, and further scrolls ask for nothing until the
                    // response turns it back on.
                    swipeRefreshLayout.setEnabled(false);
                    // A short page ends paging. With pageSize 20 and 13 rows last time, the lock
                    // is released and no request is sent, so each later scroll to the bottom just
                    // repeats this check.
                    if (newData.size() < Config.pageSize) {
                        swipeRefreshLayout.setEnabled(true);
                    } else {
                        // Advanced first so getRecords asks for the following page.
                        pageIndex++;
                        getRecords();
                    }
                }
            }
        });
        // Initial load, run as soon as the view is built.
        onRefresh();
    }

    /**
     * Resetting to 1 makes getRecords replace the list instead of appending to it.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        swipeRefreshLayout.setRefreshing(true);//告诉控件现在进入刷新状态
        getRecords();
    }

    @Override
    public void onLoadMoreRequested() {
    }

    /**
     * Sends nothing when no customer is selected; otherwise pageIndex is passed straight to the
     * request.
     */
    private void getRecords() {
        if (Data.customerDetail != null) {
            CanYouAPI.getServiceList(Data.customerDetail.getId(), pageIndex, new TextHttpResponseHandler() {
                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // pageIndex takes whatever loadFailed returns; every error path in this class
                    // does the same.
                    pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                    AlertToast(R.string.loading_error, 3);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    Result<CanYouPage<ServiceRecord>> result;
                    try {
                        // The anonymous TypeReference keeps the nested generic type so fastjson
                        // builds ServiceRecord objects.
                        result = JSON.parseObject(responseString, new TypeReference<Result<CanYouPage<ServiceRecord>>>() {
                        });
                    } catch (JSONException e) {
                        AlertDialog("网络数据异常:(");
                        pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                        return;
                    }
                    // A parse that yields no object is reported instead of being dereferenced.
                    if (result == null) {
                        AlertDialog("服务异常:(");
                        pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                        return;
                    }
                    // Status 0 is the only success; any other status shows the server's message.
                    if (result.getStatus() == 0) {
                        newData.clear();
                        newData.addAll(result.getData().getList());
                        // Only page 1 clears the old rows; no empty view is set here, so an empty
                        // first page shows an empty list.
                        if (pageIndex == 1) {
                            list.clear();
                        }
                        list.addAll(newData);
                        adapter.setNewData(list);//数据更新后 调用该方法提示更新
                        // This also releases the scroll listener's lock so the next page can be
                        // requested.
                        swipeRefreshLayout.setEnabled(true);//重新允许下拉刷新
                        adapter.setEnableLoadMore(true);//开启上拉加载更多
                        adapter.loadMoreComplete();//当前加载完毕
                    } else {
                        AlertDialog(result.getMsg());
                        pageIndex = loadFailed(swipeRefreshLayout, adapter, pageIndex);
                    }
                    // Reached after both status branches; the parse-failure returns skip it.
                    swipeRefreshLayout.setRefreshing(false);//退出刷新
                }
            });
        }
    }
}
