/*
 * RxJava error consumer that casts each received object to Throwable and hands it to
 * MucRoomManager.handleError; callers share it through INSTANCE.
 */
package app.core;
import io.reactivex.functions.Consumer;

final class MucErrorConsumer implements Consumer {
    public static final MucErrorConsumer INSTANCE = new MucErrorConsumer();

    public MucErrorConsumer() {
    }

    @Override
    public final void accept(Object obj) {
        MucRoomManager.handleError((Throwable) obj);
    }
}
