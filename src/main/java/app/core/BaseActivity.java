package app.core;

import androidx.appcompat.app.AppCompatActivity;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Base of the app's screens: holds the screen's subscriptions. Those added while the screen is
 * resumed are disposed in onPause, the others in onDestroy.
 */
public abstract class BaseActivity extends AppCompatActivity {
    private final CompositeDisposable createdDisposables = new CompositeDisposable();
    private final CompositeDisposable resumedDisposables = new CompositeDisposable();
    private boolean resumed;

    public void addDisposable(Disposable disposable) {
        if (resumed) {
            resumedDisposables.add(disposable);
        } else {
            createdDisposables.add(disposable);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        resumedDisposables.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        resumedDisposables.dispose();
        createdDisposables.dispose();
    }
}
