/*
 * Writes a new date for one key through the group DAO on whatever thread runs it; ScheduleDateTask
 * submits it to the background executor.
 */
package app.core;

import java.util.Date;

final class UpdateDateTask implements Runnable {
  private final ChatStore repository;
  private final String key;
  private final Date date;

  @Override public void run() {
    ChatStore repository = this.repository;
    String key = this.key;
    Date date = this.date;

    repository.database.getGroupDao().updateDate(key, date);
  }

  public UpdateDateTask(ChatStore repository, String key, Date date) {
    this.repository = repository;
    this.key = key;
    this.date = date;
  }
}
