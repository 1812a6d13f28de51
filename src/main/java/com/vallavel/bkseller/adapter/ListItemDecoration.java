/*
 * A divider line between list rows, drawn by the support library's DividerItemDecoration for the
 * given orientation with nothing changed.
 */
package com.vallavel.bkseller.adapter;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线
 */
public class ListItemDecoration extends DividerItemDecoration {

    public ListItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
