/*
 * RecyclerView adapter for a gallery list that mixes link rows, media rows and identifier rows.
 * Each item's DisplayMediaType ordinal serves as its view type. onCreateViewHolder turns that
 * ordinal back into the enum to pick a layout and holder, and every holder is then bound through
 * the shared MediaItemViewHolder.bind.
 */
package app.core;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import safaricom.alpha.bonga.models.MediaDisplayItem;

public final class MediaDisplayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<MediaDisplayItem> items;
    private Context context;

    @Override
    public final int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before its items are set.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate;
        MediaGalleryActivity.MediaItemViewHolder viewHolder;
        // This lookup matches getItemViewType because both sides use the same
        // DisplayMediaType.values() order.
        switch (MediaDisplayItem.DisplayMediaType.values()[i]) {
            case LINK:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558776, viewGroup, false);
                viewHolder = new MediaListFragment.MediaViewHolder(this.context, inflate);
                break;
            case MEDIA:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558780, viewGroup, false);
                viewHolder = new MediaGalleryFragment.ImageItemViewHolder(this.context, inflate);
                break;
            case IDENTIFIER:
                inflate = LayoutInflater.from(viewGroup.getContext()).inflate(2131558783, viewGroup, false);
                viewHolder = new MediaGalleryFragment.DateHeaderViewHolder(inflate);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    @Override
    public final int getItemViewType(int i) {
        return ((MediaDisplayItem) this.items.get(i)).getMediaType().ordinal();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ((MediaGalleryActivity.MediaItemViewHolder) viewHolder).bind((MediaDisplayItem) this.items.get(i));
    }

    public MediaDisplayAdapter(Context context) {
        this.context = context;
    }
}
