/*
 * Fills list rows from ImmediatelyInfo items and lets the user call the number of an entry.
 * getView reuses rows through a Holder tag and writes the text fields. When an entry has a known
 * distance, it also formats that distance and masks the displayed number. It then passes both
 * image values and views to ImageLoaderUtil. Tapping call_now opens a confirmation dialog.
 * Confirming dials the unmasked number and then sends the Handler a Message with arg1 set to 2 and
 * the item's id in arg2.
 */
package com.raldara.jrjweb.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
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
import com.raldara.jrjweb.communityIofo.ImmediatelyInfo;
import com.zennetro.jrj.utils.ImageLoaderUtil;

import java.text.DecimalFormat;
import java.util.List;

public class ImmediatelyAdapter extends BaseAdapter {
    private List<ImmediatelyInfo> immediatelyInfos;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Receives one message after each confirmed call, including when the number turns out to be
     * unusable.
     */
    private Handler handle;

    public ImmediatelyAdapter(Context context, List<ImmediatelyInfo> immediatelyInfos,Handler handle){
        this.context = context;
        this.immediatelyInfos = immediatelyInfos;
        this.inflater = LayoutInflater.from(context);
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
        Holder holder;
        if (convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.immediately_consult_item,null);
            holder.mq_service_times = (TextView)convertView.findViewById(R.id.mq_service_times);
            holder.mq_type_of_consultation = (TextView)convertView.findViewById(R.id.mq_type_of_consultation);
            holder.mq_service_context = (TextView)convertView.findViewById(R.id.mq_service_context);
            holder.mq_servive_type = (TextView)convertView.findViewById(R.id.mq_servive_type);
            holder.mq_type = (TextView)convertView.findViewById(R.id.mq_type);
            holder.kefu_name = (TextView)convertView.findViewById(R.id.kefu_name);
            holder.mq_logo = (ImageView)convertView.findViewById(R.id.mq_logo);
            holder.call_now = (TextView)convertView.findViewById(R.id.call_now);
            holder.mq_logo_min = (ImageView)convertView.findViewById(R.id.mq_logo_min);
            holder.distance = (TextView)convertView.findViewById(R.id.distance);
            //存储数据
            convertView.setTag(holder);
        }else{
            //重新获取数据
            holder = (Holder) convertView.getTag();
        }
        holder.mq_service_times.setText(immediatelyInfos.get(position).getMq_service_times());

        // A distance equal to 0.0 is treated as unknown: the number is shown unmasked and the
        // distance is left blank. Double.equals treats -0.0 as different from 0.0, so -0.0 takes
        // the other branch.
        if(new Double(0).equals(immediatelyInfos.get(position).getDistance()))
        {
            holder.mq_type_of_consultation.setText(immediatelyInfos.get(position).getMq_type_of_consultation());
            holder.distance.setText("");
        } else {
            String distances = "";
            // The pattern always prints two decimals. Both formats use the default locale's
            // decimal separator.
            DecimalFormat df= new DecimalFormat("######0.00");
            // Values above 999 are divided by 1000 and shown in km, for example 1500 gives
            // "1.50km". Other values are rounded to whole metres, for example 350.6 gives "351m".
            if (immediatelyInfos.get(position).getDistance() > 999)
            {
                distances = df.format(immediatelyInfos.get(position).getDistance() / 1000) +"km";
            }else {
                DecimalFormat df0 = new DecimalFormat("######0");
                distances = df0.format(immediatelyInfos.get(position).getDistance()) +"m";
            }

            // Only the displayed text is masked. The call button reads the original value from the
            // item again.
            String phone_hide=maskPhone(immediatelyInfos.get(position).getMq_type_of_consultation());
            holder.mq_type_of_consultation.setText(phone_hide);
            holder.distance.setText(distances);
        }
        holder.mq_service_context.setText(immediatelyInfos.get(position).getMq_service_context());
        holder.mq_servive_type.setText(immediatelyInfos.get(position).getMq_servive_type());
        holder.mq_type.setText(immediatelyInfos.get(position).getMq_type());
        holder.kefu_name.setText(immediatelyInfos.get(position).getKefu_name());

        // Both images are set again on every bind, so a recycled row gets the images of its new
        // item.
        ImageLoaderUtil imagerl = new ImageLoaderUtil(immediatelyInfos.get(position).getMq_logo(),holder.mq_logo);
        imagerl.setUrlImage();
        ImageLoaderUtil imagerlmin = new ImageLoaderUtil(immediatelyInfos.get(position).getMq_logo_min(),holder.mq_logo_min);
        imagerlmin.setUrlImage();
        //拨打咨询师电话
        holder.call_now.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder confirm = new AlertDialog.Builder(context);
                confirm.setMessage("确认拨号吗?");
                confirm.setTitle("提示");
                confirm.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // position is final so this listener can capture it. The number is read
                        // from the item at the moment of the call, not from the masked text.
                        String phone = immediatelyInfos.get(position).getMq_type_of_consultation() ;

                        // A null or whitespace-only number shows a toast instead of dialing.
                        if (phone != null && phone.trim().length() > 0) {
                            // ACTION_CALL places the call directly, without showing the dialer,
                            // and requires the CALL_PHONE permission.
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
                                    + phone.trim()));
                            context.startActivity(intent);
                        } else {
                            Toast.makeText(context, "电话号码不可用", Toast.LENGTH_LONG).show();
                        }

                        // This runs after either branch, so the handler is told about the
                        // confirmation whether or not a call was started.
                        Message msg = Message.obtain();
                        msg.arg2 = immediatelyInfos.get(position).getId();
                        msg.arg1 = 2;
                        handle.sendMessage(msg);
                    }
                });
                confirm.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                confirm.create().show();
            }
        });
        return convertView;
    }
    /**
     * Keeps characters 0–2 and everything from index 7 on, and puts four asterisks in place of
     * indices 3–6. For example, "12345678901" becomes "123****8901". Strings of 8 characters or
     * fewer, and null, are returned unchanged.
     */
    public static String maskPhone(String str) {
        Log.d("phone", "maskPhone: "+str);
        if (str != null && str.length() > 8) {
            String str1 = str.substring(0, 3);
            String str2 = str.substring(7, str.length());
            str = str1 + "****" + str2;
        }
        return str;
    }
    /**
     * Caches the row's views so a recycled row skips the findViewById calls.
     */
    class Holder{
        TextView mq_service_times,mq_type_of_consultation,distance;
        TextView mq_service_context;
        TextView mq_servive_type;
        TextView mq_type;
        TextView kefu_name;
        ImageView mq_logo,mq_logo_min;
        TextView call_now;
    }
}
