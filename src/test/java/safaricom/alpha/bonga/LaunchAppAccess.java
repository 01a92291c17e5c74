package safaricom.alpha.bonga;

/** The launcher's stored user (as after sign-up), for tests of other packages. */
public class LaunchAppAccess {
    public void storeRegisteredUser(String userId) throws Exception {
        LaunchApp.storeRegisteredUser(userId);
    }
}
