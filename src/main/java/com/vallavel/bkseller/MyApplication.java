/*
 * Application subclass run once when the process starts: it keeps itself in the static mContext,
 * then calls PushKit.init and PushKit.setRegId with itself.
 */
package com.vallavel.bkseller;

import android.app.Application;
import android.content.Context;

import com.vallavel.bkseller.util.PushKit;

public class MyApplication extends Application {
    /**
     * 应用上下文，CanYouUrl 从中读取域名
     */
    public static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = this;
        PushKit.init(this);
        PushKit.setRegId(this);
    }
}
