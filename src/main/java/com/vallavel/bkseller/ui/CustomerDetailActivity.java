/*
 * Detail screen for the customer chosen in CustomerListActivity: the title is the client name from
 * Data.customerDetail, and two fragments show that customer's orders and service records.
 */
package com.vallavel.bkseller.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.ui.fragment.OrderListFragment;
import com.vallavel.bkseller.ui.fragment.ServiceListFragment;

/**
 * 客户的订单和服务记录（Data.customerDetail）
 */
public class CustomerDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_detail);
        // Data.customerDetail must be set before this starts; CustomerListActivity sets it just
        // before startActivity.
        setTitle(Data.customerDetail.getClientName());
        getSupportFragmentManager().beginTransaction()
                .add(R.id.order_container, OrderListFragment.newInstance())
                .add(R.id.service_container, ServiceListFragment.newInstance()).commit();
    }
}
