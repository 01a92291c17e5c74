/*
 * Message delivery states, each with an int code from -1 to 4 and an iconRes value; FAILED has an
 * iconRes of 0.
 */
package app.core;

public enum MessageStatus {
    PENDING(-1, 2131231344),
    SENDING(0, 2131231370),
    SENT(1, 2131231371),
    DELIVERED(2, 2131231282),
    SEEN(3, 2131231366),
    FAILED(4, 0),
    ;

    public int code;
    public int iconRes;

    MessageStatus(int code, int iconRes){
        this.code = code;
        this.iconRes = iconRes;
    }

    /**
     * Scans the six constants in order. A code with no match, such as 5, gives null, so callers
     * must check the result.
     */
    public static MessageStatus fromCode(int code){
        for(MessageStatus msgStatus : MessageStatus.values()){
            if(msgStatus.code == code)
                return msgStatus;
        }
        return null;
    }
}
