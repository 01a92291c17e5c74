/*
 * Consumer that, on receiving any value, accepts the group wallet invite named by request.jid. The
 * call runs on the io scheduler and its errors go to LogErrorConsumer; the received value itself
 * is ignored.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final  class RefreshCacheCallback implements Consumer {
    public RefreshCacheCallback(SyncViewModel viewModel, GroupWallet request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    private final SyncViewModel viewModel;

    @Override
    public void accept(Object value) {
        ApiClientHolder.parseJson(request.jid);
        // the accepted invite answered to the wallet (accept_invite)
        GroupWalletRepository.respondToInvite(JidParser.parse(request.jid), true)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(io.reactivex.internal.functions.Functions.emptyConsumer(), LogErrorConsumer.INSTANCE);
    }

    private final GroupWallet request;
}
