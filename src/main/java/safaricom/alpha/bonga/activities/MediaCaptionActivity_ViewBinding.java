/*
 * Fills MediaCaptionActivity's eight view fields from the inflated layout and attaches click
 * listeners to two views: the play button and the send button, which has no field of its own.
 * unbind nulls the fields and detaches both listeners. It can run only once; a second call throws
 * IllegalStateException.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;
import app.core.ZoomImageView;

public class MediaCaptionActivity_ViewBinding implements Unbinder {
    private MediaCaptionActivity target;

    private View playBtnView;

    private View fabSendView;

    public MediaCaptionActivity_ViewBinding(final MediaCaptionActivity target, View source) {
        this.target = target;

        View view;
        target.mediaImage = ViewFinder.findTypedView(source, 2131362640, "field 'mediaImage'", ZoomImageView.class);
        target.captionText = ViewFinder.findTypedView(source, 2131362102, "field 'captionText'", EditText.class);
        // The toolbar and title ids come from library R classes rather than the app's own ids, so
        // the layout must use those same ids for the lookups to find the views.
        target.toolbar = ViewFinder.findTypedView(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.title = ViewFinder.findTypedView(source, io.intercom.android.sdk.R.id.toolbar_title, "field 'title'", TextView.class);
        target.avatar = ViewFinder.findTypedView(source, 2131363176, "field 'avatar'", ImageView.class);
        target.myVideoView = ViewFinder.findTypedView(source, 2131363306, "field 'myVideoView'", VideoView.class);
        target.videoLayout = ViewFinder.findTypedView(source, 2131363305, "field 'videoLayout'", RelativeLayout.class);
        // One lookup serves both the playBtn field and its click method. The raw view is kept in
        // playBtnView for unbind.
        view = ViewFinder.findView(source, 2131362767, "field 'playBtn' and method 'onPlayBtnClick'");
        target.playBtn = ViewFinder.castView(view, 2131362767, "field 'playBtn'", ImageView.class);
        playBtnView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onPlayBtnClick(); 
            }
        });
        // The send view is found only to attach onFabSendClick, and it is held solely in
        // fabSendView. The clicked view is passed through to the activity as v.
        view = ViewFinder.findView(source, 2131362315, "method 'onFabSendClick'");
        fabSendView = view;
        // Both listeners capture the final target parameter, so they keep reaching the activity
        // until unbind removes them, even after this.target is cleared.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View v) {
                target.onFabSendClick(v); 
            }
        });
    }

    @Override
    public final void unbind() {
        MediaCaptionActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared."); 
        this.target = null;

        target.mediaImage = null;
        target.captionText = null;
        target.toolbar = null;
        target.title = null;
        target.avatar = null;
        target.myVideoView = null;
        target.videoLayout = null;
        target.playBtn = null;

        // Detaching both listeners releases the activity references captured in the constructor.
        playBtnView.setOnClickListener(null);
        playBtnView = null;
        fabSendView.setOnClickListener(null);
        fabSendView = null;
    }
}
