/*
 * A ProgressBar fixed to the platform's horizontal style; having only a Context constructor, it is
 * created from code rather than inflated from XML.
 */
package com.vallavel.bkseller.ui.view;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * 网页加载进度条（水平）
 */
public class WebViewProgressBar extends ProgressBar {

    public WebViewProgressBar(Context context) {
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }
}
