package com.vallavel.bkseller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.model.User;
import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Fragment基类：登录的销售（loginUser，未登录为 null）和其 id（userId，未登录为 0）
 */
public class BaseFragment extends Fragment {
    protected int userId;
    protected User loginUser;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readUser();
    }

    @Override
    public void onResume() {
        super.onResume();
        readUser();
    }

    private void readUser() {
        loginUser = Data.getInstance().user;
        userId = loginUser == null ? 0 : loginUser.getId();
    }

    public void AlertDialog(String content) {
        new AlertDialog.Builder(getActivity()).setMessage(content).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * type：1 成功，3 失败（都以 Toast 显示）
     */
    public void AlertToast(int resId, int type) {
        Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
    }

    public void jumpActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * A list page that did not come: the spinner stops, pull-to-refresh comes back and the footer
     * offers a retry. Returns the page to count from, so that the next request asks for the failed
     * page again.
     */
    protected int loadFailed(SwipeRefreshLayout swipeRefreshLayout, BaseQuickAdapter adapter, int pageIndex) {
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.setEnabled(true);
        adapter.loadMoreFail();
        return pageIndex > 1 ? pageIndex - 1 : pageIndex;
    }
}
