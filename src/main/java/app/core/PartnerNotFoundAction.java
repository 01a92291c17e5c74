package app.core;

import io.reactivex.functions.Action;

import safaricom.alpha.bonga.activities.ChatDetailActivity;

/** Runs when no contact row matches the chat partner: logs it (ChatDetailActivity.logPartnerNotFound). */
public final class PartnerNotFoundAction implements Action {
    private final String id;

    public PartnerNotFoundAction(String id) {
        this.id = id;
    }

    @Override
    public void run() {
        ChatDetailActivity.logPartnerNotFound(id);
    }
}
