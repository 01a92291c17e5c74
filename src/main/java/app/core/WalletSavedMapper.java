/*
 * Last step of the save chain. It keeps the wallet read back from the database in the activity's
 * globalKapuWallet, where WalletFallbackMapper finds it for a retry, and passes it on wrapped by
 * PocketsRepository.wrap.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class WalletSavedMapper<T, R> implements Function<GroupWallet, Observable<GroupWallet>> {

    private SaveContactsMapper saveContactsMapper;

    @Override
    public final Observable<GroupWallet> apply(GroupWallet kapuWallet) {
        Intrinsics.checkNotNullParameter(kapuWallet, "kapuWallet");
        return PocketsRepository.wrap(saveContactsMapper.activity.globalKapuWallet = kapuWallet);
    }

    WalletSavedMapper(SaveContactsMapper saveContactsMapper) {
        this.saveContactsMapper = saveContactsMapper;
    }
}
