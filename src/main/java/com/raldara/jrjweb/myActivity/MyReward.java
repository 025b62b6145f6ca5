/*
 * Shows the reward screen. Its button opens MyFragmentWebView on the link stored in the static
 * HomePageFragment.clickLink, and a back control closes the screen.
 */
package com.raldara.jrjweb.myActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.R;
import com.raldara.jrjweb.fragment.HomePageFragment;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.webview.MyFragmentWebView;

/**
 * @执行事件 我的奖励页面
 */

public class MyReward extends BaseActivity implements View.OnClickListener {


    private TextView my_reward_button;
    private LinearLayout top_back;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_reward_activity);

        my_reward_button = (TextView) findViewById(R.id.my_reward_button);
        my_reward_button.setOnClickListener(this);

        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);

        title = (TextView) findViewById(R.id.title);
        title.setText("我的奖励");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            // The link is checked when the button is pressed. A null or empty value shows a toast
            // instead of starting the web view.
            case R.id.my_reward_button:
                Intent intent = new Intent(this, MyFragmentWebView.class);
            /** 检查服务器链接是否异常 */
                if (HomePageFragment.clickLink != null && !"".equals(HomePageFragment.clickLink)) {
                    // The web view receives the link under "url" and a fixed heading under
                    // "title".
                    intent.putExtra("url", HomePageFragment.clickLink);
                    intent.putExtra("title", "活动详情");
                    startActivity(intent);
                } else {
                    Toast.makeText(this, "服务器链接异常", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }
}
