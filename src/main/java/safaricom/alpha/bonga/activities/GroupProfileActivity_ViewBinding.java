/*
 * Connects GroupProfileActivity's view fields to the views in its layout and sends taps on the
 * clickable rows to the activity's handlers, then undoes all of this in unbind. The constructor
 * looks up each view by id and casts it to the field's type, passing a description of the field
 * and method for ViewFinder to report. Each clickable row gets a DebouncedClickListener that calls
 * the matching handler. unbind may run once: it clears the fields, detaches the listeners and
 * throws if called again.
 */
package safaricom.alpha.bonga.activities;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.firebase.ui.auth.R;

import app.core.DebouncedClickListener;
import app.core.ViewFinder;

public class GroupProfileActivity_ViewBinding implements Unbinder {
    private GroupProfileActivity activity;
    /**
     * References to the clickable views, kept so unbind can remove their listeners.
     */
    private View messageSettingsView;
    private View adminSettingsView;
    private View groupWalletView;
    private View addUserView;
    private View sendInviteLinkView;
    private View clearMessagesView;
    private View exitGroupView;

    /**
     * target must use a layout that contains every id looked up here; the fields are set in the
     * order they are found.
     */
    public GroupProfileActivity_ViewBinding(GroupProfileActivity target, View source) {
        activity = target;
        View view;
        target.toolbarTextViewGroupName = ViewFinder.findRequiredViewAsType(source, R.id.toolbar_textview_group_name, "field 'toolbarTextViewGroupName'", TextView.class);
        target.textViewGroupName = ViewFinder.findRequiredViewAsType(source, R.id.textview_group_name, "field 'textViewGroupName'", TextView.class);
        target.textViewCreatedAt = ViewFinder.findRequiredViewAsType(source, R.id.textview_created_at, "field 'textViewCreatedAt'", TextView.class);
        target.textViewMemberCount = ViewFinder.findRequiredViewAsType(source, R.id.textview_count, "field 'textViewMemberCount'", TextView.class);
        target.imageViewGroupAvatar = ViewFinder.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'imageViewGroupAvatar'", ImageView.class);
        view = ViewFinder.findRequiredView(source, R.id.textview_message_settings, "field 'textViewMessageSettings' and method 'onClickMessageSettings'");
        target.textViewMessageSettings = ViewFinder.castView(view, R.id.textview_message_settings, "field 'textViewMessageSettings'", TextView.class);
        messageSettingsView = view;
        GroupProfileActivity_ViewBinding binding = this;
        // The debounced listener forwards taps on the message settings row to
        // onClickMessageSettings.
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View clicked) {
            target.onClickMessageSettings(clicked);
        }

        });
        view = ViewFinder.findRequiredView(source, R.id.textview_admin_settings, "field 'textViewAdminSettings' and method 'onClickAdminSettings'");
        target.textViewAdminSettings = ViewFinder.castView(view, R.id.textview_admin_settings, "field 'textViewAdminSettings'", TextView.class);
        adminSettingsView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View clicked) {
            target.onClickAdminSettings(clicked);
        }

        });
        view = ViewFinder.findRequiredView(source, R.id.textview_group_wallet, "field 'textViewGroupWallet' and method 'onClickGroupWallet'");
        target.textViewGroupWallet = ViewFinder.castView(view, R.id.textview_group_wallet, "field 'textViewGroupWallet'", TextView.class);
        groupWalletView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View clicked) {
            target.onClickGroupWallet(clicked);
        }

        });
        target.recyclerviewParticipants = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview_members, "field 'recyclerviewParticipants'", RecyclerView.class);
        target.recyclerviewMedia = ViewFinder.findRequiredViewAsType(source, R.id.recyclerview_media, "field 'recyclerviewMedia'", RecyclerView.class);
        view = ViewFinder.findRequiredView(source, R.id.textview_add_user, "field 'textViewAddUser' and method 'onClickAddUser'");
        target.textViewAddUser = ViewFinder.castView(view, R.id.textview_add_user, "field 'textViewAddUser'", TextView.class);
        addUserView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View clicked) {
            target.onClickAddUser(clicked);
        }

        });
        view = ViewFinder.findRequiredView(source, R.id.textview_send_link, "field 'textViewSendInviteLink' and method 'onClickSendInviteLink'");
        target.textViewSendInviteLink = ViewFinder.castView(view, R.id.textview_send_link, "field 'textViewSendInviteLink'", TextView.class);
        sendInviteLinkView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View clicked) {
            target.onClickSendInviteLink(clicked);
        }

        });
        // One row drives both clear-message handlers, and the description names both of them.
        view = ViewFinder.findRequiredView(source, R.id.textview_clear_messages, "field 'textViewClearMessages', method 'onClickClearMessages', and method 'onClickClearMessages'");
        target.textViewClearMessages = ViewFinder.castView(view, R.id.textview_clear_messages, "field 'textViewClearMessages'", TextView.class);
        clearMessagesView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View clicked) {
            // First the View-taking handler runs, then the no-argument one, which shows the delete
            // confirmation dialog.
            target.onClickClearMessages(clicked);
            target.onClickClearMessages();
        }

        });
        view = ViewFinder.findRequiredView(source, R.id.textview_exit_group, "field 'textViewExitGroup' and method 'onClickExitGroup'");
        target.textViewExitGroup = ViewFinder.castView(view, R.id.textview_exit_group, "field 'textViewExitGroup'", TextView.class);
        exitGroupView = view;
        view.setOnClickListener(new DebouncedClickListener() {
            @Override
            public final void onDebouncedClick(View clicked) {
            target.onClickExitGroup(clicked);
        }

        });
        // The description and media section are plain fields with no click handlers.
        target.tvGroupDescription = ViewFinder.findRequiredViewAsType(source, R.id.tv_group_description, "field 'tvGroupDescription'", TextView.class);
        target.layoutGroupMedia = ViewFinder.findRequiredViewAsType(source, R.id.layout_group_media, "field 'layoutGroupMedia'", ViewGroup.class);
    }

    @Override
    public final void unbind() {
        GroupProfileActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        activity = null;
        target.toolbarTextViewGroupName = null;
        target.textViewGroupName = null;
        target.textViewCreatedAt = null;
        target.textViewMemberCount = null;
        target.imageViewGroupAvatar = null;
        target.textViewMessageSettings = null;
        target.textViewAdminSettings = null;
        target.textViewGroupWallet = null;
        target.recyclerviewParticipants = null;
        target.recyclerviewMedia = null;
        target.textViewAddUser = null;
        target.textViewSendInviteLink = null;
        target.textViewClearMessages = null;
        target.textViewExitGroup = null;
        target.tvGroupDescription = null;
        target.layoutGroupMedia = null;
        // Listeners are detached before the references are dropped, so the views stop calling into
        // the unbound activity.
        messageSettingsView.setOnClickListener(null);
        messageSettingsView = null;
        adminSettingsView.setOnClickListener(null);
        adminSettingsView = null;
        groupWalletView.setOnClickListener(null);
        groupWalletView = null;
        addUserView.setOnClickListener(null);
        addUserView = null;
        sendInviteLinkView.setOnClickListener(null);
        sendInviteLinkView = null;
        clearMessagesView.setOnClickListener(null);
        clearMessagesView = null;
        exitGroupView.setOnClickListener(null);
        exitGroupView = null;
    }
}
