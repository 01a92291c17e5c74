/*
 * Plain Runnable that calls ProfileController.showAttachment with the controller and
 * AttachmentInfo captured at construction. It runs on whichever thread or handler it is posted to.
 */
package app.core;

final class ProfileRunnableTask implements Runnable {
    private final ProfileController controller;
    private final AttachmentInfo attachment;

    public ProfileRunnableTask(ProfileController phoneVerificationActivity, AttachmentInfo attachmentInfo) {
        this.controller = phoneVerificationActivity;
        this.attachment = attachmentInfo;
    }

    @Override
    public final void run() {
        ProfileController.showAttachment(this.controller, this.attachment);
    }
}
