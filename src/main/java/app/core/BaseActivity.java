package app.core;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Base of the app's screens: the shared database and executors, the screen's subscriptions (those
 * added while the screen is resumed are disposed in onPause, the others in onDestroy), and the
 * swap of the fragment shown in the layout's {@code container}.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final BongaDatabase database;
    protected final BongaDatabase appDatabase;
    protected final AppExecutors appExecutors = AppExecutors.getInstance();
    private final CompositeDisposable createdDisposables = new CompositeDisposable();
    private final CompositeDisposable resumedDisposables = new CompositeDisposable();
    private boolean resumed;

    protected BaseActivity() {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
        appDatabase = database;
    }

    public void addDisposable(Disposable disposable) {
        if (resumed) {
            resumedDisposables.add(disposable);
        } else {
            createdDisposables.add(disposable);
        }
    }

    /** Shows the fragment in the container under the tag; Back returns to the previous one if asked. */
    public void replaceFragment(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        replaceFragment(fragment, tag, addToBackStack);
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
