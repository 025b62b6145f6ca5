/*
 * Binds MyInvitationAdapter rows from MyInvitationInfo entries, showing an invitation time, a
 * phone number and a bank or nickname text. getView inflates a row only when no recycled view is
 * given, and keeps its three TextViews in a Holder tag. The time string is parsed as epoch
 * milliseconds and formatted by getDateToString. Missing values, whether null or the literal text
 * "null", fall back to fixed texts.
 */
package com.zennetro.jrj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.myInfo.MyInvitationInfo;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MyInvitationAdapter extends BaseAdapter {
    private List<MyInvitationInfo> myInvitationInfos;
    private LayoutInflater inflater;
    /**
     * Replaced on every getDateToString call, so no instance is shared between calls.
     */
    private SimpleDateFormat sf = null;
    public MyInvitationAdapter(Context context, List<MyInvitationInfo> myInvitationInfos) {
        this.myInvitationInfos = myInvitationInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myInvitationInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return myInvitationInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null){

            holder = new Holder();
            convertView = inflater.inflate(R.layout.activity_my_invitation_details_item, null);

            holder.invitation_time = (TextView) convertView.findViewById(R.id.invitation_time);
            holder.invitation_phone = (TextView) convertView.findViewById(R.id.invitation_phone);
            holder.invitation_bank = (TextView) convertView.findViewById(R.id.invitation_bank);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        String date = myInvitationInfos.get(position).getInvitation_time();
        // The time must be a decimal count of milliseconds, or Long.valueOf throws
        // NumberFormatException. A null value or the literal "null" shows a fixed default date.
        if (date != null && !date.equals("null")) {
            holder.invitation_time.setText(getDateToString(Long.valueOf(date)));
        }else{
            holder.invitation_time.setText("2016-11-19");
        }
        holder.invitation_phone.setText(myInvitationInfos.get(position).getInvitation_phone());
        String nickname = myInvitationInfos.get(position).getInvitation_bank();
        // A null or "null" name is shown as a single space, so the recycled view's previous text
        // is overwritten.
        if (nickname != null && !nickname.equals("null")) {
            holder.invitation_bank.setText(nickname);
        }else{
            nickname = " ";
            holder.invitation_bank.setText(nickname);
        }
        return convertView;
    }

    /**
     * Formats epoch milliseconds as year-month-day, using the device's default locale and time
     * zone. A new formatter is built on each call.
     */
    public String getDateToString(long time) {
        Date d = new Date(time);
        sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(d);
    }
    /**
     * Caches the three TextViews of one inflated row.
     */
    class Holder{
       TextView invitation_time;
        TextView invitation_phone;
        TextView invitation_bank;
    }
}
