/*
 * Wraps the system DownloadManager behind a lazily created singleton. getInstance must run before
 * requestDownloadTask, because it fetches the download service from the first Context it receives
 * and keeps it in a static field. Each request parses the URL, limits the download to Wi-Fi, shows
 * it in the downloads UI and saves it in a public external directory. It then returns the id the
 * system assigns.
 */
package com.raldara.jrjweb.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

/**
 * 下载管理者
 */

public class AndroidDownloadManager {

    private  static  DownloadManager downloadManager =null ;
    private  static AndroidDownloadManager  androidDownloadManager;
    private  static Context mContext;
    private AndroidDownloadManager(){

    }
    /**
     * 获取单例，并初始化系统下载服务
     * @param context
     * @return
     */
    public static AndroidDownloadManager getInstance(Context context){
        if(androidDownloadManager==null){
            androidDownloadManager=new AndroidDownloadManager();
        }
        // The service is fetched only once; later calls with other contexts reuse the first one.
        if (downloadManager==null)
            //DownloadManager对象
            downloadManager= (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        if(mContext==null)
            mContext=context;
        return androidDownloadManager;
    }

    /**
     * 创建下载任务，返回下载id
     * @param url
     */
    public synchronized long  requestDownloadTask(String url,String FileDirPath,String FileName){
        // The id from enqueue is the only handle the caller gets for later queries about this
        // download.
        Log.d("AndroidDownloadManager", "begin download:"+url+"\t"+FileDirPath+FileName);
        //下载的路径(外网)
        Uri uri=Uri.parse(url);
        //创建请求信息
        DownloadManager.Request request=new DownloadManager.Request(uri);
        //设置可用网络，只允许wifi下载
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        //显示在下载环境的下载提示
        request.setVisibleInDownloadsUi(true);
        //保存到外部公共目录
        request.setDestinationInExternalPublicDir(FileDirPath,FileName);
        /**
         * downloadId就是生成的下载id
         */

        return   downloadManager.enqueue(request);
    }


}
