package app.core;
import io.reactivex.functions.Consumer;

public final  class ClearCacheCallback implements Consumer {
    public ClearCacheCallback(SyncViewModel viewModel, GroupWallet request) {
        this.viewModel = viewModel;
        this.request = request;
    }

    private final SyncViewModel viewModel;

    @Override
    public void accept(Object value) {
        ApiClientHolder.parseJson(request.jid);
    }

    private final GroupWallet request;
}
