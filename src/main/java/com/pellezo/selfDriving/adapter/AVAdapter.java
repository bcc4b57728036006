/*
 * Binds a list of AvBean items to RecyclerView rows inflated from item_av, showing each item's
 * text and image resource. When is3 is set, every row also gets the green video mark. Row taps go
 * to an optional CellClickListener with the tapped position. The list is kept by reference, so
 * later changes to it show up only after the caller notifies the adapter.
 */
package com.pellezo.selfDriving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.adapter.AvBean;

import java.util.List;

public class AVAdapter extends RecyclerView.Adapter {
    Context context;
    List<AvBean> list;
    /**
     * Fixed at construction; when false the mark image is never touched, so it keeps whatever the
     * item layout defines.
     */
    boolean is3 = false;

    public AVAdapter(Context context, List<AvBean> list, boolean is3){
        this.context = context;
        this.list = list;
        this.is3 = is3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Every row uses one layout, so viewType is ignored. Inflating with a null parent means
        // layout params on the item's root are not resolved against the RecyclerView.
        View view = View.inflate(context, R.layout.item_av, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder)holder).num.setText(list.get(position).getStr());
        ((ViewHolder)holder).img.setImageResource(list.get(position).getId());
        if(is3){
            ((ViewHolder)holder).mark.setImageResource(R.drawable.video_icon_green);
        }
        ((ViewHolder)holder).getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cellClickListener != null){
                    cellClickListener.onClick(v,position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView num;
        public ImageView img,mark;
        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);
            mark = (ImageView) itemView.findViewById(R.id.img_mark);
        }

        public View getView(){

            return itemView;
        }
    }

    /**
     * Null until setCellClickListener is called; taps are ignored while it is null.
     */
    CellClickListener cellClickListener;

    public void setCellClickListener(CellClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    public interface CellClickListener {
        void onClick(View view, int position);
    }
}
