/*
 * Uses a SettingActivity as host to check two helpers. ShareUtil.shareCard sends the card's
 * activation code through a chooser and toasts the card's title and number. NoticeKit.popup shows
 * a notice only while Data.message is set, and only one at a time through its static mPopupWindow;
 * its close button also clears Data.message.
 */
package com.vallavel.bkseller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Coupon;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.ui.SettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareNoticeTest {
    private final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    @Test
    public void aCardSharesItsActivationCodeAndToastsTheResult() {
        Coupon card = new Coupon();
        card.setTitle("体检卡");
        card.setCardNumber("No.8");
        card.setActivationCode("ACT-123");
        // The chooser wraps the share intent in EXTRA_INTENT; only the activation code goes into
        // its EXTRA_TEXT.
        ShareUtil.shareCard(card, activity);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("ACT-123", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT))
                .getStringExtra(Intent.EXTRA_TEXT));
        // The toast joins the title, the card number and a fixed suffix: "体检卡" + "No.8" +
        // "分享成功啦，记得去标记一下哦".
        assertEquals("体检卡No.8分享成功啦，记得去标记一下哦", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void oneNoticeShowsAtATimeWhileThereIsAMessageAndItsCloseClearsIt() {
        // With no message, popup shows nothing and mPopupWindow stays null.
        Data.message = null;
        NoticeKit.popup(activity, activity.getWindow().getDecorView(), "无消息");
        assertNull(NoticeKit.mPopupWindow);

        Data.message = "m1";
        NoticeKit.popup(activity, activity.getWindow().getDecorView(), "第一条");
        PopupWindow first = NoticeKit.mPopupWindow;
        // A second popup dismisses the first and replaces the static field with a new window.
        NoticeKit.popup(activity, activity.getWindow().getDecorView(), "第二条");
        assertFalse(first.isShowing());
        assertNotSame(first, NoticeKit.mPopupWindow);
        assertEquals("第二条",
                ((TextView) NoticeKit.mPopupWindow.getContentView().findViewById(R.id.tv_name)).getText().toString());
        // civ_cancel both dismisses the window and sets Data.message back to null.
        NoticeKit.mPopupWindow.getContentView().findViewById(R.id.civ_cancel).performClick();
        assertFalse(NoticeKit.mPopupWindow.isShowing());
        assertNull(Data.message);
    }
}
