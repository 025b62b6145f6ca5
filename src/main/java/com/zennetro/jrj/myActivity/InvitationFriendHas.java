/*
 * Shows the user's own invite code and a QR image loaded from a fixed URL, with a share view that
 * opens WeiXinShare. InvitationFriendNo opens this screen after its profile request has stored
 * mineInviteCode.
 */
package com.zennetro.jrj.myActivity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ImageLoaderUtil;

public class InvitationFriendHas extends BaseActivity implements View.OnClickListener {
    private LinearLayout top_back;
    private TextView title;
    private ImageView erweima;
    private TextView yaoqingma;
    private TextView sharefriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noinvitefriend);
        yaoqingma = (TextView) findViewById(R.id.yaoqingma);
        erweima = (ImageView) findViewById(R.id.erweima);
        sharefriend = (TextView) findViewById(R.id.sharefriend);
        top_back = (LinearLayout) findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("邀请好友");
        sharefriend.setOnClickListener(this);
        // The QR image is requested from the same fixed URL that InvitationFriendNo uses, and
        // loaded into erweima.
        ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil("https://app.example/download/qrcode.png", erweima);
        imageLoaderUtil.setUrlImage();
        // The invite code text comes from GetToken.GetMineInviteCode for this context.
        yaoqingma.setText(GetToken.GetMineInviteCode(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                finish();
                break;
            case R.id.sharefriend:
                Intent intent = new Intent(InvitationFriendHas.this, WeiXinShare.class);
                // WeiXinShare receives options "down" from here, while InvitationFriendNo passes
                // "weidenglu".
                intent.putExtra("options", "down");
                startActivity(intent);
                // Replaces the default transition for this launch with the popshow and pophidden
                // animations.
                overridePendingTransition(R.anim.popshow_anim, R.anim.pophidden_anim);
                break;
        }
    }
}
