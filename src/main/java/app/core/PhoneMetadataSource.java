/*
 * Serves metadata handles that RoomLoader loads from the phone-number metadata resource. The
 * handles are cached per region string and per numeric code in two concurrent maps shared by all
 * calls.
 */
package app.core;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

final class PhoneMetadataSource implements RoomSource {
    private final String metadataPath;
    private final ConcurrentHashMap<String, RoomRegistry.RoomHandle> namesCache;
     private final StreamOpener loader;

    private final ConcurrentHashMap<Integer, RoomRegistry.RoomHandle> idCache;

    private PhoneMetadataSource(String path, StreamOpener opener) {
        this.namesCache = new ConcurrentHashMap();
        this.idCache = new ConcurrentHashMap();
        this.metadataPath = path;
         this.loader = opener;
    }

    PhoneMetadataSource(StreamOpener opener ) {
        this("/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto", opener);
    }

    @Override
    public final RoomRegistry.RoomHandle getRoomByJid(String str) {
        return RoomLoader.load(str, this.namesCache, this.metadataPath, loader);
    }

    @Override
    public final RoomRegistry.RoomHandle getRoomAt(int i) {
        List list = (List) CountryCodeMap.getMap().get(i);
        // Only codes mapped to the single non-geographical region "001" are served here
        if (list.size() == 1 && "001".equals(list.get(0))) {
            return RoomLoader.load(i, this.idCache, this.metadataPath, loader);
        }
        // Example: a code whose region list is ["US", "CA"] falls through to null, while a list
        // holding only "001" was loaded above.
        return null;
    }
}
