/*
 * Inserts a key and value into the group table through insertAt with a timestamp fixed by the
 * caller; unlike TimestampedInsertTask, the stored time does not depend on when the task runs.
 */
package app.core;

final class InsertWithTimeTask implements Runnable {
  private final ChatStore repository;
  private final String      key;
  private final String      value;
  private final long        timestamp;

  @Override public void run() {
    ChatStore repository = this.repository;
    String        key        = this.key;
    String        value      = this.value;
    long          timestamp  = this.timestamp;

    repository.database.getGroupDao().insertAt(key, value, timestamp);
  }

  public InsertWithTimeTask(ChatStore repository, String key, String value, long timestamp) {
    this.repository = repository;
    this.key = key;
    this.value = value;
    this.timestamp = timestamp;
  }
}
