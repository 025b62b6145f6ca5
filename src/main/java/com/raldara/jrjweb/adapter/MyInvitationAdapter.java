/*
 * Adapts a list of MyInvitationInfo to rows showing a time, a phone and a bank. A row is inflated,
 * and its three TextViews cached in a Holder tag, only when the ListView offers no recycled view.
 * Every call then rewrites all three texts, so a reused row never keeps values from its previous
 * item.
 */
package com.raldara.jrjweb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.myInfo.MyInvitationInfo;

import java.util.List;

public class MyInvitationAdapter extends BaseAdapter {
    private List<MyInvitationInfo> myInvitationInfos;
    private LayoutInflater inflater;

    public MyInvitationAdapter(Context context,List<MyInvitationInfo> myInvitationInfos){
        this.myInvitationInfos = myInvitationInfos;
        this.inflater = LayoutInflater.from(context);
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
        // The position is used as the id, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null){
            holder = new Holder();
            // The parent is null here, so layout parameters from the row's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.activity_my_invitation_details_item,null);
            holder.invitation_time = (TextView) convertView.findViewById(R.id.invitation_time);
            holder.invitation_phone = (TextView) convertView.findViewById(R.id.invitation_phone);
            holder.invitation_bank = (TextView) convertView.findViewById(R.id.invitation_bank);
            //存储数据
            convertView.setTag(holder);
        }else{
            //重新获取数据
            holder = (Holder) convertView.getTag();
        }
        holder.invitation_time.setText(myInvitationInfos.get(position).getInvitation_time());
        holder.invitation_phone.setText(myInvitationInfos.get(position).getInvitation_phone());
        holder.invitation_bank.setText(myInvitationInfos.get(position).getInvitation_bank());

        return convertView;
    }
    class Holder{
        TextView invitation_time,invitation_phone,invitation_bank;
    }
}
