/*
 * Adds one thread hop: when run, it only submits an UpdateDateTask for the same key and date to
 * the background executor, where the date update actually happens.
 */
package app.core;

import java.util.Date;

final class ScheduleDateTask implements Runnable {
  private final ChatStore repository;
  private final String      key;
  private final Date date;

  @Override public void run() {
    ChatStore repository = this.repository;
    String        key        = this.key;
    Date date       = this.date;

    repository.executors.backgroundExecutor.execute(new UpdateDateTask(repository, key, date));
  }

  public ScheduleDateTask(ChatStore repository, String key, Date date) {
    this.repository = repository;
    this.key = key;
    this.date = date;
  }
}
