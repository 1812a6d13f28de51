package com.vallavel.bkseller.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Coupon;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享工具
 */
public class ShareUtil {
    /**
     * The static fields hold the last card and the application context of its activity. The
     * callbacks read them, so shareCard must run before any callback fires.
     */
    private static Coupon vipCard;
    private static Context mContext;

    //分享结果的回调接口
    private static UMShareListener umShareListener = new UMShareListener() {
        /**
         * 分享开始的回掉
         *
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * 分享成功的回掉
         *
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The success message is built from the card's title followed by its card number.
            AlertDialog(vipCard.getTitle() + vipCard.getCardNumber() + "分享成功啦，记得去标记一下哦");
        }

        /**
         * 分享失败的回掉
         *
         * @param platform 平台类型
         * @param t        错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, mContext.getString(R.string.share_fail), Toast.LENGTH_SHORT).show();
        }

        /**
         * 分享取消的回掉
         *
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, mContext.getString(R.string.share_cancel), Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * 分享优惠券
     *
     * @param card 优惠券
     */
    public static void shareCard(Coupon card, Activity activity) {
        mContext = activity.getApplicationContext();
        vipCard = card;
        // Shares only the activation code, as plain text, to SHARE_MEDIA.WEIXIN.
        new ShareAction(activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(vipCard.getActivationCode())
                .setCallback(umShareListener)
                .share();
    }
    /**
     * Despite its name, this shows a short Toast on the stored context.
     */
    public static void AlertDialog(String content) {
        Toast.makeText(mContext, content, Toast.LENGTH_SHORT).show();
    }
}
