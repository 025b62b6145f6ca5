/*
 * Bridges a WebView page to native Android features through @JavascriptInterface methods: saving
 * and clearing a login token in the "data" preferences, reporting the current community and
 * location as JSON, dialing, sharing, camera requests, image previews and opening the login page.
 * Login and logout share state through the instance fields token and loginoutbyh5 and through
 * static flags in other classes. Sharing runs in steps: androidShare fills the url, title, content
 * and logo fields, then Task downloads and saves a thumbnail off the main thread. Task then posts
 * message 291 to handler, which starts WeiXinShare with those fields. Image previews decode base64
 * into the static bitmap fields before starting a preview activity.
 */
package com.raldara.jrjweb.entity.JsHtml;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.xiaomi.mipush.sdk.MiPushClient;
import com.zennetro.jrj.activity.MainActivity;
import com.raldara.jrjweb.activity.MyApplication;
import com.raldara.jrjweb.activity.PreviewBitmap;
import com.zennetro.jrj.activity.PreviewBitmapSimple;
import com.raldara.jrjweb.fragment.HomePageFragment;
import com.raldara.jrjweb.fragment.MyFragment;
import com.raldara.jrjweb.myActivity.LoginActivity;
import com.raldara.jrjweb.myActivity.WeiXinShare;
import com.zennetro.jrj.utils.GetToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptObject {
    /**
     * Used for every preferences, dialog, broadcast and startActivity call below.
     */
    private Context context;
    /**
     * Holds the last token passed to androidSetUserToken on this instance. androidLogout forwards
     * it to MainActivity, so it is null if no token was set first.
     */
    private String token;
    /**
     * Set to true by androidLogout; nothing in this class resets it.
     */
    public static boolean isout=false;
    /**
     * Holds the last image decoded by androidPreviewImage (simplebitmap plays the same role for
     * androidPreviewSampleImage). It is static so it stays reachable after the preview activity
     * starts.
     */
    public static Bitmap bitmap;
    public static Bitmap simplebitmap;
    /**
     * Share fields written by androidShare and read later by handler when message 291 arrives. A
     * second share before that message replaces them.
     */
    public String url;
    public String title;
    public String content;
    public String logoPath;
    public String smallLogoPath;
    /**
     * True from androidLogout until the next androidLogin call consumes it.
     */
    private boolean loginoutbyh5=false;
    /**
     * Full-size image downloaded by Task, written on its worker thread.
     */
    private Bitmap taskbitmap;

    public JavaScriptObject(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void androidSetUserToken(String token) {
        Log.d("token", "androidSetUserToken");

        // commit writes synchronously before returning, so the token is stored before the activity
        // start and broadcast below.
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("token", token);
        editor.commit();
        this.token=token;
        /**
         * 登录后页面返回到首页
         */
        if (MyFragment.dengluFlag){
            // MainActivity is restarted only when MyFragment.dengluFlag is set, and it receives
            // userloginflag 1 and the token.
            Intent intent = new Intent(context, MainActivity.class);
            intent.putExtra("userloginflag", 1);
            intent.putExtra("token", token);
            context.startActivity(intent);
        }
        // Cleared unconditionally, so a later token update without a new login request does not
        // reopen MainActivity.
        MyFragment.dengluFlag =false;
        /**
         * 发送登录广播
         */
        Intent intent01 = new Intent("com.zennetro.jrj.tomyfragment");
        // This broadcast goes out whether or not MainActivity was started, tagged options=login.
        intent01.putExtra("token", token);
        intent01.putExtra("options", "login");
        context.sendBroadcast(intent01);
    }

    /**
     * 返回本地保存的当前小区id
     */
    @JavascriptInterface
    public String androidGetNativePoi() {
        Log.d("recom", "androidGetNativePoi: 调用方法");
        // Returns null when no community id has been saved under communityInfo.
        String id = context.getSharedPreferences("communityInfo", Context.MODE_PRIVATE).getString("id", null);
        Log.d("recom", "androidGetNativePoi: 调用方法 id="+id);
        return id;
    }

    @JavascriptInterface
    public  void androidLogout() {
        //清除本地登录信息
        SharedPreferences sharedPreferences = context.getSharedPreferences("data", Context.MODE_PRIVATE);
        // Removes only the token key; other values in "data" stay.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("token");
        editor.commit();

        /**
         * 标记由H5登出
         */
        loginoutbyh5=true;
        Log.d("token", "onDestroy: 清除token成功！！！");
        Log.d("token", "androidLogout: ===退出程序");
        //登出，取消小米推送别名
        MiPushClient.unsetAlias(context, MyApplication.alias, null);
        // Cleared only after unsetAlias has used the old alias; swapping the two lines would pass
        // null.
        MyApplication.alias=null;
        /**
         * 设置退出状态
         */
        LoginActivity.islogin=false;
        isout=true;
        // The token extra still carries the value from the last androidSetUserToken, because the
        // removal above touches only the preferences.
        Intent intent =new Intent(context,MainActivity.class);
        intent.putExtra("userloginflag", 1);
        intent.putExtra("token", token);
        context.startActivity(intent);
    }


    /**
     * 返回当前小区及实时定位信息的json字符串：
     * address、province、cityName、realtimeLocation、communityLocation、communityName
     */
    @JavascriptInterface
    public String androidGetCurrentPosition(){
        // Builds the JSON from HomePageFragment's static community fields plus
        // MyApplication.location. The MyApplication address, province and city logged below are
        // not put into the result.
        JSONObject jsonObject =new JSONObject();
        try {
            Log.d("ppp", "androidGetCurrentPosition: "+MyApplication.address);
            Log.d("ppp", "androidGetCurrentPosition: "+MyApplication.province);
            Log.d("ppp", "androidGetCurrentPosition: "+MyApplication.city);
            Log.d("ppp", "androidGetCurrentPosition: "+MyApplication.location);
            Log.d("ppp", "androidGetCurrentPosition: "+HomePageFragment.locationCommunity);
            Log.d("ppp", "androidGetCurrentPosition: "+HomePageFragment.community);

            // JSONObject.put with a null value removes the key, so unset fields are left out
            // rather than appearing as null. For example, with only MyApplication.location set,
            // the result is just {"realtimeLocation":...}.
            jsonObject.put("address",HomePageFragment.addressCommunity);
            jsonObject.put("province",HomePageFragment.provinceCommunity);
            jsonObject.put("cityName",HomePageFragment.cityCommunity);
            jsonObject.put("realtimeLocation",MyApplication.location);
            jsonObject.put("communityLocation",HomePageFragment.locationCommunity);
            jsonObject.put("communityName",HomePageFragment.community);
        } catch (JSONException e) {
            // On failure, the partly filled object is still returned.
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

//    确认后通过拨号器直接拨给phone
    @JavascriptInterface
    public void androidCall(final String phone){
        Log.d("call", "androidCall: "+phone);
        // Confirmation comes first; the number is checked only after the user taps 确认.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认拨号吗?");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //判断电话号码是否可用
                if (phone == null||phone.trim().length()<=0) {
                    // A null or blank number shows a toast instead of dialing.
                    Toast.makeText(context, "电话号码不可用", Toast.LENGTH_LONG).show();
                    return ;
                }
                // ACTION_CALL dials at once and needs the CALL_PHONE permission. The number is
                // trimmed, so " 12345 " becomes tel:12345.
                Intent intent=new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone.trim()));
                context.startActivity(intent);
            }
        });

                /*点击取消关闭当前对话框*/
        builder.setNegativeButton("取消",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

//    数据格式：{url, title, content, largeLogo, smallLogo}
//    通过微信分享
    @JavascriptInterface
    public void androidShare(String target){
        Log.d("androidShare", "androidShare: "+target);
        try {
            // Each getString throws if its key is missing, which skips the download. Fields
            // assigned before the missing key keep their new values, and later ones keep their old
            // values.
            JSONObject object =new JSONObject(target);
            url = object.getString("url");
            title = object.getString("title");
            content = object.getString("content");
            logoPath = object.getString("largeLogo");
            smallLogoPath = object.getString("smallLogo");
            // Only the large logo URL is downloaded; the share continues in Task and then handler.
            new Task().execute(
                    logoPath
            );
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

//    数据格式：{type}，type为1时发送androidOpenCameraqianzhi，否则发送androidOpenCamera
    @JavascriptInterface
    public void androidOpenCamera(String target){
        Log.d("androidOpenCamera", "预览照片监听成功"+target);
        try {
            // getInt also accepts a numeric string such as "1". A missing or non-numeric type
            // throws, and no broadcast is sent.
            JSONObject object = new JSONObject(target);
            String type = String.valueOf(object.getInt("type"));
            // Both branches broadcast on action HHHHH and differ only in the options extra.
            if (type.equals("1")){
                Log.d("androidOpenCamera", "预览照片监听成功1");
//                发送广播
                Intent intent =new Intent("HHHHH");
                intent.putExtra("options","androidOpenCameraqianzhi");
                context.sendBroadcast(intent);
            }else {
                Log.d("androidOpenCamera", "预览照片监听成功2");
//                发送广播
                Intent intent =new Intent("HHHHH");
                intent.putExtra("options","androidOpenCamera");
                context.sendBroadcast(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


//    预览base64格式的jpeg照片
    @JavascriptInterface
    public void androidPreviewImage(String data){
        Log.d("androidPreviewImage", "预览照片监听成功"+data);
        // Input without the jpeg data-URL prefix is ignored, including other image types such as
        // png.
        if (data.contains("data:image/jpeg;base64,")) {
            // Splitting on the prefix and joining the pieces removes it. For example,
            // "data:image/jpeg;base64,QUJD" splits into "" and "QUJD", giving "QUJD".
            String[] split = data.split("data:image/jpeg;base64,");

            String linshi="";

            for (String str:split){
                if (!str.equals("data:image/jpeg;base64,")){
                    linshi=linshi+str;
                }
            }
            Log.d("androidPreviewImage", "预览照片监听成功"+linshi);
            // Stored in the static field before the activity starts; an undecodable payload leaves
            // it null.
            bitmap = getBitmapFromBase64(linshi);

            Intent intent = new Intent(context, PreviewBitmap.class);
            context.startActivity(intent);
        }
    }
    //将Base64位字符串转成Bitmap对象
    public static Bitmap getBitmapFromBase64(String iconBase64) {
        // Base64.decode throws IllegalArgumentException on malformed input, and BitmapFactory
        // returns null when the bytes are not an image.
        byte[] bytes = Base64.decode(iconBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }



//    登录接口，H5登出后的第一次调用不打开登录页
    @JavascriptInterface
    public boolean androidLogin(){
        Log.d("loginoutbyh5", ""+loginoutbyh5);
        // The first call after an H5 logout only clears the flag, so a page that asks for login
        // right after logging out does not open LoginActivity. Later calls open it, and every call
        // returns true.
        if (!loginoutbyh5) {
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
        }else {
            loginoutbyh5=false;
        }
        return true;
    }

//    获取token数据
    @JavascriptInterface
    public String androidGetUserToken(){
        // The token field is not consulted; the result comes entirely from GetToken.
        String token= GetToken.GetMyToken(context.getApplicationContext());
        Log.d("loginoutbyh5", "androidGetUserToken");
        return token;
    }


    @JavascriptInterface
    public void androidGetMobileInfo(){
        /**
         * 暂未实现
         */
    }


//    数据格式：{content:[{title, data}, ...]}，预览第一张照片
    @JavascriptInterface
    public void androidPreviewSampleImage(String data){

        Log.d("androidPreviewSamplee", "预览照片监听成功"+data);
        try {
            JSONObject object =new JSONObject(data);
            JSONArray content = object.getJSONArray("content");
            Log.d("androidPreviewSamplee", "预览照片监听成功"+content);
            // Only the first content entry is used; an empty array makes get(0) throw, which is
            // caught below.
            JSONObject object2 = (JSONObject) content.get(0);
            object2.getString("title");
            String data2 = object2.getString("data");

            // Same prefix stripping as androidPreviewImage, but the result goes to simplebitmap
            // and PreviewBitmapSimple.
            if (data2.contains("data:image/jpeg;base64,")) {
                String[] split = data2.split("data:image/jpeg;base64,");

                String linshi="";

                for (String str:split){
                    if (!str.equals("data:image/jpeg;base64,")){
                        linshi=linshi+str;
                    }
                }
                Log.d("androidPreviewSamplee", "预览照片监听成功"+linshi);
                simplebitmap = getBitmapFromBase64(linshi);

                Intent intent = new Intent(context, PreviewBitmapSimple.class);
                context.startActivity(intent);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }




    /**
     * 根据图片的url路径获得Bitmap对象
     * @param imageurl 图片的url路径
     * @return
     */
    public static Bitmap GetImageInputStream(String imageurl){
        // Performs blocking network I/O, so it must run off the main thread, as it does inside
        // Task. It returns null on a bad URL, a connection error or a stream that does not decode.
        URL url;
        HttpURLConnection connection=null;
        Bitmap bitmap=null;
        try {
            url = new URL(imageurl);
            connection=(HttpURLConnection)url.openConnection();
            // Bounds only the connect phase, to 6 seconds; no read timeout is set, so a stalled
            // transfer waits on the default.
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream=connection.getInputStream();
            bitmap= BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Disconnects on success and failure alike.
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }
    /**
     * 按指定宽高缩放图片
     *
     * @param bgimage
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Scales each axis separately, so the aspect ratio is kept only when the target has the
        // same ratio. For example, 400x280 gives factors 0.25 and 0.25 and a 100x70 bitmap, while
        // 200x200 gives 0.5 and 0.35 and is squashed to 100x70.
        float height = bgimage.getHeight();
        Log.d("androidShare", String.valueOf(width)+String.valueOf(height));
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        // The last argument turns on filtering for smoother downscaling.
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        Log.d("androidShare", String.valueOf(bitmap.getWidth())+String.valueOf(bitmap.getHeight()));
        return bitmap;
    }
    /**
     * 将图片保存为指定目录下的share.png
     */
    public static void SaveImage(Bitmap bitmap,String path){
        // mkdir creates only the last directory. If the parent is missing it fails, and the
        // FileOutputStream below then throws; that exception is caught and logged.
        File file =new File(path);
        if(!file.exists()){
            file.mkdir();
        }
        try {
            // Always writes share.png, replacing any earlier file. PNG is lossless, so the quality
            // value 100 has no effect.
            FileOutputStream fileOutputStream=new FileOutputStream(path+"/share.png");
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the download and thumbnail save on a worker thread, then signals handler from the UI
     * thread.
     */
    class  Task extends AsyncTask<String,Integer,Void> {

        @Override
        protected Void doInBackground(String... params) {
            taskbitmap = GetImageInputStream(params[0]);
            if (taskbitmap != null) {
                // The 100x70 thumbnail is saved to Test/share.png under external storage, which
                // needs storage permission.
                Bitmap thumbBitmap = zoomImage(taskbitmap, 100,70);
                SaveImage(thumbBitmap, Environment.getExternalStorageDirectory().getPath()+"/Test");
            }
            Log.d("androidShare", String.valueOf(taskbitmap));
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Message message =new Message();
            // Message 291 is sent even when the download failed, so the share screen still opens
            // without a saved thumbnail.
            message.what=291;
            handler.sendMessage(message);
        }
    }

    /**
     * Created without a Looper, this Handler binds to the Looper of the thread constructing
     * JavaScriptObject, so that thread must have one.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (msg.what==291){
                // The logoPath passed on is the original large logo URL, not the saved share.png
                // path.
                Intent  in =new Intent(context,WeiXinShare.class);
                in.putExtra("url",url);
                in.putExtra("title",title);
                in.putExtra("content",content);
                in.putExtra("logoPath",logoPath);
                in.putExtra("options","ad");
                context.startActivity(in);
            }
        }
    };
}
