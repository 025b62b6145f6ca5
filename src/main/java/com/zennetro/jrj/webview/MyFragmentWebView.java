/*
 * Hosts an H5 page in a WebView, exposes a JavaScriptObject to it under the name JRJ, and sends
 * app and network headers with the first request. A page asks for a photo through a broadcast with
 * action HHHHH. MyBroadCast turns that into a camera capture written to a fixed file, and
 * onActivityResult shrinks the file and hands it to the page's takePhotoCallBack function as a
 * Base64 JPEG data URI. MyWebViewClient sends other sites to the system browser and puts tel:
 * links behind the CALL_PHONE permission and a confirm dialog, while MyWebChromeClient drives the
 * progress bar and title bar. The WebView, FlagWeb and the call-permission flags are static, so
 * they are shared beyond one instance, and onDestroy releases them.
 */
package com.zennetro.jrj.webview;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.Constants;
import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own click listener for the top back button; onCreate must run init before anything
 * touches mwebView, because that static field is only assigned there.
 */
public class MyFragmentWebView extends Activity implements View.OnClickListener{



    private static final String APP_CACHE_DIRNAME = "/webcache";
    private String currentUrl;
    private TextView mytitle;
    private ProgressBar pbProgress;
    private LinearLayout top_back;
    //浏览器设置
    public static WebView mwebView;
    //设置字体
    public static final WebSettings.TextSize[] FONT_SIZES = {WebSettings.TextSize.SMALLER, WebSettings.TextSize.NORMAL, WebSettings.TextSize.LARGER};
    //图片名称
    public static String fileName;
    File file;
    /**
     * Set true at the end of onCreate and false in onDestroy, so it reflects whether the most
     * recently created or destroyed instance is alive.
     */
    public static boolean FlagWeb;

    /**
     * Overwritten on every received title with the WebView's original URL, while tiaozhuanurl gets
     * the current URL, which differs from it after a redirect.
     */
    private String waibuurl;
    private String tiaozhuanurl;
    private boolean pageLoaded;
    private String titleName;
    //用以存放导航网页title
    private List<String> titles = new ArrayList<>();
    private String title1;

    //动态开启权限  --打电话权限
    public static int callRequestGranted = 0;
    /**
     * Recomputed from the package manager on every intercepted URL. Together with
     * callRequestGranted, which becomes 1 once the user grants request 71270, it decides whether a
     * tel: link may skip the permission request.
     */
    public static boolean hasCallPermission;

    @Override
    @TargetApi(21)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before init, since init looks up its views by id.
        setContentView(R.layout.my_fragment_webview);
        //初始化控件
        init();
        //对控件进行点击事件
        setOnClick();
        //注册广播接收者
        registerMyBroad();
        //JS注册给类
        JavaScriptObject javaScriptObject=new JavaScriptObject(this, this);
        /**
         接口名字，h5界面使用JRJ调用方法
         */
        mwebView.addJavascriptInterface(javaScriptObject, "JRJ");
        //取值
        Intent intent=getIntent();
        // The title extra fills the title bar until a page reports its own title to
        // onReceivedTitle.
        titleName=intent.getStringExtra("title");
        mytitle.setText(titleName);
        String url=intent.getStringExtra("url");
        //设置WebView
        helpLoad(mwebView);
        // These headers go only with this first request; pages reached later through links are
        // loaded by the WebView itself and carry none of them.
        Map<String,String> extraHeaders=new HashMap<>();

        extraHeaders.put("app-nettype", MyApplication.nettypestring);
        Log.d("extraHeaders", MyApplication.nettypestring);
        extraHeaders.put("app_version_code", String.valueOf(MainActivity.localCode));
        extraHeaders.put("app_version", MainActivity.versionName);
        extraHeaders.put("app_system", "android");

        mwebView.loadUrl(url,extraHeaders);

        mwebView.setWebChromeClient(new MyWebChromeClient());
        //设置能够解析网页
        mwebView.setWebViewClient(new MyWebViewClient());

        FlagWeb=true;

    }
    //初始化
    public void init(){
        mytitle= (TextView) findViewById(R.id.title);
        // Stores this instance's WebView in the static field, replacing whatever an earlier
        // instance left there; onDestroy compares against this same lookup before clearing it.
        mwebView= (WebView) findViewById(R.id.webView);
        top_back= (LinearLayout) findViewById(R.id.top_back);
        pbProgress= (ProgressBar) findViewById(R.id.pb_progress);
    }
    //设置点击事件
    public void setOnClick(){
        top_back.setOnClickListener(this);
    }
    //注册广播接收者
    private MyBroadCast myBroadCast;
    /**
     * The receiver stays registered for the life of the Activity and is unregistered in onDestroy.
     */
    public void registerMyBroad(){
        IntentFilter intentFilter=new IntentFilter("HHHHH");
        myBroadCast=new MyBroadCast();
        //进行注册广播接收者
        registerReceiver(myBroadCast,intentFilter);
    }

    /**
     * Every capture uses this one path, imageTest.png under mymy on external storage, so each new
     * photo overwrites the last; the folder is created on demand.
     */
    public static String getPhotopath() {
        // 文件夹路径
        String pathUrl = Environment.getExternalStorageDirectory() + "/mymy/";
        String imageName = "imageTest.png";
        File file = new File(pathUrl);
        file.mkdirs();// 创建文件夹
        // 照片全路径
        return pathUrl + imageName;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //Bitmap是Android系统中的图像处理的最重要类之一。用它可以获取文件
        // 包括(PNG,JPG等)资源的解码，生成图片。
        Bitmap bitmap;

        Log.d("androidPreviewImage", "data != null");

        // Request code 11 is the one both camera intents in MyBroadCast use; a cancelled capture,
        // or any other result code, does nothing here.
        if (requestCode == 11 && resultCode == Activity.RESULT_OK) {

            // The photo goes through these steps: the file at getPhotopath, shrunk by
            // getSmallBitmap to roughly fit 480 by 800, recompressed by bitmapToString as JPEG at
            // quality 60, then prefixed to form a data URI.
            Log.d("androidPreviewImage", "requestCode == 11 && resultCode == Activity.RESULT_OK");
            //获取窗口的宽
            int twidth = getWindowManager().getDefaultDisplay().getWidth();
            //获取窗口的高
            int theight = getWindowManager().getDefaultDisplay().getHeight();
            //获取 拍照获取到图片的路径，转换成bitmap位图的
            bitmap = getSmallBitmap(getPhotopath());
            //将bitmap转成base64
            String baseStringPic = "data:image/jpeg;base64,"+bitmapToString(bitmap);
            Log.d("imgToBase64","baseStringPic==="+baseStringPic);
            if (baseStringPic != null) {
                // The data URI is passed as a single-quoted string argument to the page's
                // takePhotoCallBack function.
                mwebView.loadUrl("javascript:takePhotoCallBack('"+baseStringPic+"')");
            } else {
                Toast.makeText(this,"获取照片失败请重拍",Toast.LENGTH_SHORT).show();

            }
        }

    }
    /*
        * 保存缩放后的图片
        */
    private void saveScalePhoto(Bitmap bitmap) {
        // Writes the bitmap to imageScale.png beside the capture file and records that path in the
        // static fileName. The path is set before the write starts, so fileName holds it even when
        // opening the stream fails.
        FileOutputStream b = null;
        fileName = "";
        // 文件夹路径
        String pathUrl = Environment.getExternalStorageDirectory().getPath() + "/mymy/";
        String imageName = "imageScale.png";
        File file = new File(pathUrl);
        file.mkdirs();// 创建文件夹
        fileName = pathUrl + imageName;
        try {
            b = new FileOutputStream(fileName);
            // For PNG the quality argument has no effect, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, b);// 把数据写入文件
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            // Flushing and closing happen in finally, so the file handle is released whether or
            // not compress ran.
            try {
                // 关闭流
                if (b != null) {
                    b.flush();
                    b.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Bitmap位图转base64
     *
     *
     * @param bitmap
     * @return
     */
    public static String getBitmapStrBase64(Bitmap bitmap) {
        // Encodes the whole bitmap as lossless PNG, so the result is usually far larger than
        // bitmapToString's JPEG; Base64.DEFAULT also breaks the output into lines.
        ByteArrayOutputStream bStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bStream);
        byte[] bytes = bStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    /**
     * 通过图片的路径得到一个按比例缩放的bitmap
     * @param url   图片路径字符串
     * @param width  宽
     * @param height 高
     * @return
     */
    public static Bitmap getBitmapFromUrl(String url, double width,
                                          double height) {
        // Decodes the file at full size, then scales it with a Matrix so the shorter side maps to
        // width and the longer side to height.
        Log.d("androidPreviewImage", String.valueOf(width)+"111"+String.valueOf(height));


        // 获取这个图片的宽和高
        int w;
        int h;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(url);
        options.inJustDecodeBounds = false;

        w = bitmap.getWidth();
        Log.d("androidPreviewImage", String.valueOf(w));
        h = bitmap.getHeight();
        Log.d("androidPreviewImage", String.valueOf(h));


        Matrix matrix = new Matrix();
        float scaleWidht;
        float scaleHeight;
        // Example: a portrait 1000x2000 image with width 500 and height 800 scales by 0.5 and 0.4
        // to 500x800; a landscape 2000x1000 image scales by 800/2000=0.4 and 500/1000=0.5 to
        // 800x500.
        if (w <= h) {
            // 计算缩放比例
            scaleWidht = (float) (width / w);
            scaleHeight = (float) (height / h);
        } else {
            // 计算缩放比例
            scaleWidht = (float) (height / w);
            scaleHeight = (float) (width / h);
        }
        // 取得想要缩放的matrix参数
        matrix.postScale(scaleWidht, scaleHeight);
        // 得到新的图片
        Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        // The decoded original is recycled once the scaled copy exists, so only newbmp is usable
        // afterwards.
        bitmap.recycle();
        return newbmp;
    }


    @Override
    public void onClick(View v) {
        // The top back button walks back through the WebView history and closes the Activity only
        // when no history is left, the same rule onKeyDown applies to the hardware back key.
        switch (v.getId()){
            case R.id.top_back:
                if (mwebView.canGoBack()) {
                    mwebView.goBack();
                } else {
                    finish();
                }
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean consumed;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mwebView.canGoBack()) {
                Log.d("js", "goback");
                mwebView.goBack();
            } else {
                Log.d("js", "销毁");
                finish();
            }
            // Returning true stops the default back handling from also finishing the Activity
            // after goBack.
            consumed = true;
        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    /**
     * 计算按比例缩放图片的采样率
     *
     * @return inSampleSize值
     */
    public static int calculateInSampleSize(BitmapFactory.Options options,
                                            int reqWidth, int reqHeight) {
        // 保存图片原宽高
        final int height = options.outHeight;
        Log.d("calculateInSampleSize", String.valueOf(height));
        final int width = options.outWidth;
        Log.d("calculateInSampleSize", String.valueOf(width));
        // A value of 1 means no downsampling; it changes only when either side exceeds its bound.
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height
                    / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            // Taking the smaller ratio keeps at least one side at or above its bound. Example: for
            // 3000x4000 with 480x800 the height ratio is 5 and the width ratio round(6.25)=6, so
            // the result is 5, which the decoder rounds down to the power of two 4, giving
            // 750x1000.
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }
    /**
     * 压缩图片的方法 通过Options里面的inSampleSize 的值压缩
     * @param filePath 图片的路径
     * @return
     */
    public static Bitmap getSmallBitmap(String filePath) {
        // Decodes in two passes: the first fills only outWidth and outHeight, the second decodes
        // pixels at the chosen sample size. decodeFile returns null when the file is missing or
        // cannot be decoded.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        // 调用上面定义的方法计算inSampleSize值
        options.inSampleSize = calculateInSampleSize(options, 480, 800);
        // 使用获取到的inSampleSize值再次解析图片
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(filePath, options);
    }
    /*
     * bitmap形转易读字符串
     */
    public static String bitmapToString(Bitmap bitmap) {
        // JPEG at quality 60 drops any alpha channel, which matches the data:image/jpeg prefix
        // added in onActivityResult.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, baos);
        byte[] imgBytes = baos.toByteArray();
        return Base64.encodeToString(imgBytes, Base64.DEFAULT);
    }




    //设置WebView
    public void helpLoad(WebView viewerWebView) {
        WebSettings wlSettings = viewerWebView.getSettings();
        wlSettings.setTextSize(WebSettings.TextSize.NORMAL);

        // 隐藏滑动条
        viewerWebView.setHorizontalScrollbarOverlay(true);
        viewerWebView.setVerticalScrollbarOverlay(true);
        viewerWebView.setHorizontalScrollBarEnabled(false);
        viewerWebView.setVerticalScrollBarEnabled(false);

        // A wide viewport together with overview mode fits the page width to the screen.
        wlSettings.setUseWideViewPort(true);
        wlSettings.setLoadWithOverviewMode(true);
        wlSettings.setJavaScriptEnabled(true);
        wlSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        wlSettings.setBuiltInZoomControls(false);
        wlSettings.setSupportMultipleWindows(false);
        wlSettings.setSupportZoom(false);
        wlSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wlSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        wlSettings.setGeolocationEnabled(true);
        wlSettings.setDomStorageEnabled(true);
        viewerWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        wlSettings.setDatabaseEnabled(true);
        wlSettings.setSaveFormData(true);
        wlSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 优先
        wlSettings.setLoadsImagesAutomatically(true);// 开启加载图片


        // Replaces the LOAD_NO_CACHE set above, so LOAD_DEFAULT is the cache mode in effect and
        // valid cached resources are used.
        wlSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The geolocation database is kept in the app-private directory named database.
        String dir = MyFragmentWebView.this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        viewerWebView.getSettings().setGeolocationDatabasePath(dir);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // From API 11 on, the whole WebView is drawn with a software layer.
            viewerWebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // https页面不加载http资源
            wlSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW );
        }
    }


    //权限请求结果回调
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 拍照权限
        if(requestCode == 70997) {
            // An empty grantResults, which happens when the request is interrupted, is treated the
            // same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 这里是权限被授予时的操作
                Log.d("onRequest", "拍照权限被允许");
                // The grant is only recorded in JavaScriptObject's static flag; nothing here
                // retries the camera.
                JavaScriptObject.cameraRequestGranted =1;
            } else {
                // 这里是权限未被允许时的操作
                Log.d("onRequest", "拍照权限被拒绝");
                Toast.makeText(this, "请检查是否开启拍照权限", Toast.LENGTH_SHORT).show();
            }
        //判断打电话权限
        }else if (requestCode == 71270) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 这里是权限被授予时的操作
                Log.d("mainGetCallPermission", "打电话权限被允许");
                // Setting 1 lets later tel: links in MyWebViewClient skip the request and go
                // straight to the confirm dialog; the link that triggered the request is not
                // replayed.
                callRequestGranted =1;
            } else {
                // 这里是权限未被允许时的操作
                Log.d("mainGetCallPermission", "打电话权限被拒绝");
                Toast.makeText(this, "请检查是否开启拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class MyWebChromeClient extends WebChromeClient {
        /**
         * Both JavaScript dialog overrides only defer to the default handling.
         */
        @Override
        public boolean onJsAlert(WebView view, String url, String message,
                                 JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message,
                                   JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar is hidden on reaching 100. Only setVisibility(GONE) appears here, so later
            // pages update its progress while it stays hidden.
            if (newProgress == 100) {
                pbProgress.setVisibility(View.GONE);
            } else {
                pbProgress.setProgress(newProgress);
                Log.d("js", "标题为发现的时候设置返回键隐藏");
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Every reported title is appended, including repeats and the titles filtered out of
            // the title bar below.
            titles.add(title);
            Log.d("title1", String.valueOf(titles));
            Log.d("myviewview", "TITLE="+title+" >>>>>"+view.getOriginalUrl()+">>>>"+view.getUrl()  );
            waibuurl = view.getOriginalUrl();
            tiaozhuanurl = view.getUrl();
            Log.d("myviewview", "url="+waibuurl+title);


            // currentUrl keeps the URL seen with the first title and is not overwritten
            // afterwards.
            if (TextUtils.isEmpty(currentUrl)) {
                currentUrl = view.getUrl();
            }
            //在个人资料内页的特殊处理
            if (view.getUrl().equals("https://h5.app.example/mine/personalData")) {
                if (!title.equals("示例应用") && !title.equals("")) {
                    Log.d("title2 is:", title);
                    if (!title.startsWith("http")) {
                        mytitle.setText(title);
                    }
                    Log.d("myviewview", "在个人信息URL内页····"+title);
                }else{
                    Log.i("myviewview", "在个人信息URL·····");
                }
                //已下部分为非个人信息页
            } else {
                if (!title.equals("示例应用") && !title.equals("")) {


                    Log.d("title3 is:", title);
                    if (!title.startsWith("http")) {
                        mytitle.setText(title);
                    }
                } else {
                    Log.d("myviewview", "在其他页面URL·····");
                }
            }
        }


        //网页定位
        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location only to origins that Constants.isAppPage accepts; passing false for
            // retain means the answer is not remembered, so this callback runs again on the next
            // request.
            callback.invoke(origin, Constants.isAppPage(origin), false);
            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

    class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //其他网站交给系统浏览器打开，不带JRJ接口
            if (Constants.isOtherSite(url)) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                // Returning true keeps the WebView from loading the URL itself.
                return true;
            }
            // Checks CALL_PHONE for the package named com.zennetro.jrj on every intercepted URL,
            // before the tel: test.
            hasCallPermission  = (getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, "com.zennetro.jrj") == PackageManager.PERMISSION_GRANTED);
            //没有打电话权限时，电话链接先申请权限，并拦截本次加载
            if(!hasCallPermission && callRequestGranted != 1 && url.startsWith("tel:")) {
                Log.d("mainGetCallPermission", "getPermission: 没有打电话权限"+hasCallPermission);
                // Request code 71270 routes the answer to onRequestPermissionsResult; the method
                // still returns true below, so this tel: link has to be tapped again after the
                // grant.
                ActivityCompat.requestPermissions(MyFragmentWebView.this, new String[]{Manifest.permission.CALL_PHONE}, 71270);
            }else{
                Log.d("mainGetCallPermission", "getPermission: 有打电话权限"+hasCallPermission);
                // Any non-tel URL that reaches this branch returns false, so the WebView loads it
                // in place.
                if (!url.startsWith("tel:")) {
                    return false;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(MyFragmentWebView.this);
                builder.setMessage("确认拨号吗?");
                builder.setTitle("提示");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @SuppressLint("LongLogTag")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Log.d("shouldOverrideUrlLoading", url);
                        if (url != null&&url.trim().length()>0) {
                            // ACTION_CALL places the call directly, without opening the dialer;
                            // the trim removes surrounding whitespace from the captured tel: URL.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url.trim()));
                            Log.d("shouldOverrideUrlLoading",url);
                            startActivity(intent);
                        } else {
                            Toast.makeText(MyFragmentWebView.this, "电话号码不可用", Toast.LENGTH_LONG).show();
                        }
                    }

                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
            // Every tel: link ends here, whether it started a permission request or the dialog.
            return true;
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Every SSL error cancels the load rather than proceeding.
            handler.cancel();
        }

    }

    @Override
    public void onDestroy() {
        Log.d("life", "onDestroy: ");
        // A closed page must not open the camera for the pages still open.
        unregisterReceiver(myBroadCast);
        // 释放静态的mwebView（仍指向本页时），其他界面凭FlagWeb判断它是否还在
        if (mwebView == findViewById(R.id.webView)) {
            mwebView = null;
        }
        FlagWeb = false;
        super.onDestroy();
    }
    /**
     * Acts only on the options extra; a null intent and any other value are ignored.
     */
    class MyBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent!=null){
                String options=intent.getStringExtra("options");
                // androidOpenCamera opens the camera app's default camera, while
                // androidOpenCameraqianzhi below adds a front-facing hint; both save to
                // getPhotopath and use request code 11.
                if ("androidOpenCamera".equals(options)) {
                    Log.d("androidOpenCamera", "预览照片监听成功2");
                    //意图：启动相机，捕获图像数据，
                    Intent intentPhote = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    //下面的两种方式能够保证拍摄的图片是高清大图片
                    intentPhote.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    //将相机捕获到的图像数据，转换成File文件（内存保存的信息）
                    File out = new File(getPhotopath());
                    //将File文件 转换成 Uri类型，这样可以定位到图片的当确地址
                    Uri uri = Uri.fromFile(out);
                    //指定URI，相机启动后，捕获的图片就保存在指定的URI，用于存储全尺寸的图片。（只是定义了保存的位置，并没有将图片传回去）
                    intentPhote.putExtra(MediaStore.EXTRA_OUTPUT, uri);

                    //启动相机，并设置一个挂起的意图，意思是返回这个相机被调用的结果，主要是存储传回来的图片
                    //设置一个挂起的意图，意思是返回这个相机被调用的结果，主要是存储传回来的图片
                    //11是返回吗，用于指定请求类型和验证结果的，后期的onActivityResult方法的第一个参数requestCode（请求码），如果这个请求码匹配，则对回传结果进行存储
                    startActivityForResult(intentPhote, 11);
                }else  if ("androidOpenCameraqianzhi".equals(options)){

                    Log.d("androidOpenCamera", "预览照片监听成功1");

                    Intent intentqianzhi = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // CAMERA_FACING is a hint that not every camera app reads, so the rear camera
                    // may still open.
                    intentqianzhi.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                    //将相机捕获到的图像数据，转换成File文件（内存保存的信息）
                    File out = new File(getPhotopath());
                    //将File文件 转换成 Uri类型，这样可以定位到图片的当确地址
                    Uri uri = Uri.fromFile(out);
                    intentqianzhi.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                    // Uses the same request code 11 as the other capture, so onActivityResult
                    // handles both photos in the same way.
                    startActivityForResult(intentqianzhi, 11);




                }
            }

        }
    }
}
