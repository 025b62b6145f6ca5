/*
 * Shows a static screen whose title is set in onCreate; its only interaction is the back view,
 * which finishes the activity.
 */
package com.zennetro.jrj.myActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;

public class GuanYuActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout top_back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guan_yu);
        // Both views must exist in activity_guan_yu, otherwise findViewById returns null and the
        // calls below throw.
        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("关于");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
        }
    }
}
