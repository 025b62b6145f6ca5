/*
 * Previews the bitmap held in the static JavaScriptObject.bitmap and offers two choices.
 * preview_no only closes the screen. preview_goback first sends a broadcast with action "HHHHH"
 * and the options extra "androidOpenCamera", and then closes the screen.
 */
package com.raldara.jrjweb.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.raldara.jrjweb.entity.JsHtml.JavaScriptObject;

public class PreviewBitmap extends AppCompatActivity implements View.OnClickListener {
    private Bitmap bitmap;
    private ImageView previewbitmap;
    private TextView preview_no,preview_goback;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_bitmap);
        preview_no = (TextView) findViewById(R.id.preview_no);
        preview_goback = (TextView) findViewById(R.id.preview_goback);
        preview_no.setOnClickListener(this);
        preview_goback.setOnClickListener(this);
        previewbitmap = (ImageView) findViewById(R.id.previewbitmap);
        // The static bitmap has to be set before this activity starts. It is drawn as the view's
        // background, so it is stretched to the view's bounds.
        Drawable drawable = new BitmapDrawable(JavaScriptObject.bitmap);
        previewbitmap.setBackground(drawable);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.preview_no:
                finish();
                break;
            case R.id.preview_goback:
                // A receiver picks this broadcast up by matching the action text, and the request
                // itself travels in the options extra.
                Intent intent=new Intent("HHHHH");
                intent.putExtra("options", "androidOpenCamera");
                sendBroadcast(intent);
                finish();
                break;
        }
    }
}
