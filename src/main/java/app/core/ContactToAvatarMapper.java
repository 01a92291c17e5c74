package app.core;

import safaricom.alpha.bonga.models.Avatar;

public final class ContactToAvatarMapper implements Function2
{
    /**
     * The mapper is stateless, so reuse this instance instead of allocating. Each item must be a
     * MessageRecord.
     */
    public static final ContactToAvatarMapper INSTANCE;
    
    static {
        INSTANCE = new ContactToAvatarMapper();
    }
    
    @Override
    public final Object apply(final Object t) {
        // SendMoneyFragment's recents: the contacts of the recent ids come as one stream, each turned
        // into its avatar.
        if (t instanceof org.reactivestreams.Publisher) {
            return io.reactivex.Flowable.fromPublisher((org.reactivestreams.Publisher<?>) t)
                    .map(contact -> Avatar.fromContact((MessageRecord) contact));
        }
        return Avatar.fromContact((MessageRecord)t);
    }
}
