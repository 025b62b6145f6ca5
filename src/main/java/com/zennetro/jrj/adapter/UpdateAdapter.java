/*
 * Shows a list of UpdateInfos as update_listview rows, putting each entry's description into the
 * row's update_right text view. Row views are reused through a Holder kept in each view's tag, and
 * the position doubles as the item id.
 */
package com.zennetro.jrj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.communityIofo.UpdateInfos;

import java.util.List;

/**
 * @tips:
 * 更新适配器；
 */
public class UpdateAdapter extends BaseAdapter {
    private List<UpdateInfos> updateInfoses;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference and read on every getCount and getView call.
     */
    public UpdateAdapter(Context context,List<UpdateInfos> updateInfoses) {
        this.updateInfoses = updateInfoses;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return updateInfoses.size();
    }

    @Override
    public Object getItem(int position) {
        return updateInfoses.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        if(convertView==null){
            holder = new Holder();
            convertView = inflater.inflate(R.layout.update_listview,null);
            // The update_right view is cached as descriptionText, so recycled rows skip
            // findViewById.
            holder.descriptionText = (TextView)convertView.findViewById(R.id.update_right);
            convertView.setTag(holder);
        }else{
            holder = (Holder)convertView.getTag();
        }
        // The text is set on every call so a reused row shows this position's description.
        holder.descriptionText.setText(updateInfoses.get(position).getDescriptionText());
        return convertView;

    }
    class Holder{
        TextView descriptionText;//更新的说明文字;
    }
}
