/*
 * Fills in a location message row: status text, time, a status icon that spins while sending, and
 * a map preview. setCoordinates swaps the progress bar for the map container. It builds a static
 * map image URL centred on the point and loads it into the map image, with a placeholder until it
 * arrives. Tapping the row calls openNavigation, which asks the Google Maps app for turn-by-turn
 * navigation to the same point.
 */
package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;

public final class LocationHolder extends BaseMediaViewHolder implements DataBinder, PaymentView {
    private TextView title;
    private TextView subtitle;
    private ImageView statusIcon;
    private ImageView mapImage;
    private LinearLayout container;
    private ProgressBar progressBar;
    /**
     * Starts in whatever state the layout gives it. setCoordinates makes it visible.
     */
    private BaseView mapContainer;

    public LocationHolder(View itemView) {
        super(itemView);

        title = itemView.findViewById(R.id.status_text);
        subtitle = itemView.findViewById(R.id.message_time);
        statusIcon = itemView.findViewById(R.id.status_icon);
        mapImage = itemView.findViewById(R.id.location_map);
        mapContainer = itemView.findViewById(R.id.location_container);
        container = itemView.findViewById(R.id.status_container);
        progressBar = itemView.findViewById(R.id.progressBar);
    }

    @Override
    public void setTitle(String title) {
        // setMessage writes this same view, so whichever is called last wins.
        this.title.setText(title);
    }

    @Override
    public void setSubtitle(String time){
        subtitle.setText(time);
    }

    @Override
    public void bindData(MessageStatus messageStatus) {
        statusIcon.setImageResource(messageStatus.iconRes);
        if (messageStatus == MessageStatus.SENDING) {
            Animation startRotateAnimation = AnimationUtils.loadAnimation(BongaApplication.getInstance(), R.anim.animation_loading_indefinit);
            statusIcon.startAnimation(startRotateAnimation);
        } else {
            statusIcon.clearAnimation();
        }
    }

    @Override
    public void setCoordinates(double latitude, double longitude) {
        // The progress bar is hidden before the image request starts, so the placeholder, not the
        // spinner, shows while the map loads.
        progressBar.setVisibility(View.GONE);
        mapContainer.setVisibility(View.VISIBLE);
        // The lambda captures this call's coordinates. Each rebind replaces the listener, so a
        // recycled row never opens an older point.
        itemView.setOnClickListener(v -> openNavigation(latitude, longitude));

        Context context = BongaApplication.getInstance().getApplicationContext();
        // The coordinates are formatted with String.valueOf. For example, 10.5 and 20.25 give
        // center=10.5,20.25, with zoom 16 and a 400x200 image.
        String url = String.format("https://maps.googleapis.com/maps/api/staticmap?center=%s,%s&zoom=16&size=400x200&maptype=roadmap&key=YOUR_API_KEY",String.valueOf(latitude), String.valueOf(longitude));
        BongaGlide.with(context)
                .asBitmap()
                .load(url)
                .apply(ImageLoadOptions.DEFAULT)
                .placeholder(R.drawable.ic_image_icon)
                .into(mapImage);
    }

    @Override
    public void setMessage(String title){
        this.title.setText(title);
    }

    /**
     * Static, and it uses the application context, so it can run from any click without a holder
     * or an Activity.
     */
    public static void openNavigation(double latitude, double longitude){
        Context context = BongaApplication.getInstance().getApplicationContext();
        try {
            Uri gmmIntentUri = Uri.parse("google.navigation:q="+String.valueOf(latitude)+","+String.valueOf(longitude));
            Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // startActivity throws.
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Limits the intent to the Maps package. If that app is absent, no other app is chosen
            // and ActivityNotFoundException is thrown.
            mapIntent.setPackage("com.google.android.apps.maps");
            context.startActivity(mapIntent);
        }
        catch(ActivityNotFoundException e){
            // The missing-app case ends in a long toast instead of a crash.
            Toast.makeText(context, "No App found to open this file.", Toast.LENGTH_LONG).show();
        }
    }
}
