/*
 * Binds a list of Avatar models into RecyclerView rows, showing each name and a picture loaded
 * with BongaGlide, and draws the row at selectedPosition as chosen. onCreateViewHolder inflates
 * one fixed layout into an AvatarViewHolder, and onBindViewHolder fills its views. Each row's
 * click goes through an AvatarClickHandler to the AvatarClickListener given to the constructor.
 * The selection is only read here and is not changed by clicks.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.Avatar;

/**
 * Displays a list of avatars.
 */
public final class AvatarAdapter2 extends RecyclerView.Adapter{

    /**
     * Replaced by the constructor's list; getItemCount and onBindViewHolder read it directly, so a
     * null list throws there.
     */
    public List<Avatar> avatars = Collections.emptyList();

    private int itemLayoutId;
    private Context context;
    /**
     * The row drawn as chosen; -1 matches no row because positions start at 0, and a change shows
     * only once rows are bound again.
     */
    public int selectedPosition = -1;
    final AvatarClickListener listener;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the layout id fixed in the constructor; viewType is not consulted.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(itemLayoutId, viewGroup, false);
        return new AvatarViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int i) {
        AvatarViewHolder pocketVH = (AvatarViewHolder) holder;

        Avatar avatar = avatars.get(i);

        pocketVH.itemView.setTag(i);
        if (pocketVH.nameText != null) {
            pocketVH.nameText.setText(avatar.getName());
        }
        if (pocketVH.avatarImage != null) {
            GlideRequestBuilder<Drawable> request = BongaGlide
                    .with(context)
                    .load(avatar.getUrl())
                    .setErrorResId(2131230843)
                    .setRequestOptions(CacheStrategy.ALL);
            // The shared options are created once and reused
            if (ImageOptions.cachedOptions == null) {
                ImageOptions.cachedOptions = new ImageOptions().transform().lock();
            }
            request.applyOptionsBase(ImageOptions.cachedOptions).into(pocketVH.avatarImage);

        }

        // The chosen row gets size-12 text, a selected image state and a visible icon; other rows
        // get size-10 text and an INVISIBLE icon, which keeps its space so rows do not shift. Both
        // branches set every value, so a recycled row drops an earlier selection.
        if (i == selectedPosition) {
            pocketVH.nameText.setTextSize(12);

            pocketVH.avatarImage.setSelected(true);
            pocketVH.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            pocketVH.nameText.setTextSize(10);
            pocketVH.avatarImage.setSelected(false);
            pocketVH.selectedIcon.setVisibility(View.INVISIBLE);
        }

        // A new handler is made on each bind and captures this row's Avatar, so a click reports
        // the avatar bound last rather than one looked up by position.
        pocketVH.itemView.setOnClickListener(new AvatarClickHandler(this, avatar));
    }

    public AvatarAdapter2(List<Avatar> avatars, Context context, AvatarClickListener listener) {
        this.avatars = avatars;
        this.context = context;
        this.itemLayoutId = 2131558834;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return avatars.size();
    }


    @Override
    public final int getItemViewType(int position) {
        // Delegates to the base class, so all rows share one view type.
        return super.getItemViewType(position);
    }

    public interface AvatarClickListener {
        void onAvatarClick(Avatar ref, View sharedElement);
    }

    public final class AvatarViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarImage;
        TextView nameText;
        ImageView selectedIcon;

        public AvatarViewHolder(View itemView) {
            super(itemView);

            avatarImage = itemView.findViewById(R.id.imageAvatar);
            nameText = itemView.findViewById(R.id.textAvatarName);
            selectedIcon = itemView.findViewById(R.id.imageSelected);
        }
    }


}
