/*
 * Turns a HakikishaRequest into one stream that sends the request over the XMPP connection and
 * listens for its answer. Answers arrive on a subject shared by the stanza listener; each passes
 * through the timeout mapper, is filtered by the request's tracking id, and only the first match
 * is kept. The send is subscribed on the connection manager's scheduler and ends when that
 * manager's stop signal emits. Both parts are combined into the returned stream.
 */
package app.core;
import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Scheduler;

import org.jivesoftware.smack.packet.Message;

import safaricom.alpha.bonga.models.HakikishaRequest;

public final class HakikishaRequestFlow implements Function2 {
    public static final HakikishaRequestFlow INSTANCE = new HakikishaRequestFlow();

    // Sends the request and waits for the first response carrying its tracking id.
    @Override
    public final Object apply(Object obj) {
        HakikishaRequest hakikishaRequest = (HakikishaRequest) obj;
        // BUFFER keeps answers that arrive before downstream asks for them, so none are dropped
        // under backpressure.
        Flowable hakikishaResponseFlowable = MpesaStanzaListener.getInstance().hakikishaSubject.toFlowable(BackpressureStrategy.BUFFER).flatMap(HakikishaResponseTimeoutMapper.INSTANCE);
        // The predicate reads the request's tracking id each time it tests an answer, so the id
        // must be set before answers arrive.
        TrackingIdPredicate filter = new TrackingIdPredicate(hakikishaRequest);
        NullChecks.requireNonNull(filter, "predicate is null");
        FilterOperator filteredResponses = new FilterOperator<>(hakikishaResponseFlowable, filter);
        if (0L < 0L) {
            throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
        }
        FlowableFirst firstResponse = new FlowableFirst<>(filteredResponses, null);

        XmppConnectionManager connectionManager = XmppConnectionManager.getInstance();
        // The outgoing message is built now, when apply runs, not when the returned stream is
        // subscribed.
        Message message = hakikishaRequest.generateComponent();
        Observable create = Observable.create(new XmppConnectionManager.SendRequest(connectionManager, message));
        Scheduler scheduler = connectionManager.scheduler;
        NullChecks.requireNonNull(scheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribeOn = new ObservableSubscribeOn2<>(create, scheduler);
        Observable stopSignal = connectionManager.stopSignal;
        NullChecks.requireNonNull(stopSignal, "other is null");
        // The send is cut short if the connection manager's stop signal emits before it completes.
        ObservableTakeUntil sendMessage = new ObservableTakeUntil<>(subscribeOn, stopSignal);
        NullChecks.requireNonNull(sendMessage, "other is null");
        return new FlowableMerge<>(firstResponse, sendMessage);
    }
}
