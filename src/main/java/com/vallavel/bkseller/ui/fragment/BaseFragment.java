package com.vallavel.bkseller.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.model.User;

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
}
