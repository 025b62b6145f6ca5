/*
 * Shows the app's news tab as an embedded web page. onActivityCreated configures the WebView
 * through helpLoad, exposes a JavaScriptObject to page scripts under the name JRJ, and loads the
 * tab's home URL with app and network headers. MyWebViewClient then diverts phone links and other
 * sites out of the WebView, while MyWebChromeClient drives the progress bar, the title and the
 * back button. The WebView is also published in a static field, and FindFlagWeb is raised once it
 * is loaded, so code outside the fragment can reach the page until onDestroy clears both.
 */
package com.zennetro.jrj.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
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

import java.util.HashMap;
import java.util.Map;

/**
 * 发现
 */
public class FindFragment extends Fragment implements View.OnClickListener{

    /**
     * Inflated root, set in onCreateView and used by onActivityCreated and onDestroy to find child
     * views, so both of those depend on onCreateView having run first.
     */
    private View view;
    /**
     * Shared with other classes through the static field; it is null before onActivityCreated and
     * after onDestroy has released it, so outside callers must not assume a live page.
     */
    public static WebView webView;
    private ProgressBar pbProgress;

    /**
     * Keeps the first page URL that reported a title; later titles never overwrite it because it
     * is only assigned while still empty.
     */
    private String currentUrl;

    private LinearLayout top_back;
    private TextView findtitle;
    private LinearLayout bottom;
    /**
     * True from the end of onActivityCreated until onDestroy releases the static webView, giving
     * other screens a cheap test before touching it.
     */
    public static boolean FindFlagWeb = false;
    @SuppressLint("SetJavaScriptEnabled")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.my_fragment_webview, container, false);
        return view;
    }

    /**
     * Wires the header views, prepares the WebView and starts the first load; the order matters
     * because settings and the JRJ bridge must be in place before loadUrl is called.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        top_back = (LinearLayout) view.findViewById(R.id.top_back);
        top_back.setOnClickListener(this);
        // Hidden at start because the home page has no history to go back to; onReceivedTitle
        // reveals it once the user leaves the home page.
        top_back.setVisibility(View.INVISIBLE);
        findtitle = (TextView) view.findViewById(R.id.title);
        findtitle.setText("资讯");
        bottom=(LinearLayout) view.findViewById(R.id.bottom);


        webView = (WebView) view.findViewById(R.id.webView);
        pbProgress = (ProgressBar) view.findViewById(R.id.pb_progress);

            // Runs before loadUrl so JavaScript, DOM storage and the other settings already apply
            // to the first page.
            helpLoad(webView);
        // Registered before the first load so scripts on that page can already call the JRJ
        // object.
        webView.addJavascriptInterface(new JavaScriptObject(view.getContext(),getActivity()), "JRJ");
            // These headers go only with this initial request; links followed later inside the
            // page do not carry them.
            Map<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("app-nettype", MyApplication.nettypestring);
             Log.d("extraHeaders",MyApplication.nettypestring);
        extraHeaders.put("app_version_code", String.valueOf(MainActivity.localCode));
        extraHeaders.put("app_version", MainActivity.versionName);
        extraHeaders.put("app_system", "android");
            // The same concatenated URL is compared in onReceivedTitle to detect the home page, so
            // both places must change together.
            webView.loadUrl("https://h5.portal.example" + Constants.ZIXUN_URL,extraHeaders);
            webView.setWebChromeClient(new MyWebChromeClient());
            webView
                    .setWebViewClient(new MyWebViewClient());
            Log.d("js", "url=开始注册1==");

        FindFlagWeb = true;
    }

    @Override
    public void onDestroy() {
        // 释放静态的webView（仍指向本页时），其他界面凭FindFlagWeb判断它是否还在
        if (webView == view.findViewById(R.id.webView)) {
            // The check compares by identity, so if another instance has since replaced the static
            // field, that newer WebView and the flag are left untouched.
            webView = null;
            FindFlagWeb = false;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.top_back:
                // With no history, for example on the first page, the press does nothing.
                if (webView.canGoBack()) {
                    webView.goBack();
                }
                break;
        }
    }
    class MyWebViewClient extends WebViewClient {
        /**
         * Returning true tells the WebView the URL was handled here and must not be loaded;
         * returning false lets it load in place. A "tel:" link opens a confirm dialog, a URL that
         * Constants.isOtherSite accepts goes to an external app, and everything else stays in this
         * WebView.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, final String url) {
            if (url.startsWith("tel:")) {
                AlertDialog.Builder builder02 = new AlertDialog.Builder(getActivity());
                builder02.setMessage("确认拨号吗?");
                builder02.setTitle("提示");
                builder02.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                    @SuppressLint("LongLogTag")
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Log.d("shouldOverrideUrlLoading", url);
                        if (url != null && url.length() > 0) {
                            // ACTION_CALL places the call directly instead of opening the dialer,
                            // which the platform only allows when the app holds the phone-call
                            // permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse(url));
                            Log.d("shouldOverrideUrlLoading", url);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getActivity(), "电话号码不可用", Toast.LENGTH_LONG).show();
                        }

                    }
                });
                builder02.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder02.create().show();
                // Returning true here keeps the WebView from trying to load the "tel:" URL as a
                // page, whether or not the user confirms.
                return true;
            } else if (Constants.isOtherSite(url)) {
                //其他网站交给系统浏览器打开，不带JRJ接口
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                return true;
            } else {
                // Same-site links load inside this WebView, so they keep access to the JRJ bridge.
                return false;
            }

        }

    }

    /**
     * Receives page events from the WebView and mirrors them into this fragment's progress bar,
     * title text and back button.
     */
    class MyWebChromeClient extends WebChromeClient {
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // For example, progress 40 sets the bar to 40 and progress 100 hides it with GONE;
            // nothing here makes it visible again, so later navigations show no bar.
            if (newProgress == 100) {
                pbProgress.setVisibility(View.GONE);
            } else {
                pbProgress.setProgress(newProgress);
                Log.d("js", "标题为发现的时候设置返回键隐藏");
            }

            super.onProgressChanged(view, newProgress);
        }

        /**
         * Decides back-button visibility from the current URL and the selected tab. On the home
         * URL with MainActivity.currentTab equal to 1, a "资讯" title hides the button and any other
         * title shows it; any other URL, or the home URL while another tab is selected, always
         * shows it.
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("jsss", "TITLE="+title+" >>>>>"+view.getOriginalUrl()+">>>>"+view.getUrl());
            findtitle.setText(title);
            if (TextUtils.isEmpty(currentUrl)) {
                    currentUrl = view.getUrl();
                }
            String url= view.getUrl();
            // Both conditions must hold; the tab check keeps the home page from hiding the button
            // when this tab is not the selected one.
            if ((url.equals("https://h5.portal.example" + Constants.ZIXUN_URL))&& MainActivity.currentTab == 1) {
                if (title.equals("资讯")) {
                    top_back.setVisibility(View.INVISIBLE);
                } else {
                    Log.d("js", "TITLE2222=" + title);
                    findtitle.setText(title);
                    top_back.setVisibility(View.VISIBLE);
                }
            } else {
                top_back.setVisibility(View.VISIBLE);
                Log.d("js", "TITLE3333=" + title);
            }

        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Grants location only when Constants.isAppPage accepts the origin, and the false
            // third argument stops the decision being remembered, so each request is checked
            // again.
            callback.invoke(origin, Constants.isAppPage(origin), false);

            super.onGeolocationPermissionsShowPrompt(origin, callback);
        }

    }

        /**
         * Applies the fixed WebView configuration shared by the app's web tabs; it calls
         * getActivity, so it must run while the fragment is attached, as it is from
         * onActivityCreated.
         */
        public void helpLoad(WebView webView) {

            WebSettings mWebSettings = webView.getSettings();
            mWebSettings.setTextSize(WebSettings.TextSize.NORMAL);
            webView.setHorizontalScrollbarOverlay(true);
            webView.setVerticalScrollbarOverlay(true);
            webView.setHorizontalScrollBarEnabled(false);
            webView.setVerticalScrollBarEnabled(false);
            mWebSettings.setUseWideViewPort(true);
            mWebSettings.setLoadWithOverviewMode(true);
            mWebSettings.setJavaScriptEnabled(true); //开启JS支持
            mWebSettings.setJavaScriptCanOpenWindowsAutomatically(true);  //允许JS自动打开窗口
            mWebSettings.setBuiltInZoomControls(false);
            mWebSettings.setSupportMultipleWindows(false);
            mWebSettings.setSupportZoom(false);
            // Superseded by the LOAD_DEFAULT call further down, which is the cache mode that
            // remains in force.
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
            mWebSettings.setGeolocationEnabled(true);
            mWebSettings.setDomStorageEnabled(true);
            webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
            mWebSettings.setDatabaseEnabled(true);
            mWebSettings.setSaveFormData(true);//保存表单数据
            mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            mWebSettings.setLoadsImagesAutomatically(true);  //支持自动加载图片
            mWebSettings.setCacheMode(WebSettings.LOAD_DEFAULT); ////设置 缓存模式

            // A private app directory named "database" holds the stored geolocation permissions.
            String cacheDirPath = getActivity().getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
// 设置地理定位数据库路径
            webView.getSettings().setGeolocationDatabasePath(cacheDirPath);
//使用软件渲染
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // Forces software rendering of this view on every API level that supports layer
                // types.
                webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                // From Lollipop on, HTTP resources inside an HTTPS page are blocked.
                mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW); //5.0以上不允许加载混合内容
            }
        }
}
