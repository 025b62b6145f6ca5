/*
 * Confirms a submitted withdrawal by showing the amount from the "money" extra and the current
 * time. Its finish control reopens MyRewardDetails, while the back control just closes this
 * screen.
 */
package com.raldara.jrjweb.myActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @执行事件  提现已提交页面
 */

public class MyRewarDetailsHasSubmitted extends BaseActivity implements View.OnClickListener {

    private LinearLayout top_back;
    private TextView title;
    private TextView tv_rewar_money;
    private TextView tv_rewar_time;
    private TextView finish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rewar_details_has_submitted);

        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("提现成功");

        finish = (TextView) findViewById(R.id.finish);
        finish.setOnClickListener(this);

        tv_rewar_money = (TextView) findViewById(R.id.tv_rewar_money);
        // The extra is read as a double, defaulting to 0.0, and printed the way Java prints
        // doubles, so 50 appears as 50.0.
        tv_rewar_money.setText("成功提交"+getIntent().getDoubleExtra("money",0.0)+"元提现申请");

        tv_rewar_time = (TextView) findViewById(R.id.tv_rewar_time);
        tv_rewar_time.setText(getNowDate());
    }

    public String getNowDate () {
        // Uses the default locale and time zone and drops seconds, so the text shows when the
        // screen was created, to the minute.
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdr.format(new Date());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.finish:
                // finish() here still calls Activity.finish, because the TextView field of the
                // same name does not hide the method. A fresh MyRewardDetails is started so its
                // balance and lists are fetched again.
                Intent intent = new Intent(this,MyRewardDetails.class);
                startActivity(intent);
                finish();
                break;
        }
    }
}
