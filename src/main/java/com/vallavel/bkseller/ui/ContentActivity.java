/*
 * Shows one web page in a fragment that fills the activity. The page comes from the "url" extra,
 * and back presses step through the page history before the activity closes.
 */
package com.vallavel.bkseller.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.ui.fragment.BaseWebFragment;

/**
 * 网页：显示 extra "url" 的页面
 */
public class ContentActivity extends AppCompatActivity {
    private PageFragment page;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        page = new PageFragment();
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
    }

    @Override
    public void onBackPressed() {
        // Back first walks through the pages visited inside the web view; only when none remain
        // does the activity close.
        if (page.canGoBack()) {
            page.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static class PageFragment extends BaseWebFragment {
        @Override
        protected void initUI(View view) {
            super.initUI(view);
            initToolbar(R.string.app_name);
            // Read from the host activity's intent, so the caller must set the extra before
            // starting ContentActivity.
            loadUrl(getActivity().getIntent().getStringExtra("url"));
        }
    }
}
