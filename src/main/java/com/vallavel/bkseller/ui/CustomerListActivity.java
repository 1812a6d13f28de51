/*
 * Paged, filterable list of the seller's customers. onCreate fills the static DataKit.searchParams
 * from the type and code extras, and the filter panel reports back through onFragmentInteraction.
 * onRefresh resets to page 1 and onLoadMoreRequested moves on one page; both go through
 * getCustomers. Its handler clears the list on page 1, appends every page and records the page
 * size to decide whether more remain. A failed load rolls the page number back, so a retry asks
 * for the same page again. Tapping a row fetches that customer, stores it in Data.customerDetail
 * and opens the detail screen.
 */
package com.vallavel.bkseller.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.vallavel.bkseller.Config;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.CanYouPage;
import com.vallavel.bkseller.model.Customer;
import com.vallavel.bkseller.model.CustomerPara;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.model.Result;
import com.vallavel.bkseller.network.CanYouAPI;
import com.vallavel.bkseller.ui.fragment.FilterFragment;
import com.vallavel.bkseller.ui.view.CustomLoadMoreView;
import com.vallavel.bkseller.util.CanyouTools;
import com.vallavel.bkseller.util.DataKit;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的客户：extra "type" 1 按客户状态，2 按标签，"code" 为其值；菜单“筛选”开关筛选面板
 */
public class CustomerListActivity extends AppCompatActivity implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener, FilterFragment.OnFragmentInteractionListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView recyclerview;
    private View filterPanel;
    private BaseQuickAdapter<Customer, BaseViewHolder> adapter;
    /**
     * Owned here and handed to the adapter; getCustomers clears and refills it, and row taps index
     * into it by position.
     */
    private List<Customer> list = new ArrayList<>();
    /**
     * Size of the latest page, 0 before any page arrives; less than Config.pageSize ends paging,
     * e.g. 7 items with a pageSize of 10.
     */
    private int lastPageSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        // Both extras default to 0, which leaves every filter unset.
        int type = getIntent().getIntExtra("type", 0);
        int code = getIntent().getIntExtra("code", 0);
        setTitle(DataKit.textOnClientFilter(type, code));
        // A fresh object each time the screen is created, so filters from an earlier visit don't
        // carry over.
        DataKit.searchParams = new CustomerPara();
        // E.g. type 2 with code 5 lists the customers that have label 5.
        if (type == 1) {
            DataKit.searchParams.setClientType(code);
        } else if (type == 2) {
            DataKit.searchParams.setLabelId(code);
        }
        filterPanel = findViewById(R.id.filter_container);
        getSupportFragmentManager().beginTransaction().add(R.id.filter_container, new FilterFragment()).commit();
        swipeRefreshLayout = findViewById(R.id.swiperefreshlayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerview = findViewById(R.id.recyclerview);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        adapter = new BaseQuickAdapter<Customer, BaseViewHolder>(R.layout.list_item_customer, list) {
            @Override
            protected void convert(BaseViewHolder helper, Customer item) {
                helper.setText(R.id.tv_name, item.getClientName())
                        .setText(R.id.tv_tel, item.getPhoneNumber())
                        .setText(R.id.tv_label, DataKit.toClientName(item.getClientType()))
                        .setBackgroundRes(R.id.tv_label, DataKit.toLabelColor(item.getClientType()));
            }
        };
        recyclerview.setAdapter(adapter);
        // Fires when the list scrolls to its end; onRefresh turns it off until page 1 has loaded.
        adapter.setOnLoadMoreListener(this, recyclerview);
        adapter.setLoadMoreView(new CustomLoadMoreView());
        recyclerview.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                openCustomer(list.get(position).getId());
            }
        });
        // Loads page 1 straight away.
        onRefresh();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(R.string.filter).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any state other than VISIBLE, including INVISIBLE, counts as hidden and becomes VISIBLE.
        filterPanel.setVisibility(filterPanel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        return true;
    }

    /**
     * 筛选面板提交了条件（已在 DataKit.searchParams 中）
     */
    @Override
    public void onFragmentInteraction(Uri uri) {
        filterPanel.setVisibility(View.GONE);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // Page 1 makes the response replace the rows instead of appending to them.
        DataKit.searchParams.setPageIndex(1);
        // Keeps a scroll from asking for page 2 while page 1 is still loading.
        adapter.setEnableLoadMore(false);
        swipeRefreshLayout.setRefreshing(true);
        getCustomers();
    }

    @Override
    public void onLoadMoreRequested() {
        // A short last page means nothing more exists; passing true hides the end footer.
        if (lastPageSize < Config.pageSize) {
            adapter.loadMoreEnd(true);
        } else {
            // Advanced before the request is sent; loadFailed undoes it if the request fails.
            DataKit.searchParams.setPageIndex(DataKit.searchParams.getPageIndex() + 1);
            getCustomers();
        }
    }

    private int userId() {
        // 0 when nobody is logged in.
        return Data.getInstance().user == null ? 0 : Data.getInstance().user.getId();
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    private void getCustomers() {
        CanYouAPI.getCustomerPage(userId(), new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The spinner stops on either outcome.
                swipeRefreshLayout.setRefreshing(false);
                loadFailed();
                toast(getString(R.string.loading_error));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                swipeRefreshLayout.setRefreshing(false);
                // A null from parse is handled below like a failed load.
                Result<CanYouPage<Customer>> result = CanyouTools.parse(CustomerListActivity.this, responseString,
                        new TypeReference<Result<CanYouPage<Customer>>>() {
                        });
                if (result != null) {
                    List<Customer> page = result.getData().getList();
                    // E.g. a full page of 10 lets the next scroll ask for more, while a page of 3
                    // ends paging.
                    lastPageSize = page.size();
                    // Page 1 is a refresh: the old rows go, and an empty first page shows the
                    // empty view in the RecyclerView's parent.
                    if (DataKit.searchParams.getPageIndex() == 1) {
                        list.clear();
                        if (page.isEmpty()) {
                            adapter.setEmptyView(R.layout.empty_view, (ViewGroup) recyclerview.getParent());
                        }
                    }
                    list.addAll(page);
                    adapter.setNewData(list);
                    // Turns load-more back on after onRefresh switched it off, then resets the
                    // footer so the next page can load.
                    adapter.setEnableLoadMore(true);
                    adapter.loadMoreComplete();
                } else {
                    loadFailed();
                }
            }
        });
    }

    /**
     * A page that did not come: the footer offers a retry, which asks for the same page again.
     */
    private void loadFailed() {
        adapter.loadMoreFail();
        // Page 1 is never lowered, so the index stays at least 1; failing on page 3 sets it to 2,
        // and the retry then asks for 3 again.
        if (DataKit.searchParams.getPageIndex() > 1) {
            DataKit.searchParams.setPageIndex(DataKit.searchParams.getPageIndex() - 1);
        }
    }

    /**
     * 客户详情，再打开其订单和服务记录
     */
    private void openCustomer(int clientId) {
        // The detail screen opens only after a parsed reply; a network failure only shows a toast.
        CanYouAPI.getClientDetail(clientId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                toast(getString(R.string.loading_error));
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<Customer> result = CanyouTools.parse(CustomerListActivity.this, responseString, new TypeReference<Result<Customer>>() {
                });
                if (result != null) {
                    // Set before startActivity because CustomerDetailActivity reads it in
                    // onCreate.
                    Data.customerDetail = result.getData();
                    startActivity(new Intent(CustomerListActivity.this, CustomerDetailActivity.class));
                }
            }
        });
    }
}
