/*
 * Adapter for an expandable list of MyRewarDetailsInfo rows: each row shows a time, an amount and
 * an arrow image over a hidden detail section. Tapping the arrow toggles that section, and the
 * open state of each position is kept in isClick. Each time a row is bound, including a recycled
 * one, its visibility comes from isClick, so the state follows the data position and not the
 * reused view.
 */
package com.zennetro.jrj.myActivity;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zennetro.jrj.R;

import java.util.List;

//查看奖励明细
public class MyRewardDetailsAdapter  extends BaseAdapter{
    private LayoutInflater inflater;
    private List<MyRewarDetailsInfo> myRewarDetailsInfos;
    private ImageView my_reward_img;
    //每个条目的展开状态，按position保存，默认为false
    private SparseBooleanArray isClick = new SparseBooleanArray();
    /**
     * Keeps the caller's list reference; getCount and getView read it on each call.
     */
    public MyRewardDetailsAdapter(Context context,List<MyRewarDetailsInfo> myRewarDetailsInfos){
        this.myRewarDetailsInfos=myRewarDetailsInfos;
        inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return myRewarDetailsInfos.size();
    }
    @Override
    public Object getItem(int position) {
        return myRewarDetailsInfos.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position serves as the id, since the items carry none.
        return position;
    }
    //点击展开隐藏
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The Holder is stored as the view's tag, so recycled rows skip the findViewById lookups.
        final Holder holder;
        if (convertView == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.activity_my_reward_details_item, null);
            holder.my_reward_time = (TextView) convertView.findViewById(R.id.my_reward_time);
            holder.money = (TextView) convertView.findViewById(R.id.money);//总金额
            holder.child_item_text = (TextView) convertView.findViewById(R.id.child_item_text);//子条目具体内容
            holder.my_reward_img = (ImageView) convertView.findViewById(R.id.my_reward_img);
            holder.child_item = (LinearLayout) convertView.findViewById(R.id.child_item);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        //获取position对应的数据的内容
        holder.my_reward_time.setText(myRewarDetailsInfos.get(position).getMy_reward_time());
        holder.money.setText(myRewarDetailsInfos.get(position).getMoney());
        holder.child_item_text.setText(myRewarDetailsInfos.get(position).getChild_item_text());
        // getImageRes returns a drawable resource id.
        holder.my_reward_img.setImageResource(myRewarDetailsInfos.get(position).getImageRes());
        // A recycled view shows this position's saved state, not that of its previous row.
        holder.child_item.setVisibility(isClick.get(position) ? View.VISIBLE : View.GONE);
        // An open row swaps in the up arrow; a closed row keeps the image from its item.
        if (isClick.get(position)) holder.my_reward_img.setImageResource(R.mipmap.open_up);

        //setVisibility时对view里面每一个子view都设置是否显示
        holder.my_reward_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isClick.get(position)) {
                    holder.child_item.setVisibility(View.GONE);//隐藏子项
                    holder.my_reward_img.setImageResource(R.mipmap.open);
                    isClick.put(position, false);
                } else {
                    holder.child_item.setVisibility(View.VISIBLE);//显示子项
                    holder.my_reward_img.setImageResource(R.mipmap.open_up);
                    isClick.put(position, true);
                }
            }
        });
        return convertView;
    }

    class Holder {
        TextView
                my_reward_time,//时间
                my_reward_prompt,//提示
                money,//金额
                child_item_text;//子条目具体内容;
        LinearLayout child_item;//隐藏子项容器
        ImageView my_reward_img;//展开与打开按钮
    }


}
