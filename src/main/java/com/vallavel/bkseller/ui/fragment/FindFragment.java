/*
 * Web screen. After the base view setup it sets the toolbar title and, through the base class,
 * loads the page at CanYouUrl.WEB_URL joined with CanYouUrl.m_find. onAttach and onResume only
 * defer to the superclass.
 */
package com.vallavel.bkseller.ui.fragment;

import android.content.Context;
import android.view.View;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.network.CanYouUrl;

/**
 * 发现界面
 */
public class FindFragment extends BaseWebFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static FindFragment newInstance() {
        FindFragment fragment = new FindFragment();
        return fragment;
    }

    @Override
    protected void initUI(View view) {
        super.initUI(view);
        super.initToolbar(R.string.title_find);
        super.loadUrl(CanYouUrl.WEB_URL + CanYouUrl.m_find);
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
