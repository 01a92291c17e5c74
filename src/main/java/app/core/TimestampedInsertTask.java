/*
 * Inserts a key and value into the group table stamped with System.currentTimeMillis() read when
 * the task runs, not when it was created, so any queue delay shows in the timestamp.
 */
package app.core;

final class TimestampedInsertTask implements Runnable {
  private final ChatStore repository;
  private final String      key;
  private final String      value;

  @Override public void run() {
    ChatStore repository = this.repository;
    String        key        = this.key;
    String        value      = this.value;

    repository.database.getGroupDao().insert(key, value, System.currentTimeMillis());
  }

  public TimestampedInsertTask(ChatStore repository, String key, String value) {
    this.repository = repository;
    this.key = key;
    this.value = value;
  }
}
