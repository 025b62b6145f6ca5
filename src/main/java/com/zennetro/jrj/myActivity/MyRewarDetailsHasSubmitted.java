/*
 * Confirms a submitted withdrawal by showing the amount passed in the "money" extra and the
 * current device time. Its finish button sets a static flag, opens MyRewardDetails and then closes
 * this screen.
 */
package com.zennetro.jrj.myActivity;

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
 * 提现申请成功
 */

public class MyRewarDetailsHasSubmitted extends BaseActivity implements View.OnClickListener {
    private LinearLayout top_back;
    private TextView title;
    private TextView finish;
    private TextView tv_rewar_money;
   private TextView tv_rewar_time;
    /**
     * Static, so it outlives this screen; only the finish button sets it, to 1, and nothing here
     * resets it.
     */
    public static int tixianchenggong=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_rewar_details_has_submitted);
        top_back=(LinearLayout)findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title=(TextView)findViewById(R.id.title);
        title.setText("提现成功");
        finish=(TextView)findViewById(R.id.finish);
        finish.setOnClickListener(this);
        tv_rewar_money=(TextView)findViewById(R.id.tv_rewar_money);
        // A missing extra shows 0.0, and the double uses Java's default formatting, so 50 shows as
        // 50.0.
        tv_rewar_money.setText("成功提交"+getIntent().getDoubleExtra("money",0.00)+"元提现申请");
        tv_rewar_time=(TextView)findViewById(R.id.tv_rewar_time);
        tv_rewar_time.setText(getNowDate());

    }
    public String getNowDate(){
        // The pattern gives year-month-day hour:minute in the device's default time zone.
        SimpleDateFormat sdr=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdr.format(new Date());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.top_back:
                finish();
                break;
            case R.id.finish:
                tixianchenggong=1;
                Intent intent=new Intent(MyRewarDetailsHasSubmitted.this,MyRewardDetails.class);
                startActivity(intent);
                finish();
                break;
        }

    }
}
