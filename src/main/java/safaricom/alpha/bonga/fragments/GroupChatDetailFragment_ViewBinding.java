/*
 * Fills the message list and floating action button fields of GroupChatDetailFragment from the
 * inflated layout when bound, and sets them back to null on unbind. The saved target reference
 * serves as a one-time guard: unbind clears it, so a second call throws IllegalStateException.
 */
package safaricom.alpha.bonga.fragments;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.ViewFinder;

public class GroupChatDetailFragment_ViewBinding implements Unbinder {
    private GroupChatDetailFragment target;

    @UiThread
    public GroupChatDetailFragment_ViewBinding(GroupChatDetailFragment target, View source) {
        this.target = target;

        target.mMessagesRecyclerview = ViewFinder.findRequiredViewAsType(source, 2131362887, "field 'mMessagesRecyclerview'", RecyclerView.class);
        target.fabMain = ViewFinder.findRequiredViewAsType(source, 2131362314, "field 'fabMain'", FloatingActionButton.class);
    }

    @CallSuper
    @Override
    public final void unbind() {
        GroupChatDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMessagesRecyclerview = null;
        target.fabMain = null;

    }
}
