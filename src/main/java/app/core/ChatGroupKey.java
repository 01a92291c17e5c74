/*
 * Plain data holder for a transaction row. Its equality and hash depend only on jid and createdAt,
 * so two instances with the same jid and creation date are equal whatever their other fields hold,
 * and they hash alike.
 */
package app.core;

import java.util.Date;

public class ChatGroupKey {
    // Columns of the KapuTransaction table (KapuTransactionDaoImpl); amount is held in groupId.
    public long id;
    public String transactionId;
    public Long walletId;
    public String accountName;
    public String userUid;
    public String transactionReference;
    public String paymentStatus;
    public String avatarUrl;
    public Date createdAt;
    public String description;
    public Long groupId;
    public String jid;
    public String messageId;
    public String name;
    public String nickname;
    public Long parentId;
    public String sessionId;
    public String token;
    public TransactionDirection type;
    public long version;

    public ChatGroupKey() {
    }

    @Override
    public boolean equals(final Object o) {
        boolean b = true;
        if (o != this) {
            if (!(o instanceof ChatGroupKey)) {
                b = false;
            } else {
                final ChatGroupKey chatGroupKey = (ChatGroupKey) o;
                // The labelled block is left early when the jids match, meaning both are null or
                // they are equal. Falling through to the return means they differ, so the method
                // returns false at once.
                checkJid:
                {
                    if (chatGroupKey.jid == null) {
                        if (this.jid == null) {
                            break checkJid;
                        }
                    } else if (chatGroupKey.jid.equals(this.jid)) {
                        break checkJid;
                    }
                    return false;
                }
                // Applies the same null-aware test to createdAt; a jid match alone is not enough
                // for equality.
                if (chatGroupKey.createdAt == null ? this.createdAt != null : !chatGroupKey.createdAt.equals(this.createdAt)) {
                    b = false;
                }
            }
        }
        return b;
    }

    @Override
    public int hashCode() {
        final int jid = this.jid == null ? 0 : this.jid.hashCode();
        final int hashCode = this.createdAt == null ? 0 : this.createdAt.hashCode();
        // 527 is 17 * 31, so this is the usual (17 * 31 + h1) * 31 + h2 form. For example, a null
        // jid and a null createdAt give 527 * 31 = 16337.
        return (jid + 527) * 31 + hashCode;
    }
}
