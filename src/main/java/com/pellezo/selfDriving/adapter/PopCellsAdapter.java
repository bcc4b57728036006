/*
 * Shows one numbered answer cell per PopCellBean, labelled with its 1-based position and drawn
 * with a right, wrong or not-answered image chosen from the cell's color type. Only the cell image
 * reports taps, passing the position to an optional CellClickListener that can be set and read
 * back. Item ids are simply the positions.
 */
package com.pellezo.selfDriving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.adapter.PopCellBean;

import java.util.List;

public class PopCellsAdapter extends RecyclerView.Adapter {
    private Context context;
    List<PopCellBean> cells;

    public PopCellsAdapter(List<PopCellBean> cells, Context context){

        this.cells = cells;
        this.context = context;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View view = View.inflate(context, R.layout.item_tiku_cell, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((ViewHolder)holder).num.setText(""+(position+1));
        // Each case sets its drawable explicitly because holders are recycled and would otherwise
        // keep the image of the cell they last showed.
        switch (cells.get(position).getColorType()){
            case right:
                ((ViewHolder)holder).img.setImageResource(R.drawable.right_answer);
                break;
            case wrong:
                ((ViewHolder)holder).img.setImageResource(R.drawable.wrong_answer);
                break;
            case normal:
                ((ViewHolder)holder).img.setImageResource(R.drawable.not_answer);
                break;
        }
        ((ViewHolder)holder).img.setOnClickListener(new View.OnClickListener() {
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
        // The id is the position itself, so an id follows the slot rather than the cell and shifts
        // if cells are inserted or removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView num;
        public ImageView img;
        public ViewHolder(View itemView) {
            super(itemView);
            num = (TextView) itemView.findViewById(R.id.cell_Num);
            img = (ImageView) itemView.findViewById(R.id.cell_Img);
        }

        public View getView(){

            return itemView;
        }
    }

    /**
     * Null until set; taps are then ignored.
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
