/*
 * Binds a list of NearCommunityInfo to near_community_item rows, one row per entry, reusing row
 * views through a Holder kept in each view's tag. Each row shows the name, the address or a fixed
 * unknown-address text, and the distance in metres or kilometres.
 */
package com.zennetro.jrj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.communityIofo.NearCommunityInfo;

import java.text.DecimalFormat;
import java.util.List;

/**
 * @tip:
 * 附近社区适配器;
 */
public class NearCommunityAdapter extends BaseAdapter{
    /**
     * This is the caller's own list; getCount and getView read it on every call.
     */
    private List<NearCommunityInfo> nearCommunityInfos;
    private LayoutInflater inflater;
    public NearCommunityAdapter(Context context,List<NearCommunityInfo> nearCommunityInfos) {
        this.nearCommunityInfos = nearCommunityInfos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return nearCommunityInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return nearCommunityInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated only when none is handed in for reuse; otherwise the cached Holder is
        // read from the tag.
        if(convertView==null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.near_community_item,null);
            holder.near_community_name = (TextView)convertView.findViewById(R.id.near_community_name);
            holder.near_community_address = (TextView)convertView.findViewById(R.id.near_community_address);
            holder.near_community_distance = (TextView)convertView.findViewById(R.id.near_community_distance);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        holder.near_community_name.setText(nearCommunityInfos.get(position).getNearCommunityName());
        // Only an address equal to the literal "[]" shows 未知地址. The address must not be null,
        // because equals is called on it.
        if(nearCommunityInfos.get(position).getNearCommunityAddress().equals("[]")){
            holder.near_community_address.setText("未知地址");
        }else{
            holder.near_community_address.setText(nearCommunityInfos.get(position).getNearCommunityAddress());
        }
        String distances ;
        // Both formats are rebuilt on every call. "0.00" always prints two decimals and "0" prints
        // none; the leading # signs add no digits.
        DecimalFormat df =new DecimalFormat("######0.00");
        DecimalFormat df02 =new DecimalFormat("######0");
          // The switch to kilometres happens above 999, so 999 prints as "999m" while 1000 is
          // divided by 1000 and printed with two decimals and "km".
          if(nearCommunityInfos.get(position).getNearCommunityDistance()>999){
              distances = df.format((nearCommunityInfos.get(position).getNearCommunityDistance())/1000)+"km";
        }else{
              distances = df02.format(nearCommunityInfos.get(position).getNearCommunityDistance())+"m";
          }
        holder.near_community_distance.setText(distances);
        return convertView;
    }
    /**
     * Caches the three text views found when the row was inflated.
     */
    class Holder
    {
        TextView near_community_name;//附近社区标题;
        TextView near_community_address;//附近社区地址;
        TextView near_community_distance;//附近社区距离;
    }
}
