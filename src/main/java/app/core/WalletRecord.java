package app.core;

import safaricom.alpha.bonga.models.Wallet;

/**
 * A wallet row made from a wallet the pockets service describes (an invite's wallet).
 */
public class WalletRecord extends GroupWallet {

    public static final class Converter {
        private Converter() {
        }

        /** The row for a described wallet; an invite's wallet is stored with status "invited". */
        public static WalletRecord fromWallet(Wallet wallet) {
            GroupWallet row = GroupWallet.MembershipCallback.fromWallet(wallet);
            WalletRecord record = new WalletRecord();
            record.jid = row.jid;
            record.messageId = row.messageId;
            record.name = row.name;
            record.description = row.description;
            record.goal = row.goal;
            record.credit = 0;
            record.debit = 0;
            record.imagePath = wallet.getImage();
            record.imageLocalPath = row.imageLocalPath;
            record.policy = row.policy == null ? ShareSplitMode.Amount : row.policy;
            record.updatedAt = row.updatedAt;
            record.createdAt = row.createdAt;
            record.role = row.role == null ? GroupMember.MemberRole.invited.name() : row.role;
            record.membershipStatus = row.membershipStatus == null ? "invited" : row.membershipStatus;
            record.membershipId = row.membershipId;
            record.ownerUid = row.ownerUid;
            record.version = row.version;
            return record;
        }
    }
}
