package app.core;

final class ResultCallback2 implements lY {
    private final PhoneVerificationActivity controller;

    public ResultCallback2(PhoneVerificationActivity phoneVerificationActivity) {
        this.controller = phoneVerificationActivity;
    }

    @Override
    public final void ॱ(Object obj) {
        // Delivered values must be AttachmentInfo; any other type fails this cast.
        PhoneVerificationActivity.onAttachmentLoaded(this.controller, (AttachmentInfo) obj);
    }
}
