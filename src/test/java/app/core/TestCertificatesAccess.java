package app.core;

/** Lets tests of other packages store a client key. */
public final class TestCertificatesAccess {
    private TestCertificatesAccess() {
    }

    public static void storeClientKey(String userId) throws Exception {
        new TestCertificates(userId).storeAsClientKey();
    }
}
