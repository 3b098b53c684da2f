/*
 * Supplies an effectively endless list of plain tiles: each holder is a bare View 160 dp tall, and
 * its background cycles through three fixed colours by position.
 */
package brisanix.think.com.aunt.view.activity.launabout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An endless column of tiles for the picture wall behind the login choices.
 */
public class SplashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] COLORS = {Color.rgb(0xF2, 0xE6, 0xD8), Color.rgb(0xD8, 0xE6, 0xF2), Color.rgb(0xE0, 0xF2, 0xD8)};
    private final int tileHeight;

    public SplashAdapter(Context context) {
        // Converts 160 dp to pixels; at density 2.0 a tile is 320 px.
        tileHeight = (int) (160 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View tile = new View(parent.getContext());
        tile.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, tileHeight));
        return new RecyclerView.ViewHolder(tile) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Position 4 gives 4 % 3 = 1, the second colour, so the pattern repeats every three tiles.
        holder.itemView.setBackgroundColor(COLORS[position % COLORS.length]);
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE items mean scrolling never reaches an end in practice.
        return Integer.MAX_VALUE;
    }
}
