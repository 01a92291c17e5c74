/*
 * Shows recent send-money contacts (Avatar) as RecyclerView rows, each with a name and a circular
 * image loaded from the avatar's URL, and reports taps by row position. onCreateViewHolder
 * inflates recents_layout and binds the holder's views through ButterKnife. onBindViewHolder sets
 * the name, starts an image request with the stored context, and makes the holder the row layout's
 * click listener. The holder forwards the adapter position to clickListener.setProgress.
 */
package safaricom.alpha.bonga.adapters.mpesa;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;

import app.core.BaseRequestBuilder;
import app.core.CachedRequestOptions;
import de.hdodenhof.circleimageview.CircleImageView;
import app.core.ImageLoadOptions;
import app.core.GlideRequestBuilder;
import kotlin.jvm.internal.Intrinsics;
import app.core.ProgressView;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.models.Avatar;

public final class SendMoneyRecentsAdapter extends RecyclerView.Adapter {
    /**
     * Both avatars and context are read on every bind and count. Both are set by the constructor.
     */
    private ArrayList<Avatar> avatars;
    private Context context;
    /**
     * Handed to each holder made in onCreateViewHolder. Holders keep their own reference, so a
     * later change to this field would not reach holders already created.
     */
    private ProgressView clickListener;

    public SendMoneyRecentsAdapter(ArrayList<Avatar> avatars, Context context, ProgressView clickListener) {
        this.avatars = avatars;
        this.context = context;
        this.clickListener = clickListener;
    }

    public final class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final ProgressView clickListener;

        @BindView(io.intercom.android.sdk.fcm.R.id.avatar)
        public CircleImageView imageView;

        @BindView(R.id.name)
        public TextView name;

        @BindView(R.id.card)
        public LinearLayout parentLayout;

        public ViewHolder(View itemView, ProgressView clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void onClick(View v) {
            // The index is read at click time, such as 1 for the second contact, or -1
            // (RecyclerView.NO_POSITION) when the holder is not tied to a row.
            this.clickListener.setProgress(getAdapterPosition());
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.recents_layout, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "LayoutInflater.from(pare…ts_layout, parent, false)");
        return new ViewHolder(inflate, this.clickListener);
    }

    @Override
    public final int getItemCount() {
        return this.avatars.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder holder = (ViewHolder) viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        Avatar avatar = this.avatars.get(holder.getAdapterPosition());
        Intrinsics.checkNotNullExpressionValue(avatar, "avatars[holder.adapterPosition]");
        Intrinsics.checkNotNullParameter(avatar, "avatar");
        TextView name = holder.name;
        if (name == null) {
            Intrinsics.throwUninitializedPropertyAccessException("name");
        }
        name.setText(avatar.getName());
        // Each bind starts a new image load for the avatar URL with the default load options,
        // scoped by the adapter's stored context rather than the parent's.
        GlideRequestBuilder<Drawable> request = BongaGlide.with(this.context).load(avatar.getUrl()).withOptions(ImageLoadOptions.DEFAULT);
        // the shared options instance is created on first use and reused afterwards
        if (CachedRequestOptions.shared == null) {
            CachedRequestOptions.shared = new CachedRequestOptions().crop().lock();
        }
        // The shared options are applied after ImageLoadOptions.DEFAULT, so every row's request
        // uses the same options instance.
        BaseRequestBuilder builder = request.apply(CachedRequestOptions.shared);
        CircleImageView imageView = holder.imageView;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imageView");
        }
        // Glide's into cancels any earlier request on the same view, so a recycled row does not
        // end up showing the previous contact's image.
        builder.into((ImageView) imageView);
        LinearLayout parentLayout = holder.parentLayout;
        if (parentLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("parentLayout");
        }
        parentLayout.setOnClickListener((View.OnClickListener) holder);
    }
}
