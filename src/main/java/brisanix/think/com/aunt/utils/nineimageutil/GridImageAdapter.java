/*
 * Backs a picture grid for a picker. It holds the chosen LocalMedia list and shows one square tile
 * per picture, each with a × mark that removes it. While the list is below selectMax, it appends a
 * grey + tile. Tapping the + tile calls the add listener, and tapping a picture passes its current
 * position to the optional item click listener. Tiles are FrameLayouts built in code, with the
 * image as first child and the mark as second, and binding relies on that order.
 */
package brisanix.think.com.aunt.utils.nineimageutil;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures chosen on a publish screen, each with a remove mark, and a "+" tile while fewer
 * than selectMax are chosen.
 */
public class GridImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface onAddPicClickListener {
        void onAddPicClick();
    }

    private final Context context;
    private final onAddPicClickListener addListener;
    private ArrayList<LocalMedia> list = new ArrayList<>();
    private int selectMax = 9;
    private OnItemClickListener itemClickListener;

    public GridImageAdapter(Context context, onAddPicClickListener addListener) {
        this.context = context;
        this.addListener = addListener;
    }

    public int getSelectMax() {
        return selectMax;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    public void setList(List<LocalMedia> list) {
        // Copies into a new list, so removals made with the × mark leave the caller's list alone;
        // nothing is redrawn until the caller notifies the adapter.
        this.list = new ArrayList<>(list);
    }

    /**
     * Returns the live list, so it reflects removals made with the × mark.
     */
    public List<LocalMedia> getData() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * The + tile sits just past the last picture, so with 3 pictures it is position 3.
     */
    private boolean isAddTile(int position) {
        return position == list.size();
    }

    @Override
    public int getItemCount() {
        // With selectMax 9, 5 pictures give 6 items, while 9 pictures give 9 and the + tile
        // disappears.
        return list.size() < selectMax ? list.size() + 1 : list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each tile is a square a quarter of the screen width.
        int side = parent.getResources().getDisplayMetrics().widthPixels / 4;
        FrameLayout tile = new FrameLayout(context);
        tile.setLayoutParams(new RecyclerView.LayoutParams(side, side));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        tile.addView(image, new FrameLayout.LayoutParams(side, side));
        TextView mark = new TextView(context);
        mark.setGravity(Gravity.CENTER);
        tile.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        FrameLayout tile = (FrameLayout) holder.itemView;
        ImageView image = (ImageView) tile.getChildAt(0);
        TextView mark = (TextView) tile.getChildAt(1);
        if (isAddTile(position)) {
            // A recycled holder may have shown a picture, so its image and mark listener are
            // cleared here.
            image.setImageDrawable(null);
            image.setBackgroundColor(Color.LTGRAY);
            mark.setText("+");
            mark.setOnClickListener(null);
            tile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addListener.onAddPicClick();
                }
            });
            return;
        }
        LocalMedia media = list.get(position);
        String path = media.getRealPath() != null ? media.getRealPath() : media.getPath();
        Glide.with(context).load(path).into(image);
        mark.setText("×");
        mark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, because earlier removals shift positions and
                // the bound one would be stale.
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && index < list.size()) {
                    list.remove(index);
                    notifyItemRemoved(index);
                    // Rebinds the following tiles so their positions and the + tile update.
                    notifyItemRangeChanged(index, list.size());
                }
            }
        });
        tile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }
}
