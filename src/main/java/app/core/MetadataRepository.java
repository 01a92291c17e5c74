package app.core;

import io.reactivex.Maybe;

import common.MessageRepository;

/**
 * Group update texts: the groups list preview of an update (upsert) and the line a created group
 * leaves ("You created the group" / "<name> created the group").
 */
public final class MetadataRepository {
    private static final MetadataRepository INSTANCE = new MetadataRepository();

    private MetadataRepository() {
    }

    public static MetadataRepository getInstance() {
        return INSTANCE;
    }

    public Maybe<String> upsert(boolean groupUpdate, Object metadata) {
        return MessageRepository.getInstance().upload(groupUpdate, metadata);
    }

    public String describe(boolean mine, GroupEvent event, String name) {
        return (mine ? "You" : name) + " " + event + " the group";
    }
}
