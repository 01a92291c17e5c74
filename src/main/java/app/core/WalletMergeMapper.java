/*
 * Builds, for one GroupWallet, a Maybe that looks up the owner by ownerUid in ContactsManager's
 * contact DAO. When a record is found, it stores the record's getUrl() value in the wallet's
 * ownerName and emits that same wallet object. WalletListMapper applies it to each wallet of a
 * list.
 */
package app.core;
import io.reactivex.Maybe;

final class WalletMergeMapper<T, R> implements Function2 {

    public static final WalletMergeMapper INSTANCE = new WalletMergeMapper<>();

    @Override
    public final Object apply(Object obj) {
        final GroupWallet groupWallet = (GroupWallet) obj;
        NullChecks.checkParameterNotNull(groupWallet, "wallet");
        ContactsManager contactsManager = ContactsManager.getInstance();
        String ownerUid = groupWallet.ownerUid;
        Maybe owner = contactsManager.contactDao.findById(ownerUid);
        Function2 nameMapper = new Function2() {
            @Override
            public final Object apply(Object value) {
                MessageRecord record = (MessageRecord) value;
                NullChecks.checkParameterNotNull(record, "t");
                // Changes the incoming wallet in place instead of building a new one, so the
                // wallet objects in the caller's list carry the name too.
                groupWallet.ownerName = record.getUrl();
                return groupWallet;
            }
        };
        Preconditions.requireNonNull(nameMapper, "mapper is null");
        MapMaybe named = new MapMaybe<>(owner, nameMapper);
        Preconditions.requireNonNull(groupWallet, "item is null");
        Maybe fallback = Maybe.just(groupWallet);
        Preconditions.requireNonNull(fallback, "other is null");
        // Without a known owner the wallet is passed on unchanged.
        return new SwitchIfEmptyMaybe<>(named, fallback);
    }
}
