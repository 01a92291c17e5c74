package app.core;

import java.util.List;

import io.reactivex.Maybe;

import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * The media gallery's sources: a dialogue's messages (BongaMessage) and a group's messages
 * (BongaGroupMessage) of one media type.
 */
public final class MediaService {
    private final BongaDatabase database;

    public MediaService(BongaDatabase database) {
        this.database = database;
    }

    public interface MediaRepository {
        /**
         * The conversation's messages whose media type is the given MessageType ordinal.
         */
        Maybe<? extends List<?>> loadMedia(String jid, int mediaType);
    }

    public MediaRepository getMediaRepository() {
        return (jid, mediaType) -> database.messageDao().findByMediaType(jid, mediaType).map(GalleryRows::chat);
    }

    public MediaRepository getGroupMediaRepository() {
        return (jid, mediaType) -> database.groupMessageDao().findByType(jid, mediaType).map(GalleryRows::group);
    }
}
