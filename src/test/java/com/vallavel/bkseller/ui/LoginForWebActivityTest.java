/*
 * Checks LoginForWebActivity and LoginInterceptor against canned answers from the TestKit.Api
 * rule. Each test builds a fresh login screen with Data.isBind cleared; fill writes the phone and
 * code fields before a button is clicked. The tests cover a successful login that stores the
 * seller and then sends the push relation, the code button's request and countdown, a refused
 * login and the empty-field checks, and the interceptor's choice between the login screen and the
 * requested one.
 */
package com.vallavel.bkseller.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.util.LoginInterceptor;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


@RunWith(RobolectricTestRunner.class)
public class LoginForWebActivityTest {
    @Rule
    public TestKit.Api api = new TestKit.Api();
    private LoginForWebActivity login;

    @Before
    public void start() throws Exception {
        // Data.isBind is static, so it is reset before each build to keep one test's state out of
        // the next.
        Data.isBind = false;
        login = Robolectric.buildActivity(LoginForWebActivity.class).setup().get();
    }

    private void fill(String phone, String code) {
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_code)).setText(code);
    }

    @Test
    public void logsInKeepsTheSellerAndRelatesItsPush() throws Exception {
        api.answer(CanYouUrl.user_login,
                "{\"status\":0,\"data\":{\"Id\":7,\"SellerName\":\"王小明\",\"ClientId\":1007}}");
        fill("13800000001", "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The activity finishes after a successful login, so isFinishing marks the end of the
        // login round trip.
        TestKit.idleUntil(login::isFinishing);

        assertEquals(7, Data.getInstance().user.getId());
        assertEquals("王小明", Data.getInstance().user.getSellerName());
        assertEquals("123456", api.server.last(CanYouUrl.user_login).params.get("smscode"));
        // The push relation request may come after the activity finishes, so it is awaited
        // separately.
        TestKit.idleUntil(() -> api.server.last(CanYouUrl.push_relation) != null);
        assertEquals("13800000001", api.server.last(CanYouUrl.push_relation).params.get("account"));
        // device_token must equal whatever Data.regId holds, and account must equal the phone
        // typed into the form.
        assertEquals(Data.regId, api.server.last(CanYouUrl.push_relation).params.get("device_token"));
    }

    @Test
    public void getCodeSendsThePhoneAndCountsDownOnItsButton() throws Exception {
        fill("13800000001", "");
        Button code = login.findViewById(R.id.btn_code);
        code.performClick();
        TestKit.idleUntil(() -> api.server.last(CanYouUrl.sms_code) != null);
        assertEquals("13800000001", api.server.last(CanYouUrl.sms_code).params.get("phone"));
        assertTrue(code.getText().toString().endsWith("秒后重试"));
        assertFalse(code.isClickable());

        // Advancing the main looper by 61 seconds runs the pending countdown to its end, after
        // which the button's text resets and it is clickable again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", code.getText().toString());
        assertTrue(code.isClickable());
    }

    @Test
    public void refusedLoginShowsTheServersMessageAndEmptyFieldsSendNothing() throws Exception {
        // A non-zero status counts as a refusal, and the answer's msg becomes the toast text.
        api.answer(CanYouUrl.user_login, "{\"status\":1,\"msg\":\"验证码错误\"}");
        fill("13800000001", "000000");
        login.findViewById(R.id.btn_login).performClick();
        TestKit.idleUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After a refusal no user is stored and the screen stays open.
        assertNull(Data.getInstance().user);
        assertFalse(login.isFinishing());

        fill("", "123456");
        login.findViewById(R.id.btn_login).performClick();
        // The empty-field toasts are read with no idling in between, so the phone and code checks
        // run synchronously on click.
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        fill("13800000001", "");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Three clicks yield one recorded request, the refused login; the two clicks with an empty
        // field send nothing.
        assertEquals(1, api.server.requests.size());
    }

    @Test
    public void interceptorOpensTheLoginUntilASellerIsLoggedIn() {
        Bundle bundle = new Bundle();
        bundle.putInt("id", 3);
        // With no seller logged in, asking for SettingActivity starts the login screen instead.
        LoginInterceptor.interceptor(login, "com.vallavel.bkseller.ui.SettingActivity", bundle);
        assertEquals(LoginForWebActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        TestKit.login(7, "王小明");
        LoginInterceptor.interceptor(login, "com.vallavel.bkseller.ui.SettingActivity", bundle);
        android.content.Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(SettingActivity.class.getName(), next.getComponent().getClassName());
        // Once a seller is logged in, the same call starts the named class and carries the
        // bundle's extras, here id 3.
        assertEquals(3, next.getIntExtra("id", 0));
    }
}
