/*
 * Connects EditGroupNameActivity's view fields to views found in a source view, and routes clicks
 * on the avatar image and the FAB to onAvatarClicked and onFabClicked through
 * DebouncedClickListener. unbind reverses this: it nulls every bound field and removes both click
 * listeners. It can succeed only once.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputLayout;

import app.core.DebouncedClickListener;
import app.core.FormEditText;
import app.core.ViewFinder;

public class EditGroupNameActivity_ViewBinding implements Unbinder {

  private EditGroupNameActivity target;

  /**
   * Kept so that unbind can remove the click listener set on this view.
   */
  private View avatarClickView;

  private View fabClickView;

  public EditGroupNameActivity_ViewBinding(final EditGroupNameActivity target, View source) {
    this.target = target;
    // The description names both the field and the click method, because this one view serves both
    // roles.
    View avatarView = ViewFinder.findRequiredView(source, 2131362393, "field \'imageViewCaptureImage\' and method \'onAvatarClicked\'");
    target.imageViewCaptureImage = ViewFinder.castView(avatarView, 2131362393, "field \'imageViewCaptureImage\'", ImageView.class);
    this.avatarClickView = avatarView;
    // The listener captures the final target parameter, so it holds the activity until unbind
    // clears it.
    avatarView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clicked) {
        target.onAvatarClicked();
      }
    });
    target.textViewTextParticipants = ViewFinder.findRequiredViewAsType(source, 2131363107, "field \'textViewTextParticipants\'", TextView.class);
    target.recyclerview = ViewFinder.findRequiredViewAsType(source, 2131362834, "field \'recyclerview\'", RecyclerView.class);
    target.linearLayoutWithRecyclerview = ViewFinder.findRequiredViewAsType(source, 2131362589, "field \'linearLayoutWithRecyclerview\'", LinearLayout.class);
    target.groupNameEditLayout = ViewFinder.findRequiredViewAsType(source, 2131362351, "field \'groupNameEditLayout\'", TextInputLayout.class);
    target.groupSubjectEditLayout = ViewFinder.findRequiredViewAsType(source, 2131362353, "field \'groupSubjectEditLayout\'", TextInputLayout.class);
    target.groupNameEditText = ViewFinder.findRequiredViewAsType(source, 2131362352, "field \'groupNameEditText\'", FormEditText.class);
    target.groupSubjectEditText = ViewFinder.findRequiredViewAsType(source, 2131362354, "field \'groupSubjectEditText\'", FormEditText.class);
    // Found the same way as the avatar view: bound to the fab field and kept for its click
    // listener.
    View fabView = ViewFinder.findRequiredView(source, 2131362302, "field \'fab\' and method \'onFabClicked\'");
    target.fab = ViewFinder.castView(fabView, 2131362302, "field \'fab\'", FloatingActionButton.class);
    this.fabClickView = fabView;
    fabView.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clicked) {
        target.onFabClicked();
      }
    });
  }

  @Override
  public final void unbind() {
    EditGroupNameActivity activity = this.target;
    // target is cleared first, so a second call to unbind takes the IllegalStateException branch.
    if (activity != null) {
      this.target = null;
      activity.imageViewCaptureImage = null;
      activity.textViewTextParticipants = null;
      activity.recyclerview = null;
      activity.linearLayoutWithRecyclerview = null;
      activity.groupNameEditLayout = null;
      activity.groupSubjectEditLayout = null;
      activity.groupNameEditText = null;
      activity.groupSubjectEditText = null;
      activity.fab = null;
      // Removing the listeners drops the last references these views hold to the activity.
      this.avatarClickView.setOnClickListener(null);
      this.avatarClickView = null;
      this.fabClickView.setOnClickListener(null);
      this.fabClickView = null;
    } else {
      throw new IllegalStateException("Bindings already cleared.");
    }
  }
}
