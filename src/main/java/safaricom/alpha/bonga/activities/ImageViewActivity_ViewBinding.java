/*
 * Fills ImageViewActivity's four view fields from the inflated layout and routes clicks on the
 * play button to onPlayBtnClick. unbind reverses both steps. It may run only once: a second call
 * finds target already null and throws IllegalStateException.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.FullSizeVideoView;
import app.core.ViewFinder;
import app.core.ZoomImageView;

public class ImageViewActivity_ViewBinding implements Unbinder {
    private ImageViewActivity target;

    private View playBtnView;

    public ImageViewActivity_ViewBinding(final ImageViewActivity target, View source) {
        this.target = target;

        View view;
        target.imageView = ViewFinder.findTypedView(source, 2131362387, "field 'imageView'", ZoomImageView.class);
        target.myVideoView = ViewFinder.findTypedView(source, 2131363306, "field 'myVideoView'", FullSizeVideoView.class);
        // One lookup serves both the playBtn field and the click method. The raw view is also kept
        // in playBtnView so unbind can detach its listener after the field is cleared.
        view = ViewFinder.findView(source, 2131362767, "field 'playBtn' and method 'onPlayBtnClick'");
        target.playBtn = ViewFinder.castView(view, 2131362767, "field 'playBtn'", ImageView.class);
        playBtnView = view;
        // The listener captures the final constructor parameter rather than this.target, so it
        // keeps reaching the activity until unbind removes it.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onPlayBtnClick(); 
            }
        });
        target.videoLayout = ViewFinder.findTypedView(source, 2131363305, "field 'videoLayout'", FrameLayout.class);
    }

    @Override
    public final void unbind() {
        ImageViewActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared."); 
        this.target = null;

        target.imageView = null;
        target.myVideoView = null;
        target.playBtn = null;
        target.videoLayout = null;

        // Removing the listener releases the activity reference captured above.
        playBtnView.setOnClickListener(null);
        playBtnView = null;
    }
}
