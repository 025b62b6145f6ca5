/*
 * Shows the withdrawal amount passed in as the money extra and, on the next-step button, forwards
 * that same amount to the Alipay account input screen; the back button just closes this screen.
 */
package com.raldara.jrjweb.myActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;

/**
 * 选择提现方式
 */
public class MyRewardDetailsSelectiveWithdrawal extends BaseActivity implements View.OnClickListener{

    private LinearLayout top_back;
    private TextView title;
    private TextView next_step;
    private TextView tv_my_money_detail;
    private double money;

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
        // Defaults to 0 when no money extra was sent, which then displays as "0.0".
        money = getIntent().getDoubleExtra("money",0);
        tv_my_money_detail = (TextView) findViewById(R.id.tv_my_money_detail);
        // String concatenation uses Java's default double formatting, e.g. 12.5 shows as "12.5"
        // and 100 as "100.0".
        tv_my_money_detail.setText(""+money);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.next_step:
                // The amount is passed on under the same money key that MyRewardDetailsAlipayInput
                // reads.
                Intent intent = new Intent(MyRewardDetailsSelectiveWithdrawal.this,MyRewardDetailsAlipayInput.class);
                intent.putExtra("money",money);
                startActivity(intent);
                break;
        }
    }
}
