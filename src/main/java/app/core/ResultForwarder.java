/*
 * Consumer that casts each value to ChatPageList and hands it to the captured ChatAdapter's
 * swapMessages.
 */
package app.core;
import io.reactivex.functions.Consumer;

public final class ResultForwarder implements Consumer {
  private final ChatAdapter resultHandler;

  public ResultForwarder(ChatAdapter chatAdapter) {
    this.resultHandler = chatAdapter;
  }

  @Override
  public final void accept(Object obj) {
    resultHandler.swapMessages((ChatPageList) obj);
  }
}
