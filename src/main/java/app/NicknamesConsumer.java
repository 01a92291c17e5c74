package app;

import java.util.List;

import io.reactivex.functions.Consumer;

import app.core.MessageRecord;
import safaricom.alpha.bonga.dev_tools.DevActivity;

/**
 * Hands the contacts to the dev screen, which keeps their names for the roster dialog.
 */
public final class NicknamesConsumer implements Consumer<List<MessageRecord>> {
    private final DevActivity activity;

    public NicknamesConsumer(DevActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void accept(List<MessageRecord> records) {
        DevActivity.updateNicknames(this.activity, records);
    }
}
