package app.core;

import org.robolectric.shadows.ShadowLooper;

/** The user sign-up leaves behind: the stored row, read back as the app reads it at its start. */
public final class StoredUser {
    private StoredUser() {
    }

    public static AttachmentInfo store(String userId, String name, String phoneNumber) throws Exception {
        AttachmentInfo user = new AttachmentInfo();
        user.userId = userId;
        user.uId = userId;
        user.name = name;
        user.phoneNumber = phoneNumber;
        Thread writer = new Thread(() -> {
            BongaApplication.getInstance().database.getDao().clear();
            BongaApplication.getInstance().database.getDao().insert(user);
        });
        writer.start();
        writer.join();
        // The app's own start-up read (queued first) and this one both reach the main thread.
        UserManager.getInstance().currentUser = null;
        UserManager.getInstance().loadUser().subscribe(found -> { }, Throwable::printStackTrace);
        for (int i = 0; i < 1000 && UserManager.getInstance().currentUser == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return UserManager.getInstance().currentUser;
    }
}
