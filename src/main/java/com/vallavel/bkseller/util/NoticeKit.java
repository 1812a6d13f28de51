/*
 * Shows a single notice popup at the bottom of a root view, replacing any popup already showing.
 * It clears the shared Data.message when the user closes it. The popup is kept in a static field
 * so that a later call can dismiss the previous one.
 */
package com.vallavel.bkseller.util;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Data;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 设置提醒工具类
 */

public class NoticeKit {
    /**
     * 公告的窗体
     */
    public static PopupWindow mPopupWindow;

    /**
     * 弹出公告的窗体
     */
    public static void popup(Context context, View root, String content) {
        // Nothing is shown unless a message is pending, even though the displayed text comes from
        // content, not from Data.message.
        if (Data.message == null) {
            CanYouLog.e("公共变量Data.message为空啦:(");
            return;
        }
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        View popupView = LayoutInflater.from(context).inflate(R.layout.popupwindow_message, null);
        ImageView ivCancel = popupView.findViewById(R.id.civ_cancel);
        TextView tvName = popupView.findViewById(R.id.tv_name);
        tvName.setText(content);
        // The last argument makes the popup focusable.
        mPopupWindow = new PopupWindow(popupView, AdapterView.LayoutParams.MATCH_PARENT, AdapterView.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setOutsideTouchable(true);
        ivCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                mPopupWindow.dismiss();
                Data.message = null;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mPopupWindow.setAnimationStyle(R.style.PopupAnimation);
        int marginBottom = context.getResources().getDimensionPixelSize(R.dimen.pop_window_height);
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM, 0, marginBottom);
        // Alpha 200 of 255 leaves the background about 78% opaque; the layout root must have a
        // background drawable or getBackground() returns null here.
        popupView.getBackground().setAlpha(200);
    }
}
