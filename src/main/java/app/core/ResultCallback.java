/*
 * Generic callback that receives a result on success or an exception on failure.
 */
package app.core;

public interface ResultCallback<T> {
  void onSuccess(T result);

  void onFailure(Exception exception);
}
