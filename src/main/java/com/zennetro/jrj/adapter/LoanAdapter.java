/*
 * Shows each LoanInfo as a list row holding a single image, loaded from the entry's path through
 * ImageLoaderUtil. Row views are inflated only when no recycled view is given, and they keep their
 * ImageView in a Holder set as the view's tag. getCount, getItem and getItemId index straight into
 * the list, and the position serves as the id.
 */
package com.zennetro.jrj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zennetro.jrj.R;
import com.zennetro.jrj.utils.ImageLoaderUtil;

import java.util.List;

public class LoanAdapter extends BaseAdapter {
    private Context context;
    private List<LoanInfo> loanInfo;
    private LayoutInflater inflater;

    public LoanAdapter(Context context, List<LoanInfo> loanInfo) {
        this.context = context;
        this.loanInfo = loanInfo;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return loanInfo.size();
    }

    @Override
    public Object getItem(int position) {
        return loanInfo.get(position);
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
            convertView = inflater.inflate(R.layout.loan_item, null);

            holder.loan_item_image = (ImageView) convertView.findViewById(R.id.loan_item_image);

            convertView.setTag(holder);
        }else{
            holder = (Holder) convertView.getTag();
        }
        // The image is requested again on every bind, recycled rows included, so a reused view
        // switches to the current entry's path.
        new ImageLoaderUtil(loanInfo.get(position).getImagePath(), holder.loan_item_image).setUrlImage();
        return convertView;
    }
    /**
     * Caches the row's only ImageView, so findViewById runs once per inflated view.
     */
    class Holder{
        ImageView loan_item_image;
    }
}
