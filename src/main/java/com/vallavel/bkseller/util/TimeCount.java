/*
 * Counts down on an SMS-code button. While running, it disables the button and shows the seconds
 * left; when done, it restores the normal style and text and makes the button clickable again.
 */
package com.vallavel.bkseller.util;

import android.content.Context;
import android.os.CountDownTimer;
import android.widget.Button;

import com.vallavel.bkseller.R;

/**
 * 登录时，验证码计时器
 */

public class TimeCount extends CountDownTimer {
    Button btnSmsCode;
    Context context;

    /**
     * @param millisInFuture    总时长 毫秒为单位
     * @param countDownInterval 间隔 毫秒为单位
     * @param btnCode           按钮
     * @param cont              Activity上下文
     */
    public TimeCount(long millisInFuture, long countDownInterval, Button btnCode, Context cont) {
        super(millisInFuture, countDownInterval);
        btnSmsCode = btnCode;
        context = cont;

    }

    /**
     * 计时结束
     */
    @Override
    public void onFinish() {
        btnSmsCode.setText(context.getString(R.string.verification_again));
        btnSmsCode.setBackgroundResource(R.drawable.button_normal_sms);
        btnSmsCode.setTextColor(context.getResources().getColor(R.color.login_btn_bg));
        btnSmsCode.setClickable(true);
    }

    /**
     * 计时过程中
     *
     * @param millisUntilFinished 剩余时间 毫秒为单位
     */
    @Override
    public void onTick(long millisUntilFinished) {
        // Each tick reapplies the disabled state, so the button stays locked even if something
        // re-enables it between ticks.
        btnSmsCode.setClickable(false);
        btnSmsCode.setBackgroundResource(R.drawable.button_selected_sms);
        btnSmsCode.setTextColor(context.getResources().getColor(R.color.login_btn_sms_font));
        // Whole seconds are rounded down, so 59500 ms left shows "59秒后重试".
        btnSmsCode.setText(millisUntilFinished / 1000 + "秒后重试");
    }
}
