/*
 * Lists in a RecyclerView the wallets that the wallet DAO returns for the "invited" query, and
 * passes item actions on to a SyncViewModel. onActivityCreated sets up the adapter and builds the
 * view model's dependencies from app-wide singletons. It then subscribes to the invited list,
 * querying on an IO thread and receiving results on the main thread. The static
 * updateNotifications hands a new list to the adapter's differ. onItemAdded and onItemRemoved each
 * start a one-shot reactive chain against the view model's ResultGate. The list subscription is
 * held in a DisposableBag until onDestroy.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.ApiClientHolder;
import app.core.AppExecutors;
import app.core.BongaApplication;
import app.core.ClearCacheCallback;
import app.core.ConfigManager;
import app.core.ContactsManager;
import io.reactivex.disposables.Disposable;
import app.core.DisposableBag;
import io.reactivex.internal.functions.Functions;
import app.core.GroupWallet;
import app.core.HakikishaRepository;
import app.core.ListChangeListener;
import app.core.MapOperator;
import app.core.GroupMessageHandler;
import app.core.ModelConverter;
import io.reactivex.Observable;
import app.core.ObservableLauncher;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import app.core.ParserFactory;
import app.core.Preconditions;
import app.core.RefreshCacheCallback;
import app.core.ResultCallable;
import app.core.ResultGate;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.ServiceBinder;
import app.core.ServiceHolder;
import app.core.SessionHolder;
import app.core.SessionManager;
import app.core.SettingsHolder;
import app.core.SyncViewModel;
import app.core.SyncViewModelFactory;
import app.core.UserManager;
import app.core.ViewStyler;
import app.core.WalletListConsumer;
import app.core.WalletManager;
import app.core.ApiClient;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.WalletNotificationsAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

/**
 *
 *Handles rendering of a list of invites within a mobile wallet.
 *
 */
public class WalletNotificationsFragment extends Fragment implements ListChangeListener {

    /**
     * Filled when ButterKnife.bind runs in onCreateView and set back to null by unbind in
     * onDestroyView.
     */
    @BindView(R.id.recyclerViewInvites)
    RecyclerView mRecyclerViewInvites;

    /**
     * Kept from onCreateView to onDestroyView; a second unbind call throws IllegalStateException.
     */
    private Unbinder unbinder;
    private SyncViewModel viewModel;
    /**
     * Created in onActivityCreated; updateNotifications dereferences it, so it must not run before
     * then.
     */
    private WalletNotificationsAdapter adapter;
    /**
     * Cleared in onDestroy rather than onDestroyView, so the list subscription outlives the
     * fragment's view.
     */
    private DisposableBag disposables = new DisposableBag();


    public static WalletNotificationsFragment newInstance() {
        return new WalletNotificationsFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(2131558638, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter receives this fragment as its ListChangeListener.
        adapter = new WalletNotificationsAdapter(this);
        mRecyclerViewInvites.setAdapter(adapter);
        mRecyclerViewInvites.setLayoutManager(new LinearLayoutManager(getContext()));

        AppExecutors sessionExecutors = AppExecutors.getInstance();
        BongaApplication sessionApplication = BongaApplication.getInstance();
        // The database is created on first use
        if (sessionApplication.database == null) {
            sessionApplication.database = BongaDatabase.build(sessionApplication);
        }
        // Session dependencies: a SessionManager over the database builder, plus the parser
        // factory.
        ApiClientHolder apiClientHolder = ApiClientHolder.getInstance(
                SessionManager.getInstance(
                        sessionExecutors,
                        sessionApplication.database.getBuilder()
                ),
                ParserFactory.getInstance()
        );

        AppExecutors walletExecutors = AppExecutors.getInstance();
        BongaApplication walletApplication = BongaApplication.getInstance();
        // Each DAO read below is preceded by this null guard, so the shared database exists before
        // its DAO is requested; once the database is built, the guard does nothing.
        if (walletApplication.database == null) {
            walletApplication.database = BongaDatabase.build(walletApplication);
        }
        // The view model later reaches this wallet DAO through serviceHolder.resultGate.walletDao
        // to load the invited list.
        ResultGate resultGate = ResultGate.getInstance(
                walletExecutors,
                walletApplication.database.getWalletDao());

        WalletManager walletManager = WalletManager.Companion.getInstance();

        AppExecutors groupMemberExecutors = AppExecutors.getInstance();
        BongaApplication groupMemberApplication = BongaApplication.getInstance();
        if (groupMemberApplication.database == null) {
            groupMemberApplication.database = BongaDatabase.build(groupMemberApplication);
        }
        SettingsHolder settingsHolder = SettingsHolder.getInstance(
                ConfigManager.getInstance(
                        groupMemberExecutors,
                        groupMemberApplication.database.getGroupMemberDao()
                ),
                ObservableLauncher.getInstance(
                        ApiClient.getInstance()
                ),
                ContactsManager.getInstance()
        );

        AppExecutors memberExecutors = AppExecutors.getInstance();
        BongaApplication memberApplication = BongaApplication.getInstance();
        if (memberApplication.database == null) {
            memberApplication.database = BongaDatabase.build(memberApplication);
        }
        SessionHolder sessionHolder = SessionHolder.getInstance(
                ServiceBinder.getInstance(
                        memberExecutors,
                        memberApplication.database.getMemberDao()),
                HakikishaRepository.getInstance());

        ServiceHolder serviceHolder = ServiceHolder.getInstance(
                resultGate, walletManager, settingsHolder, sessionHolder);

        UserManager userManager = UserManager.getInstance();

        // Both item callbacks read this field, so they depend on onActivityCreated having
        // finished.
        viewModel = ViewStyler.of(
                this,
                new SyncViewModelFactory(
                        apiClientHolder,
                        serviceHolder,
                        userManager
                )
        ).get(SyncViewModel.class);

        // WalletListConsumer receives each emitted list on the main thread. ON_ERROR_MISSING sends
        // errors to RxJava's global plugin error handler, not to this fragment, and completion is
        // ignored.
        Disposable walletSubscriber = viewModel
                .serviceHolder
                .resultGate
                .walletDao
                .getWalletList("invited")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new WalletListConsumer(this),
                        Functions.ON_ERROR_MISSING,
                        Functions.EMPTY_ACTION,
                        GroupMessageHandler.MaxRequester.INSTANCE
                );

        disposables.add(walletSubscriber);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disposables.clear();
    }

    /**
     * Clears pending, then on the disk-IO executor maps the item through a ModelConverter bound to
     * the ResultGate and gives the result to RefreshCacheCallback. Unlike onItemRemoved, no
     * main-thread step is added.
     */
    @Override
    public final void onItemAdded(GroupWallet item) {
        SyncViewModel model = viewModel;
        // The flag is cleared on the calling thread before the chain starts, so the mapped item
        // already has pending false.
        item.pending = false;
        ResultGate resultGate = model.serviceHolder.resultGate;
        Observable source = Observable.just(item);
        Scheduler scheduler = Schedulers.from(AppExecutors.getInstance().diskIO);
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribed = new ObservableSubscribeOn2<>(source, scheduler);
        ModelConverter mapper = new ModelConverter(resultGate);
        Preconditions.requireNonNull(mapper, "mapper is null");
        new MapOperator<>(subscribed, mapper).subscribe(new RefreshCacheCallback(model, item), Functions.ON_ERROR_MISSING);
    }

    /**
     * fromCallable defers ResultCallable until subscription, so it runs on the IO scheduler;
     * ClearCacheCallback then receives its result on the main thread.
     */
    @Override
    public final void onItemRemoved(GroupWallet item) {
        SyncViewModel model = viewModel;
        ResultGate resultGate = model.serviceHolder.resultGate;
        Observable source = Observable.fromCallable(new ResultCallable(resultGate, item));
        Scheduler scheduler = Schedulers.io();
        Preconditions.requireNonNull(scheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribed = new ObservableSubscribeOn2<>(source, scheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(mainScheduler, "scheduler is null");
        new ObserveOnOperator2<>(subscribed, mainScheduler).subscribe(new ClearCacheCallback(model, item), Functions.ON_ERROR_MISSING);
    }

    /**
     * Throws NullPointerException if called before onActivityCreated has created the adapter.
     */
    public static void updateNotifications(WalletNotificationsFragment walletNotificationsFragment, List<GroupWallet> listLiveData) {
        walletNotificationsFragment.adapter.differ.submitList(listLiveData);
    }
}
