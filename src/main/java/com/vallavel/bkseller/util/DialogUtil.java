/*
 * Builds and shows a business-card dialog for the logged-in user. It inflates the card layout,
 * fills in the name and phone, loads the avatar, and renders a QR code that links to an invite
 * page carrying the user's client id. The views are kept in fields, so each call to initDialogUI
 * replaces the references from the previous dialog.
 */
package com.vallavel.bkseller.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.vallavel.bkseller.R;
import com.vallavel.bkseller.model.User;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DialogUtil {
    public View dialogView;
    private TextView tvName, tvPhone;
    private CircleImageView ivHead;
    private ImageView ivCard;
    private ImageView ivClose;

    private boolean isMaked = false;
    private String photoUrl;

    public void initDialogUI(Context mContext,User loginUser,int screenWidth,int screenHeight) {
        dialogView = LayoutInflater.from(mContext).inflate(R.layout.my_card_dialog, null);
        tvName = dialogView.findViewById(R.id.tv_name);
        tvPhone = dialogView.findViewById(R.id.tv_number);
        ivHead = dialogView.findViewById(R.id.iv_head);
        ivCard = dialogView.findViewById(R.id.iv_card);
        ivClose = dialogView.findViewById(R.id.iv_close);
        tvName.setText(loginUser.getSellerName());
        tvPhone.setText(loginUser.getPhoneNumber());
        photoUrl = loginUser.getPhoto();
        final AlertDialog dialog = new AlertDialog.Builder(mContext).setView(dialogView).create();
        // The size is applied to the window after show() using integer math, so a 1080×1920 screen
        // gives a dialog of 972 by 1536 pixels.
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = screenWidth * 9/10;
        lp.height = screenHeight * 8/10;
        window.setAttributes(lp);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                dialog.cancel();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // A null or empty photo URL shows the bundled head image; otherwise Glide loads the URL
        // and falls back to the same image on error.
        if (TextUtils.isEmpty(photoUrl)) {
            ivHead.setImageResource(R.drawable.head);
        } else {
            Glide.with(mContext)
                    .load(photoUrl)
                    .error(R.drawable.head)
                    .into(ivHead);
        }
        // The QR bitmap is drawn at 400 by 400 pixels, with null passed for the centre logo.
        Bitmap cardBitmap = CodeUtils.createImage("http://www.sellerapp.example/wechat/main/share_invite?invite=" + loginUser.getClientId(), 400, 400, null);
        ivCard.setImageBitmap(cardBitmap);
    }
}
