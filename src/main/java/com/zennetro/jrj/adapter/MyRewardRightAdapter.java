/*
 * Supplies a ListView with withdrawal records from a caller-supplied list of MyRewardRightInfo,
 * one row per record. Row views are reused through a Holder kept in each view's tag. Each row
 * shows a date, a time, an amount, a status whose text color comes from the record's int code, and
 * an explanation panel that is either shown or hidden. Which single row is open is kept in
 * clickPosition. The arrow's click listener only changes that field and calls
 * notifyDataSetChanged, and the next getView pass applies the change to every visible row.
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

/**
 * 提现记录列表的适配器，可展开查看说明;
 */
public class MyRewardRightAdapter extends BaseAdapter{
    /**
     * The adapter keeps the caller's list itself, not a copy, and getCount and getView read it on
     * every call, so it must not be null and later changes to it need notifyDataSetChanged.
     */
    private List<MyRewardRightInfo> myRewardInfos;
    private LayoutInflater inflater;
    /**
     * Used in getView to look up the color resources for the status text.
     */
    Context context;
    /**
     * Position of the open row; -1 means none, so at most one row can be open at a time.
     */
    private int clickPosition = -1;

    /**
     * The inflater is created once from the context and reused for every new row view.
     */
    public MyRewardRightAdapter(Context context,List<MyRewardRightInfo> myRewardInfos){
        this.context = context;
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
        // The position doubles as the id, so an id follows the list order, not the record.
        return position;
    }



    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder ;
        // A row is inflated only when there is no view to reuse; its child views are found once
        // and cached in a Holder stored as the view's tag, so recycled rows skip findViewById.
        if(convertView==null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.activity_my_reward_tixian_item,null);
            holder.my_reward_date02 = (TextView)convertView.findViewById(R.id.my_reward_date02);
            holder.my_reward_time02 = (TextView)convertView.findViewById(R.id.my_reward_time02);
            holder.money02 = (TextView)convertView.findViewById(R.id.money02);
            holder.tixian_state = (TextView)convertView.findViewById(R.id.tixian_state);
            holder.child_item_text02 = (TextView)convertView.findViewById(R.id.child_item_text02);
            holder.my_reward_img = (ImageView)convertView.findViewById(R.id.my_reward_img);
            holder.child_item02 = (LinearLayout)convertView.findViewById(R.id.child_item02);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        // Every field is set on each call, because a recycled view still holds the values of the
        // row it showed before.
        holder.my_reward_date02.setText(myRewardInfos.get(position).getMy_reward_date02());
        holder.my_reward_time02.setText(myRewardInfos.get(position).getMy_reward_time02());
        holder.money02.setText(myRewardInfos.get(position).getMoney02());
        // Codes 1, 2 and 3 set their color; any other code sets the layout's default gary333, so
        // a recycled view does not keep the color of the row it showed before.
        if(myRewardInfos.get(position).getColor()==1){
            holder.tixian_state.setTextColor(context.getResources().getColor(R.color.tv_red));
        }else if(myRewardInfos.get(position).getColor()==2){
            holder.tixian_state.setTextColor(context.getResources().getColor(R.color.tv_green));
        }else if(myRewardInfos.get(position).getColor()==3){
            holder.tixian_state.setTextColor(context.getResources().getColor(R.color.tv_bule));
        }else{
            holder.tixian_state.setTextColor(context.getResources().getColor(R.color.gary333));
        }
        holder.tixian_state.setText(myRewardInfos.get(position).getTixian_state());
        holder.child_item_text02.setText(myRewardInfos.get(position).getChild_item_text02());

        //点击的那一项展开，其余项保持收起;
        if(clickPosition==position){
            // Both the selected state and the image resource are set, so the arrow matches the
            // panel whether it was open or closed when the view was recycled.
            holder.my_reward_img.setSelected(true);
            holder.child_item02.setVisibility(View.VISIBLE);
            holder.my_reward_img.setImageResource(R.mipmap.open_up);

        }else{
            holder.my_reward_img.setSelected(false);
            holder.child_item02.setVisibility(View.GONE);
            holder.my_reward_img.setImageResource(R.mipmap.open);
        }
        // A new listener is attached on every bind and captures this call's position, so it always
        // toggles the row the view shows now. With row 2 open, a click on row 5 sets clickPosition
        // to 5 and closes row 2; a second click on row 5 sets it back to -1.
        holder.my_reward_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only records the click (a second click on the open row closes it) and redraws;
                // the open or close is done in getView.
                clickPosition = clickPosition == position ? -1 : position;
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    /**
     * Holds the child views found once when the row was inflated.
     */
    class Holder{
        TextView my_reward_date02;//提现日期
        TextView my_reward_time02;//提现时间;
        TextView money02;//提现金额
        TextView tixian_state;//提现状态
        TextView child_item_text02;//说明的文字
        ImageView my_reward_img;//打开按钮;
        LinearLayout child_item02;//子项目
    }

}
