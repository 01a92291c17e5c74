/*
 * Saves one ApiResponse record through the user DAO when run, on the thread of whatever executor
 * runs the task.
 */
package app.core;

final class RecordWriteTask implements Runnable {
  private final ChatStore   repository;
  private final ApiResponse   message;

  @Override public void run() {
    ChatStore chatStore      = this.repository;
    ApiResponse message         = this.message;

    chatStore.database.getUserDao().save(message);
  }

  public RecordWriteTask(ChatStore repository, ApiResponse message) {
    this.repository = repository;
    this.message = message;
  }
}
