/*
 * Maps one list of wallets to a Single holding those wallets, each run through WalletMergeMapper
 * to fill in its owner name. WalletHomeFragment applies it to every emission of the invited-wallet
 * query.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import java.util.List;

final class WalletListMapper<T, R> implements Function2 {

    public static final WalletListMapper INSTANCE = new WalletListMapper<>();

    @Override
    public final Object apply(Object obj) {
        List list = (List) obj;
        NullChecks.checkParameterNotNull(list, "w");
        Observable observable = Observable.fromIterable((Iterable) list);
        Scheduler scheduler = RxSchedulers.io();
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        SubscribeOnObservable subscribed = new SubscribeOnObservable<>(observable, scheduler);
        Function2 mapper = WalletMergeMapper.INSTANCE;
        Preconditions.requireNonNull(mapper, "mapper is null");
        // WalletMergeMapper gives each wallet a Maybe that falls back to the unchanged wallet, so
        // a wallet whose owner is not in contacts still reaches the collected list. Items are
        // subscribed on RxSchedulers.io().
        FlatMapMaybeObservable merged = new FlatMapMaybeObservable<>(subscribed, mapper);
        Preconditions.verifyPositive(16, "capacityHint");
        return new ToListSingle<>(merged);
    }
}
