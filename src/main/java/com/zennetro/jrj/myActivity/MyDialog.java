/*
 * Activity that only shows the activity_my_dialog layout when created; any further behaviour comes
 * from BaseActivity.
 */
package com.zennetro.jrj.myActivity;

import android.os.Bundle;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;

public class MyDialog extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dialog);
    }
}
