/*
 * Does the pocket's database writes once the selected members' records are loaded. It inserts the
 * wallet, then turns each record and the current user into GroupMember rows linked to the new
 * wallet id, and inserts them in one call. Contributions come from the view model's memberIdMap.
 * Between the two inserts, the dialog message switches to Adding Members on the UI thread. Finally
 * the wallet is read back and handed to WalletSavedMapper, which stores it on the activity for
 * later retries.
 */
package app.core;

import android.app.ProgressDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Intrinsics;

final class SaveContactsMapper<T, R> implements Function<List<MessageRecord>, Observable<GroupWallet>> {
    final CreatePocketActivity activity;
    final ProgressDialog dialog;

    @Override
    public final Observable<GroupWallet> apply(List<MessageRecord> bongaContacts) {

        Intrinsics.checkNotNullParameter(bongaContacts, "bongaContacts");
        // The returned row id links every member row below to this wallet.
        Long insertedId = activity.database.getWalletDao()
                .insert(GroupWallet.MembershipCallback.fromWallet(activity.viewModel.wallet));

        activity.runOnUiThread(new ShowAddingMembersRunnable(this));

        List<GroupMember> kapuMembers = new ArrayList();
        // With an empty list, the wallet and the admin row are still saved.
        for (MessageRecord bongaContact : bongaContacts) {
            GroupMember kapuMember = GroupMember.createMember(bongaContact);
            Intrinsics.checkNotNullExpressionValue(kapuMember, "kapuMember");
            kapuMember.groupId = insertedId;
            // Reset to zero first, so a member without a map entry ends up with zero.
            kapuMember.contribution = 0L;
            Map<String, String> walletMemberIdMap = activity.viewModel.memberIdMap;
            Intrinsics.checkNotNullExpressionValue(bongaContact, "bongaContact");

            // The map key is the sender id followed by ServerConfig.getApiToken(). A value of
            // "250" becomes 250L, while a non-numeric value makes Long.parseLong throw and fails
            // the chain.
            String contribution = (String) walletMemberIdMap.get(bongaContact.senderId + ServerConfig.getApiToken());
            if (contribution != null) {
                kapuMember.contribution = Long.parseLong(contribution);
            }
            kapuMembers.add(kapuMember);
        }

        UserManager sessionRepository = UserManager.getInstance();
        Intrinsics.checkNotNullExpressionValue(sessionRepository, "UserRepository.getInstance()");
        final AttachmentInfo attachmentInfo = sessionRepository.currentUser;
        Intrinsics.checkNotNullExpressionValue(attachmentInfo, "UserRepository.getInstance().user");
        // The admin row is built from the current user's own record, found by userId, and is added
        // after the members.
        MessageRecord admin = activity.database.getMessageDao().findWallet(attachmentInfo.userId);

        GroupMember kapuAdmin = GroupMember.createMember(admin);
        Intrinsics.checkNotNullExpressionValue(kapuAdmin, "kapuAdmin");
        // Only this row is given the admin role here. The other rows keep whatever role
        // createMember gives them.
        kapuAdmin.role = GroupMember.MemberRole.admin;

        kapuAdmin.groupId = insertedId;
        Map<String, String> walletMemberIdMap = activity.viewModel.memberIdMap;
        Intrinsics.checkNotNullExpressionValue(admin, "admin");
        String adminContribution = (String) walletMemberIdMap.get(admin.senderId + ServerConfig.getApiToken());

        // Without a map entry, the admin keeps whatever contribution createMember set.
        if (adminContribution != null) {
            kapuAdmin.contribution = Long.parseLong(adminContribution);
        }
        kapuMembers.add(kapuAdmin);

        // Members are inserted after the wallet, so their groupId refers to a row that already
        // exists.
        activity.database.getGroupMemberDao().insert(kapuMembers);

        // findById runs on io, and its single result becomes an Observable through
        // WalletSavedMapper.
        return activity.database.getWalletDao()
                .findById(insertedId)
                .subscribeOn(Schedulers.io())
                .flatMapObservable(new WalletSavedMapper(this));
    }

    SaveContactsMapper(CreatePocketActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
}
