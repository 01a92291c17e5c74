package safaricom.alpha.bonga.activities.sendToMany;

import app.core.IdLists;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import app.core.GroupPositionCallback;
import io.reactivex.Observable;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import app.core.Preconditions;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.SingleObserver;

import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateNewKapuAdapter;
import safaricom.alpha.bonga.database.BongaDatabase;

/**
 * Confirm action of the shared-amount dialog. It loads the selected contacts and rebuilds the list
 * with the typed amount preset.
 */
class  SetAmountSendToManyGroupActivity$3 implements View.OnClickListener {


    private SetAmountSendToManyGroupActivity activity;
    private EditText amountInput;
    private Dialog dialog;

    SetAmountSendToManyGroupActivity$3(SetAmountSendToManyGroupActivity activity, EditText amountInput, Dialog dialog){
        this.activity=activity;
        this.amountInput=amountInput;
        this.dialog=dialog;
    }

    @Override
    public void onClick(View view){
        // Empty input sets an error on the field and keeps the dialog open.
        if (TextUtils.isEmpty(amountInput.getText().toString())) {
            amountInput.setError("required");
            return;
        } else {
            // Throws NumberFormatException for text that is not a whole number in int range.
            final int amount = Integer.parseInt(amountInput.getText().toString());
            BongaDatabase database=activity.database;

            Observable contacts = database.getMessageDao().getContactsByIds(IdLists.Converter.fromExtra(activity.contactIds)).toObservable();
            Scheduler io = Schedulers.io();
            Preconditions.requireNonNull(io, "scheduler is null");
            ObservableSubscribeOn2 subscribeOn = new ObservableSubscribeOn2<>(contacts, io);
            Scheduler mainThread = AndroidSchedulers.mainThread();
            Preconditions.requireNonNull(mainThread, "scheduler is null");
            ObserveOnOperator2 observeOn = new ObserveOnOperator2<>(subscribeOn, mainThread);
            GroupPositionCallback callback = new GroupPositionCallback(activity, amount);
            Preconditions.requireNonNull(callback, "onSuccess is null");
            activity.addSubscription(new SingleObserver<>(observeOn, callback).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));
            // Replaces the adapter built in onCreate with one using the application context and a
            // new entry listener. Once the contacts load, each listed contact's amount is the shared
            // amount (verifyContactsWithAmount).
            activity.adapter = new MyRecyclerViewCreateNewKapuAdapter(activity.getApplicationContext(), new SetAmountSendToManyGroupActivity$4(activity),amount);
            activity.getApplicationContext();
            LinearLayoutManager linearLayoutManagerRecyclerview = new LinearLayoutManager(activity, 1, false);
            activity.receiversRecyclerview.setLayoutManager(linearLayoutManagerRecyclerview);
            activity.receiversRecyclerview.setAdapter(activity.adapter);


        }
        dialog.dismiss();
    }
}
