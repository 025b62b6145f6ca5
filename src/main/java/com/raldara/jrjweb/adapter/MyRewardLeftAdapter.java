/*
 * Shows reward records as rows that can each expand to reveal a detail line, with at most one row
 * expanded at a time. clickPosition is the only expansion state. getView derives each row's arrow
 * image, selected flag and detail visibility from it on every bind, instead of keeping that state
 * in the recycled view. Tapping a row's arrow updates clickPosition and calls
 * notifyDataSetChanged, so every visible row is bound again.
 */
package com.raldara.jrjweb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;

import java.util.List;

public class MyRewardLeftAdapter extends BaseAdapter {
    private List<MyRewardLeftInfo> myRewardInfos;
    private LayoutInflater inflater;
    /**
     * Position of the expanded row, or -1 when none.
     */
    private int clickPosition = -1;

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public MyRewardLeftAdapter(Context context,List<MyRewardLeftInfo> myRewardInfos){
        this.myRewardInfos = myRewardInfos;
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return myRewardInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return myRewardInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Expansion is tracked by position. If the list is reordered or shortened, the expanded
        // index applies to whatever item now sits there.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder;
        if (convertView == null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.activity_my_reward_details_item,null);
            holder.my_reward_time = (TextView) convertView.findViewById(R.id.my_reward_time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.my_reward_date = (TextView) convertView.findViewById(R.id.my_reward_date);
            holder.child_item_text = (TextView) convertView.findViewById(R.id.child_item_text);
            holder.my_reward_img = (ImageView) convertView.findViewById(R.id.my_reward_img);
            holder.child_item = (LinearLayout)convertView.findViewById(R.id.child_item);
            //存储数据
            convertView.setTag(holder);
        }else{
            //重新获取数据
            holder = (Holder) convertView.getTag();
        }
        holder.my_reward_time.setText(myRewardInfos.get(position).getMy_reward_time());
        holder.money.setText(myRewardInfos.get(position).getMoney());
        holder.my_reward_date.setText(myRewardInfos.get(position).getMy_reward_date());
        // The detail text is set even on collapsed rows, so expanding only has to change
        // visibility.
        holder.child_item_text.setText(myRewardInfos.get(position).getChild_item_text());
        // The tapped row is expanded on every bind, whichever recycled view it gets. Every other
        // row is collapsed.
        if (clickPosition == position){
            holder.my_reward_img.setSelected(true);
            holder.child_item.setVisibility(View.VISIBLE);
            holder.my_reward_img.setImageResource(R.mipmap.open_up);
        }else{
            holder.my_reward_img.setSelected(false);
            holder.child_item.setVisibility(View.GONE);
            holder.my_reward_img.setImageResource(R.mipmap.open);
        }
        // A new listener is attached on every bind so that it captures this bind's position. It
        // replaces the listener left on a recycled view.
        holder.my_reward_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebinding all rows expands this row, or collapses it if it was the expanded one,
                // and collapses the rest.
                clickPosition = clickPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
    /**
     * Caches the row's views, including the detail container that gets toggled.
     */
    class Holder{
        TextView my_reward_time,money,my_reward_date,child_item_text;
        LinearLayout child_item;
        ImageView my_reward_img;
    }
}
