/*
 * Downloads an update package over HTTP to external storage on a background thread and shows its
 * progress in a custom notification. When the download ends it either starts the system installer
 * or posts a failure notification that offers a retry. onStartCommand passes the link to
 * startDownloadThread, which posts the notification through createNotification, then runs
 * getFileFromServer and installApk in order on a new thread. The fields file, max and total are
 * written by the download and read by installApk, so installApk must run only after
 * getFileFromServer has returned or thrown. Every update reuses one Notification object and id, so
 * each notify replaces the one shown before.
 */
package com.zennetro.jrj.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.RemoteViews;

import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.MainActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class DownloadService extends Service {

    private NotificationManager mManager;
    private Notification mNotification;
    /**
     * Notification id, set to 10 in onCreate; because it is reused, each notify updates the single
     * download notification and cancel removes it.
     */
    private int mId;
    private File file;
    /**
     * Download URL, kept so the failure notification can hand it back to MainActivity for a retry.
     */
    private String link;
    /**
     * max is the length the server reports (-1 for none until the whole reply is read, then total)
     * and total is the bytes written so far. installApk compares the two to decide whether the
     * download finished.
     */
    int max = 0;
    int total = 0;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        mId = 10;
        super.onCreate();
        Log.i("test", "onCreate: DownloadService");
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.i("test", "onStartCommand: DownloadService");
        // The extra named UpdateActivity names the caller; both known values start the same
        // download, and any other non-null value starts nothing.
        switch (intent.getStringExtra("UpdateActivity")){
            case "UpdateActivity":
                startDownloadThread(intent.getStringExtra("downloadLink"));
                break;

            case "MandatoryUpdateActivity":
                startDownloadThread(intent.getStringExtra("downloadLink"));
                break;
        }
        // START_NOT_STICKY: if the process is killed, the system does not recreate the service for
        // this start, so an interrupted download is not resumed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Log.i("test", "onDestroy: DownloadService");
        super.onDestroy();
    }

    public void startDownloadThread(final String downloadLink){
        // Stored before the thread starts, so installApk can put it in the retry intent.
        link = downloadLink;
        // Posted on the calling thread, so the bar shows 0% before any bytes arrive.
        createNotification();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An exception is only logged. file then keeps whatever getFileFromServer had
                // already assigned, and the length and signature checks in installApk decide the
                // outcome.
                try {
                    file =getFileFromServer(downloadLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Rebuilds and posts a finished notification, then cancels it and every other
                // notification of this app before installing.
                RemoteViews vies = new RemoteViews(getPackageName(),R.layout.view_notify_item);
                vies.setImageViewResource(R.id.content_view_image, R.mipmap.icon);
                vies.setTextViewText(R.id.content_view_text1, "下载成功");
                vies.setTextViewText(R.id.tv_progress, "0%");
                mNotification.contentView = vies;
                mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, 0,false);
                //发送notification的点击意图
                Intent intent = new Intent(DownloadService.this,MainActivity.class);

                PendingIntent pendingIntent = PendingIntent.getActivity(DownloadService.this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                mNotification.contentIntent = pendingIntent;
                mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                mManager.notify(mId, mNotification);
                mManager.cancel(mId);
                mManager.cancelAll();
                // The failure branch of installApk posts under mId again after the cancel, so the
                // cancel does not hide a failure.
                installApk(file);
            }
        }).start();
    }

    public void createNotification(){
        // Created once per service instance and reused by later downloads.
        if (mNotification == null){
            mNotification = new Notification();
        }
        mNotification.icon = R.mipmap.icon;
        mNotification.tickerText = "更新通知";
        //自定义的notification的布局view_notify_item
        RemoteViews vies = new RemoteViews(getPackageName(),R.layout.view_notify_item);
        vies.setImageViewResource(R.id.content_view_image, R.mipmap.icon);   // 加载图标
        vies.setTextViewText(R.id.content_view_text1, "正在下载");
        vies.setTextViewText(R.id.tv_progress, "0%");
        mNotification.contentView = vies;
        mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, 0,false);
        //发送notification的点击意图
        Intent intent = new Intent(this,MainActivity.class);
        // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with request code
        // 0. This is how the retry extras set in installApk take effect on the same notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        mNotification.contentIntent = pendingIntent;
        mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mManager.notify(mId, mNotification);
    }

    /**
     * 下载文件，每接收到一段数据就更新notification中的进度
     * @return 下载得到的文件，sdcard不可用时返回null
     */
    public File getFileFromServer(String path) throws Exception{
        //如果相等的话表示当前的sdcard挂载在手机上并且是可用的
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            // Returns null when external storage is not mounted. Otherwise any error from
            // connecting, reading or writing propagates to the caller after the finally block has
            // closed the streams.
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            InputStream is = null;
            BufferedInputStream bis = null;
            FileOutputStream fos = null;
            try {
                // Only connecting is limited, to 5000 ms.
                conn.setConnectTimeout(5000);
                conn.connect();
                //获取文件的大小作为进度条的最大值
                max = conn.getContentLength();
                //获取到文件的流文件
                is = conn.getInputStream();
                // Every download goes to the same fixed file in the external storage root, and
                // FileOutputStream truncates it, so an older package is overwritten.
                file = new File(Environment.getExternalStorageDirectory(),"JingRongJie" +
                        ".apk");

                if(!file.exists()){
                    file.createNewFile();
                }

                bis = new BufferedInputStream(is);
                fos = new FileOutputStream(file);
                int len ;
                byte[] buffer = new byte[1024];

                // Reset so that a second download in the same service does not add to the previous
                // count; installApk compares this value with max.
                total =0;
                while((len = bis.read(buffer,0,buffer.length)) != -1){
                    //查询网络端下载过来的数据写入(输入流写到输出流)的第0到len长度写到file中
                    fos.write(buffer,0,len);
                    total += len;
                    fos.flush();
                    //每次调用方法都需要重新实例化一个remoteviews
                    RemoteViews vies= new RemoteViews(getPackageName(),R.layout.view_notify_item);
                    vies.setImageViewResource(R.id.content_view_image, R.mipmap.icon);
                    vies.setTextViewText(R.id.content_view_text1, "正在下载");
                    // Computed in double so integer division does not give 0. For example, total
                    // 512000 of max 2048000 gives 25%. Without a length (max -1) the KB received
                    // are shown and the bar runs indeterminate.
                    vies.setTextViewText(R.id.tv_progress, max < 0 ? total / 1024 + "KB" : (int)(total*1.0/max*100) + "%");
                    vies.setTextColor(R.id.content_view_text1,Color.BLACK);
                    mNotification.contentView = vies;
                    // With max at -1 the computed progress is negative, but the indeterminate flag
                    // makes the bar ignore it.
                    mNotification.contentView.setProgressBar(R.id.content_view_progress, 100, (int)(total*1.0/max*100),max < 0);
                    mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                    // One notify per read of up to 1024 bytes; each one replaces the last because
                    // the id and the object are reused.
                    mManager.notify(mId, mNotification);
                    Log.e("xxx", "getFileFromServer: "+total);
                }
                // A reply without a length (chunked) is whole once the stream ends without an error.
                if (max < 0) {
                    max = total;
                }
                Log.e("xxx", "getFileFromServer: "+total);
                Log.e("xxx", "getFileFromServer: "+file.getAbsolutePath());
                return file;
            } finally {
                //一定要关闭流
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (is != null) {
                    is.close();
                }
                // The connection is released even when reading throws, so the error still reaches
                // startDownloadThread.
                conn.disconnect();
            }
        }else {
            return null;
        }

    }

    /**
     * 下载完成后安装apk
     * @param file
     */
    protected void installApk(File file) {
        // Installs only when the byte count equals the length and the archive carries this app's
        // package name and signatures. A stream that ended early, a null file or a foreign archive
        // takes the failure branch. For example, max 2048000 with total 2040000 fails.
        if (max == total && isSignedLikeThisApp(file)) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            //在服务中开启activity必须设置FLAG_ACTIVITY_NEW_TASK
            //基本上就和在activity中开启另外一个activity一样
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        }
        else {
            // Failure path: the partial file is deleted, and the notification shows a red label
            // whose tap opens MainActivity with class ReDownload and the link, so a retry can
            // start.
            RemoteViews views = new RemoteViews(getPackageName(),R.layout.view_notify_item);
            views.setTextViewText(R.id.content_view_text1, "下载失败");
            if (file != null) {
                file.delete();
            }
            views.setTextColor(R.id.content_view_text1,Color.RED);
            mNotification.contentView = views;
            Intent intent = new Intent(this,MainActivity.class);
            intent.putExtra("class", "ReDownload");
            intent.putExtra("downloadLink", link);
            PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            mNotification.contentIntent = pendingIntent;
            mManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            mManager.notify(mId, mNotification);
        }

    }

    /**
     * Reads the archive's signatures without installing it. It requires the same package name as
     * this app and signature arrays equal element by element in order; missing information of any
     * kind gives false.
     */
    private boolean isSignedLikeThisApp(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    public class MyBroadCast extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }
}
