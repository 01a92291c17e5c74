package app.core;

import android.view.View;

import safaricom.alpha.bonga.activities.ChatDetailActivity;

/** A tap on the chat's toolbar opens the partner's profile (ChatDetailActivity.openOthersProfile). */
public final class ToolbarClickListener implements View.OnClickListener {
    private final ChatDetailActivity activity;

    public ToolbarClickListener(ChatDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ChatDetailActivity.openOthersProfile(activity);
    }

    /** The same for a tap on the toolbar's avatar. */
    public static final class AvatarClickListener implements View.OnClickListener {
        private final ChatDetailActivity activity;

        public AvatarClickListener(ChatDetailActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            ChatDetailActivity.openOthersProfileCopy(activity);
        }
    }
}
