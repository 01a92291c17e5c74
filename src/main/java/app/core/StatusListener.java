package app.core;

/**
 * Receives a status code and, separately, a message record response.
 */
public interface StatusListener {
  void onStatus(Integer statusCode);

  void onResponse(MessageRecord messageRecord);

  /** A contact row was loaded (or the empty placeholder); the callers' name for onResponse. */
  default void onLoaded(MessageRecord messageRecord) {
    onResponse(messageRecord);
  }
}
