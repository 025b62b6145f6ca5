package com.zennetro.jrj.activity;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import com.zennetro.jrj.R;
import com.zennetro.jrj.entity.JsHtml.JavaScriptObject;
import com.zennetro.jrj.fragment.FindFragment;
import com.zennetro.jrj.fragment.HomePageFragment;
import com.zennetro.jrj.fragment.MyFragment;
import com.zennetro.jrj.fragment.SearchFragment;
import com.zennetro.jrj.service.DownloadService;
import com.zennetro.jrj.webview.MyFragmentWebView;

import java.io.File;

/**
 * 主界面: the launcher and the host of the four tabs 首页 / 资讯 / 服务 / 我的. The fragments are
 * shown or hidden, never replaced, because other screens use their statics (SearchFragment.webView,
 * for one) at any time. All but 资讯 are added at start; 资讯 is added when its tab first opens, so
 * that its page's title arrives with currentTab == 1, as FindFragment expects. The statics below are read and written by
 * the tabs and by the screens that come back here. A plain Activity: the tab pages ask for
 * permissions with request codes above 16 bits (70997, 71270), which FragmentActivity refuses.
 */
public class MainActivity extends Activity implements View.OnClickListener {
    // Index of the tab on screen: 0 首页, 1 资讯, 2 服务, 3 我的.
    public static int currentTab;
    // Number of the tab on screen, 1 to 4; 4 is 我的.
    public static int whichfragment = 1;
    // 10 once the news tab has been opened; the home refresh then polls the news count.
    public static int newsTabOpened;
    public static int mycount;
    public static int zxcount;
    public static View bottom_my_xiaohongdian;
    public static View bottom_zixun_xiaohongdian;
    public static String versionName;
    public static int localCode;

    private final Fragment[] fragments = new Fragment[4];
    private final View[] tabs = new View[4];
    private View bottom_bar;
    private final BroadcastReceiver receiver = new MainBroadCast();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = info.versionName;
            localCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        setContentView(R.layout.activity_main);
        bottom_bar = findViewById(R.id.bottom_bar);
        bottom_my_xiaohongdian = findViewById(R.id.bottom_my_xiaohongdian);
        bottom_zixun_xiaohongdian = findViewById(R.id.bottom_zixun_xiaohongdian);
        int[] tabIds = {R.id.tab_home, R.id.tab_find, R.id.tab_search, R.id.tab_my};
        Fragment[] created = {new HomePageFragment(), null, new SearchFragment(), new MyFragment()};
        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int i = 0; i < tabIds.length; i++) {
            tabs[i] = findViewById(tabIds[i]);
            tabs[i].setOnClickListener(this);
            // After a restart the manager already holds the tabs it saved.
            fragments[i] = manager.findFragmentByTag("tab" + i);
            if (fragments[i] == null && created[i] != null) {
                fragments[i] = created[i];
                transaction.add(R.id.main_container, fragments[i], "tab" + i);
            }
        }
        transaction.commit();
        showTab(0);
        IntentFilter filter = new IntentFilter("FRAGMENTTOMAIN");
        filter.addAction("HHHHH");
        registerReceiver(receiver, filter);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Login and logout, from a page or from Person, come back to the 我的 tab.
        if (intent.getIntExtra("userloginflag", 0) == 1) {
            showTab(3);
        }
        // The "下载失败" notification restarts the download.
        if ("ReDownload".equals(intent.getStringExtra("class"))) {
            Intent download = new Intent(this, DownloadService.class);
            download.putExtra("UpdateActivity", "UpdateActivity");
            download.putExtra("downloadLink", intent.getStringExtra("downloadLink"));
            startService(download);
        }
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                showTab(i);
            }
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (index == 1 && fragments[1] == null) {
            fragments[1] = new FindFragment();
            transaction.add(R.id.main_container, fragments[1], "tab1");
        }
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else if (fragments[i] != null) {
                transaction.hide(fragments[i]);
            }
            tabs[i].setSelected(i == index);
        }
        transaction.commit();
        currentTab = index;
        whichfragment = index + 1;
        if (index == 1) {
            // The news seen now is no longer new: the dot shows again only for a higher count.
            newsTabOpened = 10;
            getSharedPreferences("data", MODE_PRIVATE).edit().putInt("zxcount", zxcount).commit();
            bottom_zixun_xiaohongdian.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        // The tab pages' JavaScriptObject asks with this activity; these are its flags.
        if (requestCode == 70997) {
            if (granted) {
                JavaScriptObject.cameraRequestGranted = 1;
            } else {
                Toast.makeText(this, "请检查是否开启拍照权限", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 71270) {
            if (granted) {
                JavaScriptObject.callRequestGranted = 1;
            } else {
                Toast.makeText(this, "请检查是否开启拨打电话权限", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo taken for a tab page goes back to that page, as MyFragmentWebView does.
        if (requestCode == 11 && resultCode == RESULT_OK) {
            WebView page = currentTab == 1 ? FindFragment.webView : SearchFragment.webView;
            String photo = MyFragmentWebView.bitmapToString(MyFragmentWebView.getSmallBitmap(MyFragmentWebView.getPhotopath()));
            page.loadUrl("javascript:takePhotoCallBack('data:image/jpeg;base64," + photo + "')");
        }
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    class MainBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String options = intent.getStringExtra("options");
            if ("FRAGMENTTOMAIN".equals(intent.getAction())) {
                // SearchFragment shows the bar on its index page and hides it on inner pages.
                bottom_bar.setVisibility("hide".equals(options) ? View.GONE : View.VISIBLE);
            } else if (!MyFragmentWebView.FlagWeb && (currentTab == 1 || currentTab == 2)) {
                // The camera for a tab page; an open MyFragmentWebView handles its own.
                Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if ("androidOpenCameraqianzhi".equals(options)) {
                    camera.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);
                }
                camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(MyFragmentWebView.getPhotopath())));
                startActivityForResult(camera, 11);
            }
        }
    }
}
