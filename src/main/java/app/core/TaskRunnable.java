/*
 * Wraps one ApiResponse so that MucRoomManager.handleApiResponse can run for it later as a
 * Runnable.
 */
package app.core;

final class TaskRunnable implements Runnable {
    private final ApiResponse target;

    public TaskRunnable(ApiResponse apiResponse) {
        this.target = apiResponse;
    }

    @Override
    public final void run() {
        MucRoomManager.handleApiResponse(this.target);
    }
}
