/*
 * Runnable wrapper that calls onComplete on the held CompletionListener each time it runs.
 */
package app.core;

final class RunTask implements Runnable {
    private final CompletionListener task;

    public RunTask(CompletionListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.onComplete();
    }
}
