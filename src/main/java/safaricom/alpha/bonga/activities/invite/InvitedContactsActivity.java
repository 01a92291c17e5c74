/*
 * Shows the contacts whose ids come with the launching intent and submits their phone numbers to
 * the API. onCreate reads the id array, from saved state first and then the intent, and sets up
 * the toolbar and list. It then queries the contact database on an io thread and hands the rows to
 * a list consumer on the main thread. inviteContacts fills the adapter and, for a non-empty list,
 * shows a loading dialog while the request runs on an io thread; the reply or error comes back on
 * the main thread to consumers built with this activity. showInviteResult and showInviteError
 * close that dialog and report the outcome.
 */
package safaricom.alpha.bonga.activities.invite;
import app.core.SingleSubscribeOn;
import app.core.SingleDoOnSuccess;
import app.core.SingleFlatMap;
import app.core.SingleObserveOn;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.firebase.ui.auth.R;

import java.io.File;
import java.util.List;

import app.core.ApiClient;
import app.core.BaseActivity;
import app.core.HomeLoadingDialog;
import app.core.InviteReplyConsumer;
import app.core.InvitedContactsListConsumer;
import app.core.InvitedContactsRefreshConsumer;
import app.core.Logger2;
import app.core.PhoneNumberListCallable;
import app.core.PhoneNumberListMapper;
import app.core.StatusBarUtils;
import app.core.TabListeners;
import io.reactivex.Single;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.functions.ObjectHelper;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.adapters.MyRecyclerViewCreateNewInviteAdapter;
import safaricom.alpha.bonga.models.api_responses.InviteReply;

public class InvitedContactsActivity extends BaseActivity implements TabListeners.ApiResult {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(2131362845)
    RecyclerView recyclerviewShowSelectedContacts;
    @BindView(2131363294)
    TextView txtNumSelectedMessages;

    /**
     * Holds this activity; the static helpers use target.context to build the success dialog and
     * to reach the activity's window.
     */
    private Context context = this;
    private Drawable placeholderDrawable;
    private MyRecyclerViewCreateNewInviteAdapter inviteAdapter;

    private ProgressDialog progressDialog;
    private File groupAvatarFile;
    /**
     * Ids of the contacts to show, read in onCreate and written back in onSaveInstanceState under
     * the same "extra_contacts" key, so a recreated activity queries the same rows.
     */
    private long[] contactIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Saved state is checked before the intent, so after recreation the ids come from the
        // bundle written by onSaveInstanceState.
        if (savedInstanceState != null) {
            contactIds = savedInstanceState.getLongArray("extra_contacts");
        } else {
            contactIds = getIntent().getLongArrayExtra("extra_contacts");
        }

        // Without ids there is nothing to query, so the activity closes before inflating its
        // layout; the return keeps the rest of onCreate from running with a null array.
        if (contactIds == null) {
            Logger2.error("Invalid data: Could not find ParticipantsIds");
            finish();
            return;
        }

        setContentView(2131558441);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        // The translucent status bar and its inset are applied only on API 19 and above.
        if (Build.VERSION.SDK_INT >= 19) {
            StatusBarUtils.setTranslucentStatus(this);
            StatusBarUtils.applyStatusBarInset(this);
        }

        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A file left at this path by an earlier run is removed, so the screen starts with no
        // avatar file present.
        groupAvatarFile = new File(getFilesDir(), "group_avatar_upload.jpg");
        if (groupAvatarFile.exists())
            groupAvatarFile.delete();

        placeholderDrawable = getResources().getDrawable(2131230843);

        progressDialog = new ProgressDialog(this);


        if (inviteAdapter == null) {
            inviteAdapter = new MyRecyclerViewCreateNewInviteAdapter(this, this);
            recyclerviewShowSelectedContacts.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recyclerviewShowSelectedContacts.setAdapter(inviteAdapter);
        }


        // Load the selected contacts off the main thread and deliver them on the main thread
        Single contacts = database.contactDao().getMembersByIds(contactIds);
        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(contacts, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");
        SingleObserveOn observed = new SingleObserveOn<>(subscribed, mainScheduler);

        // The consumer is built with this activity and receives each successful query result on
        // the main thread.
        InvitedContactsListConsumer onSuccess = new InvitedContactsListConsumer(this);
        ObjectHelper.requireNonNull(onSuccess, "onSuccess is null");

        // The final subscribe does nothing on success, and Functions.ON_ERROR_MISSING sends any
        // error to RxJavaPlugins as an OnErrorNotImplementedException. The disposable is
        // registered with the base activity.
        addDisposable(new SingleDoOnSuccess<>(observed, onSuccess).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLongArray("extra_contacts", contactIds);
    }


    /**
     * Both bound views share this handler and are told apart by id.
     */
    @OnClick({2131363076, 2131362307})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Clicks on this view are accepted but have no effect.
            case 2131363076:
                //Do Nothing!

                break;

            // Opens InviteActivity and finishes this screen, so going back from there skips this
            // list.
            case 2131362307:
                startActivity(new Intent(InvitedContactsActivity.this, InviteActivity.class));
                finish();
                break;
        }
    }


    /**
     * Shows the given contacts and, when there are any, submits their phone numbers to the API.
     */
    public static void inviteContacts(
            final InvitedContactsActivity target,
            final List contacts
    ) {

        // The list goes to the adapter's differ before the empty check, so a null or empty list
        // still clears the rows on screen; AsyncListDiffer treats null as an empty list.
        target.inviteAdapter.differ.submitList(contacts);

        // With nothing to invite, no dialog is shown and no request is made.
        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        // showInviteError and showInviteResult both hide this dialog again.
        HomeLoadingDialog.setVisible(target, true, "Please wait...");

        ApiClient apiClient = ApiClient.getInstance();
        // fromCallable defers building the number list until subscription, which happens on the io
        // scheduler below, so that work stays off the main thread.
        Single numbers = Single.fromCallable(new PhoneNumberListCallable(contacts));
        PhoneNumberListMapper mapper = new PhoneNumberListMapper(apiClient.service);
        ObjectHelper.requireNonNull(mapper, "mapper is null");
        // The mapper holds the shared ApiClient's service and turns the number list into a
        // request; flatMap subscribes to the Single it returns.
        SingleFlatMap replies = new SingleFlatMap<>(numbers, mapper);

        Scheduler ioScheduler = Schedulers.io();
        ObjectHelper.requireNonNull(ioScheduler, "scheduler is null");
        SingleSubscribeOn subscribed = new SingleSubscribeOn<>(replies, ioScheduler);
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        ObjectHelper.requireNonNull(mainScheduler, "scheduler is null");

        // Success and error both come back on the main thread to consumers holding this activity,
        // and the subscription is registered with the activity's disposables.
        target.addDisposable(new SingleObserveOn<>(subscribed, mainScheduler)
                .subscribe(new InviteReplyConsumer(target), new InvitedContactsRefreshConsumer(target)));


    }

    /**
     * Hides the loading dialog and shows a long failure toast; the submitted list stays on screen.
     */
    public static void showInviteError(final InvitedContactsActivity target) {

        HomeLoadingDialog.setVisible(target, false, null);
        Toast.makeText(target, "We were unable to whitelist your contacts", Toast.LENGTH_LONG).show();
    }

    /**
     * Logs the reply counts and hides the loading dialog. It then shows a success dialog when at
     * least one contact succeeded, and the failure toast otherwise.
     */
    public static void showInviteResult(final InvitedContactsActivity target, final InviteReply reply) {
        final int success = reply.successful;
        final int failed = reply.failed;

        Logger2.debug("invite %d success, %d failed", success, failed);

        HomeLoadingDialog.setVisible(target, false, null);

        // Only the success count decides the outcome. A reply of 3 successful and 2 failed shows
        // the dialog with "3 friend(s) have been invited successfully", while 0 successful shows
        // the toast whatever the failed count.
        if (success > 0) {
            String num_Selected = String.valueOf(success);

            final Dialog dialog = new Dialog(target.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

            LayoutInflater inflater = (LayoutInflater) target.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(2131558765, null, false);
            TextView txt_successdialog_msg = view.findViewById(2131363105);
            txt_successdialog_msg.setText(num_Selected + " friend(s) have been \ninvited successfully");
            ((Activity) target.context).getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                            | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            );
            dialog.setContentView(view);
            Window window = dialog.getWindow();
            // Full width, content height, a transparent background and centred gravity, so only
            // the inflated layout is visible as the dialog.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.color.fui_transparent);
            window.setGravity(Gravity.CENTER);
            dialog.show();
            return;
        } else {
            Toast.makeText(target, "We were unable to whitelist your contacts", Toast.LENGTH_LONG).show();
            return;
        }
    }

}
