/*
 * Deletes the group rows for one key through the group DAO, on whichever thread runs the task.
 */
package app.core;

final class DeleteKeysTask implements Runnable {
  private final ChatStore repository;
  private final String     key;

  @Override public void run() {
    ChatStore repository = this.repository;
    String        key        = this.key;

    repository.database.getGroupDao().delete(new String[]{ key });
  }

  public DeleteKeysTask(ChatStore repository, String key) {
    this.repository = repository;
    this.key = key;
  }
}
