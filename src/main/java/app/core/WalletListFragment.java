/*
 * Lists group wallets in a three-column grid and picks the membership state to query from the
 * ViewId argument set by Companion.createNew. onCreateView reads that id and rejects 0.
 * onActivityCreated creates the WalletListAdapter and subscribes to its actionRelay, so a tapped
 * wallet starts WalletDetailActivity. It then subscribes to the DAO's wallet stream for the state
 * that matches the id. Each emitted list replaces the adapter's wallets and reapplies its current
 * filterQuery, so an active search still applies to fresh data. Every subscription is registered
 * through addDisposable from DisposableBindingFragment.
 */
package app.core;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.flowable.FlowableInternalHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.List;

import safaricom.alpha.bonga.adapters.WalletListAdapter;

public final class WalletListFragment extends DisposableBindingFragment {
   public static final WalletListFragment.Companion Companion = new WalletListFragment.Companion((byte)0);
   /** The companion under the name its callers use. */
   public static final WalletListFragment.Companion Instance = Companion;
   /**
    * Caches view lookups by id. onDestroyView clears it so a recreated view is looked up again.
    */
   private HashMap $$_$_findViewCache;
   /**
    * Starts at 0 and is replaced in onCreateView. It becomes null when the fragment has no
    * arguments.
    */
   private Integer viewId = 0;
   private PagingViewModel viewModel;
   /**
    * Created in onActivityCreated. Before that, the static accessor throws.
    */
   public WalletListAdapter walletListAdapter;
   /** The same adapter under the name HomeActivity's search reads. */
   public WalletListAdapter mWalletListAdapter;

   public static final WalletListAdapter access$getWalletListAdapter$p(WalletListFragment fragment) {
      WalletListAdapter adapter = fragment.walletListAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWalletListAdapter");
      }

      return adapter;
   }

   /**
    * Returns null when the fragment has no view yet. A null found by findViewById is cached too,
    * but the next call looks it up again because a null entry counts as a miss.
    */
   private View $$_$_findCachedViewById(int id) {
      if (this.$$_$_findViewCache == null) {
         this.$$_$_findViewCache = new HashMap();
      }

      View view = (View)this.$$_$_findViewCache.get(id);
      if (view == null) {
         View root = this.getView();
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.$$_$_findViewCache.put(id, view);
      }

      return view;
   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkParameterIsNotNull(inflater, "inflater");
      Bundle arguments = this.getArguments();
      // Without arguments viewId is null. With arguments but no key it is 0.
      this.viewId = arguments != null ? Integer.valueOf(arguments.getInt("ViewId", 0)) : null;
      Integer id = this.viewId;
      // Only 0 is rejected. A null id (no arguments) or an unmatched nonzero id passes, and then
      // no branch in onActivityCreated matches, so the grid stays empty with no header text set.
      if (id != null && id.intValue() == 0) {
         throw new IllegalArgumentException("invalid viewID");
      }

      return inflater.inflate(2131558635, container, false);
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Context context = this.getContext();
      // The adapter is built with the same 3 that gives the grid its column count below.
      this.walletListAdapter = new WalletListAdapter(context, 3);
      // Both fields point to the same adapter, so code reading either sees the current list.
      this.mWalletListAdapter = this.walletListAdapter;
      RecyclerView recyclerView = (RecyclerView)this.$$_$_findCachedViewById(2131362830);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerViewKapuList");
      WalletListAdapter adapter = this.walletListAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWalletListAdapter");
      }

      recyclerView.setAdapter(adapter);
      recyclerView = (RecyclerView)this.$$_$_findCachedViewById(2131362830);
      Intrinsics.checkExpressionValueIsNotNull(recyclerView, "recyclerViewKapuList");
      recyclerView.setLayoutManager(new GridLayoutManager(this.getContext(), 3));
      adapter = this.walletListAdapter;
      if (adapter == null) {
         Intrinsics.throwUninitializedPropertyAccessException("mWalletListAdapter");
      }

      // Opens the wallet screen for the tapped item.
      this.addDisposable(adapter.actionRelay.subscribe(new Consumer() {
         @Override
         public final void accept(Object value) {
            WalletListAdapter.ActionEvent event = (WalletListAdapter.ActionEvent)value;
            Fragment fragment = WalletListFragment.this;
            GroupWallet wallet = event.item;
            Intrinsics.checkExpressionValueIsNotNull(wallet, "event.wallet");
            Intrinsics.checkParameterIsNotNull(wallet, "kapuWallet");
            Context fragmentContext = fragment.getContext();
            // The listener needs the fragment attached; a tap arriving after detach throws NPE
            // here.
            if (fragmentContext == null) {
               Intrinsics.throwNpe();
            }

            Intrinsics.checkExpressionValueIsNotNull(fragmentContext, "context!!");
            long walletId = wallet.id;
            Intrinsics.checkParameterIsNotNull(fragmentContext, "context");
            Intent intent = new Intent(fragmentContext, WalletDetailActivity.class);
            // The wallet's local row id goes under wallet_id, the key WalletDetailFragment reads.
            intent.putExtra("wallet_id", walletId);
            // the pocket's remote id (its jid), which the wallet screen's tabs and payments use
            intent.putExtra("extra_kapu_id", wallet.jid);
            fragment.startActivity(intent);
         }
      }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
      // The view model comes from the hosting activity through PocketsActivity's companion, not
      // from this fragment's own scope.
      this.viewModel = PocketsActivity.Companion.createViewModel(this.getActivity());
      // The view id picks which membership state of wallets is listed.
      Integer id = this.viewId;
      // For example, createNew(2131362670) sets the header to "My Pockets" and lists wallets with
      // membership "member". 2131362748 lists invited requests, and 2131361987 lists "none" as
      // archived.
      if (id != null && id.intValue() == 2131362670) {
         ((TextView)this.$$_$_findCachedViewById(2131363335)).setText("My Pockets");
         PagingViewModel model = this.viewModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
         }

         // The query runs on the background scheduler and lists arrive on the main thread.
         // RequestMax requests an unbounded number of emissions, so every list the stream emits is
         // delivered.
         this.addDisposable(model.walletRepository.wallet.walletDao.findWalletsByMembership("member").subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
               List wallets = (List)value;
               WalletListAdapter listAdapter = WalletListFragment.access$getWalletListAdapter$p(WalletListFragment.this);
               // The list is replaced before filter is called, so filtering works on the new data
               // with the query already entered.
               listAdapter.wallets = wallets;
               listAdapter.filter(listAdapter.filterQuery);
            }
         }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
      } else if (id != null && id.intValue() == 2131362748) {
         ((TextView)this.$$_$_findCachedViewById(2131363335)).setText("Requests");
         PagingViewModel model = this.viewModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
         }

         ServiceHolder repository = model.walletRepository;
         // The role string comes from the MemberRole enum, while the other two branches pass
         // string literals.
         String role = WalletMember.MemberRole.invited.toString();
         this.addDisposable(repository.wallet.walletDao.findWalletsByMembership(role).subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
               List wallets = (List)value;
               WalletListAdapter listAdapter = WalletListFragment.access$getWalletListAdapter$p(WalletListFragment.this);
               listAdapter.wallets = wallets;
               listAdapter.filter(listAdapter.filterQuery);
            }
         }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
      } else if (id != null && id.intValue() == 2131361987) {
         ((TextView)this.$$_$_findCachedViewById(2131363335)).setText("Archived Pockets");
         PagingViewModel model = this.viewModel;
         if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewModel");
         }

         this.addDisposable(model.walletRepository.wallet.walletDao.findWalletsByMembership("none").subscribeOn(RxSchedulers.background()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer() {
            @Override
            public final void accept(Object value) {
               List wallets = (List)value;
               WalletListAdapter listAdapter = WalletListFragment.access$getWalletListAdapter$p(WalletListFragment.this);
               listAdapter.wallets = wallets;
               listAdapter.filter(listAdapter.filterQuery);
            }
         }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE));
      }
   }

   @Override
   public final void onDestroyView() {
      // Clears the cached views so the next view hierarchy does not reuse views from the destroyed
      // one.
      super.onDestroyView();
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

      /** A grid for the wallets of the membership named by the header button viewId. */
      public final WalletListFragment createNew(int viewId) {
         WalletListFragment fragment = new WalletListFragment();
         Bundle arguments = new Bundle();
         // Read back in onCreateView. Passing 0 makes onCreateView throw IllegalArgumentException.
         arguments.putInt("ViewId", viewId);
         fragment.setArguments(arguments);
         return fragment;
      }
   }
}
