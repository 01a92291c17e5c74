package app.core;

/**
 * The user save in progress: ListenerRunnable writes the user through its UserManager's database.
 */
final class ConversationTask {
    final UserManager userManager;

    ConversationTask(UserManager userManager) {
        this.userManager = userManager;
    }
}
