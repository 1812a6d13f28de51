/*
 * Shows all customers' orders in one full-screen fragment, filtered by the type and code extras,
 * with a title taken from that filter. The fragment is committed synchronously before the filter
 * is written into DataKit.searchOrderParams. The order filter options are then fetched; when they
 * arrive they are stored in DataKit.orderFilter and the title is worked out again.
 */
package com.vallavel.bkseller.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.vallavel.bkseller.model.OrderFilter;
import com.vallavel.bkseller.model.Result;
import com.vallavel.bkseller.network.CanYouAPI;
import com.vallavel.bkseller.ui.fragment.OrderListFragment;
import com.vallavel.bkseller.util.CanYouLog;
import com.vallavel.bkseller.util.DataKit;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 全部客户的订单：extra "type" 3 按订单状态，4 按交付状态，"code" 为状态值
 */
public class OrderListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int type = getIntent().getIntExtra("type", 0);
        final int code = getIntent().getIntExtra("code", 0);
        // Set now from whatever filter data DataKit already holds, and set again below once the
        // options have been fetched.
        setTitle(DataKit.textOnOrderFilter(type, code));
        // The fragment starts from fresh search parameters in its onCreate, so the filter goes in after it.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, OrderListFragment.newInstance(true)).commitNow();
        // Type 3 filters by order state and type 4 by profes status; any other type leaves both
        // unset.
        if (type == 3) {
            DataKit.searchOrderParams.setSearchOrderStates(code);
        } else if (type == 4) {
            DataKit.searchOrderParams.setSearchProfesStatus(code);
        }
        CanYouAPI.getOrderFilter(new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CanYouLog.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Result<OrderFilter> result;
                try {
                    // Malformed JSON is logged and ignored, so the first title stays.
                    result = JSON.parseObject(responseString, new TypeReference<Result<OrderFilter>>() {
                    });
                } catch (JSONException e) {
                    CanYouLog.e(e.getLocalizedMessage());
                    return;
                }
                // Only status 0 replaces the stored filter; the title is then worked out again
                // from the same final type and code.
                if (result != null && result.getStatus() == 0) {
                    DataKit.orderFilter = result.getData();
                    setTitle(DataKit.textOnOrderFilter(type, code));
                }
            }
        });
    }
}
