/*
 * Renders Special2Bean items into rows inflated from item_special2, each showing an image
 * resource, a title and attached text. Taps anywhere on a row go, with the row position, to an
 * optional CellClickListener that can be set or read back. Item ids are the positions.
 */
package com.pellezo.selfDriving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.adapter.Special2Bean;

import java.util.List;

public class Specual2Adapter extends RecyclerView.Adapter {
    private Context context;
    List<Special2Bean> cells;

    public Specual2Adapter(List<Special2Bean> cells, Context context){

        this.cells = cells;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // A single layout serves every row, and the null parent means the root's layout params are
        // not applied against the RecyclerView.
        View view = View.inflate(context, R.layout.item_special2, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder)holder).img.setImageResource(cells.get(position).getImgId());
        ((ViewHolder)holder).TVtitle.setText(cells.get(position).getTitleId());
        ((ViewHolder)holder).TVattach.setText(cells.get(position).getAttach());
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
    public long getItemId(int position) {
        // Returning the position means an id belongs to a slot, not to a bean, and changes when
        // the list is reordered.
        return position;
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView TVtitle;
        public TextView TVattach;
        public ImageView img;
        public ViewHolder(View itemView) {
            super(itemView);
            TVtitle = (TextView) itemView.findViewById(R.id.title);
            TVattach = (TextView) itemView.findViewById(R.id.attach);
            img = (ImageView) itemView.findViewById(R.id.img);
        }

        public View getView(){

            return itemView;
        }
    }

    /**
     * Null until set, in which case taps do nothing.
     */
    private CellClickListener cellClickListener;

    public CellClickListener getCellClickListener() {
        return cellClickListener;
    }

    public void setCellClickListener(CellClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    public interface CellClickListener {
        void onClick(View view, int position);
    }
}
