/*
 * Shows a full-width preview of the bitmap held in JavaScriptObject.bitmap and lets the user
 * discard it or confirm it. onCreate scales the image to the screen width while keeping its aspect
 * ratio. The confirm button sends a broadcast with a fixed action and an options extra chosen from
 * JavaScriptObject.Previewtype, then closes the screen.
 */
package com.zennetro.jrj.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.utils.MyImageView;

public class PreviewBitmap extends AppCompatActivity implements View.OnClickListener {
    private Bitmap bitmap ;
    private MyImageView previewbitmap;
    ViewGroup.LayoutParams para;
    private int height = 0;
    private int width = 0;
    private TextView preview_no;
    private TextView preview_goback;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.preview_bitmap);
        // These locals hide the fields of the same name, which stay 0.
        int width =getWindowManager().getDefaultDisplay().getWidth();
        int height = getWindowManager().getDefaultDisplay().getHeight();


        // JavaScriptObject.bitmap must be set before this activity starts, because the next line
        // reads its width.
        Bitmap pic = JavaScriptObject.bitmap;


        int mWidth = pic.getWidth();
        int mHeight = pic.getHeight();

        // Float division keeps the fraction: a 2000x1500 image gives 1.333.
        float aspectRatio = mWidth / ((float) mHeight);

        Log.d("wh",String.valueOf(width));
        Log.d("wh",String.valueOf(height));

        Log.d("wh",String.valueOf(mWidth));
        Log.d("wh",String.valueOf(mHeight));
        Log.d("wh",String.valueOf(aspectRatio));
        // With a 1080-pixel-wide screen and that 2000x1500 image, the target is 1080x810, so the
        // image fills the width and its shape is kept.
        Bitmap picture = zoomImg(pic,width,(int) (width/aspectRatio));
        preview_no =(TextView)findViewById(R.id.preview_no);
        preview_goback =(TextView)findViewById(R.id.preview_goback);
        preview_no.setOnClickListener(this);
        preview_goback.setOnClickListener(this);
        previewbitmap = (MyImageView) findViewById(R.id.previewbitmap);
        previewbitmap.setImageBitmap(picture);

    }

    /**
     * 缩放图片
     * @param bm 原图
     * @param newWidth 新宽度
     * @param newHeight 新高度
     *
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        // Each axis gets its own factor, target over source: 1080/2000 gives 0.54 and 810/1500
        // gives 0.54.
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        // createBitmap applies this matrix to the whole source, giving about newWidth by newHeight
        // pixels; the true flag smooths the resampling.
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix,
                true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Discard closes the preview and sends nothing.
            case R.id.preview_no:
                finish();
                break;
            case R.id.preview_goback:
                // Previewtype "1" sends androidOpenCameraqianzhi; "2" and any other value both
                // send androidOpenCamera and differ only in their log text.
                if(JavaScriptObject.Previewtype.equals("1")) {
                    //发送广播
                    Log.d("androidOpenCamera", "预览照片监听成功1");
                    Intent intent = new Intent("HHHHH");
                    intent.putExtra("options", "androidOpenCameraqianzhi");
                    sendBroadcast(intent);
                }else if(JavaScriptObject.Previewtype.equals("2")){
                    Log.d("androidOpenCamera", "预览照片监听成功2");

                    Intent intent = new Intent("HHHHH");
                    intent.putExtra("options", "androidOpenCamera");
                    sendBroadcast(intent);
                }else{
                    Log.d("androidOpenCamera", "跳转后置摄像头2");

                    Intent intent = new Intent("HHHHH");
                    intent.putExtra("options", "androidOpenCamera");
                    sendBroadcast(intent);
                }
                // Closes the preview once the broadcast is sent, whichever branch ran.
                finish();
                break;
        }
    }
}
