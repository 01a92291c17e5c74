/*
 * Flat-map function that turns each Long key into a wrapped Single built from
 * PocketsRepository.toObservable, with a no-op after-success consumer; a key that is not a Long
 * throws ClassCastException.
 */
package app.core;
import io.reactivex.Single;
import io.reactivex.functions.Consumer;

final class LongToSingleMapper implements Function2 {
  public static final LongToSingleMapper instance = new LongToSingleMapper();

  @Override
  public final Object apply(Object obj) {
    Long memberId = (Long) obj;
    Single mapped = PocketsRepository.toObservable(memberId);

    // No action after success
    Consumer done = NoOpCallback.instance;
    Preconditions.checkNotNull(done, "doAfterSuccess is null");

    SingleMapper<GroupWallet> observableToSingle = new SingleMapper<GroupWallet>(mapped, done);
    SingleWrapper wrapped = new SingleWrapper(observableToSingle);
    return wrapped;
  }
}
