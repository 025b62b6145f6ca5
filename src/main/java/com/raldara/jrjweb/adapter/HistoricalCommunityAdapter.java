/*
 * Adapts a list of HistoricalCommunityInfo to rows that show a name, an address and a distance. A
 * row is inflated only when the ListView offers no recycled view. Its three TextViews are then
 * kept in a Holder stored as the view's tag, so recycled rows skip the lookups. The constructor
 * keeps the caller's list reference, so later changes to that list appear after
 * notifyDataSetChanged.
 */
package com.raldara.jrjweb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.raldara.jrjweb.communityIofo.HistoricalCommunityInfo;

import java.util.List;

public class HistoricalCommunityAdapter extends BaseAdapter {
    private List<HistoricalCommunityInfo> communityInfos;
    private LayoutInflater inflater;

    public HistoricalCommunityAdapter(Context context,List<HistoricalCommunityInfo> communityInfos){
        this.communityInfos = communityInfos;
        this.inflater = LayoutInflater.from(context);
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
        // The position serves as the id, so an id does not follow its item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null){
            holder = new Holder();
            // The parent is null here, so layout parameters from the row's root element are not
            // applied.
            convertView = inflater.inflate(R.layout.historical_community_item,null);
            holder.historical_community_name = (TextView) convertView.findViewById(R.id.historical_community_name);
            holder.historical_community_address = (TextView) convertView.findViewById(R.id.historical_community_address);
            holder.historical_community_distance = (TextView) convertView.findViewById(R.id.historical_community_distance);
            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        holder.historical_community_name.setText(communityInfos.get(position).getCommunityName());
        // The literal text "[]" counts as no address and shows the placeholder.
        // getCommunityAddress must not return null, because equals is called on it.
        if(communityInfos.get(position).getCommunityAddress().equals("[]")){
            holder.historical_community_address.setText("未知地址");
        }else{
            holder.historical_community_address.setText(communityInfos.get(position).getCommunityAddress());
        }
        // The distance text is shown as stored, with no unit or formatting added.
        holder.historical_community_distance.setText(communityInfos.get(position).getCommunityDistance());
        return convertView;
    }
    class Holder{
        TextView historical_community_name,historical_community_address,historical_community_distance;
    }
}
