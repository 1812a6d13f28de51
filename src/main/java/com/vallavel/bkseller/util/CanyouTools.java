package com.vallavel.bkseller.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;

import com.loopj.android.http.RequestParams;

import java.util.Calendar;
import java.util.Locale;

/**
 * 工具方法
 */
public class CanyouTools {

    /**
     * 基础参数：来源为商家App
     */
    public static RequestParams getBaseParams() {
        RequestParams params = new RequestParams();
        params.put("from", 2);
        return params;
    }

    /**
     * 选择日期，以 yyyy-MM-dd 填入 editText
     */
    public static void openDatePicker(Context context, final EditText editText) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                editText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }
}
