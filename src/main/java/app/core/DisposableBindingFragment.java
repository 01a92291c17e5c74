/*
 * Fragment that keeps Rx disposables in two bags chosen by lifecycle phase, so subscriptions made
 * while resumed end at pause and the rest end at destroy; both bags are also disposed at destroy.
 */
package app.core;
import io.reactivex.disposables.Disposable;

import androidx.fragment.app.Fragment;

public abstract class DisposableBindingFragment extends Fragment {
    private DisposableBag createDisposables = new DisposableBag();
    private DisposableBag resumeDisposables = new DisposableBag();
    private boolean resumed = false;

    // Disposables added while resumed are cleared in onPause, the others in onDestroy
    public final void addDisposable(Disposable disposable) {
        if (this.resumed) {
            this.resumeDisposables.add(disposable);
            Logger2.log("addDisposable [onResume] size %d", Integer.valueOf(this.resumeDisposables.size()));
        } else {
            this.createDisposables.add(disposable);
            Logger2.log("addDisposable [onCreate] size %d", Integer.valueOf(this.createDisposables.size()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set after super.onResume, so disposables a subclass adds during super.onResume still go
        // to the create bag.
        this.resumed = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared after super.onPause, so anything added during it lands in the resume bag and is
        // cleared just below.
        this.resumed = false;
        if (this.resumeDisposables.size() > 0) {
            Logger2.log("clearDisposable [onResume] size %d", Integer.valueOf(this.resumeDisposables.size()));
            this.resumeDisposables.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.createDisposables.size() > 0) {
            Logger2.log("clearDisposable [onCreate] size %d", Integer.valueOf(this.createDisposables.size()));
            this.createDisposables.clear();
        }
        // Disposed here even when onPause has already cleared it.
        this.resumeDisposables.dispose();
        this.createDisposables.dispose();
    }
}
