/*
 * Shows at most five avatar images loaded from their URLs, and the fifth slot carries a count of
 * the avatars beyond five. The public avatars list is read directly on every bind and count, and
 * nothing here notifies the adapter when that list changes. Each bind builds an image request from
 * the avatar URL and applies centre-crop options held in a shared static field plus a
 * contact-picture placeholder. It loads the result into the circular image view, then shows or
 * hides the overflow overlay.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Arrays;

import org.jetbrains.annotations.NotNull;

import app.core.BaseRequestBuilder;
import app.core.CachePolicy;
import app.core.CachedRequestOptions;
import de.hdodenhof.circleimageview.CircleImageView;
import kotlin.jvm.internal.StringCompanionObject;
import app.core.GlideRequestBuilder;
import app.core.NullChecks;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.Avatar;

public final class AvatarAdapter extends RecyclerView.Adapter {
    private Context context;
    public ArrayList<Avatar> avatars;

    public AvatarAdapter(Context context) {
        // The adapter starts with an empty list, so it shows nothing until avatars is filled.
        this(context, new ArrayList<Avatar>());
    }

    private AvatarAdapter(Context context, ArrayList<Avatar> images) {
        super();
        NullChecks.checkNotNullParameter(context, "context");
        NullChecks.checkNotNullParameter(images, "images");
        this.context = context;
        this.avatars = images;
    }

    @NotNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        NullChecks.checkNotNullParameter(parent, "parent");
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.avatar_layout, parent, false);
        NullChecks.checkNotNullExpressionValue(view, "LayoutInflater.from(pare…ar_layout, parent, false)");
        return (RecyclerView.ViewHolder)(new AvatarAdapter.ViewHolder(view));
    }

    @Override
    public final void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
        NullChecks.checkNotNullParameter(holder, "holder");
        AvatarAdapter.ViewHolder viewHolder = (AvatarAdapter.ViewHolder)holder;
        // Both the item and the position used below come from the holder's adapter position, which
        // replaces the position argument.
        Object item = this.avatars.get(viewHolder.getAdapterPosition());
        NullChecks.checkNotNullExpressionValue(item, "images.get(holder.adapterPosition)");
        Avatar avatar = (Avatar)item;
        position = viewHolder.getAdapterPosition();
        NullChecks.checkNotNullParameter(avatar, "avatar");
        GlideRequestBuilder<Drawable> request = BongaGlide.with(this.context).load(avatar.getUrl()).withCachePolicy(CachePolicy.STANDARD);
        // The centre-crop options are built on first use and kept in a static field, so later
        // binds reuse them.
        if (CachedRequestOptions.options == null) {
            CachedRequestOptions.options = (new CachedRequestOptions()).centerCrop().build();
        }

        GlideRequestBuilder<Drawable> optionsRequest = request.applyOptionsBase(CachedRequestOptions.options);
        if (CachedRequestOptions.options == null) {
            CachedRequestOptions.options = (new CachedRequestOptions()).centerCrop().build();
        }

        // Layers the contact-picture placeholder on top of the shared centre-crop options.
        BaseRequestBuilder placeholderRequest = optionsRequest.applyOptionsBase(CachedRequestOptions.options.placeholder(R.drawable.ic_contact_picture));
        CircleImageView userImage = viewHolder.userImage;
        // userImage comes from an optional lookup, so it is checked for null before the image is
        // loaded into it.
        if (userImage == null) {
            NullChecks.throwUninitializedPropertyAccessException("userImage");
        }

        placeholderRequest.into((ImageView)userImage);
        // The overlay appears only in slot 4 and only when there are more than five avatars. With
        // 8 avatars getItemCount is 5 and slot 4 reads 3+, but with exactly 5 the overlay stays
        // hidden.
        if (position == 4 && this.avatars.size() - 5 > 0) {
            View countLayout = viewHolder.countLayout;
            if (countLayout == null) {
                NullChecks.throwUninitializedPropertyAccessException("countLayout");
            }

            countLayout.setVisibility(View.VISIBLE);
            TextView count = viewHolder.count;
            if (count == null) {
                NullChecks.throwUninitializedPropertyAccessException("count");
            }

            StringCompanionObject formatHelper = StringCompanionObject.INSTANCE;
            // The count is formatted as the number followed by a plus sign: 12 avatars give 12 - 5
            // = 7, so the text reads 7+.
            String countText = String.format("%s+", Arrays.copyOf(new Object[]{this.avatars.size() - 5}, 1));
            NullChecks.checkNotNullExpressionValue(countText, "java.lang.String.format(format, *args)");
            count.setText((CharSequence)countText);
        } else {
            View countLayout = viewHolder.countLayout;
            if (countLayout == null) {
                NullChecks.throwUninitializedPropertyAccessException("countLayout");
            }

            // The overlay is hidden on every other bind because a recycled holder may still show
            // it from an earlier bind in slot 4.
            countLayout.setVisibility(View.GONE);
        }

    }

    // At most five avatars are shown; the fifth carries the overflow count
    @Override
    public final int getItemCount() {
        int size = this.avatars.size();
        // For example, 3 avatars give 3 items and 9 give 5, so avatars past the fifth are only
        // counted, never drawn.
        return size > 5 ? 5 : size;
    }

    /**
     * Holds the image, count and overlay views, which ButterKnife.bind fills when the holder is
     * constructed.
     */
    public final class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.user_image)
        public CircleImageView userImage;
        @BindView(R.id.count)
        public TextView count;
        @BindView(R.id.count_layout)
        public RelativeLayout countLayout;

        public ViewHolder(@NotNull View itemView) {
            super(itemView);
            NullChecks.checkNotNullParameter(itemView, "itemView");
            ButterKnife.bind(this, itemView);
        }
    }
}
