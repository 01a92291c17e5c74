/*
 * Runnable that calls updateProgress on its audio row, which posts it again after one second.
 */
package app.core;

final class ProgressUpdater implements Runnable {


    public ProgressUpdater(AudioMessageViewHolder holder) {
        this.holder = holder;
    }

    private final AudioMessageViewHolder holder;

    @Override
    public void run() {
        holder.updateProgress();
    }

}
