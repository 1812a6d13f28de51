/*
 * Three static helpers used around requests and forms: the base parameters each API call starts
 * from, a date picker that writes into a text field, and a parser that returns a response only
 * when its status is 0.
 */
package com.vallavel.bkseller.util;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.vallavel.bkseller.model.Result;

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
        // The tests see from=2 on login, SMS code and feedback requests, which all start from
        // these parameters.
        params.put("from", 2);
        return params;
    }

    /**
     * 选择日期，以 yyyy-MM-dd 填入 editText
     */
    public static void openDatePicker(Context context, final EditText editText) {
        Calendar today = Calendar.getInstance();
        // The dialog opens on today's date, whatever editText already holds.
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months run from 0, hence month + 1; %04d and %02d pad, so month 0 and
                // day 5 print as 01 and 05, and Locale.US keeps the digits ASCII on any device
                // locale.
                editText.setText(String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day));
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * 解析接口返回：status 为 0 时返回结果，否则以 Toast 提示并返回 null
     */
    public static <T> Result<T> parse(Context context, String response, TypeReference<Result<T>> type) {
        Result<T> result;
        try {
            // Fastjson fills Result<T> through the TypeReference, so T's generic type survives for
            // the data field.
            result = JSON.parseObject(response, type);
        } catch (JSONException e) {
            // Text that is not valid JSON shows a toast and returns null.
            Toast.makeText(context, "网络数据异常:(", Toast.LENGTH_SHORT).show();
            return null;
        }
        // Input that parses to no object also shows a toast; result is already null, so the final
        // return still hands back null.
        if (result == null) {
            Toast.makeText(context, "服务异常:(", Toast.LENGTH_SHORT).show();
        } else if (result.getStatus() != 0) {
            Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
            return null;
        }
        return result;
    }
}
