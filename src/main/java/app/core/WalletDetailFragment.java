/*
 * Shows one group wallet's detail screen. onActivityCreated reads wallet_id from saved state or
 * arguments, builds the repository graph and a WalletDetailViewModel, then loads the wallet once
 * from the DAO off the main thread and stores it in the wallet field. A button tap opens a
 * WalletExitDialogFragment with the wallet's jid and name, but only after that load has set a
 * wallet with a jid; until then it shows a toast. The load subscription lives in a DisposableBag
 * disposed in onDestroy. onSaveInstanceState writes wallet_id back so a recreated fragment reloads
 * the same wallet.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.Maybe;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import java.util.HashMap;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class WalletDetailFragment extends Fragment {
   public static final WalletDetailFragment.Companion Companion = new WalletDetailFragment.Companion((byte)0);
   /**
    * Holds the wallet-load subscription. It is disposed in onDestroy, not onDestroyView, so a late
    * result can still arrive, but it only sets a field and touches no view.
    */
   private final DisposableBag disposables = new DisposableBag();
   /**
    * Caches view lookups by id. onDestroyView clears it so views from a destroyed hierarchy are
    * not reused.
    */
   private HashMap $$_$_findViewCache;
   private WalletDetailViewModel viewModel;
   /**
    * Set in onActivityCreated and written to the outgoing state in onSaveInstanceState.
    */
   private long walletId;
   /**
    * Null until the load's success callback runs, and stays null if the Maybe completes empty or
    * fails.
    */
   private GroupWallet wallet;

   /**
    * Needs an attached activity (throws NPE without one) and a loaded wallet with a non-null jid.
    * The click handler checks both wallet and jid before calling this. It also throws if the
    * wallet's name is null.
    */
   public static final void access$showConfirmPaymentsDialog(WalletDetailFragment fragment) {
      FragmentActivity activity = fragment.getActivity();
      FragmentManager fragmentManager = null;
      if (activity != null) {
         fragmentManager = activity.getSupportFragmentManager();
      }

      if (fragmentManager == null) {
         Intrinsics.throwNpe();
      }

      FragmentTransaction transaction = fragmentManager.beginTransaction();
      Intrinsics.checkExpressionValueIsNotNull(transaction, "beginTransaction()");
      // Any earlier dialog with the same tag is removed in this transaction, so only one confirm
      // dialog is shown at a time.
      Fragment previous = fragmentManager.findFragmentByTag("confirm_payments_fragment");
      if (previous != null) {
         transaction.remove(previous);
      }

      // The transaction goes on the back stack, so Back pops it and dismisses the dialog.
      transaction.addToBackStack((String)null);
      GroupWallet currentWallet = fragment.wallet;
      if (currentWallet == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWallet");
      }

      String walletJid = currentWallet.jid;
      if (walletJid == null) {
         Intrinsics.throwNpe();
      }

      GroupWallet namedWallet = fragment.wallet;
      if (namedWallet == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWallet");
      }

      String walletName = namedWallet.name;
      Intrinsics.checkParameterIsNotNull(walletJid, "walletJid");
      Intrinsics.checkParameterIsNotNull(walletName, "walletName");
      Bundle arguments = new Bundle();
      arguments.putString("wallet_jid", walletJid);
      arguments.putString("wallet_name", walletName);
      WalletExitDialogFragment dialog = new WalletExitDialogFragment();
      dialog.setArguments(arguments);
      // show adds the dialog under the tag that the lookup above searches for, and commits the
      // transaction.
      dialog.show(transaction, "confirm_payments_fragment");
   }

   /**
    * Throws until the load has set wallet.
    */
   public static final GroupWallet access$getWallet$p(WalletDetailFragment fragment) {
      GroupWallet currentWallet = fragment.wallet;
      if (currentWallet == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWallet");
      }

      return currentWallet;
   }

   /**
    * Called only from the load's success consumer.
    */
   public static final void access$setWallet$p(WalletDetailFragment fragment, GroupWallet wallet) {
      fragment.wallet = wallet;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      // attachToRoot is false because the Fragment attaches the returned view itself.
      View view = inflater.inflate(2131558919, container, false);
      Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou\u2026agment, container, false)");
      return view;
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Saved state wins over arguments, so a recreated fragment uses the id it saved. With
      // neither present this throws NPE. A missing key makes getLong return 0.
      Bundle state = savedInstanceState;
      if (state == null) {
         state = this.getArguments();
         if (state == null) {
            Intrinsics.throwNpe();
         }
      }

      this.walletId = state.getLong("wallet_id");
      long id = this.walletId;
      // Each data source opens the shared database on first use.
      AppExecutors executors = AppExecutors.getInstance();
      BongaApplication application = BongaApplication.getInstance();
      if (application.database == null) {
         application.database = BongaDatabase.getDatabase(application);
      }

      ResultGate walletSource = ResultGate.getInstance(executors, application.database.getWalletDao());
      WalletManager walletManager = WalletManager.Companion.getInstance();
      AppExecutors groupMemberExecutors = AppExecutors.getInstance();
      BongaApplication groupMemberApplication = BongaApplication.getInstance();
      if (groupMemberApplication.database == null) {
         groupMemberApplication.database = BongaDatabase.getDatabase(groupMemberApplication);
      }

      SettingsHolder settings = SettingsHolder.getInstance(ConfigManager.getInstance(groupMemberExecutors, groupMemberApplication.database.getGroupMemberDao()), ObservableLauncher.getInstance(ApiClient.getInstance()), ContactsManager.getInstance());
      AppExecutors memberExecutors = AppExecutors.getInstance();
      BongaApplication memberApplication = BongaApplication.getInstance();
      if (memberApplication.database == null) {
         memberApplication.database = BongaDatabase.getDatabase(memberApplication);
      }

      // Combines the wallet DAO source, WalletManager, the group-member settings and a member-DAO
      // session into the single repository the view model reads from.
      ServiceHolder repository = ServiceHolder.getInstance(walletSource, walletManager, settings, SessionHolder.getInstance(ServiceBinder.getInstance(memberExecutors, memberApplication.database.getMemberDao()), HakikishaRepository.getInstance()));
      Intrinsics.checkExpressionValueIsNotNull(repository, "InjectorUtils.provideKapuRepository()");
      WalletDetailViewModelFactory factory = new WalletDetailViewModelFactory(id, repository);
      // ViewModelProviders scopes the model to this fragment and calls the factory only when no
      // model exists yet, so across recreation the existing model keeps its original walletId.
      ViewModel model = ViewModelProviders.of(this, factory).get(WalletDetailViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProviders\n     \u2026ngsViewModel::class.java)");
      this.viewModel = (WalletDetailViewModel)model;
      WalletDetailViewModel detailViewModel = this.viewModel;
      if (detailViewModel == null) {
         Intrinsics.throwUninitializedPropertyAccessException("viewModel");
      }

      ServiceHolder walletRepository = detailViewModel.walletRepository;
      Long modelWalletId = detailViewModel.walletId;
      // The query uses the id held by the view model, not the local walletId field.
      Maybe walletMaybe = walletRepository.wallet.walletDao.findWalletById(modelWalletId);
      Scheduler background = RxSchedulers.background();
      Preconditions.requireNonNull(background, "scheduler is null");
      // subscribeOn nearest the source puts the DAO query on the background scheduler, and
      // observeOn delivers its result on the main thread.
      MaybeSubscribeOn subscribedWallet = new MaybeSubscribeOn<>(walletMaybe, background);
      Scheduler mainThread = AndroidSchedulers.mainThread();
      Preconditions.requireNonNull(mainThread, "scheduler is null");
      MaybeObserveOn observedWallet = new MaybeObserveOn<>(subscribedWallet, mainThread);
      Intrinsics.checkExpressionValueIsNotNull(observedWallet, "mWalletRepository.findWalletById(mWalletId)");
      Scheduler secondBackground = RxSchedulers.background();
      Preconditions.requireNonNull(secondBackground, "scheduler is null");
      // This second subscribeOn/observeOn pair does not change where the query runs (the inner
      // background scheduler) or that the result is delivered on the main thread.
      MaybeSubscribeOn resubscribedWallet = new MaybeSubscribeOn<>(observedWallet, secondBackground);
      Scheduler secondMainThread = AndroidSchedulers.mainThread();
      Preconditions.requireNonNull(secondMainThread, "scheduler is null");
      MaybeObserveOn reobservedWallet = new MaybeObserveOn<>(resubscribedWallet, secondMainThread);
      Consumer onWallet = new Consumer() {
         @Override
         public final void accept(Object value) {
            GroupWallet loadedWallet = (GroupWallet)value;
            WalletDetailFragment fragment = WalletDetailFragment.this;
            Intrinsics.checkExpressionValueIsNotNull(loadedWallet, "wallet");
            WalletDetailFragment.access$setWallet$p(fragment, loadedWallet);
         }
      };
      // Of the peek hooks, only onSuccess does work. It stores the loaded wallet.
      Consumer onSubscribe = Functions.emptyConsumer();
      Consumer onSuccess = Preconditions.requireNonNull(onWallet, "onSubscribe is null");
      Consumer onError = Functions.emptyConsumer();
      Action onComplete = Functions.EMPTY_ACTION;
      Action onDispose = Functions.EMPTY_ACTION;
      // A Maybe that completes without a wallet leaves the field unset, and later taps show a message.
      // Errors skip onWallet and go to the global Rx error handler.
      Disposable disposable = new MaybePeek<>(reobservedWallet, onSubscribe, onSuccess, onError, onComplete, onComplete, onDispose).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
      // Added to the bag so onDestroy cancels the load if it is still pending.
      this.disposables.add(disposable);
      if (this.$$_$_findViewCache == null) {
         this.$$_$_findViewCache = new HashMap();
      }

      // onActivityCreated runs after onCreateView, so getView() already returns the inflated
      // layout here. A null root would leave button null and the cast call below would throw.
      View button = (View)this.$$_$_findViewCache.get(2131362079);
      if (button == null) {
         View root = this.getView();
         if (root != null) {
            button = root.findViewById(2131362079);
            this.$$_$_findViewCache.put(2131362079, button);
         }
      }

      ((Button)button).setOnClickListener(new View.OnClickListener() {
         @Override
         public final void onClick(View view) {
            // The wallet field is tested directly first so the throwing accessor is never reached
            // while the wallet is unloaded. For example, a tap before the load finishes, or on a
            // wallet whose jid is null, only shows the toast.
            if (WalletDetailFragment.this.wallet == null || WalletDetailFragment.access$getWallet$p(WalletDetailFragment.this).jid == null) {
               // Duration 0 is Toast.LENGTH_SHORT.
               Toast.makeText(WalletDetailFragment.this.getContext(), "Wallet completion not complete", 0).show();
            } else {
               WalletDetailFragment.access$showConfirmPaymentsDialog(WalletDetailFragment.this);
            }
         }
      });
   }

   @Override
   public final void onDestroy() {
      super.onDestroy();
      this.disposables.dispose();
   }

   @Override
   public final void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkParameterIsNotNull(outState, "outState");
      super.onSaveInstanceState(outState);
      // Read back in onActivityCreated, where saved state takes priority over the arguments.
      outState.putLong("wallet_id", this.walletId);
   }

   @Override
   public final void onDestroyView() {
      super.onDestroyView();
      // The same fragment instance can create a new view later, so cached views from the old one
      // must not survive.
      if (this.$$_$_findViewCache != null) {
         this.$$_$_findViewCache.clear();
      }

   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * The byte only selects this constructor. Its value is ignored.
       */
      public Companion(byte marker) {
         this();
      }

      /** The settings page of the wallet with this row id (read back as "wallet_id"). */
      public final WalletDetailFragment newInstance(long walletId) {
         WalletDetailFragment fragment = new WalletDetailFragment();
         android.os.Bundle arguments = new android.os.Bundle();
         // Arguments survive recreation. onActivityCreated reads them only when there is no saved
         // state.
         arguments.putLong("wallet_id", walletId);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
