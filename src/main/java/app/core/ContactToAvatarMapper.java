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
        return Avatar.fromContact((MessageRecord)t);
    }
}
