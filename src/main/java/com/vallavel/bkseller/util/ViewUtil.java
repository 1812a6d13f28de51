/*
 * Creates a small tag TextView with a blue background for a label name, sized to its content and
 * ready to add to a LinearLayout.
 */
package com.vallavel.bkseller.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavel.bkseller.R;

/**
 * 视图相关的工具类
 */

public class ViewUtil {
    /**
     * 按照布局创建新标签
     *
     * @param context Context
     * @param name    标签的名字
     */

    public static TextView newLabel(Context context, String name) {
        TextView textView = new TextView(context);
        textView.setText(name);
        textView.setBackgroundResource(R.drawable.label_bg_blue); //蓝色标签背景
        textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        // Size 10 is in scaled pixels, but the padding and the 20 right margin are raw pixels, so
        // the gaps do not scale with screen density.
        textView.setTextSize(10);
        textView.setPadding(20, 5, 20, 5);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 20, 0);
        textView.setLayoutParams(layoutParams);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }
}
