/*
 * Lists tips from a TipBeans list, one item_tip row each, with the tip's title as the row text.
 * The item id is simply the position. A recycled row is reused, with only its text replaced.
 */
package com.pellezo.selfDriving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.adapter.TipBeans;

import java.util.List;

/**
 * One item_tip row per tip, showing its title.
 */
public class TipAdapter extends BaseAdapter {
    private Context context;
    private List<TipBeans.TipBean> list;

    public TipAdapter(Context context, List<TipBeans.TipBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public TipBeans.TipBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id equals position, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given, so only the text needs setting.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_tip, null);
        }
        ((TextView) convertView.findViewById(R.id.text)).setText(getItem(position).getTitle());
        return convertView;
    }
}
