/*
 * RxJava consumer that passes each emitted list, together with the captured adapter, to
 * CreateKapuAdapter.setItems, so a stream can refresh that adapter's items.
 */
package app.core;
import io.reactivex.functions.Consumer;

import java.util.List;

import safaricom.alpha.bonga.adapters.CreateKapuAdapter;

public final class CreateKapuListConsumer implements Consumer {
    private final CreateKapuAdapter adapter;

    public CreateKapuListConsumer(CreateKapuAdapter createKapuAdapter) {
        this.adapter = createKapuAdapter;
    }

    @Override
    public final void accept(Object obj) {
        CreateKapuAdapter.setItems(this.adapter, (List) obj);
    }
}
