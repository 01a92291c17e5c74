/*
 * An RxJava Consumer that stores each incoming AttachmentInfo as the UserManager's currentUser. It
 * then fills a null userId and jid from uId, and a null avatar from avatarUrl.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class SetterListener implements Consumer {
    public SetterListener(UserManager userManager) {
        this.userManager = userManager;
    }

    @Override
    public final void accept(Object value) {
        this.userManager.currentUser = (AttachmentInfo) value;
        // The row's uId is the user id the screens read.
        AttachmentInfo user = this.userManager.currentUser;
        // Each fill replaces only a null value, so values already set are kept; a null currentUser
        // skips all three.
        if (user != null && user.userId == null) user.userId = user.uId;
        if (user != null && user.avatar == null) user.avatar = user.avatarUrl;
        if (user != null && user.jid == null) user.jid = user.uId;
    }

    private final UserManager userManager;
}
