/*
 * Shows a shared-location row: a title, a summary, a status line and a static map thumbnail of the
 * coordinates. setCoordinates swaps the progress bar for the location view, loads the map image
 * for the point, and makes the whole row open the point in Google Maps through the static
 * openInMaps helper. The status line takes its color from onStatus and its text from onResponse,
 * which prefers a record's display name over its fallback name.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;

public final class LocationViewHolder extends BaseMediaViewHolder implements StatusListener, PaymentView {
    private TextView titleView;
    private TextView captionView3;
    private LinearLayout container;
    private ImageView thumbnail;
    private BaseView locationView;
    private ProgressBar progressBar;
    private TextView statusText;
    private ImageView iconView;

    public LocationViewHolder(View itemView) {
        super(itemView);

        titleView = itemView.findViewById(R.id.media_att_filename);
        captionView3 = itemView.findViewById(R.id.media_att_summary);
        container = itemView.findViewById(R.id.media_attachment_container);
        thumbnail = itemView.findViewById(R.id.imdl_location_thumbnail);
        locationView = itemView.findViewById(R.id.call_add_participant);
        progressBar = itemView.findViewById(R.id.imdl_media_progress_bar);
        statusText = itemView.findViewById(R.id.read_receipt_text);
        iconView = itemView.findViewById(R.id.imdl_media_action_icon);
    }

    @Override
    public void setCoordinates(double lat, double lng) {
        // Receiving coordinates means the location is known, so the loading indicator gives way to
        // the location view.
        progressBar.setVisibility(View.GONE);
        locationView.setVisibility(View.VISIBLE);

        // The lambda captures lat and lng for this bind, and each call replaces the previous
        // listener, so a reused row always opens its current point.
        itemView.setOnClickListener(
                view -> openInMaps(lat, lng)
        );

        Context context = BongaApplication.getInstance().getApplicationContext();
        // The map is centred on the point at zoom 16 as a 400x200 roadmap image; for lat -1.5 and
        // lng 36.8 the center parameter becomes "-1.5,36.8".
        String url = String.format("https://maps.googleapis.com/maps/api/staticmap?center=%s,%s&zoom=16&size=400x200&maptype=roadmap&key=YOUR_API_KEY",
                String.valueOf(lat), String.valueOf(lng));

        BongaGlide.with(context)
                .asBitmap()
                .load(url)
                .diskCacheStrategy(ImageLoadOptions.FADE_OPTIONS)
                .placeholder(R.drawable.ic_location_gps)
                .into(thumbnail);
    }

    @Override
    public void setMessage(String title) {
        // Writes the same view as setTitle, so whichever of the two runs last decides the shown
        // text.
        titleView.setText(title);
    }

    @Override
    public void setTitle(String title) {
        titleView.setText(title);
    }

    @Override
    public void setSubtitle(String subtitle) {
        captionView3.setText(subtitle);
    }

    @Override
    public void onStatus(Integer color) {
        statusText.setTextColor(color);
    }

    @Override
    public void onResponse(MessageRecord messageRecord) {
        // The fallback name is used only when the display name is empty and the fallback is not;
        // if both are empty, the empty or null display name is shown.
        statusText.setText(TextUtils
                .isEmpty(messageRecord.displayName) && !TextUtils.isEmpty(messageRecord.fallbackName) ? messageRecord.fallbackName : messageRecord.displayName);
    }

    public static void openInMaps(double lat, double lng) {

        final Context context = BongaApplication.getInstance().getApplicationContext();
        try {
            // Create a Uri from an intent string. Use the result to create an Intent.
            Uri gmmIntentUri = Uri.parse("google.navigation:q=" + String.valueOf(lat) + "," + String.valueOf(lng));

            // Create an Intent from gmmIntentUri. Set the action to ACTION_VIEW
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // The helper starts the activity from the application context rather than an activity,
            // which requires FLAG_ACTIVITY_NEW_TASK.
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            // Make the Intent explicit by setting the Google Maps package
            mapIntent.setPackage("com.google.android.apps.maps");

            // Attempt to start an activity that can handle the Intent
            context.startActivity(mapIntent);
        } catch (ActivityNotFoundException e) {
            // The Intent is bound to the Google Maps package, so on a device without that app
            // startActivity throws ActivityNotFoundException and only this toast appears.
            Toast.makeText(context, "No App found to open this file.", Toast.LENGTH_LONG).show();
        }
    }
}
