/*
 * Deletes one ApiResponse record through the user DAO when run, so the work happens on whatever
 * executor runs it.
 */
package app.core;

final class RecordDeleteTask implements Runnable {
  private final ChatStore   repository;
  private final ApiResponse   message;

  @Override public void run() {
    ChatStore chatStore      = this.repository;
    ApiResponse message         = this.message;

    chatStore.database.getUserDao().delete(message);
  }

  public RecordDeleteTask(ChatStore repository, ApiResponse message) {
    this.repository = repository;
    this.message = message;
  }
}
