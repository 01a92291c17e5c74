package app.core;

final class ResultCallback2 implements lY {
    private final ProfileController controller;

    public ResultCallback2(ProfileController phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // Delivered values must be AttachmentInfo; any other type fails this cast.
        ProfileController.onAttachmentLoaded(this.controller, (AttachmentInfo) obj);
    }
}
