package app.core;

import safaricom.alpha.bonga.activities.ShareActivity;

/**
 * Action holding the share screen; when run, passes it to openDetailAndFinish6.
 */
public final class ShareActivityAction implements lT {
    private final ShareActivity activity;

    public ShareActivityAction(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    @Override
    public final void ˏ() {
        ShareActivity.openDetailAndFinish6(this.activity);
    }
}
