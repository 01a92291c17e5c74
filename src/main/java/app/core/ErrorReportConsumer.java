/*
 * Error callback that forwards a stream's Throwable to ContactUtils.reportError, together with the
 * group id and message record captured at construction.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class ErrorReportConsumer implements Consumer {
    private final String groupId;

    private final MessageRecord details;

    public ErrorReportConsumer( String groupId, MessageRecord record) {
        this.groupId = groupId;
        this.details = record;
    }

    @Override
    public final void accept(Object obj) {
        ContactUtils.reportError(this.groupId, this.details, (Throwable) obj);
    }
}
