/*
 * Group conversation row that also acts as a Transactional by mapping that interface's getters
 * onto its own fields. It also has a static lookup that finds a row in a list by jid. The jid is
 * exposed as the thumbnail URL, the name as both the URL and the label, and the owner is always
 * null.
 */
package app.core;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class ConversationRecord implements Transactional {
    // Columns of the BongaGroup table that the fields below do not hold (BongaGroupDao).
    public String subject;
    public String avatar;
    public long avatarUpdated;
    public Date createdAt;
    public int unreadCount;
    public Date date;
    public String description;
    public String fileName;
    public String name;
    public long id;
    public int status;
    public long length;
    public String mimeType;
    public Date lastModified;
    public String jid;
    public boolean isActive;

    public ConversationRecord() {
        // New rows start out active; every other field keeps its Java default.
        this.isActive = true;
    }

    /**
     * Linear scan that returns the first element whose jid equals s, or null when none does. s
     * must be non-null because s.equals is called. An element with a null jid simply fails to
     * match, and a null element in the list would throw.
     */
    public static ConversationRecord findByJid(final String s, final List<ConversationRecord> list) {
        final Iterator<ConversationRecord> iterator = list.iterator();
        ConversationRecord conversationRecord;
        do {
            // The variable is reset to null before each step, so running out of elements returns
            // null rather than the last element checked.
            conversationRecord = null;
            if (iterator.hasNext()) {
                conversationRecord = iterator.next();
            } else {
                break;
            }
        } while (!s.equals(conversationRecord.jid));
        return conversationRecord;
    }

    @Override
    public final long getLength() {
        return this.length;
    }

    @Override
    public final String getThumbnailUrl() {
        // The thumbnail URL slot of Transactional carries the conversation jid.
        return this.jid;
    }

    @Override
    public final String getFileName() {
        return this.fileName;
    }

    @Override
    public final long getId() {
        return this.id;
    }

    @Override
    public final String getMimeType() {
        return this.mimeType;
    }

    @Override
    public final String getUrl() {
        // getUrl and getLabel both return name.
        return this.name;
    }

    @Override
    public final String getOwner() {
        return null;
    }

    @Override
    public final Date getDate() {
        return this.date;
    }

    @Override
    public final int getStatus() {
        return this.status;
    }

    @Override
    public final String getLabel() {
        return this.name;
    }
}
