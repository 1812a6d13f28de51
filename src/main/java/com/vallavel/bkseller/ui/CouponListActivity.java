/*
 * Shows the coupon list fragment full-screen, created with the fixed type 1.
 */
package com.vallavel.bkseller.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vallavel.bkseller.ui.fragment.CouponListFragment;

/**
 * 会员卡券
 */
public class CouponListActivity extends AppCompatActivity {
    /**
     * 作为 isShared 发送
     */
    private static final int TYPE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added straight to android.R.id.content, so no layout file is set.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, CouponListFragment.newInstance(TYPE)).commit();
    }
}
