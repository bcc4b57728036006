/*
 * Lists voice clips, one item_voice row each. isPlayingPosition marks the clip that is playing,
 * and setIsPlayingPosition updates it and repaints the list. Rows are recycled, so getView sets
 * the text colour on every call.
 */
package com.pellezo.selfDriving.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.VoiceBeans;

import java.util.List;

/**
 * One item_voice row per clip, showing its text; the row that is playing is drawn in the primary
 * colour.
 */
public class VoiceAdapter extends BaseAdapter {
    private Context context;
    private List<VoiceBeans.VoiceBean> list;
    /**
     * -1 while nothing plays.
     */
    private int isPlayingPosition = -1;

    public VoiceAdapter(Context context, List<VoiceBeans.VoiceBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Pass -1 to clear the highlight; the redraw recolours every visible row.
     */
    public void setIsPlayingPosition(int isPlayingPosition) {
        this.isPlayingPosition = isPlayingPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public VoiceBeans.VoiceBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_voice, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.text);
        text.setText(getItem(position).getTitle());
        // Both branches set a colour because a recycled row may still carry the highlight;
        // 0xff333333 is opaque dark grey.
        text.setTextColor(position == isPlayingPosition ? context.getResources().getColor(R.color.colorPrimary) : 0xff333333);
        return convertView;
    }
}
