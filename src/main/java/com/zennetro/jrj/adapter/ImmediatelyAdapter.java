/*
 * Binds ImmediatelyInfo entries to consultation rows that show service texts, two images loaded
 * from URLs, a distance, and a phone number that is masked whenever a distance is present. Each
 * row's call button checks the CALL_PHONE permission. If the permission is held, or
 * ImmediatelyConsultActivity.callPhoneGranted is 1, it shows a confirm dialog, places the call
 * with ACTION_CALL, and then sends a Message to the Handler given to the constructor. If not, it
 * asks the hosting Activity for the permission, so the context passed in must be an Activity. The
 * static hasCallPermission is rewritten on every button tap and is shared by all instances.
 */
package com.zennetro.jrj.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennetro.jrj.R;
import com.zennetro.jrj.activity.ImmediatelyConsultActivity;
import com.zennetro.jrj.communityIofo.ImmediatelyInfo;
import com.zennetro.jrj.utils.ImageLoaderUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ImmediatelyAdapter extends BaseAdapter {
    private Context context;
    private List<ImmediatelyInfo> immediatelyInfos;
    private LayoutInflater inflater;
    /**
     * Holds the result of the most recent permission check made by any instance. It is public and
     * static, so other classes can read it.
     */
    public static boolean hasCallPermission = false;
    /**
     * Receives one Message after each confirmed dialog, so it must be non-null by the time a user
     * confirms a call.
     */
    private Handler handle;
    public ImmediatelyAdapter(Context context, List<ImmediatelyInfo> immediatelyInfos, Handler handle) {
        this.context = context;
        this.immediatelyInfos = immediatelyInfos;
        inflater = LayoutInflater.from(context);
        this.handle = handle;
    }

    @Override
    public int getCount() {
        return immediatelyInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return immediatelyInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.immediately_consult_item, null);

            holder.mq_service_times = (TextView) convertView.findViewById(R.id.mq_service_times);
            holder.mq_type_of_consultation = (TextView) convertView.findViewById(R.id.mq_type_of_consultation);
            holder.mq_service_context = (TextView) convertView.findViewById(R.id.mq_service_context);
            holder.mq_servive_type = (TextView) convertView.findViewById(R.id.mq_servive_type);
            holder.mq_type = (TextView) convertView.findViewById(R.id.mq_type);
            holder.kefu_name = (TextView) convertView.findViewById(R.id.kefu_name);
            holder.mq_logo = (ImageView) convertView.findViewById(R.id.mq_logo);
            holder.call_now = (TextView) convertView.findViewById(R.id.call_now);
            holder.mq_logo_min = (ImageView)convertView.findViewById(R.id.mq_logo_min);
            holder.distance = (TextView)convertView.findViewById(R.id.distance);
            convertView.setTag(holder);
        }else{
            // Reuses the Holder tagged on a recycled row, so the ten views are looked up only when
            // a row is first inflated.
            holder = (Holder) convertView.getTag();
        }
        holder.mq_service_times.setText(immediatelyInfos.get(position).getMq_service_times());
        // A distance of exactly 0.0 means no distance: the full number is shown and the distance
        // text is cleared. Other distances show a masked number from maskPhone.
        if (new Double(0).equals(immediatelyInfos.get(position).getDistance())) {
            holder.mq_type_of_consultation.setText(immediatelyInfos.get(position).getMq_type_of_consultation());
            holder.distance.setText("");
        }else {
            String distances;
            // Two decimals, used only for the kilometre form.
            DecimalFormat df = new DecimalFormat("######0.00");
            // Distances above 999 metres are divided by 1000 and shown in km. For example, 1234.0
            // gives "1.23km" and 999.6 gives "1.00km". Smaller values are rounded to whole metres,
            // so 850.7 gives "851m".
            if (immediatelyInfos.get(position).getDistance() > 999) {
                distances = df.format(immediatelyInfos.get(position).getDistance() / 1000) + "km";
            } else {
                DecimalFormat df02 = new DecimalFormat("######0");
                distances = df02.format(immediatelyInfos.get(position).getDistance()) + "m";
            }
            // The masked number is used for display only. The dialog below reads the unmasked
            // number from the list again.
            String phone_hide = maskPhone(immediatelyInfos.get(position).getMq_type_of_consultation());
            holder.mq_type_of_consultation.setText(phone_hide);
            holder.distance.setText(distances);
        }

        holder.mq_service_context.setText(immediatelyInfos.get(position).getMq_service_context());
        holder.mq_servive_type.setText(immediatelyInfos.get(position).getMq_servive_type());
        holder.mq_type.setText(immediatelyInfos.get(position).getMq_type());
        holder.kefu_name.setText(immediatelyInfos.get(position).getKefu_name());
        // A new ImageLoaderUtil is made for each image on every bind, so a recycled row is pointed
        // at the current entry's URLs.
        new ImageLoaderUtil(immediatelyInfos.get(position).getMq_logo(), holder.mq_logo).setUrlImage();
        new ImageLoaderUtil(immediatelyInfos.get(position).getMq_logo_min(), holder.mq_logo_min).setUrlImage();
        // The listener is replaced on every bind, and it captures the final position. A recycled
        // view therefore always calls the number of the entry it currently shows.
        holder.call_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkPermission returns PERMISSION_GRANTED when the named package holds
                // CALL_PHONE. The package name is fixed here, not taken from the context.
                int permission = context.getPackageManager().checkPermission("android.permission.CALL_PHONE", "com.zennetro.jrj");
                hasCallPermission = permission == PackageManager.PERMISSION_GRANTED;
                // The dialog is also shown when ImmediatelyConsultActivity.callPhoneGranted is 1,
                // even if the check above failed.
                if (hasCallPermission ||ImmediatelyConsultActivity.callPhoneGranted ==1){
                    Log.d("mainGetCall","getPermission: 有打电话权限hasCallPermission"+hasCallPermission);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("确认拨号吗?");
                    builder.setTitle("提示");
                    builder.setPositiveButton("确认",   new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The number is read again when the user confirms and is trimmed
                            // before use. A null or blank number shows a toast instead of starting
                            // a call.
                            String phone = immediatelyInfos.get(position).getMq_type_of_consultation();
                            if (phone != null && phone.trim().length() > 0) {
                                // 若电话号码不为空
                                // 创建拨打电话的Intent
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone.trim()));
                                context.startActivity(intent);
                            } else {
                                // 否则,则弹出一个提示框
                                Toast.makeText(context, "电话号码不可用", Toast.LENGTH_LONG).show();
                            }
                            // This is sent whether or not a call was started. arg1 is fixed at 2
                            // and arg2 carries the entry id.
                            Message msg = Message.obtain();
                            msg.arg2 = immediatelyInfos.get(position).getId();
                            msg.arg1 = 2;
                            handle.sendMessage(msg);

                        }
                    });
                    builder.setNegativeButton("取消",   new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                }else{
                    Log.d("mainGetCall","getPermission: 没有打电话权限hasCallPermission"+hasCallPermission);
                    // The cast throws ClassCastException if the adapter was built with a
                    // non-Activity context. The result comes back to that Activity's
                    // onRequestPermissionsResult with request code 71543.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.CALL_PHONE"}, 71543);
                }

            }
        });
        return convertView;
    }
    /**
     * Strings longer than 8 characters keep their first 3 characters and everything from index 7
     * onward, with indices 3 to 6 replaced by four asterisks. For example, "12345678901" becomes
     * "123****8901". Null and shorter strings are returned unchanged.
     */
    public static String maskPhone(String string) {
        Log.d("phone", "maskPhone: "+string);
        if (string != null && string.length() > 8) {
            String s1 = string.substring(0, 3);
            String s2 = string.substring(7, string.length());
            string = s1 + "****" + s2;
        }
        return string;
    }
    /**
     * Caches the ten views of one inflated row. It is stored as the row view's tag.
     */
    class Holder{
        TextView mq_service_times;
        TextView mq_type_of_consultation;
        TextView mq_service_context;
        TextView mq_servive_type;
        TextView mq_type;
        TextView kefu_name;
        ImageView mq_logo;
        TextView call_now;
        ImageView mq_logo_min;
        TextView distance;
    }
}
