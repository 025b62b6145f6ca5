/*
 * Dimmed, translucent share sheet that sends a web-page link to WeChat, either to a chat or to the
 * timeline. onCreate registers the app with the WeChat SDK and fills url, title, content and the
 * static sharebitmap according to the "options" extra. "ad" takes the texts from the intent and
 * reads a thumbnail from external storage, while "down" uses the download link, fixed texts and
 * the app icon. onClick builds a WXWebpageObject message from those fields, sends it with a
 * time-based transaction id and finishes; a tap on the blank area only closes the sheet.
 */
package com.raldara.jrjweb.myActivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zennetro.jrj.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.zennetro.jrj.Constants;
import com.zennetro.jrj.utils.BaseActivity;
import com.raldara.jrjweb.wxapi.Util;

import java.io.FileInputStream;
import java.io.IOException;

public class WeiXinShare extends BaseActivity implements View.OnClickListener {
    private LinearLayout kongbai;
    private ImageView first,second;
    /**
     * Passed to both createWXAPI and registerApp in onCreate.
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI api;
    private  String url=null;
    private  String title=null;
    private  String content=null;
    private  String logoPath=null;
    private  String options=null;
    /**
     * This is static, so it outlives the activity. If the "ad" file cannot be opened, it is set to
     * null, and the share buttons then use the app icon.
     */
    private static Bitmap sharebitmap = null;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去掉窗口的标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // With FLAG_DIM_BEHIND, the content behind this window is dimmed by 0.3 on a scale from 0
        // (no dimming) to 1 (black).
        lp.dimAmount = 0.3f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setContentView(R.layout.share_weixin);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        api.registerApp(APP_ID);

        //初始化
        first=(ImageView)findViewById(R.id.first);
        kongbai=(LinearLayout)findViewById(R.id.kongbai);
        second =(ImageView)findViewById(R.id.second);
        first.setOnClickListener(this);
        second.setOnClickListener(this);
        kongbai.setOnClickListener(this);
        //获取传递过来的值
        Intent intent = getIntent();
        // options must be present, because equals on a missing extra throws NullPointerException;
        // any value other than "ad" or "down" leaves url, title and content null.
        options=intent.getStringExtra("options");
        if (options.equals("ad")) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            // logoPath is only logged; the thumbnail is read from the fixed file Test/share.png
            // under external storage.
            logoPath = intent.getStringExtra("logoPath");
            Log.d("androidShare", "androidShare: "+logoPath);
            try {
                FileInputStream fis = new FileInputStream(Environment.getExternalStorageDirectory().getPath() + "/Test/share.png");
               // decodeStream returns null for data it cannot decode, which leaves sharebitmap
               // null just as a failed open does.
               sharebitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                Log.d("androidShare", "androidShare: "+sharebitmap);
            } catch (IOException e) {
                e.printStackTrace();
                sharebitmap = null;
            }
        }else if (options.equals("down")){
            url="https://app.example"+ Constants.DOWNLOAD;
            title="示例应用:提供银行网点、优惠、预约、理财、贷款、信用卡等产品一站式信息服务";
            content="提供银行网点、优惠、预约、理财、贷款、信用卡等产品一站式信息服务";
            sharebitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.kongbai:
                finish();
                break;
            case R.id.first:
                Log.d("bbbbbbb", "朋友");
                // 初始化一个WXWebpageObject对象
                WXWebpageObject webpage = new WXWebpageObject();
                webpage.webpageUrl=url;
                // 用WXWebpageObject对象初始化一个WXMediaMessage对象
                WXMediaMessage msg = new WXMediaMessage(webpage);
                msg.title=title;
                msg.description=content;
                // The icon fallback is stored in the static field, so later shares reuse it until
                // onCreate assigns a new bitmap.
                if (sharebitmap != null) {
                    msg.thumbData = Util.bmpToByteArray(sharebitmap, false);
                }else {
                    sharebitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                    msg.thumbData = Util.bmpToByteArray(sharebitmap, false);
                }
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // WXSceneSession sends to a chat, whereas the second button uses WXSceneTimeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // Example: with the clock at 1000 ms this yields "webpage1000".
                req.transaction = buildTransation("webpage");
                req.message = msg;
                api.sendReq(req);
                // The sheet closes right after sendReq, and the value returned by sendReq is not
                // checked.
                finish();
                Log.d("bbbbbbb", "发送给朋友");
                break;
            case R.id.second:
                Log.d("bbbbbbb", "朋友圈");
                WXWebpageObject webpage02 = new WXWebpageObject();
                webpage02.webpageUrl=url;
                WXMediaMessage msg02 = new WXMediaMessage(webpage02);
                // No description is set for the timeline, so title and content are joined with two
                // spaces: title "A" and content "B" give "A  B".
                msg02.title=title+"  "+content;
                if (sharebitmap != null) {
                    msg02.thumbData = Util.bmpToByteArray(sharebitmap, false);
                }else {
                    sharebitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
                    msg02.thumbData = Util.bmpToByteArray(sharebitmap, false);
                }
                Log.d("androidShare", "bmpToByteArray: "+msg02.thumbData);
                SendMessageToWX.Req req02 = new SendMessageToWX.Req();
                req02.scene = SendMessageToWX.Req.WXSceneTimeline;
                req02.transaction = buildTransation("webpage");
                req02.message = msg02;
                api.sendReq(req02);
                finish();
                break;
        }

    }

    /**
     * A null type yields only the millisecond count, so every id varies with the current time.
     */
    private String buildTransation(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
