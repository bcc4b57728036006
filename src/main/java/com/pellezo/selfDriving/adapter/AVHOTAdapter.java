/*
 * Images load through the shared ImageLoaderFactory loader. Each cell's ImageView is tagged with
 * the picture address it asked for. A late callback paints only if the tag still holds that same
 * String object. The cell is cleared before each load, so a recycled cell never shows the last
 * video's picture while it waits.
 */
package com.pellezo.selfDriving.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.duowan.mobile.netroid.NetroidError;
import com.duowan.mobile.netroid.toolbox.ImageLoader;
import com.pellezo.selfDriving.R;
import com.pellezo.selfDriving.beans.NetBeans.AvList;
import com.pellezo.selfDriving.network.ImageLoaderFactory;

import java.util.List;

/**
 * Binds each server video to an item_avhot cell: title, picture loaded from its address and,
 * when is3 is true, the green video mark. Cell taps go to the CellClickListener.
 */
public class AVHOTAdapter extends RecyclerView.Adapter {
    Context context;
    List<AvList.ListBean> list;
    boolean is3 = false;

    public AVHOTAdapter(Context context, List<AvList.ListBean> list, boolean is3) {
        this.context = context;
        this.list = list;
        this.is3 = is3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with no parent means the item root's layout params are not taken from the
        // RecyclerView.
        return new ViewHolder(View.inflate(context, R.layout.item_avhot, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        AvList.ListBean bean = list.get(position);
        viewHolder.text.setText(bean.getTitle());
        // The mark is only ever set, never reset; is3 is fixed for the adapter's life, so every
        // cell gets the same mark.
        if (is3) {
            viewHolder.mark.setImageResource(R.drawable.video_icon_green);
        }
        final String picture = bean.getPicture();
        // Clears the picture a recycled cell still shows from its last bind.
        viewHolder.img.setImageBitmap(null);
        // The callback compares this tag with ==, so the check relies on the same String object
        // and not just equal text.
        viewHolder.img.setTag(picture);
        ImageLoaderFactory.getInstance().get(picture, new ImageLoader.ImageListener() {
            @Override
            public void onSuccess(ImageLoader.ImageContainer response, boolean isImmediate) {
                // The cell may have been rebound to another video meanwhile.
                if (picture == viewHolder.img.getTag() && response.getBitmap() != null) {
                    viewHolder.img.setImageBitmap(response.getBitmap());
                }
            }

            // A failed load leaves the cell blank, as cleared above.
            @Override
            public void onError(NetroidError error) {
            }
        });
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cellClickListener != null) {
                    // position is the one captured when this cell was bound.
                    cellClickListener.onClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; it is held as given, so outside changes show after a notify.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public ImageView img, mark;

        public ViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            img = (ImageView) itemView.findViewById(R.id.img);
            mark = (ImageView) itemView.findViewById(R.id.img_mark);
        }
    }

    /**
     * Optional. While this is null, cell taps do nothing.
     */
    CellClickListener cellClickListener;

    public void setCellClickListener(CellClickListener cellClickListener) {
        this.cellClickListener = cellClickListener;
    }

    public interface CellClickListener {
        void onClick(View view, int position);
    }
}
