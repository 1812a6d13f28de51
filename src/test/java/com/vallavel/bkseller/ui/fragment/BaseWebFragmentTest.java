/*
 * Tests BaseWebFragment as it appears in MainActivity's product and find tabs and in
 * ContentActivity. tab builds a new MainActivity and returns the fragment of the selected tab,
 * system unwraps the fragment's webView to the platform WebView whose shadow records loaded URLs
 * and clients, and route feeds a link to the WebViewClient and reports the screen or action it
 * starts. The tests cover the loaded URLs and the seller cookies, including an AES-encrypted user
 * id; link routing before and after login; the network-error overlay and its retry; debugging
 * being left off; and the progress bar and geolocation prompts.
 */
package com.vallavel.bkseller.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.tencent.smtt.sdk.CookieManager;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.TestKit;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.ui.ContentActivity;
import com.vallavel.bkseller.ui.CustomerListActivity;
import com.vallavel.bkseller.ui.LoginForWebActivity;
import com.vallavel.bkseller.ui.MainActivity;
import com.vallavel.bkseller.ui.OrderListActivity;

import android.support.design.widget.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class BaseWebFragmentTest {
    /**
     * Set by each tab call; route reads started activities from this instance, so it must follow
     * the tab call that built the page being routed.
     */
    private MainActivity main;

    @Before
    public void clear() {
        // Data's instance is shared, so the user is cleared and each test starts logged out unless
        // it logs in itself.
        com.vallavel.bkseller.model.Data.getInstance().user = null;
    }

    private BaseWebFragment tab(int position) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
        main.getSupportFragmentManager().executePendingTransactions();
        // The cast holds for tabs 1 and 2, the ones the tests select.
        return (BaseWebFragment) main.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private static android.webkit.WebView system(BaseWebFragment page) {
        // The fragment's webView wraps the platform view, and getView returns that WebView, whose
        // shadow the tests inspect.
        return (android.webkit.WebView) page.webView.getView();
    }

    private String route(BaseWebFragment page, String url) {
        WebViewClient client = shadowOf(system(page)).getWebViewClient();
        assertTrue(client.shouldOverrideUrlLoading(system(page), url));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Dial and SMS links start intents without a component, so route falls back to the
        // intent's action for them.
        return next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void productAndFindLoadTheirPagesWithTheSellersCookies() throws Exception {
        TestKit.login(7, "王小明");
        BaseWebFragment product = tab(1);
        String url = CanYouUrl.WEB_URL + "/seller/repository";
        assertEquals(url, shadowOf(system(product)).getLastLoadedUrl());
        // Spaces are removed so the contains checks and the regex see name=value pairs joined only
        // by semicolons.
        String cookies = CookieManager.getInstance().getCookie(url).replace(" ", "");
        assertTrue(cookies, cookies.contains("from=android") && cookies.contains("role=seller"));
        // Keeps only the userid value up to the next semicolon.
        String userid = cookies.replaceAll(".*userid=([^;]*).*", "$1");
        // The value is URL-safe Base64 of AES in ECB mode with PKCS5 padding, keyed with the UTF-8
        // bytes of R.string.AES_KEY, and must decrypt to the seller id "7".
        Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
        aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(
                main.getString(R.string.AES_KEY).getBytes(StandardCharsets.UTF_8), "AES"));
        assertEquals("7", new String(aes.doFinal(Base64.decode(userid, Base64.URL_SAFE)), StandardCharsets.UTF_8));

        // tab(2) builds another MainActivity, whose find tab loads /customer/find.
        assertEquals(CanYouUrl.WEB_URL + "/customer/find", shadowOf(system(tab(2))).getLastLoadedUrl());
    }

    @Test
    public void contentActivityShowsTheUrlOfItsExtra() {
        Intent intent = new Intent().putExtra("url", CanYouUrl.WEB_URL + "/seller/about_us");
        ContentActivity content = Robolectric.buildActivity(ContentActivity.class, intent).setup().get();
        BaseWebFragment page = (BaseWebFragment) content.getSupportFragmentManager()
                .findFragmentById(android.R.id.content);
        assertEquals(CanYouUrl.WEB_URL + "/seller/about_us", shadowOf(system(page)).getLastLoadedUrl());
    }

    @Test
    public void linksOpenTheirScreens() {
        BaseWebFragment page = tab(1);
        // Logged out, the mine/order link opens the login screen; after login and onResume the
        // same link opens ContentActivity.
        assertEquals(LoginForWebActivity.class.getName(), route(page, CanYouUrl.WEB_URL + "/mine/order?id=1"));
        assertEquals(Intent.ACTION_DIAL, route(page, "tel:10086"));
        assertEquals(Intent.ACTION_SENDTO, route(page, "sms:10086"));
        // The seller/customer path opens the customer list even on another host and with a query
        // string.
        assertEquals(CustomerListActivity.class.getName(), route(page, "http://other.example/seller/customer"));
        assertEquals(CustomerListActivity.class.getName(), route(page, CanYouUrl.WEB_URL + "/seller/customer?x=1"));
        assertEquals(OrderListActivity.class.getName(), route(page, CanYouUrl.WEB_URL + "/seller/order"));
        assertEquals(ContentActivity.class.getName(), route(page, CanYouUrl.WEB_URL + "/seller/about_us"));
        TestKit.login(7, "王小明");
        page.onResume();
        assertEquals(ContentActivity.class.getName(), route(page, CanYouUrl.WEB_URL + "/mine/order?id=1"));
    }

    @Test
    public void networkErrorsShowOneOverlayWhoseRetryRemovesIt() {
        BaseWebFragment page = tab(2);
        WebViewClient client = shadowOf(system(page)).getWebViewClient();
        // ERROR_BAD_URL leaves the error flag unset, while connect and timeout errors set it.
        client.onReceivedError(system(page), WebViewClient.ERROR_BAD_URL, "bad", "x");
        assertFalse(page.mIsErrorPage);
        client.onReceivedError(system(page), WebViewClient.ERROR_CONNECT, "refused", "x");
        client.onReceivedError(system(page), WebViewClient.ERROR_TIMEOUT, "timeout", "x");
        assertTrue(page.mIsErrorPage);
        View retry = page.webView.findViewById(R.id.iv_notice_error);
        // Two qualifying errors still leave a single overlay in the wrapper.
        assertEquals(1, countOverlays(page));
        // Retry clears the flag and removes the overlay, while the WebView stays a child of the
        // wrapper with the progress bar as its own first child.
        retry.performClick();
        assertFalse(page.mIsErrorPage);
        assertEquals(0, countOverlays(page));
        assertEquals(page.webView, system(page).getParent());
        assertTrue(system(page).getChildAt(0) instanceof com.vallavel.bkseller.ui.view.WebViewProgressBar);
    }

    /**
     * Counts direct children of the wrapper that contain the retry view iv_notice_error.
     */
    private static int countOverlays(BaseWebFragment page) {
        int overlays = 0;
        for (int i = 0; i < page.webView.getChildCount(); i++) {
            overlays += page.webView.getChildAt(i).findViewById(R.id.iv_notice_error) != null ? 1 : 0;
        }
        return overlays;
    }

    /** Records whether pages were opened to the debugger. */
    @Implements(android.webkit.WebView.class)
    public static class DebuggedWebView extends ShadowWebView {
        /**
         * Holds the last value passed to the shadowed static setter, and is false before any call.
         */
        static boolean debugged;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debugged = enabled;
        }
    }

    @Test
    @Config(shadows = DebuggedWebView.class)
    public void aBuildThatIsNotDebuggableKeepsItsPagesFromTheDebugger() {
        tab(1);
        // False means debugging was never turned on, whether the setter got false or was not
        // called.
        assertFalse(DebuggedWebView.debugged);
    }

    @Test
    public void progressShowsWhileLoadingAndGeolocationIsOnlyForTheSellersSite() {
        BaseWebFragment page = tab(1);
        WebChromeClient chrome = shadowOf(system(page)).getWebChromeClient();
        View bar = system(page).getChildAt(0);
        assertTrue(bar instanceof com.vallavel.bkseller.ui.view.WebViewProgressBar);
        // Progress 40 shows the bar; after 100, up to 300 ms of looper time is needed before it is
        // hidden, so the hide is posted with a delay.
        chrome.onProgressChanged(system(page), 40);
        assertEquals(View.VISIBLE, bar.getVisibility());
        chrome.onProgressChanged(system(page), 100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(View.GONE, bar.getVisibility());

        // A one-slot array holds the callback's answer, since a lambda cannot assign a local
        // variable.
        final Boolean[] allowed = new Boolean[1];
        GeolocationPermissions.Callback callback = (origin, allow, retain) -> allowed[0] = allow;
        // An origin of CanYouUrl.WEB_URL is granted and any other origin is refused.
        chrome.onGeolocationPermissionsShowPrompt(CanYouUrl.WEB_URL, callback);
        assertTrue(allowed[0]);
        chrome.onGeolocationPermissionsShowPrompt("http://other.example", callback);
        assertFalse(allowed[0]);
    }
}
