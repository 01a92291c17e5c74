/*
 * Base chat action fragment exposing two relays as its streams: eventSubject serves actions() and
 * resumeSubject serves typingEvents(). Both relays are completed in onDestroy, after the
 * superclass teardown.
 */
package app.core;

public abstract class RxFragment extends ChatActionFragment {

    /**
     * Reassigning this public field does not update events, which keeps the first relay.
     */
    public ActionRelay<Bindings.Binding> eventSubject = ActionRelay.create();

    /** eventSubject, under the name ReplyChatFragment uses. */
    protected final ActionRelay<Bindings.Binding> events = eventSubject;

    public final ActionRelay<Bindings.Binding> getEventSubject() {
        return eventSubject;
    }

    protected ActionRelay<Boolean> resumeSubject = ActionRelay.create();

    public final ActionRelay<Boolean> getResumeSubject() {
        return resumeSubject;
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        eventSubject.onComplete();
        resumeSubject.onComplete();
    }

    public abstract void initialize();

    @Override
    public io.reactivex.Observable<Bindings.Binding> actions() {
        return eventSubject;
    }

    @Override
    public io.reactivex.Observable<Boolean> typingEvents() {
        return resumeSubject;
    }
}
