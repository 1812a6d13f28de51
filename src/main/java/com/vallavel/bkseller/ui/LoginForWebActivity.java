/*
 * Login with a phone number and an SMS code. One click handler serves both buttons, and an empty
 * phone stops either action. The code button asks for an SMS and starts a 60-second countdown on
 * itself, while the login button also needs a code. Responses go through Handler, which shows a
 * toast on network failure, parses the reply into a Result of the requested type and calls
 * onResult only for a non-null result. A successful login stores the user, updates push with the
 * phone number and closes the screen.
 */
package com.vallavel.bkseller.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.TypeReference;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.Data;
import com.vallavel.bkseller.model.Result;
import com.vallavel.bkseller.model.User;
import com.vallavel.bkseller.network.CanYouAPI;
import com.vallavel.bkseller.util.CanyouTools;
import com.vallavel.bkseller.util.PushKit;
import com.vallavel.bkseller.util.TimeCount;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 登录：手机号和短信验证码
 */
public class LoginForWebActivity extends AppCompatActivity implements View.OnClickListener {
    private EditText edtPhone, edtCode;
    private Button btnCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        edtPhone = findViewById(R.id.edt_phone);
        edtCode = findViewById(R.id.edt_code);
        btnCode = findViewById(R.id.btn_code);
        btnCode.setOnClickListener(this);
        findViewById(R.id.btn_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both fields are read and trimmed on every click, so input made only of spaces counts as
        // empty.
        final String phone = edtPhone.getText().toString().trim();
        String code = edtCode.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(getString(R.string.login_phone_empty));
        } else if (view.getId() == R.id.btn_code) {
            // The reply is ignored, and the countdown starts as soon as the request is sent, not
            // when a reply comes.
            CanYouAPI.getVerificationCode(phone, new Handler<Object>(Object.class) {
                @Override
                void onResult(Result<Object> result) {
                }
            });
            // 60000 ms in 1000 ms ticks, so 60 updates over one minute, shown on btnCode.
            new TimeCount(60000, 1000, btnCode, this).start();
        } else if (TextUtils.isEmpty(code)) {
            toast(getString(R.string.login_code_empty));
        } else {
            CanYouAPI.login(phone, code, new Handler<User>(User.class) {
                @Override
                void onResult(Result<User> result) {
                    // Stored on the shared Data instance, which CustomerListActivity reads for the
                    // user id.
                    Data.getInstance().user = result.getData();
                    PushKit.updateRelation(LoginForWebActivity.this, phone);
                    finish();
                }
            });
        }
    }

    private void toast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * status 为 0 的 Result 交给 onResult
     */
    private abstract class Handler<T> extends TextHttpResponseHandler {
        private final Class<T> type;

        Handler(Class<T> type) {
            this.type = type;
        }

        /**
         * Only called with a non-null parse result.
         */
        abstract void onResult(Result<T> result);

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            toast(getString(R.string.loading_error));
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // The class passed in fills in T, since TypeReference can't see a type variable at
            // runtime; e.g. Handler<User> parses data as a User.
            Result<T> result = CanyouTools.parse(LoginForWebActivity.this, responseString,
                    new TypeReference<Result<T>>(type) {
                    });
            if (result != null) {
                onResult(result);
            }
        }
    }
}
