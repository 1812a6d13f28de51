/*
 * Shows the product page in the base web fragment, with the product title on the toolbar.
 */
package com.vallavel.bkseller.ui.fragment;

import android.content.Context;
import android.view.View;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.network.CanYouUrl;

public class ProductFragment extends BaseWebFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static ProductFragment newInstance() {
        ProductFragment fragment = new ProductFragment();
        return fragment;
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        super.initToolbar(R.string.title_product);
        // The address is the web base URL with the product path appended by plain string
        // concatenation.
        super.loadUrl(CanYouUrl.WEB_URL + CanYouUrl.m_product);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
