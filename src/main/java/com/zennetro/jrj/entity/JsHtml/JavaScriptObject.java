/*
 * Connects a web page to native Android features: page script calls each @JavascriptInterface
 * method to save or clear the login token in SharedPreferences, read cached location and community
 * data, open native screens, or send broadcasts. Sharing runs in two stages. androidShare stores
 * the link fields on the instance and starts a background download of the large logo, and when the
 * download finishes a message to the handler opens WeiXinShare with those fields. Image previews
 * decode base64 data URLs into public static bitmaps and lists before starting a preview activity.
 * Camera and call requests check the runtime permission first and ask for it when it is missing,
 * unless the matching static counter equals 1.
 */
package com.zennetro.jrj.entity.JsHtml;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.zennetro.jrj.activity.MainActivity;
import com.zennetro.jrj.activity.MyApplication;
import com.zennetro.jrj.activity.PreviewBitmap;
import com.zennetro.jrj.activity.PreviewBitmapSimple;
import com.zennetro.jrj.fragment.MyFragment;
import com.zennetro.jrj.myActivity.LoginActivity;
import com.zennetro.jrj.myActivity.WeiXinShare;
import com.zennetro.jrj.utils.GetToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JavaScriptObject {

    /**
     * Set to true by androidLogout; nothing in this class sets it back.
     */
    public static boolean isout = false;
    /**
     * These share fields are written by androidShare and read by the handler only after the logo
     * download ends, so a second share call before then changes what the first one sends.
     */
    public String content;
    public String title;
    public String url;
    public String logoPath;
    public String smallLogoPath;
    /**
     * Full-size logo from the latest download, or null when the download or decoding failed.
     */
    private Bitmap taskbitmap;
    /**
     * Token from the last androidSetUserToken call on this instance; androidLogout passes it to
     * MainActivity, and it is null if none was set.
     */
    private String token;
    private Context context;
    private Activity activity;
    public static boolean hasCameraPermission;
    public static boolean hasCallPermission;
    /**
     * When a counter equals 1, the matching permission request is skipped and the action goes
     * ahead on the next call.
     */
    public static int cameraRequestGranted = 0;
    public static int callRequestGranted = 0;
    /**
     * Text form of the type given to the last androidPreviewImage call.
     */
    public static String Previewtype;
    /**
     * Last image decoded by androidPreviewImage, or null if its base64 data was not a decodable
     * image.
     */
    public static Bitmap bitmap;

    public JavaScriptObject(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    /**
     * Set by androidLogout so the next androidLogin call clears it instead of opening the login
     * screen.
     */
    private boolean loginoutbyh5 = false;

    /**
     * commit writes synchronously, so the token is saved before MainActivity starts. MainActivity
     * opens only while MyFragment.dengluFlag is set, the flag is then cleared either way, and the
     * login broadcast carrying the token goes out on every call.
     */
    @JavascriptInterface

    public void androidSetUserToken(String str) {
        Log.d("token", "androidSetUserToken");
        SharedPreferences.Editor editor = context.getSharedPreferences("data", Context.MODE_PRIVATE).edit();
        editor.putString("token", str);
        editor.commit();
        token = str;
        if (MyFragment.dengluFlag) {
            Intent i2 = new Intent(context, MainActivity.class);
            i2.putExtra("userloginflag", 1);
            i2.putExtra("token", str);
            context.startActivity(i2);
        }
        MyFragment.dengluFlag = false;
        Intent intent01 = new Intent("com.zennetro.jrj.tomyfragment");
        intent01.putExtra("token", str);
        intent01.putExtra("options", "login");
        context.sendBroadcast(intent01);
    }


    //调取Android中缓存的POI信息
    @JavascriptInterface
    public String androidGetNativePoi() {
        Log.d("recom", "androidGetNativePoi: 调用方法");
        SharedPreferences shared = context.getSharedPreferences("communityInfo", Context.MODE_PRIVATE);
        String poiid = shared.getString("id", null);
        Log.d("recom", "androidGetNativePoi: 调用方法 id=" + poiid);
        return poiid;

    }

    @JavascriptInterface
    public void androidLogout() {
        // Both the token and the invite code are removed, and the flag below makes the page's next
        // androidLogin call a no-op.
        SharedPreferences sharedPreferences = context.getSharedPreferences("data",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove("token");
        editor.remove("mineInviteCode");
        editor.commit();
        loginoutbyh5 = true;
        Log.d("token", "onDestroy: 清除token成功！！！");
        Log.d("token", "androidLogout: ===退出程序");

        /**
         * 调用JPush极光的set接口清空极光别名
         */
        JPushInterface.setAlias(context, "", new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
            }
        });
        Log.d("alias", "onNotificationMessageClicked: " + MyApplication.alias);
        MyApplication.alias = null;
        LoginActivity.islogin = false;

        // MainActivity gets userloginflag 1 and the token last set on this instance, which may be
        // null.
        isout = true;
        Intent i2 = new Intent(context, MainActivity.class);
        i2.putExtra("userloginflag", 1);
        i2.putExtra("token", token);
        context.startActivity(i2);


    }

    @JavascriptInterface
    public String androidGetCurrentPosition() {
        // org.json drops a key whose value is null, so a location field not yet set on
        // MyApplication is missing from the returned JSON rather than null.
        JSONObject object = new JSONObject();
        try {
            Log.d("ppp", "androidGetCurrentPosition: " + MyApplication.address);
            Log.d("ppp", "androidGetCurrentPosition: " + MyApplication.province);
            Log.d("ppp", "androidGetCurrentPosition: " + MyApplication.city);
            Log.d("ppp", "androidGetCurrentPosition: " + MyApplication.location);
            object.put("address", MyApplication.address);
            object.put("province", MyApplication.province);
            object.put("cityName", MyApplication.city);
            object.put("realtimeLocation", MyApplication.location);
        } catch (JSONException e) {
            e.printStackTrace();
        }


        return object.toString();
    }


    /**
     * A Handler built without a Looper uses the looper of the thread that creates this object.
     * Only message 0x123, posted by Task.onPostExecute, is handled.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0x123) {

                Intent i2 = new Intent(context, WeiXinShare.class);
                i2.putExtra("url", url);
                i2.putExtra("title", title);
                i2.putExtra("content", content);
                i2.putExtra("logoPath", logoPath);
                i2.putExtra("options", "ad");
                context.startActivity(i2);
            }
        }
    };


    /**
     * Downloads the image at params[0] off the UI thread, shrinks it to 70x70 and saves it as
     * share.png in a "Test" folder on external storage. onPostExecute runs on the UI thread and
     * always posts 0x123, so the share screen opens even when the download failed.
     */
    class Task extends AsyncTask<String, Integer, Void> {

        @Override
        protected Void doInBackground(String... params) {
            taskbitmap = GetImageInputStream(params[0]);
            // 下载失败时不做缩放保存
            if (taskbitmap != null) {
                // Skipped on a failed download, because zoomImage would fail on a null bitmap.
                Bitmap b = zoomImage(taskbitmap, 70, 70);
                SaveImage(b, Environment.getExternalStorageDirectory().getPath() + "/" + "Test");
            }
            Log.d("androidShare", String.valueOf(taskbitmap));
            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            Message msg = new Message();
            msg.what = 0x123;
            handler.sendMessage(msg);
        }
    }

    @JavascriptInterface
    public void androidCall(String str) {
        // The number goes to mainGetCallPermission. When that method has to request the
        // permission, the number is not kept and no call is placed for this invocation.
        Log.d("call", "androidCall: " + str);
        mainGetCallPermission(str);
    }

    @JavascriptInterface
    public void androidShare(String share) {
        Log.d("androidShare", "androidShare: " + share);
        try {
            // getString throws JSONException when any of url, title, content, largeLogo or
            // smallLogo is missing. The exception is caught and logged, so no download or share
            // screen starts, and the fields assigned before the missing key keep their new values.
            JSONObject object = new JSONObject(share);
            url = object.getString("url");
            title = object.getString("title");
            content = object.getString("content");
            logoPath = object.getString("largeLogo");
            smallLogoPath = object.getString("smallLogo");
            new Task().execute(logoPath);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    @JavascriptInterface
    public void androidOpenCamera(String str) {
        // The raw JSON goes to mainGetPermission, which reads its "type".
        Log.d("androidOpenCamera", "预览照片监听成功" + str);
        mainGetPermission(str);
    }


    /**
     * type判断前后置
     * @param b  预览图
     */
    @JavascriptInterface
    public void androidPreviewImage(String b, int type) {
        // Previewtype is stored before the prefix check, so it changes even when b has neither
        // prefix, in which case nothing else happens.
        Log.d("androidPreviewImage", "预览照片监听成功" + b + type);
        Log.d("androidPreviewImage", "预览照片监听成功" + type);
        Previewtype=String.valueOf(type);
        Log.d("androidPreviewImage", "预览照片监听成功" + Previewtype);
        // Splitting on the prefix and joining the pieces removes every copy of it. For example,
        // "data:image/jpeg;base64,/9j/4A" splits into "" and "/9j/4A", which join to "/9j/4A".
        if (b.contains("data:image/jpeg;base64,")) {
            String[] arr = b.split("data:image/jpeg;base64,");
            b = "";
            for (String s : arr) {
                if (!s.equals("data:image/jpeg;base64,")) {
                    b = b + s;

                }
            }
            Log.d("androidPreviewImage", "预览照片监听成功" + b);
            bitmap = getBitmapFromBase64(b);

            Log.d("androidPreviewImage", "预览照片监听成功" + bitmap);
            Intent intent = new Intent(context, PreviewBitmap.class);
            context.startActivity(intent);

        } else if (b.contains("data:image/png;base64,")) {
            String[] arr = b.split("data:image/png;base64,");
            b = "";
            for (String s : arr) {
                if (!s.equals("data:image/png;base64,")) {
                    b = b + s;
                }
            }
            Log.d("androidPreviewImage", "预览照片监听成功" + b);
            bitmap = getBitmapFromBase64(b);
            Log.d("androidPreviewImage", "预览照片监听成功" + bitmap);
            Intent intent = new Intent(context, PreviewBitmap.class);
            context.startActivity(intent);

        }

    }

    /**
     * Base64.decode throws IllegalArgumentException on malformed input, and decodeByteArray
     * returns null when the bytes are not an image format it can read.
     */
    public static Bitmap getBitmapFromBase64(String iconBase64) {
        byte[] bytes = Base64.decode(iconBase64, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    @JavascriptInterface
    public boolean androidLogin() {
        // Always returns true. Right after a logout from the page, the call only clears the flag
        // and does not open LoginActivity.
        Log.d("loginoutbyh5", loginoutbyh5 + "");
        if (!loginoutbyh5) {
            Intent loginIntent = new Intent(context, LoginActivity.class);
            context.startActivity(loginIntent);
        } else {
            loginoutbyh5 = false;
        }
        return true;
    }

    @JavascriptInterface
    public String androidGetUserToken() {
        String str;
        // A null token is returned as "", so the page sees an empty string when no user is logged
        // in.
        if (GetToken.GetMyToken(context.getApplicationContext()) == null) {
            str = "";
        } else {
            str = GetToken.GetMyToken(context.getApplicationContext());
        }
        Log.d("loginoutbyh5", "token empty: " + str.isEmpty());
        return str;
    }

    /**
     * Does nothing, and the page gets no value.
     */
    @JavascriptInterface
    public void androidGetMobileInfo() {

    }

    /**
     * sampleBitmaps and titles are filled together, so index i of one matches index i of the
     * other.
     */
    public static String type;
    public static Bitmap simplebitmap;
    public static Bitmap[] res;
    public static List<Bitmap> sampleBitmaps = new ArrayList<Bitmap>();
    public static List<String> titles = new ArrayList<String>();
    @JavascriptInterface
    public void androidPreviewSampleImage(String path) {

        // Expects {"content":[{"title":...,"data":...},...]}. Both lists are cleared first, so
        // each call replaces the previous set.
        Log.d("androidPreviewSamplee", "预览照片监听成功" + path);
        sampleBitmaps.clear();
        titles.clear();
        try {

            JSONObject object = new JSONObject(path);
            JSONArray array = object.getJSONArray("content");
            Log.d("androidPreviewSamplee", "预览照片监听成功" + array);
            for (int i = 0; i < array.length(); i++) {
                // Each element must be a JSON object. An entry whose data has neither prefix is
                // skipped in both lists, which keeps them aligned.
                JSONObject object02 = (JSONObject) array.get(i);
                String title = object02.getString("title");
                String data = object02.getString("data");
                if (data.contains("data:image/jpeg;base64,")) {
                    String[] arr = data.split("data:image/jpeg;base64,");
                    data = "";
                    for (String s : arr) {
                        if (!s.equals("data:image/jpeg;base64,")) {
                            data = data + s;
                        }
                    }
                    Log.d("androidPreviewSamplee", "预览照片监听成功" + data);
                    simplebitmap = getBitmapFromBase64(data);
                    sampleBitmaps.add(simplebitmap);
                    titles.add(title);
                    Log.d("androidPreviewSamplee", "预览照片监听成功" + simplebitmap);
                    Log.d("androidPreviewSamplee", "预览照片监听成功加入数组" + sampleBitmaps);
                    Log.d("androidPreviewSamplee", "预览照片监听成功加入数组" + titles);
                } else if (data.contains("data:image/png;base64,")) {
                    String[] arr = data.split("data:image/png;base64,");
                    data = "";
                    for (String s : arr) {
                        if (!s.equals("data:image/png;base64,")) {
                            data = data + s;
                        }
                    }
                    Log.d("androidPreviewSamplee", "预览照片监听成功" + data);
                    simplebitmap = getBitmapFromBase64(data);
                    sampleBitmaps.add(simplebitmap);
                    titles.add(title);

                }
            }

            // Reached only when the whole array parsed. On a JSONException the preview screen is
            // not started, though the lists keep the entries added so far.
            Intent intent = new Intent(context, PreviewBitmapSimple.class);
            Log.d("androidPreviewSamplee", "加入数组");
            context.startActivity(intent);
            Log.d("androidPreviewSamplee", "跳转成功");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //下载图片方法。
    public static Bitmap GetImageInputStream(String imageurl) {
        // Returns null on any failure, including a bad URL, a network error or data that
        // BitmapFactory cannot decode. Only a 6-second connect timeout is set, with no read
        // timeout, so this must not run on the UI thread.
        URL url;
        HttpURLConnection connection = null;
        Bitmap bitmap = null;
        try {
            url = new URL(imageurl);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(6000); //超时设置
            connection.setDoInput(true);
            connection.setUseCaches(false); //设置不使用缓存
            InputStream inputStream = connection.getInputStream();
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the connection is released in either case.
            if (connection != null) {
                connection.disconnect();
            }
        }

        return bitmap;
    }

    //图片处理方法
    public static Bitmap zoomImage(Bitmap bgimage, double newWidth,
                                   double newHeight) {
        // 获取这个图片的宽和高
        float width = bgimage.getWidth();
        // Scales each axis on its own, so the aspect ratio is not kept. For example, a 140x280
        // image gives factors 0.5 and 0.25 and comes out 70x70; createBitmap applies the matrix
        // with filtering on.
        float height = bgimage.getHeight();
        Log.d("androidShare", String.valueOf(width) + String.valueOf(height));
        // 创建操作图片用的matrix对象
        Matrix matrix = new Matrix();
        // 计算宽高缩放率
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 缩放图片动作
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bitmap = Bitmap.createBitmap(bgimage, 0, 0, (int) width,
                (int) height, matrix, true);
        Log.d("androidShare", String.valueOf(bitmap.getWidth()) + String.valueOf(bitmap.getHeight()));
        return bitmap;
    }

    //图片保存方法
    public static void SaveImage(Bitmap bmp, String path) {
        //将share.png图片保存到指定目录
        File file = new File(path);
        // mkdir creates only the last directory level. The PNG is then written to share.png in
        // that folder and replaces any earlier file; PNG is lossless, so the quality value 100 has
        // no effect.
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(path + "/" + "share.png");
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void mainGetPermission(String str) {
        // The check names the package string directly rather than reading it from the context.
        hasCameraPermission = context.getPackageManager().checkPermission(Manifest.permission.CAMERA, "com.zennetro.jrj") == PackageManager.PERMISSION_GRANTED;

        if (!hasCameraPermission && cameraRequestGranted != 1) {
            Log.d("mainGetPermission", "getPermission: 没有有拍照权限" + hasCameraPermission);
            // Request code 70997. This call returns without a broadcast, and str is not kept.
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, 70997);
        } else {
            Log.d("mainGetPermission", "getPermission: 有拍照权限" + hasCameraPermission);
            try {
                JSONObject object = new JSONObject(str);
                // getInt also accepts a numeric string. Type 1 sends the
                // "androidOpenCameraqianzhi" option, and any other value sends
                // "androidOpenCamera", both on the "HHHHH" action.
                type = String.valueOf(object.getInt("type"));
                if (type.equals("1")) {
                    Log.d("androidOpenCamera", "预览照片监听成功1" + type);
                    Intent intent = new Intent("HHHHH");
                    intent.putExtra("options", "androidOpenCameraqianzhi");
                    context.sendBroadcast(intent);
                } else {
                    Log.d("androidOpenCamera", "预览照片监听成功2" + type);
                    Intent intent = new Intent("HHHHH");
                    intent.putExtra("options", "androidOpenCamera");
                    context.sendBroadcast(intent);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public void mainGetCallPermission(final String phone) {
        // Same pattern as mainGetPermission, using CALL_PHONE and request code 71270.
        hasCallPermission = context.getPackageManager().checkPermission(Manifest.permission.CALL_PHONE, "com.zennetro.jrj") == PackageManager.PERMISSION_GRANTED;

        if (!hasCallPermission && callRequestGranted != 1) {
            Log.d("mainGetCallPermission", "getPermission: 没有打电话权限" + hasCallPermission);
            ActivityCompat.requestPermissions(activity, new String[]{android.Manifest.permission.CALL_PHONE}, 71270);
        } else {
            Log.d("mainGetCallPermission", "getPermission: 有打电话权限" + hasCallPermission);
            // Dialing waits for the user to confirm. The builder uses context, so context must be
            // able to show a dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("确认拨号吗?");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The number is trimmed before dialing. A null or blank number shows a toast
                    // instead of calling.
                    if (phone != null && phone.trim().length() > 0) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone
                                .trim()));
                        context.startActivity(intent);
                    } else {
                        Toast.makeText(context, "电话号码不可用", Toast.LENGTH_LONG).show();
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

    }

}
