/*
 * Binds a list of PermanentAdapterInfo to permanent_community_item rows, showing each entry's name
 * and address. Row views are reused through a Holder stored in the view's tag, and the position
 * doubles as the item id.
 */
package com.zennetro.jrj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.communityIofo.PermanentAdapterInfo;

import java.util.List;

/**
 * @tips:
 * 常用社区适配器;
 */
public class PermanentAdapter extends BaseAdapter{
    private List<PermanentAdapterInfo> permanentAdapterInfos;
    private LayoutInflater inflater;

    /**
     * Keeps the caller's list itself, not a copy; getCount and getView read it on every call, so
     * later edits need notifyDataSetChanged.
     */
    public PermanentAdapter(Context context,List<PermanentAdapterInfo> permanentAdapterInfos){
        this.permanentAdapterInfos = permanentAdapterInfos;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return permanentAdapterInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return permanentAdapterInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // Views are inflated and searched only when none is handed in for reuse.
        if(convertView==null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.permanent_community_item,null);
            holder.permanent_community_name = (TextView)convertView.findViewById(R.id.permanent_community_name);
            holder.permanent_community_address = (TextView)convertView.findViewById(R.id.permanent_community_address);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        // Both texts are set on every call, so a recycled row never keeps the previous entry's
        // name or address.
        holder.permanent_community_name.setText(permanentAdapterInfos.get(position).getPermanentCommunityName());
        holder.permanent_community_address.setText(permanentAdapterInfos.get(position).getPermanentCommunityAddress());
        return convertView;
    }
    /**
     * Holds the two text views found once when the row was inflated.
     */
    class Holder{
        TextView permanent_community_name;//常用社区名字;
        TextView permanent_community_address;//常用社区地址;
    }
}
