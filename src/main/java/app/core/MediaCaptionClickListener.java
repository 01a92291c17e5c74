/*
 * View click handler that calls MediaCaptionActivity.navigateBack on the captured activity
 * whenever the view it is attached to is clicked.
 */
package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.MediaCaptionActivity;

public final class MediaCaptionClickListener implements View.OnClickListener {
    private final MediaCaptionActivity activity;

    public MediaCaptionClickListener(MediaCaptionActivity mediaCaptionActivity) {
        this.activity = mediaCaptionActivity;
    }

    @Override
    public final void onClick(View view) {
        MediaCaptionActivity.navigateBack(this.activity);
    }
}
