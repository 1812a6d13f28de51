/*
 * Wraps the push SDK: it starts the service, stores the device registration id, and binds that id
 * to an alias. It also reports the alias–id pair to the app server and posts system notifications.
 * Binding state lives in the shared Data fields isBind, alias, regId and needUpdateRelation, which
 * bind, updateRelation and deleteRelation read and write across asynchronous callbacks. setRegId
 * must have stored a registration id before updateRelation can report anything, and unbinding is
 * done by binding an empty alias.
 */
package com.vallavel.bkseller.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.network.CanYouAPI;
import com.vallavel.bkseller.ui.MainActivity;
import com.vallavel.bkseller.ui.MessageCenterActivity;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.Set;

/**
 * 极光推送
 */

public class PushKit {

    /**
     * 初始化推送服务
     *
     * @param context 应用上下文
     */
    public static void init(Context context) {

        JPushInterface.setDebugMode(true);     //设置开启日志,发布时请关闭日志
        JPushInterface.init(context);
    }

    /**
     * 设置Id：每个设备都会被分配一个RegistrationID（Android的信鸽表述即为：deviceId）
     *
     * @param context 应用上下文
     */
    public static void setRegId(Context context) {
        // The id can be empty before registration finishes; in that case neither Data nor the
        // preferences change, so the method must be called again later.
        String regId = JPushInterface.getRegistrationID(context);
        if (!TextUtils.isEmpty(regId)) {
            Data.regId = regId;
            SPUtils.put(context, "regId", regId);
        }
    }

    /**
     * 重新接受推送
     *
     * @param context 应用上下文
     */
    public static void resumePush(Context context) {
        JPushInterface.resumePush(context);
    }

    /**
     * 设置别名：实现当前登录用户和RegistrationID的绑定
     *
     * @param context 应用上下文
     * @param alias   别名，一般使用手机号码
     */
    public static void bind(final Context context, final String alias) {

        // The callback runs asynchronously; code 0 with an empty alias is how an unbind, done by
        // binding "", is recognised.
        JPushInterface.setAliasAndTags(context, alias, null, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String resultAlias, Set<String> tags) {
                switch (code) {
                    case 0:// 设置成功
                        if (TextUtils.isEmpty(resultAlias)) {
                            Data.isBind = false;
                            // Data.alias still holds the previous alias here, because this branch
                            // returns before the field is overwritten, so deleteRelation removes
                            // the old server link.
                            deleteRelation();
                            CanYouLog.i("极光推送====>成功解绑设备" + resultAlias);
                            return;
                        }

                        // isBind is set before updateRelation runs, so that call takes the server
                        // branch instead of binding again and looping.
                        Data.isBind = true;
                        if (Data.needUpdateRelation) {//网络没有连接的情况下，本地保存的别名和RegId未上传服务器
                            updateRelation(context, resultAlias);
                        }
                        Data.alias = resultAlias;
                        CanYouLog.i("极光推送====>成功设置别名：" + resultAlias);
                        break;
                    // A timeout or any other code leaves isBind false, so the next updateRelation
                    // call binds again.
                    case 6002:// 设置超时
                        CanYouLog.w("极光推送====>设置别名超时：" + resultAlias);
                        Data.isBind = false;
                        break;
                    default:// 设置失败
                        CanYouLog.e("极光推送====>设置别名异常，错误码：" + code);
                        Data.isBind = false;
                }
            }
        });
    }

    /**
     * 解绑设备
     *
     * @param context 应用上下文
     */
    public static void unbind(Context context) {
        // Unbinds only after an earlier successful bind; the empty alias makes the callback clear
        // isBind and delete the server relation.
        if (!Data.isBind) return;
        bind(context, "");
    }

    /**
     * 更新别名和RegId的关系
     *
     * @param alias 别名，一般为手机号码
     */
    public static void updateRelation(Context context, final String alias) {
        String regId = Data.regId;
        if (TextUtils.isEmpty(alias) || TextUtils.isEmpty(regId)) return;

        // If the device is not bound yet, the report is deferred: needUpdateRelation is set, and
        // the bind success callback calls back into this method with isBind now true.
        if (!Data.isBind) {
            Data.needUpdateRelation = true;
            bind(context, alias);
            return;
        }
        CanYouAPI.pushRelation(alias, regId, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CanYouLog.e(responseString);
                // A failure keeps needUpdateRelation true, so the next successful bind retries the
                // upload.
                Data.needUpdateRelation = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CanYouLog.d(responseString);
                Data.needUpdateRelation = false;
            }
        });
    }

    /**
     * 删除别名和deviceId的关系
     */
    private static void deleteRelation() {
        String phone = Data.alias;
        if (TextUtils.isEmpty(phone)) return;
        CanYouAPI.deleteRelation(phone, new TextHttpResponseHandler() {
            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                CanYouLog.e(responseString);
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                CanYouLog.d(responseString);
                // The alias is cleared only after the server confirms the delete.
                Data.alias = "";
            }
        });
    }

    /**
     * 系统消息栏通知
     *
     * @param isAlias   是否打开消息中心
     * @param title     标题
     * @param content   消息内容
     */
    public static void notification(Context context,boolean isAlias, String title, String content) {
        // Casting the millisecond clock to int keeps its low 32 bits, so 0x100000005 becomes 5.
        // Notifications posted in different milliseconds get different ids and stack instead of
        // replacing one another.
        int id = (int) System.currentTimeMillis();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder = new Notification.Builder(context);
        builder.setContentText(content);
        builder.setContentTitle(title);
        builder.setSmallIcon(R.drawable.ic_logo);
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        Intent notificationIntent;
        // isAlias picks the screen that opens: the message center when true, the main screen
        // otherwise.
        if (isAlias) {
            notificationIntent = new Intent(context, MessageCenterActivity.class);
        } else {
            notificationIntent = new Intent(context, MainActivity.class);
        }
        // The notification's ID is also the request code, so FLAG_CANCEL_CURRENT never cancels
        // the PendingIntent of a notification that is still shown.
        PendingIntent intent = PendingIntent.getActivity(context, id, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(intent);
        Notification notification = builder.build();
        manager.notify(id, notification);
    }
}
