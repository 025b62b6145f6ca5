/*
 * Binds a list of NearbyBankInfo to nearby_bank_item rows, reusing views through a Holder kept in
 * each view's tag. On each bind it starts a logo load for the row's image path and fills in the
 * name, address and distance. It then styles the status label by its text: the value 自助银行 gets one
 * color and border and hides the activity panel, and every other value gets the other style and
 * shows the row's activity text. Because all of these are set on every bind, a recycled row never
 * shows the previous row's style.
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
import com.zennetro.jrj.entity.bankInfo.NearbyBankInfo;
import com.zennetro.jrj.utils.ImageLoaderUtil;

import java.util.List;

/**
 * @tip:
 * 附近银行设备的适配器;
 */
public class NearbyBankAdapter extends BaseAdapter {
    private List<NearbyBankInfo> nearbyBankInfos;
    private LayoutInflater inflater;
    /**
     * Needed to fetch the border drawables for the status label.
     */
    private Context context;
    public NearbyBankAdapter(Context context,List<NearbyBankInfo> nearbyBankInfos) {
        this.context = context;
        this.nearbyBankInfos = nearbyBankInfos;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return nearbyBankInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return nearbyBankInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder ;
        // Inflation and findViewById run only for new views; reused views get their Holder back
        // from the tag.
        if(convertView==null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.nearby_bank_item,null);
            holder.near_bank_image = (ImageView)convertView.findViewById(R.id.near_bank_image);//logo;
            holder.near_bank_name = (TextView)convertView.findViewById(R.id.near_bank_name);//银行名字;
            holder.near_bank_online = (TextView)convertView.findViewById(R.id.near_bank_online);//在线状态;
            holder.near_bank_address = (TextView)convertView.findViewById(R.id.near_bank_address);//银行地址;
            holder.near_bank_distance = (TextView)convertView.findViewById(R.id.near_bank_distance);//银行与当前距离;
            holder.bank_lending_activities = (TextView)convertView.findViewById(R.id.bank_lending_activities);//银行行营销活动;
            holder.near_ll_bank_activity = (LinearLayout)convertView.findViewById(R.id.near_ll_bank_activity);//银行活动；
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        //加载图片;
        new ImageLoaderUtil(nearbyBankInfos.get(position).getImagePath(),holder.near_bank_image).setUrlImage();
        holder.near_bank_name.setText(nearbyBankInfos.get(position).getBankName());
        // Only an exact match to 自助银行 takes this branch. The status must not be null, because
        // equals is called on it.
        if(nearbyBankInfos.get(position).getBankNameOnline().equals("自助银行")){
            holder.near_bank_online.setText(nearbyBankInfos.get(position).getBankNameOnline());
            // The color is a full-alpha ARGB literal, paired with the red_boder background.
            holder.near_bank_online.setTextColor(0xFFFD5C50);
            holder.near_bank_online.setBackground(context.getResources().getDrawable(R.drawable.red_boder));
            // The activity panel is made INVISIBLE rather than GONE, so it keeps its space in the
            // row layout.
            holder.near_ll_bank_activity.setVisibility(View.INVISIBLE);
        }else{
            holder.near_bank_online.setText(nearbyBankInfos.get(position).getBankNameOnline());
            holder.near_bank_online.setTextColor(0xFF1A9FF6);
            holder.near_bank_online.setBackground(context.getResources().getDrawable(R.drawable.green_boder));
            holder.near_ll_bank_activity.setVisibility(View.VISIBLE);
            // The activity text is set only in this branch; in the other branch the panel is
            // hidden, so any stale text left from a recycled row is not seen.
            holder.bank_lending_activities.setText(nearbyBankInfos.get(position).getBankLendingActivities());
        }
        holder.near_bank_address.setText(nearbyBankInfos.get(position).getBankAddress());
        // The distance is shown as returned, with none of the unit formatting NearCommunityAdapter
        // applies.
        holder.near_bank_distance.setText(nearbyBankInfos.get(position).getBankDistance());
        return convertView;
    }
    /**
     * Caches the row's child views, which are found once when the row is inflated.
     */
    class Holder{
        ImageView  near_bank_image;//logo图片;
        TextView near_bank_name;//银行名字;
        TextView near_bank_online;//银行上线的状态;
        TextView near_bank_address;//银行的具体地址服务;
        TextView near_bank_distance;//当前的距离;
        TextView bank_lending_activities;//银行营销活动;
        LinearLayout near_ll_bank_activity;//营销活动的布局
    }
}
