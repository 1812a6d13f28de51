/*
 * Opens an activity only for a logged-in seller: when Data holds a user, the activity named by
 * className starts with the bundle as extras, and otherwise the login screen starts.
 */
package com.vallavel.bkseller.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.ui.LoginForWebActivity;

/**
 * 登录拦截：已登录打开 className，否则打开登录页
 */
public class LoginInterceptor {

    public static void interceptor(Context context, String className, Bundle bundle) {
        Intent intent = new Intent();
        if (Data.getInstance().user != null) {
            // setClassName takes the full class name, so callers can name a screen without
            // referring to its class.
            intent.setClassName(context, className);
            intent.putExtras(bundle);
        } else {
            // On this path className and bundle are not put into the intent.
            intent.setClass(context, LoginForWebActivity.class);
        }
        context.startActivity(intent);
    }
}
