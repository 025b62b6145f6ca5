/*
 * Shows the signed-in user's profile from Intent extras and offers logout. onCreate inflates
 * person_layout, binds the views, then fills each one, replacing the literal text "null" with a
 * gray head image or a placeholder label. Tapping exit removes the stored token and reopens
 * MainActivity; the back arrow only closes this screen.
 */
package com.zennetro.jrj.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ImageLoaderUtil;
import com.zennetro.jrj.view.CircleImageView;

public class Person extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.person_headimage)
    CircleImageView person_headimage;
    @Bind(R.id.person_nickname)
    TextView person_nickname;
    @Bind(R.id.person_phone)
    TextView person_phone;
    @Bind(R.id.person_homeaddress)
    TextView person_homeaddress;
    @Bind(R.id.person_jobaddress)
    TextView person_jobaddress;
    @Bind(R.id.person_exit)
    TextView person_exit;
    @Bind(R.id.person_back)
    ImageView person_back;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_layout);
        ButterKnife.bind(this);
        // The caller must supply the headPic, nickname, homeaddress and workaddress extras,
        // because getStringExtra returns null for an absent key and calling equals on that would
        // throw; an empty value arrives as the text "null".
        if (!getIntent().getStringExtra("headPic").equals("null")){
            // Any headPic other than "null" is treated as an image URL and loaded into the round
            // head view.
            ImageLoaderUtil imageLoaderUtil= new ImageLoaderUtil(getIntent().getStringExtra("headPic"),person_headimage);
            imageLoaderUtil.setUrlImage();
        }else {
            person_headimage.setImageResource(R.mipmap.gray_head);
        }

        if (!getIntent().getStringExtra("nickname").equals("null")){
            person_nickname.setText(getIntent().getStringExtra("nickname"));
        }else {
            person_nickname.setText("未填写昵称");
        }

        // The phone number is shown as received, with no "null" check.
        person_phone.setText(getIntent().getStringExtra("phone"));

        if (!getIntent().getStringExtra("homeaddress").equals("null")){
            person_homeaddress.setText(getIntent().getStringExtra("homeaddress"));
        }else {
            person_homeaddress.setText("未填写家庭地址");
        }

        if (!getIntent().getStringExtra("workaddress").equals("null")){
            person_jobaddress.setText(getIntent().getStringExtra("workaddress"));
        }else {
            person_jobaddress.setText("未填写工作地址");
        }



        // The exit label uses the activity's own onClick, which performs the logout.
        person_exit.setOnClickListener(this);
        person_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onClick(View v) {
        // Uses the same private "data" preferences file that holds the login token.
        SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        editor.remove("token");
        // commit writes synchronously, so the token is already removed before GetToken.GetMyToken
        // is called below.
        editor.commit();

        Intent intent1 = new Intent(this, MainActivity.class);
        // Passes userloginflag 1 together with whatever GetMyToken returns after the removal.
        intent1.putExtra("userloginflag", 1);
        intent1.putExtra("token", GetToken.GetMyToken(Person.this));
        startActivity(intent1);
        // Finishing here means Back from MainActivity does not return to the old profile.
        finish();

    }
}
