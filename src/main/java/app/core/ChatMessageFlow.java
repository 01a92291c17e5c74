/*
 * Pairs a wait for the matching transaction response with the sending of one chat stanza for a
 * payment request. The response side filters the listener's shared transaction subject by this
 * request. The send side runs MessageSendSource on the connection manager's scheduler. Both go to
 * PairedSource.
 */
package app.core;
import app.core.EventSubject;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.Single;

import org.jivesoftware.smack.packet.Message;

public final class ChatMessageFlow implements Mapper {
    private final PaymentRequest request;

    public ChatMessageFlow(PaymentRequest request) {
        this.request = request;
    }

    @Override
    public final Object apply(Object obj) {
        PaymentRequest paymentRequest = this.request;
        // The input must be a Smack Message; any other object fails this cast with
        // ClassCastException.
        Message message = (Message) obj;
        EventSubject transactions = MpesaStanzaListener.getInstance().transactionSubject;
        PaymentTrackingPredicate predicate = new PaymentTrackingPredicate(paymentRequest);
        NullChecks.requireNonNull(predicate, "predicate is null");
        // Each response that passes the predicate is mapped by TransactionResponseTimeoutMapper to
        // a Flowable, which is flattened back into this Observable.
        Observable responses = new FilteredFlow<>(transactions, predicate).flatMap(response -> ((Flowable) TransactionResponseTimeoutMapper.INSTANCE.apply(response)).toObservable());
        // The first element is taken, so the index check never fails.
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        // Only the first matching response is kept; firstOrError signals an error if the stream
        // completes without one.
        Single firstResponse = responses.firstOrError();
        XmppConnectionManager manager = XmppConnectionManager.getInstance();
        Observable sendStream = Observable.create(new MessageSendSource(manager, message));
        Scheduler scheduler = manager.scheduler;
        NullChecks.requireNonNull(scheduler, "scheduler is null");
        ScheduledStream scheduledSend = new ScheduledStream<>(sendStream, scheduler);
        Observable connectionStates = manager.connectionStates;
        NullChecks.requireNonNull(connectionStates, "other is null");
        TakeUntilStream sendUntil = new TakeUntilStream<>(scheduledSend, connectionStates);
        NullChecks.requireNonNull(sendUntil, "other is null");
        return new PairedSource<>(firstResponse, sendUntil);
    }
}
