package app.core;

/**
 * Receives a status code and, separately, a message record response.
 */
public interface StatusListener {
  void onStatus(Integer statusCode);

  void onResponse(MessageRecord messageRecord);
}
