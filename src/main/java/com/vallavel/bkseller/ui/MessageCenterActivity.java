package com.vallavel.bkseller.ui;

import android.support.v7.app.AppCompatActivity;

/**
 * Its title is its label in the manifest; its contents are not part of this app yet.
 */
public class MessageCenterActivity extends AppCompatActivity {
}
