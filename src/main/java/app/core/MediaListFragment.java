/*
 * Shows a conversation's link messages as a vertical RecyclerView list. When the host is a
 * MediaGalleryActivity, onAttach uses the activity's mediaType to pick a database query and
 * subscribes to it. The rows reach a callback that replaces the adapter's item list. onCreateView
 * creates the single MediaDisplayAdapter, and onViewCreated attaches it to the list. The callback
 * dereferences that adapter, so rows must arrive after onCreateView has run. Each row is a
 * MediaViewHolder; tapping its thumbnail or any of its texts opens the item's URL in another app.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import safaricom.alpha.bonga.models.MediaDisplayItem;
import safaricom.alpha.bonga.R;

public final class MediaListFragment extends Fragment {
    /**
     * Created on the first onCreateView and reused when the view is recreated; the load callback
     * swaps its items.
     */
    private MediaDisplayAdapter adapter;

    /**
     * Row holder for one MediaDisplayItem; its three text views are styled once at construction
     * and refilled on every bind.
     */
    public static final class MediaViewHolder extends MediaGalleryActivity.MediaItemViewHolder {
        private ImageView thumbnail;
        private TextView titleView;
        private TextView URL;

        private TextView messageView;
        private Context context;

        private TextStyler styler;

        public MediaViewHolder(Context context, View view) {
            super(view);
            this.context = context;
            this.thumbnail = (ImageView) this.itemView.findViewById(R.id.imageView);
            this.URL = (TextView) this.itemView.findViewById(R.id.textView9);
            this.titleView = (TextView) this.itemView.findViewById(R.id.textView8);
            this.messageView = (TextView) this.itemView.findViewById(R.id.tv_send_money_hint);
            // The three text views are registered with one TextStyler, and every collected style
            // is then applied with the styler's config, so styling is done once per holder rather
            // than on each bind.
            TextStyler styler = new TextStyler(this.context);
            for (View target : new View[]{this.URL, this.titleView, this.messageView}) {
                styler.register(target);
            }
            for (ViewStyle style : styler.styles.values()) {
                style.apply(styler.config);
            }
            this.styler = styler;
        }

        @Override
        public final void bind(final MediaDisplayItem item) {
            // One listener serves the thumbnail and all three texts; it builds a VIEW intent from
            // the item's URL when tapped.
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(item.getUrl().toString()));
                    try {
                        v.getContext().startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app can open this URL; the tap is ignored.
                    }
                }
            };
            // Each bind overwrites the texts and replaces the listeners, so a recycled holder
            // keeps nothing from its previous item.
            this.URL.setText(item.getUrl().toString());
            this.titleView.setText(item.getTitle());
            this.messageView.setText(item.getMessageText());
            this.thumbnail.setOnClickListener(clickListener);
            this.URL.setOnClickListener(clickListener);
            this.titleView.setOnClickListener(clickListener);
            this.messageView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity supplies the context for a LinearLayoutManager, which gives a vertical
        // list; the adapter set here is the one created in onCreateView.
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list);
        Context context = getActivity();
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(this.adapter);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The adapter is made on the first view creation and kept for later ones. onViewCreated
        // attaches it to the list, and the callback fills it.
        if (this.adapter == null) {
            this.adapter = new MediaDisplayAdapter(getContext());
        }
        return inflater.inflate(R.layout.fragment_list_media, container, false);
    }

    @Override
    public final void onAttach(Context context) {
        // Hosts other than MediaGalleryActivity start no query, so the adapter stays empty.
        if (context instanceof MediaGalleryActivity) {
            MediaGalleryActivity activity = (MediaGalleryActivity) context;
            final MediaListFragment fragment = this;
            // Replaces the whole list and refreshes every row rather than applying a partial
            // update.
            MediaGalleryActivity.ItemsCallback callback = new MediaGalleryActivity.ItemsCallback() {
                @Override
                public final void onItemsLoaded(List<MediaDisplayItem> items) {
                    fragment.adapter.items = items;
                    fragment.adapter.notifyDataSetChanged();
                }
            };
            // Link messages are queried on a worker scheduler and delivered on the main thread
            switch (MediaTypeSwitchMap.indexes[activity.mediaType - 1]) {
                // The index looked up for mediaType picks the query: 1 reads through
                // linkMetadataDao and maps rows with GalleryRows::chat, 2 reads through linkDao
                // and maps with GalleryRows::group, and any other index starts no query.
                case 1: {
                    Observable messages = activity.database.linkMetadataDao().findByType(activity.conversationId, MessageType.LINK.ordinal()).map(GalleryRows::chat).toObservable();
                    Scheduler workerScheduler = BackgroundSchedulers.worker();
                    NullChecks.requireNonNull(workerScheduler, "scheduler is null");
                    SubscribeOnStream subscribed = new SubscribeOnStream<>(messages, workerScheduler);
                    Scheduler mainScheduler = MainSchedulers.mainThread();
                    NullChecks.requireNonNull(mainScheduler, "scheduler is null");
                    // The subscription is handed to the activity through addDisposable; errors go
                    // to the default handler and completion runs an empty action.
                    activity.addDisposable(new ObserveOnStream<>(subscribed, mainScheduler).subscribe(new LinkMetadataItemsConsumer(callback), StreamDefaults.DEFAULT_ERROR_HANDLER, StreamDefaults.EMPTY_ACTION));
                    break;
                }
                case 2: {
                    Observable messages = activity.database.linkDao().findByType(activity.conversationId, MessageType.LINK.ordinal()).map(GalleryRows::group).toObservable();
                    Scheduler workerScheduler = BackgroundSchedulers.worker();
                    NullChecks.requireNonNull(workerScheduler, "scheduler is null");
                    SubscribeOnStream subscribed = new SubscribeOnStream<>(messages, workerScheduler);
                    Scheduler mainScheduler = MainSchedulers.mainThread();
                    NullChecks.requireNonNull(mainScheduler, "scheduler is null");
                    activity.addDisposable(new ObserveOnStream<>(subscribed, mainScheduler).subscribe(new LinkItemsConsumer(callback), StreamDefaults.DEFAULT_ERROR_HANDLER, StreamDefaults.EMPTY_ACTION));
                    break;
                }
            }
        }
        super.onAttach(context);
    }
}
