/*
 * Shows the contacts of one kapu, whose id arrives in the fragment arguments. On each resume it
 * builds an Rx chain. The id goes to IdToContactMapper, which fetches the members and turns them
 * into TransactionDisplay items on the io scheduler. The result is observed on the main thread and
 * handed to ListUpdateObserver, which fills the adapter this fragment attached in onCreateView.
 * The subscription is registered through addDisposable.
 */
package app.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;
import safaricom.alpha.bonga.R;

public final class KapuTransactionsFragment extends DisposableBindingFragment {
    /**
     * Bundle key under which newInstance stores the id and from which onCreate reads it back.
     */
    private static final String ARG_KAPU = "kapu-id";

    public interface Callbacks { }

    private Callbacks listener;

    private long kapuId;

    /**
     * Created together with the fragment so that onCreateView can attach it before any data
     * arrives and ListUpdateObserver can fill it later.
     */
    ContactAdapter adapter = new ContactAdapter();

    public KapuTransactionsFragment() {
        // Required empty public constructor
    }


    /**
     * Use this instead of the constructor so the id travels in the arguments bundle, which Android
     * restores when it re-creates the fragment.
     */
    public static KapuTransactionsFragment newInstance(long id) {
        KapuTransactionsFragment fragment = new KapuTransactionsFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_KAPU, id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, kapuId stays 0 and onResume still queries that value.
            kapuId = getArguments().getLong(ARG_KAPU);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A fresh chain is subscribed on every resume, so returning to the fragment fetches the
        // list again.
        Single source = Single.just(Long.valueOf(kapuId));
        IdToContactMapper mapper = IdToContactMapper.INSTANCE;
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        SingleFlatMap mapped = new SingleFlatMap<>(source, mapper);
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(mapped, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        addDisposable(new SingleObserveOn<>(subscribed, mainScheduler).subscribe(new ListUpdateObserver(this)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_kapu_transactions_list, container, false);
        // Only a layout whose root is a RecyclerView gets the layout manager, adapter and divider;
        // any other root is returned without the adapter attached.
        if (view instanceof RecyclerView) {
            Context context = view.getContext();
            RecyclerView recyclerView = (RecyclerView) view;
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            recyclerView.addItemDecoration(new DividerItemDecoration(context));
        }
        return view;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Callbacks) {
            listener = (Callbacks) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

}
