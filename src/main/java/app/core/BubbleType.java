/*
 * Maps each chat bubble kind to the transaction type, message type and side it is shown for, plus
 * two int values, mineRes and otherRes. Callers look a bubble up with find, which treats a null
 * messageType or side on an entry as a wildcard, so group and status updates match whatever the
 * content or sender. Every MessageType has a CHAT entry for MINE and one for OTHER. The money
 * entries carry only a transaction type and a side.
 */
package app.core;

import static app.core.MessageType.*;
import static app.core.TransactionType.*;

public enum BubbleType {

    /*
        START: Chat Transaction types
    */
    TextTypeMine(2131558870, 2131558870, CHAT, TEXT, Side.MINE),
    TextTypeOther(2131558900, 2131558899, CHAT, TEXT, Side.OTHER),
    //Link Type
    LinkTypeMine(2131558861, 2131558861, CHAT, LINK, Side.MINE),
    LinkTypeOther(2131558889, 2131558888, CHAT, LINK, Side.OTHER),

    QuoteTypeMineMediaElements(2131558864, 2131558864, CHAT, QUOTE_MEDIA_ELEMENTS, Side.MINE),
    QuoteTypeOthersMediaElements(2131558875, 2131558874, CHAT, QUOTE_MEDIA_ELEMENTS, Side.OTHER),

    QuoteTypeMine(2131558863, 2131558863, CHAT, QUOTE_MEDIA, Side.MINE),
    QuoteTypeOthers(2131558893, 2131558892, CHAT, QUOTE_MEDIA, Side.OTHER),

    GboardGifTypeMine(2131558859, 2131558859, CHAT, GBOARD_GIF_MEDIA, Side.MINE),
    GboardGifTypeOthers(2131558885, 2131558884, CHAT, GBOARD_GIF_MEDIA, Side.OTHER),

    ImageTypeMine(2131558860, 2131558860, CHAT, IMAGE_MEDIA, Side.MINE),
    ImageTypeOthers(2131558887, 2131558886, CHAT, IMAGE_MEDIA, Side.OTHER),

    VideoTypeMine(2131558871, 2131558871, CHAT, VIDEO_MEDIA, Side.MINE),
    VideoTypeOthers(2131558902, 2131558901, CHAT, VIDEO_MEDIA, Side.OTHER),

    DocTypeMine(2131558858, 2131558858, CHAT, DOCUMENT_MEDIA, Side.MINE),
    DocTypeOthers(2131558883, 2131558882, CHAT, DOCUMENT_MEDIA, Side.OTHER),

    ContactTypeMine(2131558857, 2131558857, CHAT, CONTACT_MEDIA, Side.MINE),
    ContactTypeOthers(2131558881, 2131558880, CHAT, CONTACT_MEDIA, Side.OTHER),

    LocationTypeMine(2131558862, 2131558862, CHAT, LOCATION_MEDIA, Side.MINE),
    LocationTypeOthers(2131558891, 2131558890, CHAT, LOCATION_MEDIA, Side.OTHER),

    AudioTypeMine(2131558856, 2131558856, CHAT, AUDIO_MEDIA, Side.MINE),
    AudioTypeOthers(2131558878, 2131558877, CHAT, AUDIO_MEDIA, Side.OTHER),

    ShareTransactionTypeMine(2131558868, 2131558868, CHAT, SHARED_TRANSACTION, Side.MINE),
    ShareTransactionTypeOthers(2131558896, 2131558895, CHAT, SHARED_TRANSACTION, Side.OTHER),

    QuoteShareTransactionTypeMine(2131558869, 2131558869, CHAT, QUOTE_SHARED_TRANSACTION, Side.MINE),
    QuoteShareTransactionTypeOthers(2131558898, 2131558897, CHAT, QUOTE_SHARED_TRANSACTION, Side.OTHER),
    /*
     END: Chat Transaction types
    */

    /*
        START: Request Money Transaction types
    */
    RequestMoneyMine(-1, 2131558865, REQUEST_MONEY, null, Side.MINE),
    RequestMoneyOthers(-1, 2131558894, REQUEST_MONEY, null, Side.OTHER),
    /*
     END: Request Money Transaction types
    */

    /*
        START: Send Money Transaction types
    */
    SendMoneyMine(-1, 2131558866, SEND_MONEY, null, Side.MINE),
    SendMoneyOthers(-1, 2131558876, SEND_MONEY, null, Side.OTHER),
    /*
     END: Send Money Transaction types
    */

    /*
        START: Group Update Transaction types
    */
    GroupUpdateMessage(2131558873, -2, GROUP_UPDATE, null, null),
    /*
        END: Group Update Transaction types
    */

    /*
        START: Status Update Transaction types
    */
    StatusUpdateMessage(2131558873, 2131558873, STATUS_UPDATE, null, null);

    /*
        END: Status Update Transaction types
    */

    BubbleType(int mineRes, int otherRes, TransactionType transactionType, MessageType messageType, Side side)
    {
        this.mineRes = mineRes;
        this.otherRes = otherRes;
        this.transactionType = transactionType;
        this.messageType = messageType;
        this.side = side;
    }

    /**
     * Read directly by callers; find matches only on the three private fields below.
     */
    public int mineRes;
    public int otherRes;

    /**
     * No entry has a null value here, and find relies on that when it calls equals on it.
     */
    private TransactionType transactionType;
    /**
     * A null here, as on the money and update entries, makes find accept any requested message
     * type.
     */
    private MessageType messageType;
    /**
     * A null here, as on the two update entries, makes find accept any requested side.
     */
    private Side side;

    /**
     * Returns the first entry, in declaration order, that matches on all three fields. For
     * example, find(SEND_MONEY, TEXT, OTHER) passes over the CHAT entries and over SendMoneyMine,
     * whose side differs, and returns SendMoneyOthers, because its null messageType accepts TEXT.
     * A null transactionType never matches. A CHAT lookup with a null side also finds nothing,
     * because equals(null) is false.
     */
    public static BubbleType find(TransactionType transactionType, MessageType messageType, Side side){
        for(BubbleType msgType : BubbleType.values()){
            if(msgType.transactionType.equals(transactionType)
                    && (msgType.messageType == null || msgType.messageType.equals(messageType))
                    && (msgType.side == null || msgType.side.equals(side))){
                return msgType;
            }
        }

        // Reached when nothing matches, so callers must handle a null result.
        return null;
    }

    /**
     * The sender side of a bubble: the local user's own message or someone else's.
     */
    public enum Side {
        MINE,
        OTHER,
    };
}
