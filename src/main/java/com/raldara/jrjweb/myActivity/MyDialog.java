/*
 * Activity that only sets the activity_my_dialog layout after BaseActivity's onCreate; it has no
 * state or logic of its own.
 */
package com.raldara.jrjweb.myActivity;

import android.os.Bundle;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;

/**
 * 提示dialog
 */
public class MyDialog extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
    }
}
