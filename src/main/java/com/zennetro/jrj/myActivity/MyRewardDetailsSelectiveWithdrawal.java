/*
 * Shows the amount passed in as the "money" extra, and forwards that same amount to the Alipay
 * account screen when next_step is tapped; the back control closes the screen.
 */
package com.zennetro.jrj.myActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;

/**
 * 选择提现方式
 *
 */
public class MyRewardDetailsSelectiveWithdrawal extends BaseActivity implements View.OnClickListener {

    private TextView next_step;
    private LinearLayout top_back;
    private TextView title;
    private double money;
    private TextView tv_my_money_detail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_details_selective_withdrawal);
        next_step = (TextView) findViewById(R.id.next_step);
        next_step.setOnClickListener(this);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("选择提现方式");
        //拿到钱的数量
        money = getIntent().getDoubleExtra("money",0);

        //设置钱数
        tv_my_money_detail = (TextView) findViewById(R.id.tv_my_money_detail);
        // The amount is shown the way Java formats a double, for example 12.5 as "12.5" and a
        // missing extra as "0.0".
        tv_my_money_detail.setText(""+money);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;

            case R.id.next_step:
                Intent intent = new Intent(this,MyRewardDetailsAlipayInput.class);
                // The amount travels as a double extra that MyRewardDetailsAlipayInput reads under
                // the same key.
                intent.putExtra("money",money);
                startActivity(intent);
                break;
        }
    }
}
