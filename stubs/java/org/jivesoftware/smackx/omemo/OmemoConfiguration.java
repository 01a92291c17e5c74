package org.jivesoftware.smackx.omemo;

import java.io.File;

/**
 * Stand-in for smack-omemo 4.2's {@code OmemoConfiguration}: the two settings the app makes. The
 * store path is where the OMEMO stand-in keeps each account's device id.
 */
public final class OmemoConfiguration {
    private static volatile File fileBasedOmemoStoreDefaultPath;
    private static volatile boolean addOmemoHintBody = true;

    private OmemoConfiguration() {
    }

    public static void setFileBasedOmemoStoreDefaultPath(File path) {
        fileBasedOmemoStoreDefaultPath = path;
    }

    public static File getFileBasedOmemoStoreDefaultPath() {
        return fileBasedOmemoStoreDefaultPath;
    }

    public static void setAddOmemoHintBody(boolean add) {
        addOmemoHintBody = add;
    }

    public static boolean getAddOmemoHintBody() {
        return addOmemoHintBody;
    }
}
