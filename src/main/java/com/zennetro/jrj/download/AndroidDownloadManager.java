/*
 * Process-wide singleton that queues downloads through the system DownloadManager. getInstance
 * must run first to fill the shared static service and context. After that, requestDownloadTask
 * enqueues Wi-Fi-only requests.
 */
package com.zennetro.jrj.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

public class AndroidDownloadManager {
    private static AndroidDownloadManager androidDownloadManager;
    private static Context mContext;
    private static DownloadManager downloadManager = null;

    private AndroidDownloadManager() {}

    public static AndroidDownloadManager getInstance(Context context){
        if(androidDownloadManager ==null){
            androidDownloadManager = new AndroidDownloadManager();
        }
        // Only the first call's context is used to look up the service and to set mContext;
        // contexts passed later are ignored.
        if(downloadManager == null){
            downloadManager = (DownloadManager) context
                    .getSystemService(Context.DOWNLOAD_SERVICE);
        }
        if(mContext==null){
            mContext = context;
        }
        return androidDownloadManager;
    }

    public synchronized  long  requestDownloadTask(String downloadPath, String fileDir, String fileName){
        Log.d("AndroidDownloadManager", "begin download:" +downloadPath+"\t" +fileDir + fileName);
        DownloadManager.Request request = new DownloadManager.Request(
            Uri.parse(downloadPath));
        // Limited to Wi-Fi, so the download does not proceed over mobile data alone.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setVisibleInDownloadsUi(true);

        // 保存到外部存储的公共目录 fileDir 下
        request.setDestinationInExternalPublicDir(fileDir, fileName);
        // Returns the id the system assigns to this queued download.
        return downloadManager.enqueue(request);
    }
}
