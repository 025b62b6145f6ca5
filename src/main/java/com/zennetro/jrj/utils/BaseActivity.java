package com.zennetro.jrj.utils;

import android.support.v7.app.AppCompatActivity;

/**
 * Common superclass of the app's secondary screens. It adds nothing to AppCompatActivity, so each
 * subclass sets its own window features and content view in its onCreate.
 */
public class BaseActivity extends AppCompatActivity {
}
