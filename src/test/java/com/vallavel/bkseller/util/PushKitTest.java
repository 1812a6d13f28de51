/*
 * Exercises PushKit's binding of this install to a phone-number alias, the server relation calls
 * that follow, and its notifications. Binding results come from JPushInterface.setAliasAndTags,
 * and relation calls hit URLs that api may answer. The outcome is read from the static flags
 * Data.isBind, Data.needUpdateRelation and Data.alias, which persist between tests, so start()
 * resets them first.
 */
package com.vallavel.bkseller.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.net.ConnectivityManager;

import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.ui.MainActivity;
import com.vallavel.bkseller.ui.MessageCenterActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


@RunWith(RobolectricTestRunner.class)
public class PushKitTest {
    @Rule
    public TestKit.Api api = new TestKit.Api();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        Data.isBind = false;
        Data.needUpdateRelation = false;
        Data.alias = "";
    }

    @Test
    public void theStartRegistersAndALoginBindsThenRelatesThePhone() throws Exception {
        // The registration id saved in the regId preference must match Data.regId.
        assertEquals(Data.regId, SPUtils.get(context, "regId", ""));
        // With push_relation answered with status 0, the wait ends once the request is sent and
        // needUpdateRelation is false.
        api.answer(CanYouUrl.push_relation, "{\"status\":0}");
        PushKit.updateRelation(context, "13800000001");
        TestKit.idleUntil(() -> api.server.last(CanYouUrl.push_relation) != null && !Data.needUpdateRelation);
        assertTrue(Data.isBind);
        assertEquals("13800000001", Data.alias);
        assertEquals(Data.regId, api.server.last(CanYouUrl.push_relation).params.get("device_token"));

        // The first unbind has no answer for delete_relation, yet isBind already turns false.
        PushKit.unbind(context);
        TestKit.idleUntil(() -> api.server.last(CanYouUrl.delete_relation) != null);
        assertEquals("POST", api.server.last(CanYouUrl.delete_relation).method);
        assertEquals("13800000001", api.server.last(CanYouUrl.delete_relation).params.get("account"));
        assertFalse(Data.isBind);
        assertEquals("13800000001", Data.alias);   // the stand-in has no answer: the alias stays
        // A second unbind, this time answered, clears the alias.
        Data.isBind = true;
        api.answer(CanYouUrl.delete_relation, "{\"status\":0}");
        PushKit.unbind(context);
        TestKit.idleUntil(() -> "".equals(Data.alias));
    }

    @Test
    public void aFailedRelationIsRetriedAndBindFailuresLeaveTheDeviceUnbound() throws Exception {
        // With no answer to push_relation, needUpdateRelation stays true for a later attempt.
        Data.isBind = true;
        PushKit.updateRelation(context, "13800000001");
        TestKit.idleUntil(() -> api.server.last(CanYouUrl.push_relation) != null && Data.needUpdateRelation);

        Data.isBind = true;
        // The space lies outside the characters setAliasAndTags accepts, so its callback gets
        // 6003.
        PushKit.bind(context, "bad alias!");
        TestKit.idleUntil(() -> !Data.isBind);

        Data.isBind = true;
        // A null active network makes setAliasAndTags answer 6002; the bind fails and the alias is
        // left empty.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PushKit.bind(context, "13800000001");
        TestKit.idleUntil(() -> !Data.isBind);
        assertEquals("", Data.alias);
    }

    @Test
    public void notificationsOpenTheMessageCenterOrTheApp() throws Exception {
        PushKit.notification(context, true, "新消息", "您有一条新消息");
        // Without the pause, both notifications could share an ID, and the second would replace
        // the first, leaving one.
        Thread.sleep(5);   // the ID is the time in ms
        PushKit.notification(context, false, "活动", "新活动");
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // getAllNotifications has no fixed order, so the pair is swapped until the message-center
        // one comes first.
        Notification[] posted = shadowOf(manager).getAllNotifications().toArray(new Notification[0]);
        assertEquals(2, posted.length);
        if (!"您有一条新消息".equals(shadowOf(posted[0]).getContentText().toString())) {
            posted = new Notification[]{posted[1], posted[0]};
        }
        assertEquals("您有一条新消息", shadowOf(posted[0]).getContentText().toString());
        assertEquals(MessageCenterActivity.class.getName(),
                shadowOf(posted[0].contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted[1].contentIntent).getSavedIntent().getComponent().getClassName());
        Thread.sleep(5);
        // A later message-center notification must not cancel the earlier one's PendingIntent.
        PushKit.notification(context, true, "新消息", "第二条消息");
        assertFalse(shadowOf(posted[0].contentIntent).isCanceled());   // the older one still opens
    }
}
