/*
 * Binds a list of HistoricalCommunityInfo entries to list rows, each showing a community name,
 * address and distance in three TextViews. getCount, getItem and getItemId index straight into the
 * list given to the constructor, so a row's position is also its id. getView inflates the row
 * layout only when no recycled view is passed in, keeps the looked-up TextViews in a Holder tagged
 * on the view, and fills them again from the entry at the current position on every call.
 */
package com.zennetro.jrj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.communityIofo.HistoricalCommunityInfo;

import java.util.List;

public class HistoricalCommunityAdapter extends BaseAdapter {
    /**
     * The constructor stores this reference and does not copy the list, so rows reflect whatever
     * the list holds when they are bound.
     */
    private List<HistoricalCommunityInfo> communityInfos;
    private LayoutInflater inflater;

    public HistoricalCommunityAdapter(Context context, List<HistoricalCommunityInfo> communityInfos) {
        this.communityInfos = communityInfos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return communityInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return communityInfos.get(position);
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
            convertView = inflater.inflate(R.layout.historical_community_item, null);

            holder.historical_community_name = (TextView) convertView.findViewById(R.id.historical_community_name);
            holder.historical_community_address = (TextView) convertView.findViewById(R.id.historical_community_address);
            holder.historical_community_distance = (TextView) convertView.findViewById(R.id.historical_community_distance);

            convertView.setTag(holder);
        }else{
            // A recycled view carries the Holder set when it was first inflated, so findViewById
            // runs only once per row view.
            holder = (Holder) convertView.getTag();
        }
        holder.historical_community_name.setText(communityInfos.get(position).getCommunityName());
        // An address of exactly "[]" is shown as a fixed "unknown address" label instead.
        // getCommunityAddress must not return null, because equals is called on its result.
        if (communityInfos.get(position).getCommunityAddress().equals("[]")) {
            holder.historical_community_address.setText("未知地址");
        }else{
            holder.historical_community_address.setText(communityInfos.get(position).getCommunityAddress());
        }
        holder.historical_community_distance.setText(communityInfos.get(position).getCommunityDistance());


        return convertView;
    }



    /**
     * Caches the three TextViews of one inflated row. It is stored as that row view's tag.
     */
    class Holder{
        TextView historical_community_name;
        TextView historical_community_address;
        TextView historical_community_distance;
    }
}
