/*
 * Shows a user's profile from string extras on the starting intent, and logs the user out.
 * onCreate binds the widgets through ButterKnife, then fills each one from its extra. The literal
 * text "null" counts as an unset value and shows a placeholder or the grey default head image
 * instead. The exit text goes to this activity's own onClick, which removes the saved token,
 * returns to MainActivity and closes this screen. The back arrow only closes it.
 */
package com.raldara.jrjweb.activity;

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
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;
import com.zennetro.jrj.utils.ImageLoaderUtil;
import com.zennetro.jrj.view.CircleImageView;

public class Person extends BaseActivity implements View.OnClickListener{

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
        // Must come after setContentView, because binding looks the annotated views up in the
        // inflated layout.
        ButterKnife.bind(this);
        // equals is called straight on each of these extras, so the sender has to supply headPic,
        // nickname, homeaddress and workaddress, using the text "null" for an empty value.
        if(!getIntent().getStringExtra("headPic").equals("null")){
            ImageLoaderUtil imageLoaderUtil = new ImageLoaderUtil(getIntent().getStringExtra("headPic"),person_headimage);
            imageLoaderUtil.setUrlImage();
        }else{
            person_headimage.setImageResource(R.mipmap.gray_head);
        }
        if (!getIntent().getStringExtra("nickname").equals("null")){
            person_nickname.setText(getIntent().getStringExtra("nickname"));
        }else{
            person_nickname.setText("未填写昵称");
        }
        // The phone is shown exactly as given, with no placeholder case.
        person_phone.setText(getIntent().getStringExtra("phone"));
        if(!getIntent().getStringExtra("homeaddress").equals("null")){
            person_homeaddress.setText(getIntent().getStringExtra("homeaddress"));
        }else{
            person_homeaddress.setText("未填写家庭地址");
        }
        if(!getIntent().getStringExtra("workaddress").equals("null")){
            person_jobaddress.setText(getIntent().getStringExtra("workaddress"));
        }else{
            person_jobaddress.setText("未填写工作地址");
        }
        // Only the exit text is routed to this activity's onClick, so that method handles nothing
        // but the logout tap. The back arrow has its own listener below.
        person_exit.setOnClickListener(this);
        person_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * 退出登录
     * @param v
     */
    @Override
    public void onClick(View v) {
        SharedPreferences sharedPreferences = getSharedPreferences("data",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("token");
        // commit writes synchronously, so the token is already removed from the "data" file before
        // the lines below run.
        editor.commit();

        Intent intent = new Intent(Person.this, MainActivity.class);
        //表示未登录
        intent.putExtra("userloginflag",1);
        // This is read only after the removal above has been written.
        intent.putExtra("token", GetToken.GetMyToken(Person.this));
        startActivity(intent);
        // Finishing removes the profile screen from the back stack, so pressing back in
        // MainActivity does not return to it.
        finish();
    }
}
