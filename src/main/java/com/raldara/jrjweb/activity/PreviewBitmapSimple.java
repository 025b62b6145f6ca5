package com.raldara.jrjweb.activity;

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

/**
 * Preview of JavaScriptObject.simplebitmap with one close button. The static field must be set
 * before this activity starts.
 */
public class PreviewBitmapSimple extends AppCompatActivity {
    private ImageView previewsimplebitmap;
    private TextView preview_simple_no;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_simple_bitmap);
        preview_simple_no= (TextView) findViewById(R.id.preview_simple_no);
        previewsimplebitmap = (ImageView) findViewById(R.id.previewsimplebitmap);
        Drawable drawable = new BitmapDrawable(JavaScriptObject.simplebitmap);
        // Set as a background, so the image is stretched to the view's bounds.
        previewsimplebitmap.setBackground(drawable);

        preview_simple_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
