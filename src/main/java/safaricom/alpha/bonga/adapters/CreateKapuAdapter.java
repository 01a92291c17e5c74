/*
 * Lists the current user's message records as rows, with a check mark on each row whose id is in
 * selectedIds. Rows come from differ.current. search() replaces any earlier database subscription
 * with one that queries on an io thread and delivers on the main thread. Search-term results go to
 * a CreateKapuListConsumer, and the unfiltered list goes to a ListConsumer over the differ.
 * setItems submits a list straight to the differ.
 */
package safaricom.alpha.bonga.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.BongaApplication;
import app.core.CacheStrategy;
import app.core.CreateKapuListConsumer;
import app.core.DiffCallbackHelper;
import app.core.FlowableAsObservable;
import io.reactivex.Flowable;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import app.core.GlideRequestBuilder;
import app.core.ListConsumer;
import app.core.ListDiffer;
import app.core.Logger2;
import app.core.MessageRecord;
import app.core.RequestOptions;
import io.reactivex.schedulers.Schedulers;
import app.core.UserManager;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.database.BongaDatabase;

public final class CreateKapuAdapter extends RecyclerView.Adapter implements Filterable {

    private Context context;
    private BongaDatabase database;
    public List<Long> selectedIds = new ArrayList<>();
    private Disposable searchDisposable;

    public CreateKapuAdapter(Context context) {
        super();
        BongaApplication app = BongaApplication.getInstance();
        // The application's database is created the first time it is needed and then shared, so
        // every adapter uses that one instance.
        if (app.database == null) {
            app.database = BongaDatabase.getInstance(app);
        }
        this.database = app.database;
        this.context = context;


    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows above it are added or removed.
        return position;
    }

    private static final DiffCallbackHelper.DiffCallback<MessageRecord> DIFF_CALLBACK = new DiffCallbackHelper.DiffCallback<MessageRecord>() {
        @Override
        public boolean areItemsTheSame(final MessageRecord oldItem, final MessageRecord newItem) {
            // Records count as the same entry when their row id matches; the same field serves as
            // the row's selection key.
            return oldItem.id == newItem.id;
        }

        @Override
        public boolean areContentsTheSame(final MessageRecord oldItem, final MessageRecord newItem) {
            return oldItem.equals(newItem);
        }
    };

    public final ListDiffer<MessageRecord> differ = new ListDiffer<>(this, DIFF_CALLBACK);


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.kapu_person_row_item, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Rows are read from differ.current. The name shown is displayName unless it is empty and
        // fallbackName is not. For example, "" with fallback "Ann" shows "Ann", and when both are
        // empty the empty displayName is shown.
        MessageRecord record = differ.current.get(position);
        ((MyViewHolder) holder).record = record;
        // The selection key of a row is its row id.
        Long id = differ.current.get(position).id;


        ((MyViewHolder) holder).textViewName.setText(TextUtils.isEmpty(record.displayName) && !TextUtils.isEmpty(record.fallbackName) ?
                record.fallbackName : record.displayName);
        ((MyViewHolder) holder).textViewPhonenUmber.setText(record.avatarUrl);
        try {

            // The phone line shows avatarUrl and the picture path is senderName. default_profile
            // serves as both the fallback and the error image, and load failures are only logged.
            Drawable fallBackImage = context.getResources().getDrawable(R.drawable.default_profile);
            GlideRequestBuilder<Drawable> request = BongaGlide
                    .with(context)
                    .loadPath(record.senderName);
            // The shared options are created once and reused for every row
            if (RequestOptions.sharedOptions == null) {
                RequestOptions.sharedOptions = new RequestOptions().withDefaults().build();
            }
            request
                    .applyOptionsBase(RequestOptions.sharedOptions.fallbackDrawable(fallBackImage))
                    .setRequestOptions(CacheStrategy.DEFAULT)
                    .setErrorResId(R.drawable.default_profile)
                    .loadObject(((MyViewHolder) holder).imageView);


        } catch (Exception e) {
            Logger2.logException(e);
        }
        // id is a boxed Long, so contains compares by value: with 7L in selectedIds, the row whose
        // id is 7 shows the check. INVISIBLE keeps the check's space, so selected and unselected
        // rows line up.
        if (selectedIds.contains(id)) {
            ((MyViewHolder) holder).imageViewCheckCircle.setVisibility(View.VISIBLE);
        } else {
            ((MyViewHolder) holder).imageViewCheckCircle.setVisibility(View.INVISIBLE);


        }
    }


    @Override
    public int getItemCount() {
        // Counts only the differ's current list; there is no header row here.
        return differ.current.size();
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    @Override
    public Filter getFilter() {
        // No Filter is offered; text search goes through search().
        return null;
    }

    public void search(String term) {
        if (searchDisposable != null) {
            // Ending the previous subscription first stops results for an older term from arriving
            // after the new query's results.
            searchDisposable.dispose();
        }
        String ownerId = UserManager.getInstance().currentUser.userId;
        List<String> owners = new ArrayList<>();
        owners.add(ownerId);
        // The term is lowercased, trimmed and wrapped in % wildcards; for example, "  Ann "
        // becomes "%ann%". A null or blank term falls back to all records of the current user.
        java.lang.String searchC = term == null ? null : term.toLowerCase().trim();
        if (searchC != null && !"".equals(searchC)) {
            String sq = "%" + searchC + "%";
            final Flowable flowable = database.getMessageDao().searchMessages(sq, true, owners)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            // Index check for the first element; never fails for index 0
            if (0L < 0L) {
                throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
            }

            // Search results go to a CreateKapuListConsumer given this adapter; errors go to the
            // library's default error consumer.
            searchDisposable = new FlowableAsObservable<>(flowable).subscribe(new CreateKapuListConsumer(this), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);

        } else {
            final Flowable flowable = database.getMessageDao().findByOwners(owners)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
            if (0L < 0L) {
                throw new IndexOutOfBoundsException("index >= 0 required but it was 0");
            }
            ListDiffer<MessageRecord> differ;
              differ = this.differ;
            // The full list is fed to a ListConsumer over this adapter's differ.
            searchDisposable = new FlowableAsObservable(flowable).subscribe(new ListConsumer(differ), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);


        }

    }


    /**
     * ButterKnife.bind fills the annotated fields through
     * CreateKapuAdapter$MyViewHolder_ViewBinding, and record is set again on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public MessageRecord record;
        @BindView(R.id.imageViewCheckCircle)
        ImageView imageViewCheckCircle;
        @BindView(R.id.linearLayoutMain)
        LinearLayout linearLayoutMain;
        @BindView(R.id.textViewName)
        TextView textViewName;
        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.textViewPhonenUmber)
        TextView textViewPhonenUmber;
        private CreateKapuAdapter adapter = CreateKapuAdapter.this;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }


    }
    public static void setItems(CreateKapuAdapter items, List<MessageRecord> records) {
        // Replaces the rows of the given adapter by submitting records to its differ.
        items.differ.submitList(records);
    }
}
