/*
 * Used after a PIN retry succeeds. It ignores the identity result and wraps the activity's
 * globalKapuWallet with PocketsRepository.wrap, so the wallet stored by WalletSavedMapper reaches
 * CreatePocketSuccessConsumer.
 */
package app.core;

import io.reactivex.Observable;
import io.reactivex.functions.Function;
import kotlin.jvm.internal.Intrinsics;

final class WalletFallbackMapper<T, R> implements Function<KeyRegisterIQ, Observable<GroupWallet>> {
    private CreatePocketErrorConsumer errorConsumer;

    @Override
    public Observable<GroupWallet> apply(KeyRegisterIQ keyRegisterIQ) {
        Intrinsics.checkNotNullParameter(keyRegisterIQ, "t");
        return PocketsRepository.wrap(errorConsumer.activity.globalKapuWallet);
    }

    WalletFallbackMapper(CreatePocketErrorConsumer errorConsumer) {
        this.errorConsumer = errorConsumer;
    }
}
