/*
 * Contact row that doubles as a Transactional by mapping that interface's getters onto contact
 * fields. getLabel and getDisplayName choose which name to show. avatarUrl carries the contact's
 * address: it is compared with the current user's jid and is reported as the owner.
 */
package app.core;

import android.text.TextUtils;

import java.util.Date;

public class MessageRecord implements Transactional {
    // Columns of the BongaContact table that the fields below do not hold (BongaContactDao).
    public long contactId;
    public String version;
    public String phoneNumber;
    public boolean registered;
    public long avatarVersion;
    /** The avatar_url column (avatarUrl holds the phone number, as the first commit's code uses it). */
    public String avatar;
    public String avatarUrl;
    public String body;
    public String contentType;
    public Date date;
    public String displayName;
    public String fallbackName;
    public long id;
    public boolean isRead;
    public long lastSeen;
    public String mimeType;
    public String senderId;
    public String senderName;
    public int status;
    public long unreadCount;
    /** When the row was written from a vCard (not a BongaContact column). */
    public long timestamp;

    public MessageRecord() {
    }

    /**
     * Two rows are equal only when id and isRead match and senderId and date are each both null or
     * equal; names and all other fields are ignored. b never changes from false, so any failed
     * test leaves equals false.
     */
    @Override
    public boolean equals(final Object o) {
        boolean b = false;
        boolean equals;
        if (o == null || !(o instanceof MessageRecord)) {
            equals = false;
        } else {
            final MessageRecord messageRecord = (MessageRecord) o;
            equals = b;
            if (messageRecord.id == this.id) {
                equals = b;
                if (messageRecord.isRead == this.isRead) {
                    equals = b;
                    if ((messageRecord.senderId == null) ? (this.senderId == null) : messageRecord.senderId.equals(this.senderId)) {
                        equals = b;
                        if ((messageRecord.date == null) ? (this.date == null) : messageRecord.date.equals(this.date)) {
                            equals = true;
                        }
                    }
                }
            }
        }
        return equals;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final long getLength() {
        // The unread count is exposed through the length slot.
        return this.unreadCount;
    }

    @Override
    public final String getFileName() {
        // senderName fills the file name slot.
        return this.senderName;
    }

    @Override
    public final String getOwner() {
        return this.avatarUrl;
    }

    @Override
    public final String getMimeType() {
        return this.contentType;
    }

    @Override
    public final String getThumbnailUrl() {
        // Concatenates senderId with ServerConfig.getApiToken(). A null senderId becomes the text
        // "null" in front of the token.
        return this.senderId + ServerConfig.getApiToken();
    }

    @Override
    public final Date getDate() {
        return this.date;
    }

    @Override
    public final String getUrl() {
        // Returns fallbackName only when displayName is null or empty and fallbackName is not;
        // otherwise it returns displayName, which may be empty. For example, displayName "" with
        // fallbackName "x" gives "x", and both empty gives "".
        return TextUtils.isEmpty(displayName) && !TextUtils.isEmpty(fallbackName) ? fallbackName : displayName;
    }

    @Override
    public final int getStatus() {
        return status;
    }

    @Override
    public final String getLabel() {
        // UserManager's current user and its jid must be non-null here, or this line throws.
        final boolean equals = UserManager.getInstance().currentUser.jid.equals(this.avatarUrl);
        String string;
        if (equals) {
            string = "You";
        } else if (this.lastSeen != 0L && !TextUtils.isEmpty(TextUtils.isEmpty(this.displayName) && !TextUtils.isEmpty(this.fallbackName) ? this.fallbackName : this.displayName)) {
            if (TextUtils.isEmpty(this.displayName) && !TextUtils.isEmpty(this.fallbackName)) {
                string = this.fallbackName;
            } else {
                string = this.displayName;
            }
        } else {
            string = this.avatarUrl;
        }
        return string;
    }

    /** The name shown for the contact: its display name, or the fallback name when that is empty. */
    public final String getDisplayName() {
        return TextUtils.isEmpty(this.displayName) && !TextUtils.isEmpty(this.fallbackName) ? this.fallbackName : this.displayName;
    }

    /** The contact's name as the status views show it (getSenderName). */
    public final String senderName() {
        return this.senderName;
    }

    public final String getSenderName() {
        return this.senderName;
    }
}
