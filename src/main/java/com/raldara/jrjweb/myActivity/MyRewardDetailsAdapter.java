/*
 * Feeds a list view with reward detail rows, each showing a time, an amount, a text and an icon,
 * plus a child section that the icon toggles open or shut. The open state is kept per row position
 * in a SparseBooleanArray shared by all rows, so it survives view recycling. getView reapplies
 * visibility and icon from that map each time a row is bound. The icon's click listener flips the
 * map entry and updates the same row in place.
 */
package com.raldara.jrjweb.myActivity;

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

public class MyRewardDetailsAdapter extends BaseAdapter{

    private List<MyRewarDetailsInfo> myRewarDetailsInfos;
    private LayoutInflater inflater;
    private ImageView my_reward_img;
    /**
     * Maps row position to whether its child section is open; positions never put read as false,
     * so every row starts closed.
     */
    private SparseBooleanArray isClick = new SparseBooleanArray();

    public MyRewardDetailsAdapter(Context context,List<MyRewarDetailsInfo> infos){
        myRewarDetailsInfos = infos;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return myRewarDetailsInfos.size();
    }

    @Override
    public Object getItem(int i) {
        return myRewarDetailsInfos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than item identity.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        Holder holder;
        // A new row is inflated and its views looked up once, then cached in a Holder stored as
        // the view's tag; recycled rows reuse that Holder.
        if (view == null) {
            holder = new Holder();
            view = inflater.inflate(R.layout.activity_my_reward_details_item, null);
            holder.my_reward_time = (TextView) view.findViewById(R.id.my_reward_time);
            holder.money = (TextView) view.findViewById(R.id.money);
            holder.child_item_text = (TextView) view.findViewById(R.id.child_item_text);
            holder.my_reward_img = (ImageView) view.findViewById(R.id.my_reward_img);
            holder.child_item = (LinearLayout) view.findViewById(R.id.child_item);
            view.setTag(holder);
        }else {
            holder = (Holder) view.getTag();
        }
        holder.my_reward_time.setText(myRewarDetailsInfos.get(i).getMy_reward_time());
        holder.money.setText(myRewarDetailsInfos.get(i).getMoney());
        holder.child_item_text.setText(myRewarDetailsInfos.get(i).getChild_item_text());
        holder.my_reward_img.setImageResource(myRewarDetailsInfos.get(i).getImageRes());
        holder.child_item.setVisibility(isClick.get(i) ? View.VISIBLE : View.GONE);
        // Open rows show open_up in place of the item's own icon; closed rows keep the icon set
        // from getImageRes just above.
        if (isClick.get(i)) holder.my_reward_img.setImageResource(R.mipmap.open_up);
        final Holder clickHolder = holder;
        // A fresh listener is set on each bind, replacing the one from the row's previous
        // position, so a click always toggles the entry for the position currently shown.
        holder.my_reward_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    if (isClick.get(i)) {
                        clickHolder.child_item.setVisibility(View.GONE);
                        clickHolder.my_reward_img.setImageResource(R.mipmap.open);
                        isClick.put(i, false);
                    } else {
                        clickHolder.child_item.setVisibility(View.VISIBLE);
                        clickHolder.my_reward_img.setImageResource(R.mipmap.open_up);
                        isClick.put(i, true);
                    }
            }
        });
        return view;
    }

    class Holder{
        private TextView my_reward_time;
        private TextView money;
        private TextView my_reward_prompt;
        private TextView child_item_text;
        private ImageView my_reward_img;
        private LinearLayout child_item;
    }

}
