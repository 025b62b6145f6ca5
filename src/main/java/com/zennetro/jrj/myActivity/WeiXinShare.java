/*
 * Shows a share panel for a web link and hands the chosen link to the Umeng SDK. onCreate reads
 * the "options" extra to fill the link, title, description and thumbnail, then wires four buttons
 * for WEIXIN, WEIXIN_CIRCLE, QQ and QZONE; each click builds a fresh UMWeb from those fields and
 * shares it to one platform. Share outcomes go to a CustomShareListener that keeps only a weak
 * reference to the activity. The thumbnail lives in a static field shared across instances, and
 * onActivityResult passes activity results on to UMShareAPI.
 */
package com.zennetro.jrj.myActivity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.zennetro.jrj.Constants;
import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.BaseActivity;
import com.zennetro.jrj.utils.GetToken;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Callers start it with an "options" extra and, for "ad", also url, title and content extras.
 */
public class WeiXinShare extends BaseActivity {

    private UMShareListener mShareListener;
    private ShareAction mShareAction;
    private String title = null;
    private String content = null;
    private String url = null;
    private String logoPath = null;
    /**
     * Because this is static, the thumbnail outlives the activity. "ad", "down" and "weidenglu"
     * each set it anew; an "ad" share whose file cannot be read falls back to the app icon.
     */
    private static Bitmap sharebitmap = null;
    private String options = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to run before setContentView, or Android throws; the
        // translucent flags let the layout draw behind the status and navigation bars on API 21
        // and up.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        setContentView(R.layout.share_weixin);
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and options.equals would then
        // throw, so every caller must pass "options".
        options = intent.getStringExtra("options");
        // Only "ad", "down" and "weidenglu" fill url, title and content; any other value leaves them null.
        if (options.equals("ad")) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
            // logoPath is read and logged, while the thumbnail below is loaded from a fixed path
            // rather than from it.
            logoPath = intent.getStringExtra("logoPath");
            Log.d("androidShare", "androidShare: " + logoPath);
            FileInputStream fis;
            try {
                // The thumbnail is read from a fixed file under external storage. If the file is
                // absent, the exception is logged and the app icon is used, as for "down".
                fis = new FileInputStream(Environment.getExternalStorageDirectory().getPath() + "/Test/share.png");
                // A file that exists but does not decode makes decodeStream return null without an
                // exception, so the icon fallback is not reached and the thumbnail is null.
                sharebitmap = BitmapFactory.decodeStream(fis);
                fis.close();
                Log.d("androidShare", "androidShare: " + sharebitmap);
            } catch (IOException e) {
                e.printStackTrace();
                sharebitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
            }
        } else if (options.equals("down")) {
            // Example: with invite code "ABC1234" the link is the host, then Constants.DOWNLOAD,
            // then "?inviteRegisterCode=ABC1234", and the description embeds the same code.
            // GetToken is asked twice, once for each string.
            url = "https://h5.sample-host.example" + Constants.DOWNLOAD + "?inviteRegisterCode=" + GetToken.GetMineInviteCode(this);
            title = "找银行，就上示例应用!";
            content = "下载示例应用，输入邀请码" + GetToken.GetMineInviteCode(this) + "，高额返现等你拿。";
            sharebitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        } else if (options.equals("weidenglu")) {
            // A signed-out user has no invite code: the same link and text, without one.
            url = "https://h5.sample-host.example" + Constants.DOWNLOAD;
            title = "找银行，就上示例应用!";
            content = "下载示例应用，高额返现等你拿。";
            sharebitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon);
        }
        // Created once per activity and shared by all four buttons and the board callback.
        mShareListener = new CustomShareListener(this);
        // The share board lists four platforms. Its click callback compares the tapped button's
        // mShowWord with the two copy keys and only toasts for those; any other button shares the
        // same UMWeb as the buttons below to the picked platform.
        mShareAction = new ShareAction(WeiXinShare.this).setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                if (snsPlatform.mShowWord.equals("umeng_sharebutton_copy")) {
                    Toast.makeText(WeiXinShare.this, "复制文本按钮", Toast.LENGTH_LONG).show();
                } else if (snsPlatform.mShowWord.equals("umeng_sharebutton_copyurl")) {
                    Toast.makeText(WeiXinShare.this, "复制链接按钮", Toast.LENGTH_LONG).show();
                } else {
                    // A new UMWeb and UMImage are built per click, so the thumbnail is whatever
                    // the static sharebitmap holds at that moment.
                    UMWeb web = new UMWeb(WeiXinShare.this.url);
                    web.setTitle(WeiXinShare.this.title);//标题
                    web.setDescription(WeiXinShare.this.content);//描述
                    web.setThumb(new UMImage(WeiXinShare.this, WeiXinShare.sharebitmap));
                    new ShareAction(WeiXinShare.this).withMedia(web).setPlatform(share_media).setCallback(WeiXinShare.this.mShareListener).share();
                }
            }
        });

        findViewById(R.id.weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the same UMWeb as the board callback and sends it straight to
                // SHARE_MEDIA.WEIXIN without the board; the three listeners below differ only in
                // the platform.
                UMWeb web = new UMWeb(WeiXinShare.this.url);
                web.setTitle(WeiXinShare.this.title);//标题
                web.setDescription(WeiXinShare.this.content);//描述
                web.setThumb(new UMImage(WeiXinShare.this, WeiXinShare.sharebitmap));
                new ShareAction(WeiXinShare.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(WeiXinShare.this.mShareListener).share();
            }
        });

        findViewById(R.id.weixinzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(WeiXinShare.this.url);
                web.setTitle(WeiXinShare.this.title);//标题
                web.setDescription(WeiXinShare.this.content);//描述
                web.setThumb(new UMImage(WeiXinShare.this, WeiXinShare.sharebitmap));
                new ShareAction(WeiXinShare.this).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(WeiXinShare.this.mShareListener).share();
            }
        });

        findViewById(R.id.qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(WeiXinShare.this.url);
                web.setTitle(WeiXinShare.this.title);//标题
                web.setDescription(WeiXinShare.this.content);//描述
                web.setThumb(new UMImage(WeiXinShare.this, WeiXinShare.sharebitmap));
                new ShareAction(WeiXinShare.this).withMedia(web).setPlatform(SHARE_MEDIA.QQ).setCallback(WeiXinShare.this.mShareListener).share();
            }
        });

        findViewById(R.id.qqzone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMWeb web = new UMWeb(WeiXinShare.this.url);
                web.setTitle(WeiXinShare.this.title);//标题
                web.setDescription(WeiXinShare.this.content);//描述
                web.setThumb(new UMImage(WeiXinShare.this, WeiXinShare.sharebitmap));
                new ShareAction(WeiXinShare.this).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).setCallback(WeiXinShare.this.mShareListener).share();
            }
        });
    }

    /**
     * Each callback toasts the platform name followed by the stage, such as "QQ onStart".
     */
    UMAuthListener authListener = new UMAuthListener() {
        /**
         * @desc 授权开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            Toast.makeText(WeiXinShare.this, platform + " onStart", Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权成功的回调
         * @param platform 平台类型
         * @param action 行为类型
         * @param data 返回的数据
         */
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            Toast.makeText(WeiXinShare.this, platform + " onComplete", Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权失败的回调
         * @param platform 平台类型
         * @param action 行为类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(WeiXinShare.this, platform + " onError", Toast.LENGTH_SHORT).show();
        }

        /**
         * @desc 授权取消的回调
         * @param platform 平台类型
         * @param action 行为类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(WeiXinShare.this, platform + " onCancel", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this **/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Runs only for changes the manifest lets this activity handle itself; otherwise the
        // activity is recreated and this method is not called.
        mShareAction.close();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Being static, it holds no implicit reference to the activity, and the WeakReference lets a
     * finished WeiXinShare be collected while the SDK still holds the listener.
     */
    private static class CustomShareListener implements UMShareListener {

        private WeakReference<WeiXinShare> mActivity;

        private CustomShareListener(WeiXinShare activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (platform.name().equals("WEIXIN_FAVORITE")) {
            } else {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                        && platform != SHARE_MEDIA.EMAIL
                        && platform != SHARE_MEDIA.FLICKR
                        && platform != SHARE_MEDIA.FOURSQUARE
                        && platform != SHARE_MEDIA.TUMBLR
                        && platform != SHARE_MEDIA.POCKET
                        && platform != SHARE_MEDIA.PINTEREST
                        && platform != SHARE_MEDIA.INSTAGRAM
                        && platform != SHARE_MEDIA.GOOGLEPLUS
                        && platform != SHARE_MEDIA.YNOTE
                        && platform != SHARE_MEDIA.EVERNOTE) {
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors are logged under the tag "throw" only for platforms outside this exclusion
            // list and only when a Throwable is supplied; WEIXIN, WEIXIN_CIRCLE, QQ and QZONE are
            // all outside the list, so their errors are logged.
            if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS
                    && platform != SHARE_MEDIA.EMAIL
                    && platform != SHARE_MEDIA.FLICKR
                    && platform != SHARE_MEDIA.FOURSQUARE
                    && platform != SHARE_MEDIA.TUMBLR
                    && platform != SHARE_MEDIA.POCKET
                    && platform != SHARE_MEDIA.PINTEREST
                    && platform != SHARE_MEDIA.INSTAGRAM
                    && platform != SHARE_MEDIA.GOOGLEPLUS
                    && platform != SHARE_MEDIA.YNOTE
                    && platform != SHARE_MEDIA.EVERNOTE) {
                if (t != null) {
                    Log.d("throw", "throw:" + t.getMessage());
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
}
