/*
 * Holds a group wallet as public mutable fields, with equals, hashCode and toString all covering
 * the same twenty fields and leaving out pending. The no-arg constructor gives a placeholder:
 * message id "temp", empty name, id 0, NamesAmount policy and nothing else set. The nested
 * MembershipCallback builds a filled wallet from a Wallet model with a fresh stanza id. It also
 * forwards a member list to the edit-membership screen.
 */
package app.core;

import java.util.Date;
import java.util.List;

import org.jivesoftware.smack.packet.id.StanzaIdUtil;

import safaricom.alpha.bonga.activities.EditGroupMembershipActivity;
import safaricom.alpha.bonga.models.Wallet;

public class GroupWallet {

    /**
     * Starts at 0 in the placeholder; equals compares it directly, and hashCode folds its high and
     * low 32 bits together.
     */
    public long id;

    public String messageId;

    public String jid;

    public String name;

    /**
     * goal, credit and debit are boxed, so null means no value; the placeholder leaves all three
     * null.
     */
    public Integer goal;

    public Integer credit;

    public Integer debit;

    public String description;

    public String imageLocalPath;

    public String imagePath;

    public String membershipId;

    public Date updatedAt;

    public Date createdAt;

    public String membershipStatus;

    public String role;

    public String ownerUid;

    public String ownerName;

    public boolean viewed;
    /** An invite not answered yet (the invites screen clears it on accept); not stored. */
    public boolean pending = true;

    /**
     * The placeholder sets NamesAmount, but the full constructor stores whatever it is given, null
     * included.
     */
    public ShareSplitMode policy;

    public String version;

    /**
     * Stores each argument as given, with no checks; pending keeps its initializer value of true.
     */
    public GroupWallet(final long id, final String messageId, final String jid, final String name, final Integer goal,
                        final Integer credit, final Integer debit, final String description, final String imageLocalPath, final String imagePath, final String membershipId,
                        final Date updatedAt, final Date createdAt, final String membershipStatus, final String role, final String ownerUid, final String ownerName,
                        final boolean viewed, final ShareSplitMode policy, final String version) {
        this.id = id;
        this.messageId = messageId;
        this.jid = jid;
        this.name = name;
        this.goal = goal;
        this.credit = credit;
        this.debit = debit;
        this.description = description;
        this.imageLocalPath = imageLocalPath;
        this.imagePath = imagePath;
        this.membershipId = membershipId;
        this.updatedAt = updatedAt;
        this.createdAt = createdAt;
        this.membershipStatus = membershipStatus;
        this.role = role;
        this.ownerUid = ownerUid;
        this.ownerName = ownerName;
        this.viewed = viewed;
        this.policy = policy;
        this.version = version;
    }

   /**
    * Every field it does not take is set to 0, null or false, apart from the policy.
    */
   private GroupWallet(final String messageId, final String name) {
        this(0, messageId, null, name, null, null, null, null, null, null, null, null, null, null, null, null, null, false, ShareSplitMode.NamesAmount, null);
    }

    public GroupWallet() {
        // fromWallet replaces this placeholder message id with a fresh stanza id.
        this("temp", "");
    }

    /**
     * accept hands the list it receives, with the stored activity, to
     * EditGroupMembershipActivity.populateNewGroup. The private no-arg constructor leaves activity
     * null. The static fromWallet uses none of this state.
     */
    public final static class MembershipCallback implements ValueConsumer {

        private EditGroupMembershipActivity activity;

        /**
         * Copies the model's fields onto a placeholder wallet. The model's image goes into
         * imageLocalPath, not imagePath. id, credit, debit, imagePath and ownerName keep their
         * placeholder values.
         */
        public static GroupWallet fromWallet(final Wallet wallet) {
            GroupWallet wallet2 = new GroupWallet();
            wallet2.jid = wallet.getJid();
            // Each call draws a new stanza id, so two wallets built from the same model differ in
            // messageId and are never equal.
            String newStanzaId = StanzaIdUtil.newStanzaId();
            wallet2.messageId = newStanzaId;
            String name = wallet.getName();
            wallet2.name = name;
            wallet2.description = wallet.getDescription();
            wallet2.goal = wallet.getGoal();
            wallet2.imageLocalPath = wallet.getImage();
            ShareSplitMode policy = wallet.getPolicy();
            wallet2.policy = policy;
            // Two separate Date objects are taken one after the other, so createdAt can be a
            // millisecond later than updatedAt.
            wallet2.updatedAt = new Date();
            wallet2.createdAt = new Date();
            wallet2.role = wallet.getRole();
            wallet2.membershipStatus = wallet.getMembershipStatus();
            wallet2.membershipId = wallet.getMembershipId();
            // ownerUid is the owner jid cut before the first character with code 64. If that
            // character is at index 5 the first five characters are kept; if it is absent the
            // whole jid is kept. With no owner jid, ownerUid stays null.
            if (wallet.getOwnerJid() != null) {
                int indexOf;
                String ownerJid = wallet.getOwnerJid();
                if (ownerJid == null) {
                    ownerJid = null;
                } else if ((indexOf = ownerJid.indexOf(64)) >= 0) {
                    ownerJid = ownerJid.substring(0, indexOf);
                }
                wallet2.ownerUid = ownerJid;
            }
            wallet2.version = wallet.getVersion();
            return wallet2;
        }

        public MembershipCallback(EditGroupMembershipActivity activity) {
            this.activity = activity;
        }

        private MembershipCallback() {
        }

        /**
         * A non-List argument fails the cast with ClassCastException before the activity is
         * called.
         */
        @Override
        public final void accept(final Object o) {
            EditGroupMembershipActivity.populateNewGroup(this.activity, (List)o);
        }
    }

    /**
     * The same instance is equal at once. Otherwise the other object must be a GroupWallet, and
     * every field except pending must match, so two wallets that differ only in pending are equal.
     */
    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof GroupWallet)) {
                return false;
            }
            GroupWallet wallet = (GroupWallet) other;
            if (this.id != wallet.id || !RuntimeChecks.areEqual(this.messageId, wallet.messageId)
                    || !RuntimeChecks.areEqual(this.jid, wallet.jid) || !RuntimeChecks.areEqual(this.name, wallet.name)
                    || !RuntimeChecks.areEqual(this.goal, wallet.goal) || !RuntimeChecks.areEqual(this.credit, wallet.credit)
                    || !RuntimeChecks.areEqual(this.debit, wallet.debit)
                    || !RuntimeChecks.areEqual(this.description, wallet.description)
                    || !RuntimeChecks.areEqual(this.imageLocalPath, wallet.imageLocalPath)
                    || !RuntimeChecks.areEqual(this.imagePath, wallet.imagePath)
                    || !RuntimeChecks.areEqual(this.membershipId, wallet.membershipId)
                    || !RuntimeChecks.areEqual(this.updatedAt, wallet.updatedAt)
                    || !RuntimeChecks.areEqual(this.createdAt, wallet.createdAt)
                    || !RuntimeChecks.areEqual(this.membershipStatus, wallet.membershipStatus)
                    || !RuntimeChecks.areEqual(this.role, wallet.role)
                    || !RuntimeChecks.areEqual(this.ownerUid, wallet.ownerUid)
                    || !RuntimeChecks.areEqual(this.ownerName, wallet.ownerName)
                    || this.viewed != wallet.viewed || !RuntimeChecks.areEqual(this.policy, wallet.policy)
                    || !RuntimeChecks.areEqual(this.version, wallet.version)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds each field into a running total times 31, and a null field adds 0. Example: id
     * 4294967297 folds to (int)(4294967297 ^ 1) = 0, the same start as id 0. Every field is
     * public, so changing one after the wallet is used as a hash key leaves it unreachable there.
     */
    @Override
    final public int hashCode() {
        final long id = this.id;
        int result = (int) (id ^ id >>> 32);
        result = result * 31 + (this.messageId != null ? this.messageId.hashCode() : 0);
        result = result * 31 + (this.jid != null ? this.jid.hashCode() : 0);
        result = result * 31 + (this.name != null ? this.name.hashCode() : 0);
        result = result * 31 + (this.goal != null ? this.goal.hashCode() : 0);
        result = result * 31 + (this.credit != null ? this.credit.hashCode() : 0);
        result = result * 31 + (this.debit != null ? this.debit.hashCode() : 0);
        result = result * 31 + (this.description != null ? this.description.hashCode() : 0);
        result = result * 31 + (this.imageLocalPath != null ? this.imageLocalPath.hashCode() : 0);
        result = result * 31 + (this.imagePath != null ? this.imagePath.hashCode() : 0);
        result = result * 31 + (this.membershipId != null ? this.membershipId.hashCode() : 0);
        result = result * 31 + (this.updatedAt != null ? this.updatedAt.hashCode() : 0);
        result = result * 31 + (this.createdAt != null ? this.createdAt.hashCode() : 0);
        result = result * 31 + (this.membershipStatus != null ? this.membershipStatus.hashCode() : 0);
        result = result * 31 + (this.role != null ? this.role.hashCode() : 0);
        result = result * 31 + (this.ownerUid != null ? this.ownerUid.hashCode() : 0);
        result = result * 31 + (this.ownerName != null ? this.ownerName.hashCode() : 0);
        result = result * 31 + (this.viewed ? 1 : 0);
        result = result * 31 + (this.policy != null ? this.policy.hashCode() : 0);
        return result * 31 + (this.version != null ? this.version.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Prints under the label KapuWallet and lists the fields equals compares, without pending.
        return "KapuWallet(id=" + this.id + ", messageId=" + this.messageId + ", jid=" + this.jid + ", name=" + this.name + ", goal=" + this.goal + ", credit=" + this.credit + ", debit=" + this.debit + ", description=" + this.description + ", imageLocalPath=" + this.imageLocalPath + ", imagePath=" + this.imagePath + ", membershipId=" + this.membershipId + ", updatedAt=" + this.updatedAt + ", createdAt=" + this.createdAt + ", membershipStatus=" + this.membershipStatus + ", role=" + this.role + ", ownerUid=" + this.ownerUid + ", ownerName=" + this.ownerName + ", viewed=" + this.viewed + ", policy=" + this.policy + ", version=" + this.version + ")";
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Integer getGoal() {
        return goal;
    }

    public String getImagePath() {
        return imagePath;
    }

    public ShareSplitMode getPolicy() {
        return policy;
    }

    // setters the create reply's parser (CreateWalletIQ) fills the created wallet with

    public void setJid(String jid) {
        this.jid = jid;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Takes a primitive, so goal cannot be set back to null through it; the value is autoboxed
     * into the Integer field.
     */
    public void setGoal(int goal) {
        this.goal = goal;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets the remote imagePath; imageLocalPath, which fromWallet fills, is left as it is.
     */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
