/*
 * Shows a conversation's image media in a three-column grid. When attached to a
 * MediaGalleryActivity, it loads from the dialog or group media repository on the io scheduler.
 * The result is delivered on the main thread through an item consumer and an ItemsCallback, which
 * replaces the adapter's item list. View setup binds that adapter to a RecyclerView whose span
 * lookup gives a full row to any item whose year or month differs from the item before it. The
 * nested view holders bind a month heading or a rounded, center-cropped thumbnail that opens a
 * full image view on tap.
 */
package app.core;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.activities.ImageViewActivity;
import safaricom.alpha.bonga.models.MediaDisplayItem;
import safaricom.alpha.bonga.R;

public final class MediaGalleryFragment extends Fragment {

    /**
     * Created once in onCreateView and kept across view recreation; the span lookup and the items
     * callback both read its items list.
     */
    private MediaDisplayAdapter adapter;

    /**
     * Column count of the grid; the span lookup returns the literal 3 for a full row, which
     * matches this value.
     */
    private int spanCount = 3;

    public MediaGalleryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Reused when the view is recreated, so items already loaded are kept.
        if (adapter == null) {
            adapter = new MediaDisplayAdapter(getContext());
        }
        return inflater.inflate(R.layout.fragment_media_gallery, container, false);
    }

    @Override
    public void onViewCreated(final View rootView, Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);

        final RecyclerView recyclerView = rootView.findViewById(R.id.media_gallery_view);

        final MediaGalleryFragment fragment = this;

        getContext();
        final GridLayoutManager layoutManager = new GridLayoutManager(getContext(), spanCount);
        // an item whose month differs from the previous item's takes the whole row
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {

                // Example: items from two different months at positions 4 and 5 give position 5
                // span 3, so it fills a row alone; position 0 has no previous item and always gets
                // span 1.
                MediaDisplayItem item = fragment.adapter.items.get(position);
                MediaDisplayItem prevItem = position > 0 ? fragment.adapter.items.get(position-1) : null;

                boolean horizontal = prevItem != null && hasDifferentMonthSpan(prevItem.getDateCreated(), item.getDateCreated());

                return horizontal ? 3 : 1;
            }
        };
        layoutManager.setSpanSizeLookup(lookup);

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only a MediaGalleryActivity host starts a media load; with any other context nothing is
        // subscribed here.
        if (context instanceof MediaGalleryActivity) {

            final MediaGalleryActivity activity = (MediaGalleryActivity) context;
            final MediaGalleryFragment fragment = this;

            // Replaces the whole list and refreshes every row; fragment.adapter is read when items
            // arrive, not now, since onAttach runs before onCreateView creates the adapter.
            final MediaGalleryActivity.ItemsCallback callback = new MediaGalleryActivity.ItemsCallback() {
                @Override
                public void onItemsLoaded(List<MediaDisplayItem> items) {
                    fragment.adapter.items = items;
                    fragment.adapter.notifyDataSetChanged();
                }
            };

            // Types other than dialog and group start no load. Both branches hand the subscription
            // to activity.addDisposable and use RxJava's default error consumer and an empty
            // completion action.
            switch (activity.type) {

                case IOSession.TYPE_DIALOUG:
                    // Image media for activity.toJid is queried off the main thread and delivered
                    // on it, so the consumer and callback may touch views.
                    activity.addDisposable(activity.mediaService.getMediaRepository()
                            .loadMedia(activity.toJid, MessageType.IMAGE_MEDIA.ordinal())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new MediaItemsConsumer(activity, callback),
                                    Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION));
                    break;
                case IOSession.TYPE_GROUP:
                    // Same load from the group repository, with a consumer for group items.
                    activity.addDisposable(activity.mediaService.getGroupMediaRepository()
                            .loadMedia(activity.toJid, MessageType.IMAGE_MEDIA.ordinal())
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new GroupMediaItemsConsumer(activity, callback),
                                    Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION));
                    break;
            }


        }
    }

    /**
     * Compares the Calendar YEAR and MONTH fields of both dates in the default time zone. Both dates must be
     * non-null.
     */
    private static boolean hasDifferentMonthSpan(Date d1, Date d2) {

        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();

        c1.setTime(d1);
        c2.setTime(d2);

        // The year is compared as well, so the same month in two different years counts as
        // different.
        return c1.get(Calendar.YEAR) != c2.get(Calendar.YEAR)
                || c1.get(Calendar.MONTH) != c2.get(Calendar.MONTH);
    }


    /**
     * Holder for a heading row that shows an item's month and year.
     */
    public final static class DateHeaderViewHolder extends MediaGalleryActivity.MediaItemViewHolder {

        private TextView dateText;

        public DateHeaderViewHolder(View itemView) {
            super(itemView);
            dateText = itemView.findViewById(R.id.date_display_text);
        }

        @Override
        public void bind(MediaDisplayItem item) {

            Calendar cal = Calendar.getInstance();
            cal.setTime(item.getDateCreated());
            // Pattern gives the full month name, two spaces, then the four-digit year, in the
            // default locale.
            String input = new SimpleDateFormat("MMMM  yyyy").format(cal.getTime());

            dateText.setText(input);
        }
    }

    /**
     * Holder for one thumbnail cell; keeps the passed context for image loading and resource
     * lookups.
     */
    public final static class ImageItemViewHolder extends MediaGalleryActivity.MediaItemViewHolder {

        private ImageView imageView;

        private Context context;

        public ImageItemViewHolder(Context context, View itemView) {
            super(itemView);

            imageView = itemView.findViewById(R.id.media_content_image_view);
            this.context = context;
        }

        @Override
        public void bind(MediaDisplayItem item) {

            String path = item.getMediaItem().getMediaLocalPath();

            // A null or empty path clears any image and click listener left from an earlier bind,
            // since holders are recycled.
            if (TextUtils.isEmpty(path)) {
                BongaGlide.with(context).clear(imageView);
                imageView.setOnClickListener(null);
                return;
            }

            // Final copy so the click listener below can capture it.
            final String mediaPath = path;

            File f = new File(path);

            // Used both while the image loads and when loading fails.
            Drawable placeHolderDrawable = context.getResources().getDrawable(R.drawable.image_placeholder);

            // Loads the local file scaled to the gallery_img_sz dimension in both directions, then
            // center-cropped and rounded.
            BongaGlide.with(context)
                    .load(Uri.fromFile(f))
                    .placeholder(placeHolderDrawable)
                    .error(placeHolderDrawable)
                    .diskCacheStrategy(CacheStrategy.DEFAULT)
                    .override(context.getResources().getDimensionPixelSize(R.dimen.gallery_img_sz),
                            context.getResources().getDimensionPixelSize(R.dimen.gallery_img_sz))
                    .apply(new RequestOptions().transform(new CenterCropTransform(),
                            new RoundedCornersTransform())
                            .placeholder(R.drawable.image_placeholder)).into(imageView);


            // A new listener is set on each bind, so a recycled cell opens the path it now shows.
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = ImageViewActivity.createIntent(v.getContext(),
                            mediaPath, false);
                    v.getContext().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
        }
    }
}
