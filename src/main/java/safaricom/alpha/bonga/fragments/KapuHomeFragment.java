package safaricom.alpha.bonga.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.core.ActionRelay;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.CreatePocketActivity;
import io.reactivex.disposables.Disposable;
import app.core.DisposableBindingFragment;
import app.core.ErrorLogConsumer;
import androidx.fragment.app.FragmentTransaction;
import io.reactivex.internal.functions.Functions;
import app.core.GroupWallet;
import app.core.KapuHomeClick;
import app.core.KapuHomeDmHandler;
import app.core.KapuHomeIntegerHandler;
import app.core.PocketsRepository;
import app.core.ListTransformer;
import app.core.Logger2;
import io.reactivex.schedulers.Schedulers;
import app.core.WalletListFragment;
import app.core.WalletHomeFragment;

import safaricom.alpha.bonga.R;
import app.core.LogErrorConsumer;

/**
 * Hosts one child screen in R.id.kapu_home. It starts with WalletHomeFragment and can swap to a
 * WalletListFragment for a chosen view id.
 */
public class KapuHomeFragment extends DisposableBindingFragment {
    @BindView(2131362302)
    FloatingActionButton fab;
    public Fragment currentFragment;
    private ActionRelay<Integer> viewIdRelay = ActionRelay.create();
    /** A list opened from the header, or back from it, changes what shows. */
    private final FragmentManager.OnBackStackChangedListener shownListTracker = this::showCurrentList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kapu_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every view creation replaces the child with a fresh WalletHomeFragment and pushes it on
        // the back stack under "root_kapu_home".
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.kapu_home, new WalletHomeFragment());
        transaction.addToBackStack("root_kapu_home");
        transaction.commit();
        getParentFragmentManager().addOnBackStackChangedListener(shownListTracker);
    }

    @Override
    public void onDestroyView() {
        getParentFragmentManager().removeOnBackStackChangedListener(shownListTracker);
        super.onDestroyView();
    }

    /**
     * Points currentFragment (the list Home's search filters) at the list that shows: a list opened
     * from the header, which showViewFragment puts in R.id.kapu_home through the activity's
     * fragments (so back closes it), over the home list, hidden meanwhile; else the home list.
     */
    public void showCurrentList() {
        Fragment opened = getParentFragmentManager().findFragmentById(R.id.kapu_home);
        Fragment home = getChildFragmentManager().findFragmentById(R.id.kapu_home);
        currentFragment = opened != null ? opened : home;
        if (home != null && home.getView() != null) {
            home.getView().setVisibility(opened != null ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The selection stream is subscribed only when the current child is a WalletHomeFragment.
        // The fab listener is reset on every resume.
        currentFragment = getChildFragmentManager().findFragmentById(R.id.kapu_home);
        if (currentFragment != null) {
            if (currentFragment instanceof WalletHomeFragment) {
                Disposable subscribe = ((WalletHomeFragment) this.currentFragment).getSelectionSubject()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new KapuHomeIntegerHandler(this),
                                Functions.ERROR_CONSUMER
                        );
                addDisposable(subscribe);
            }
        }
        showCurrentList();
        fab.setOnClickListener(new KapuHomeClick(this));

        // Runs on the io scheduler and delivers on the main thread. Errors go to ErrorLogConsumer
        // instead of the shared error consumer.
        Disposable subscription = PocketsRepository.source().map(ListTransformer.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        KapuHomeDmHandler.INSTANCE,
                        LogErrorConsumer.INSTANCE
                );
        this.addDisposable(subscription);
    }

    @UiThread
    public static void showViewFragment(KapuHomeFragment fragment, Integer viewId) {
        fragment.currentFragment = fragment.getFragmentManager().findFragmentById(R.id.kapu_home);
        if (fragment.currentFragment == null || !(fragment.currentFragment instanceof WalletListFragment)) {
            fragment.currentFragment = WalletListFragment.Instance.createNew(viewId.intValue());
        }

        FragmentTransaction transaction = fragment.getFragmentManager().beginTransaction();
        // Set before replace, so the slide animations apply to this replace.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);
        transaction.replace(R.id.kapu_home, fragment.currentFragment);
        transaction.addToBackStack("root_kapu_home");
        transaction.commit();
    }

    public static void startNextActivity(KapuHomeFragment fragment) {
        Intent intent = new Intent(fragment.getContext(), CreatePocketActivity.class);
        fragment.startActivity(intent);
    }

    /** The FAB's click (KapuHomeClick): starts pocket creation. */
    public static void handleClick(KapuHomeFragment fragment) {
        startNextActivity(fragment);
    }

    public static void onPocketUpdated(GroupWallet dm) {
        Logger2.log("Pocket Updated, %s", dm);
    }

}
