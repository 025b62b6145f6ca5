/*
 * Binds MyRewardLeftInfo entries to expandable rows, each with a summary line of time, money and
 * date, and a hidden child section holding extra text. At most one row is expanded at a time,
 * tracked by clickPosition. getView shows or hides the child section and swaps the arrow image to
 * match. The arrow's listener toggles clickPosition and calls notifyDataSetChanged, so every
 * visible row rebinds and the previously expanded row collapses.
 */
package com.zennetro.jrj.adapter;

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
    /**
     * clickPosition is an index into this list and is not reset if the list changes, so it may
     * afterwards point at a different entry.
     */
    private List<MyRewardLeftInfo> myRewardInfos;
    private LayoutInflater inflater;
    /**
     * -1 means no row is expanded.
     */
    private int clickPosition = -1;

    public MyRewardLeftAdapter(Context context, List<MyRewardLeftInfo> myRewardInfos) {
        this.myRewardInfos = myRewardInfos;
        inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        if (convertView == null){

            holder = new Holder();
            convertView = inflater.inflate(R.layout.activity_my_reward_details_item, null);

            holder.my_reward_time = (TextView) convertView.findViewById(R.id.my_reward_time);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.my_reward_date = (TextView) convertView.findViewById(R.id.my_reward_date);
            holder.child_item_text = (TextView)convertView.findViewById(R.id.child_item_text);
            holder.my_reward_img = (ImageView) convertView.findViewById(R.id.my_reward_img);
            holder.child_item = (LinearLayout) convertView.findViewById(R.id.child_item);

            convertView.setTag(holder);
        }else{
            // A recycled view keeps its Holder tag, so the six views are looked up only once per
            // inflated row.
            holder = (Holder) convertView.getTag();
        }
        holder.my_reward_time.setText(myRewardInfos.get(position).getMy_reward_time());
        holder.money.setText(myRewardInfos.get(position).getMoney());
        holder.my_reward_date.setText(myRewardInfos.get(position).getMy_reward_date());
        // The child text is set even on collapsed rows, so it is already current when the row
        // expands.
        holder.child_item_text.setText(myRewardInfos.get(position).getChild_item_text());


        // The marked row is shown expanded on every bind, whichever recycled view it gets.
        if (clickPosition == position){
            // The selected state and the image resource are set together in both branches, so a
            // recycled view never keeps the previous row's arrow.
            holder.my_reward_img.setSelected(true);
            holder.child_item.setVisibility(View.VISIBLE);
            holder.my_reward_img.setImageResource(R.mipmap.open_up);
        } else {
            holder.my_reward_img.setSelected(false);
            holder.child_item.setVisibility(View.GONE);
            holder.my_reward_img.setImageResource(R.mipmap.open);
        }

        // A tap marks this row, or unmarks it if it is the expanded one, and rebinds all visible
        // rows. The expand or collapse itself happens in getView above.
        holder.my_reward_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //记录下被点击项目位置
                clickPosition = clickPosition == position ? -1 : position;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }



    /**
     * Caches the six views of one inflated row, including the child section that is toggled
     * between visible and gone.
     */
    class Holder{
        TextView my_reward_time;
        TextView money;
        TextView my_reward_date;//日期
        TextView child_item_text;//子item中的控件
        ImageView my_reward_img;
        LinearLayout child_item;//子item
    }
}
