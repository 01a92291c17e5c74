/*
 * RxJava Consumer that casts each value to AttachmentInfo and passes it, with the captured
 * controller, to ProfileController.onAttachmentLoaded.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class SavedUserConsumer implements Consumer {
    private final ProfileController controller;

    public SavedUserConsumer(ProfileController phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void accept(Object obj) {
        ProfileController.onAttachmentLoaded(this.controller, (AttachmentInfo) obj);
    }
}
