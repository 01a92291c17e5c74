package org.jivesoftware.smackx.omemo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jxmpp.jid.BareJid;

/**
 * Stand-in for smack-omemo's {@code OmemoStore} (the OMEMO stand-in holds no keys): it keeps only
 * each account's own device id, in memory and, once
 * {@link OmemoConfiguration#setFileBasedOmemoStoreDefaultPath} is set, in a file
 * {@code <path>/<bare jid>/defaultDeviceId} so that it survives restarts like the library's file store.
 */
public class OmemoStore {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private final Map<String, Integer> ids = new ConcurrentHashMap<>();

    OmemoStore() {
    }

    /** The account's device id, or 0 when it has none yet (a fresh install). */
    public int getDefaultDeviceId(BareJid user) {
        String key = String.valueOf(user);
        Integer id = ids.get(key);
        if (id != null) {
            return id;
        }
        File f = file(key);
        if (f != null && f.isFile()) {
            byte[] buf = new byte[(int) f.length()];
            try (FileInputStream in = new FileInputStream(f)) {
                int n = in.read(buf);
                int read = Integer.parseInt(new String(buf, 0, Math.max(n, 0), UTF8).trim());
                ids.put(key, read);
                return read;
            } catch (IOException | NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    public void setDefaultDeviceId(BareJid user, int deviceId) {
        String key = String.valueOf(user);
        ids.put(key, deviceId);
        File f = file(key);
        if (f != null) {
            f.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(String.valueOf(deviceId).getBytes(UTF8));
            } catch (IOException e) {
                // kept in memory only
            }
        }
    }

    private static File file(String key) {
        File base = OmemoConfiguration.getFileBasedOmemoStoreDefaultPath();
        return base == null ? null : new File(new File(base, key), "defaultDeviceId");
    }
}
