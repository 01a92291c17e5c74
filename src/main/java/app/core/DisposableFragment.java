/*
 * Base activity that keeps RxJava Disposables in two bags and clears each bag at the lifecycle
 * point that matches when its items were added. The resumed flag is set by onResume and reset by
 * onPause, and addDisposable reads it, so which bag receives an item depends only on when
 * addDisposable is called.
 */
package app.core;
import io.reactivex.disposables.Disposable;

public abstract class DisposableFragment extends BaseActivity {
    private DisposableBag createdDisposables = new DisposableBag();
    private DisposableBag resumedDisposables = new DisposableBag();
    private boolean resumed = false;

    // Disposables added while resumed are cleared in onPause, the others in onDestroy.
    public final void addDisposable(Disposable d) {
        if (resumed) {
            resumedDisposables.add(d);
            Logger2.log("addDisposable [onResume] size %d", Integer.valueOf(resumedDisposables.size()));
            return;
        }
        createdDisposables.add(d);
        Logger2.log("addDisposable [onCreate] size %d", Integer.valueOf(createdDisposables.size()));
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Reset before clearing, so anything added from here on goes to the created bag and lives
        // until onDestroy.
        resumed = false;
        if (resumedDisposables.size() > 0) {
            Logger2.log("clearDisposable [onResume] size %d", Integer.valueOf(resumedDisposables.size()));
            resumedDisposables.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (createdDisposables.size() > 0) {
            Logger2.log("clearDisposable [onCreate] size %d", Integer.valueOf(createdDisposables.size()));
            createdDisposables.clear();
        }
        // Both bags are disposed after the clear; this also covers the resumed bag if it still
        // holds anything.
        resumedDisposables.dispose();
        createdDisposables.dispose();
    }
}
