/*
 * Binds ChatDetailFragment's views from the inflated root into its fields. It routes debounced
 * taps on the button bound to fabShowEndOfMessage to onViewClicked, and unbind clears the fields
 * and that listener once, throwing on a second call.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class ChatDetailFragment_ViewBinding implements Unbinder {
  private ChatDetailFragment target;

  private View viewFabShowEnd;

  public ChatDetailFragment_ViewBinding(final ChatDetailFragment fragment, View source) {
    this.target = fragment;
    // Only this button gets a click listener here; the other buttons are bound as fields only, and
    // the handler takes no view argument.
    View clickView = ViewFinder.findRequiredView(source, 2131362317, "field 'fabShowEndOfMessage' and method 'onViewClicked'");
    fragment.fabShowEndOfMessage = ViewFinder.castView(clickView, 2131362317, "field 'fabShowEndOfMessage'", FloatingActionButton.class);
    this.viewFabShowEnd = clickView;
    clickView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View v) {
        fragment.onViewClicked();
      }
    });
    fragment.chatInputLayout = ViewFinder.findRequiredViewAsType(source, 2131362118, "field 'chatInputLayout'", LinearLayout.class);
    fragment.fabSendMessagOrMpesa = ViewFinder.findRequiredViewAsType(source, 2131362316, "field 'fabSendMessagOrMpesa'", FloatingActionButton.class);
    fragment.floatingDateView = ViewFinder.findRequiredViewAsType(source, 2131362196, "field 'floatingDateView'", TextView.class);
    fragment.mMessagesRecyclerview = ViewFinder.findRequiredViewAsType(source, 2131362887, "field 'mMessagesRecyclerview'", RecyclerView.class);
    // Bound as a plain View with no cast.
    fragment.fragmentContainer = ViewFinder.findRequiredView(source, 2131362116, "field 'fragmentContainer'");
    fragment.fabMain = ViewFinder.findRequiredViewAsType(source, 2131362314, "field 'fabMain'", FloatingActionButton.class);
  }

  @Override
  public final void unbind() {
    ChatDetailFragment fragment = this.target;
    // A second unbind finds target already null and throws.
    if (fragment == null)
      throw new IllegalStateException("Bindings already cleared."); 
    this.target = null;
    fragment.fabShowEndOfMessage = null;
    fragment.chatInputLayout = null;
    fragment.fabSendMessagOrMpesa = null;
    fragment.floatingDateView = null;
    fragment.mMessagesRecyclerview = null;
    fragment.fragmentContainer = null;
    fragment.fabMain = null;
    // The anonymous listener captures the fragment, so it is detached to keep the button from
    // holding it.
    this.viewFabShowEnd.setOnClickListener(null);
    this.viewFabShowEnd = null;
  }
}
