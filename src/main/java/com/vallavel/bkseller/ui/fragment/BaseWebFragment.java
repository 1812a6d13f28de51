/*
 * Hosts a web page in a fragment with a toolbar, a message icon, a thin progress bar laid over the
 * page and an error overlay that is inflated on demand. onCreateView calls initUI, which sets up
 * the web and chrome clients. loadUrl is protected and is also used by refresh; it writes the
 * user, platform and role cookies for the URL before loading it. Every link the page tries to
 * follow is intercepted and opened as a native screen or a dial or SMS intent instead of loading
 * in place. A connection-type load error adds the overlay, and JavaScript is turned on in onResume
 * and off in onStop.
 */
package com.vallavel.bkseller.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.network.CanYouUrl;
import com.vallavel.bkseller.ui.ContentActivity;
import com.vallavel.bkseller.ui.CustomerListActivity;
import com.vallavel.bkseller.ui.LoginForWebActivity;
import com.vallavel.bkseller.ui.OrderListActivity;
import com.vallavel.bkseller.ui.view.WebViewProgressBar;
import com.vallavel.bkseller.util.AESKit;
import com.vallavel.bkseller.util.CanYouLog;
import com.vallavel.bkseller.util.LoginInterceptor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.lang.reflect.Field;

/**
 * WebView基类Fragment
 */
@NBSInstrumented
public class BaseWebFragment extends BaseFragment implements View.OnClickListener {

    private Toolbar toolbar;
    private TextView mTitle;
    private ImageView ivMsg;
    private WebSettings settings;
    private WebViewProgressBar progressBar;
    /**
     * Created in initUI and used only to delay hiding the progress bar; its pending hide is
     * dropped in onDestroyView.
     */
    private Handler handler;
    /**
     * Posted 200 ms after progress reaches 100, so the full bar stays visible briefly before it
     * disappears.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            progressBar.setVisibility(View.GONE);
        }
    };
    protected WebView webView;
    /**
     * True while the error overlay is attached. It keeps onReceivedError from adding a second
     * overlay, and hideErrorPage sets it back to false.
     */
    boolean mIsErrorPage = false;
    private View mErrorView;
    private Activity mActivity;
    private Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent, so the root gets no layout params from container, which is
        // unused.
        View root = LayoutInflater.from(getContext()).inflate(R.layout.fragment_webview, null);
        mActivity = getActivity();
        initUI(root);
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must run after onCreateView, because toolbar, mTitle and mActivity are set there. The host
     * must be an AppCompatActivity, since it is cast to one. title is a string resource id passed
     * to setText(int).
     */
    public Toolbar initToolbar(int title) {
        AppCompatActivity mAppCompatActivity = (AppCompatActivity) mActivity;
        mAppCompatActivity.setSupportActionBar(toolbar);
        ActionBar actionBar = mAppCompatActivity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
        mTitle.setText(title);
        return toolbar;
    }

    @SuppressWarnings("ConstantConditions")
    protected void initUI(View view) {
        toolbar = view.findViewById(R.id.toolbar);
        ivMsg = view.findViewById(R.id.iv_message);
        ivMsg.setVisibility(View.VISIBLE);

        mTitle = toolbar.findViewById(R.id.toolbar_title);
        // Built in code and added as a child of the WebView so it sits over the page. It starts
        // hidden until onProgressChanged shows it.
        progressBar = new WebViewProgressBar(mContext);
        progressBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        progressBar.setVisibility(View.GONE);

        webView = view.findViewById(R.id.webview);

        webView.setVerticalScrollBarEnabled(false);
        webView.addView(progressBar);
        handler = new Handler();
        // Pages can be inspected through the debugger only in a debuggable build.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //Get web view settings instance
        settings = webView.getSettings();
        // Sets the web view cache mode
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        //Enables or disables the Document Object model API for the WebView content
        settings.setDomStorageEnabled(true);


        ivMsg.setOnClickListener(this);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Order matters: the order page is caught first. A userId of 0 or less opens the
                // login screen instead. A logged-in user's order URL falls through to the later
                // branches.
                if (url.indexOf(CanYouUrl.WEB_URL + CanYouUrl.web_mine_order) != -1 && userId <= 0) {
                    Intent intent = new Intent(getActivity(), LoginForWebActivity.class);
                    startActivity(intent);
                } else if (url.startsWith("tel:")) {
                    Intent tel = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(tel);
                } else if (url.startsWith("sms:")) {
                    Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
                    startActivity(sms);
                } else if (url.endsWith("seller/customer")) {
                    Intent intent = new Intent(getActivity(), CustomerListActivity.class);
                    startActivity(intent);
                } else if (url.startsWith(CanYouUrl.WEB_URL + "/seller/customer")) {
                    Intent intent = new Intent(getActivity(), CustomerListActivity.class);
                    startActivity(intent);
                } else if (url.startsWith(CanYouUrl.WEB_URL + "/seller/order")) {
                    Intent intent = new Intent(getActivity(), OrderListActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), ContentActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                }
                // Returning true tells the WebView the navigation was handled, so the current page
                // stays loaded.
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (!mIsErrorPage) {
                    showErrorPage(errorCode);
                    super.onReceivedError(view, errorCode, description, failingUrl);
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {
                //如果整个页面加载完毕，则隐藏进度条
                if (progress == 100) {
                    progressBar.setProgress(100);
                    handler.postDelayed(runnable, 200);
                } else {
                    //如果页面还在加载，则显示进度条
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
                // A floor of 5 keeps the bar visible at the start of a load; for example, a
                // reported 0 or 3 is drawn as 5.
                if (progress < 5)
                    progress = 5;
                progressBar.setProgress(progress);
                super.onProgressChanged(view, progress);
            }


            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }


            @Override
            public void onGeolocationPermissionsHidePrompt() {
                super.onGeolocationPermissionsHidePrompt();
            }

            // Origin check for geolocation grants.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissionsCallback callback) {
                // Grants geolocation only to the web host's own origin, and never retains the
                // grant (third argument false). The super call is left out: it grants and retains
                // every origin.
                callback.invoke(origin, isWebUrlOrigin(origin), false);
            }

        });
    }

    /**
     * Compares scheme and host case-insensitively and port exactly against WEB_URL. Uri.getPort
     * returns -1 when no port is written, so an origin with :443 does not match a base written
     * without a port. A null origin, or one without a scheme or host, gives false.
     */
    private boolean isWebUrlOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        Uri requested = Uri.parse(origin);
        Uri base = Uri.parse(CanYouUrl.WEB_URL);
        return requested.getScheme() != null && requested.getScheme().equalsIgnoreCase(base.getScheme())
                && requested.getHost() != null && requested.getHost().equalsIgnoreCase(base.getHost())
                && requested.getPort() == base.getPort();
    }

    /**
     * Cookies are written before the load so the very first request for the URL carries them.
     */
    protected void loadUrl(String url) {
        if (webView != null) {
            setCookies(url);
            webView.loadUrl(url);
        }
    }

    /**
     * CookieSyncManager.createInstance is needed before getInstance can be used on pre-Lollipop
     * releases. The userid cookie is added only for a logged-in user and is encrypted with AESKit.
     * The cookies are then persisted with sync() below Lollipop and flush() from Lollipop on.
     */
    private void setCookies(String url) {
        CookieSyncManager.createInstance(mContext);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        if (userId > 0) {
            cookieManager.setCookie(url, "userid = " + new AESKit().encrypt(String.valueOf(userId).getBytes()));
        }
        cookieManager.setCookie(url, "from = android");
        cookieManager.setCookie(url, "role = seller");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    protected void showErrorPage(int error) {
        CanYouLog.i("WebViewClient-error-code----->" + error);
        // Only timeout, connect, unknown and host-lookup errors show the overlay. Other codes are
        // just logged and leave mIsErrorPage false.
        switch (error) {
            case WebViewClient.ERROR_TIMEOUT:
            case WebViewClient.ERROR_CONNECT:
            case WebViewClient.ERROR_UNKNOWN:
            case WebViewClient.ERROR_HOST_LOOKUP:
                initErrorPage();//初始化自定义页面
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                webView.addView(mErrorView, 0, lp);
                mIsErrorPage = true;
                break;
        }
    }

    protected void hideErrorPage() {
        mIsErrorPage = false;
        // Only the overlay goes, from where addView(view, index, params) put it: the page and the
        // progress bar are children of the WebView too.
        webView.removeViewAt(webView.indexOfChild(mErrorView));
    }

    /**
     * 出错显示的页面
     */
    protected void initErrorPage() {
        // The overlay is inflated once and reused for later errors, so its listener is attached
        // only once.
        if (mErrorView == null) {
            mErrorView = View.inflate(mContext, R.layout.webview_error, null);
            ImageView ivNoticeError = mErrorView.findViewById(R.id.iv_notice_error);
            ivNoticeError.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    // Reload first, then remove the overlay. mIsErrorPage goes back to false, so a
                    // failure of this reload can show the overlay again.
                    webView.reload();
                    hideErrorPage();
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            // View.setOnClickListener marks the view clickable even with a null listener, so taps
            // on the overlay are consumed by it rather than reaching the page beneath.
            mErrorView.setOnClickListener(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // settings is assigned in initUI, so this relies on onCreateView having run, which the
        // fragment lifecycle orders first.
        settings.setJavaScriptEnabled(true);// 开启javascript使用
    }

    @Override
    public void onStop() {
        super.onStop();
        settings.setJavaScriptEnabled(false);
    }

    /**
     * Safe to call before the view exists; it reports false when there is no WebView.
     */
    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) {
            webView.goBack();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The page is hidden, its pending progress-bar hide is dropped, and the WebView is
        // released.
        webView.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
        webView.destroy();
    }

    /**
     * When isLoad is true, the current URL goes through loadUrl so its cookies are written again,
     * unless Data.needRefreshLogin is set, in which case nothing happens. When false, a plain
     * reload keeps the existing cookies. A null isLoad throws on unboxing.
     */
    public void refresh(Boolean isLoad) {

        if (webView != null) {
            if (isLoad) {
                if (!Data.needRefreshLogin) {
                    String url = webView.getUrl();
                    loadUrl(url);
                }

            } else {
                webView.reload();
            }
        }
    }


    /**
     * Clears a static sConfigCallback field by reflection. Below Jelly Bean it walks from the
     * imported WebView class's mWebViewCore to mBrowserFrame and then sConfigCallback. From Jelly
     * Bean on it looks up android.webkit.BrowserFrame directly. Missing fields or classes and
     * access failures are swallowed, making the call a no-op.
     */
    public void releaseAllWebViewCallback() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            try {
                Field field = WebView.class.getDeclaredField("mWebViewCore");
                field = field.getType().getDeclaredField("mBrowserFrame");
                field = field.getType().getDeclaredField("sConfigCallback");
                field.setAccessible(true);
                field.set(null, null);
            } catch (NoSuchFieldException e) {

            } catch (IllegalAccessException e) {

            }

        } else {
            try {
                Field sConfigCallback = Class.forName("android.webkit.BrowserFrame").getDeclaredField("sConfigCallback");
                if (sConfigCallback != null) {
                    sConfigCallback.setAccessible(true);
                    sConfigCallback.set(null, null);
                }
            } catch (NoSuchFieldException e) {
            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            }
        }

    }


    @Override
    public void onClick(View view) {
        // The trace enter and exit calls bracket the handler and must stay paired around every
        // path.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // The message icon goes through LoginInterceptor with the message center's class name
            // and an empty Bundle. Other ids do nothing.
            case R.id.iv_message:
                Bundle bun = new Bundle();
                LoginInterceptor.interceptor(mContext, "com.vallavel.bkseller.ui.MessageCenterActivity", bun);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
