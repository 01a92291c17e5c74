/*
 * Connects six buttons in the activity's layout to its click handlers and releases them on unbind.
 * The constructor finds each required view, keeps it in a field and attaches a
 * DebouncedClickListener whose onDebouncedClick calls the matching handler. unbind clears the
 * target and every listener, and may be called only once.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;

import butterknife.Unbinder;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

import safaricom.alpha.bonga.R;

public class GroupAdminSettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared for the check at 415.
   */
  private GroupAdminSettingsActivity target;

  private View sendingMessagesView;

  private View groupTypeView;

  private View inviteOthersView;

  private View editPinnedMessageView;

  private View duplicateGroupView;

  private View removeAllView;

  /**
   * Each lookup passes a description naming the handler, which the view finder can use when a
   * required view is missing.
   */
  public GroupAdminSettingsActivity_ViewBinding(final GroupAdminSettingsActivity target,
      View source) {
    this.target = target;

    View view;
    view = ViewFinder.findRequiredView(source, R.id.btn_menu_sending_messages, "method 'onClickSendingMessages'");
    sendingMessagesView = view;
    // The anonymous listener captures the constructor's target parameter directly, so it keeps the
    // activity reachable until the listener is removed.
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clicked) {
        target.onClickSendingMessages();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_menu_group_type, "method 'onClickGroupType'");
    groupTypeView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clicked) {
        target.onClickGroupType();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_invite_others, "method 'onClickInviteOthers'");
    inviteOthersView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clicked) {
        target.onClickInviteOthers();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_edit_pinned_message, "method 'onClickEditPinnedMessage'");
    editPinnedMessageView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clicked) {
        target.onClickEditPinnedMessage();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_duplicate_group, "method 'onClickDuplicateGroup'");
    duplicateGroupView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clicked) {
        target.onClickDuplicateGroup();
      }
    });
    view = ViewFinder.findRequiredView(source, R.id.btn_remove_all, "method 'onClickRemoveAll'");
    removeAllView = view;
    view.setOnClickListener(new DebouncedClickListener() {
      @Override
      public final void onDebouncedClick(View clicked) {
        target.onClickRemoveAll();
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is already null.
   */
  @Override
  public final void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous classes that hold the activity; nulling only the
    // fields would not release them.
    sendingMessagesView.setOnClickListener(null);
    sendingMessagesView = null;
    groupTypeView.setOnClickListener(null);
    groupTypeView = null;
    inviteOthersView.setOnClickListener(null);
    inviteOthersView = null;
    editPinnedMessageView.setOnClickListener(null);
    editPinnedMessageView = null;
    duplicateGroupView.setOnClickListener(null);
    duplicateGroupView = null;
    removeAllView.setOnClickListener(null);
    removeAllView = null;
  }
}
