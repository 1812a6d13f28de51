// Stand-in for Umeng share (not served): a thumbnail picture from the app's drawables.
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
