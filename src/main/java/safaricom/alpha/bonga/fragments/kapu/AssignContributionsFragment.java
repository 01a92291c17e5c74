/*
 * Lets the user divide the group's goal among the picked members and themselves. Amounts are kept
 * as strings in viewModel.allocations, keyed by user id. Every edit recomputes the total, stores
 * it as the requested amount, shows goal minus total, and tells the host through
 * AssignContributionsListener whether the total fits the goal. The picked members load by the ids
 * held in KapuViewModel, and the static helpers let listener classes pass results back into the
 * fragment. A switch shows or hides the assignment controls and resets every amount when turned
 * off; a checkbox splits the goal equally.
 */
package safaricom.alpha.bonga.fragments.kapu;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.List;
import java.util.Map;

import app.core.AssignContributionsActionListener;
import app.core.AssignContributionsCheckListener;
import app.core.AssignContributionsKeyListener;
import app.core.AssignContributionsListListener;
import app.core.AttachmentInfo;
import app.core.ButtonTints;
import app.core.ColorResolver;
import app.core.ContactsManager;
import app.core.DisposableBindingFragment;
import io.reactivex.internal.functions.Functions;
import app.core.KapuViewModel;
import app.core.Logger2;
import app.core.MessageRecord;
import app.core.ObservableSubscribeOn2;
import app.core.ObserveOnOperator2;
import io.reactivex.Observable;
import app.core.Preconditions;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import androidx.appcompat.widget.SwitchCompat;
import app.core.TintableCheckBox;
import androidx.lifecycle.ViewModelProviders;

import safaricom.alpha.bonga.R;
import safaricom.alpha.bonga.adapters.AssignContributionsAdapter;

/**
 * Keeps its own Unbinder and contacts subscription, and releases both in onDestroyView.
 */
public class AssignContributionsFragment extends DisposableBindingFragment {

    private final ContactsManager store = ContactsManager.getInstance();
    @BindView(R.id.checkbox_split_equally)
    TintableCheckBox checkBoxSplitEqually;
    @BindView(R.id.linear_layout_target)
    LinearLayout linearLayoutTarget;
    @BindView(R.id.linear_layout_remaining)
    LinearLayout linearLayoutRemaining;
    @BindView(R.id.text_view_remaining)
    TextView textViewRemaining;
    @BindView(R.id.edit_text_amount_current_user)
    EditText editTextAmountCurrentUser;
    @BindView(R.id.text_view_intro_1)
    TextView textViewIntro1;
    @BindView(R.id.text_view_intro_2)
    TextView textViewIntro2;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.switch_assign_contributions)
    SwitchCompat switchAssignContributions;
    @BindView(R.id.relative_layout_you)
    RelativeLayout relativeLayoutYou;
    /**
     * The host activity, cast in onAttach. It is told onMembersSelected when the total fits the
     * goal and onMembersCleared when the total exceeds it.
     */
    AssignContributionsListener listener;
    private AssignContributionsAdapter contributionsAdapter;
    private Unbinder unbinder;
    private Disposable contactsSubscription;
    /**
     * Activity-scoped and set in onCreateView. It carries the member ids picked in
     * AddMembersFragment and the allocations map that every amount field writes to.
     */
    KapuViewModel viewModel;
    @BindView(R.id.text_view_phone_number)
    TextView textViewPhoneNumber;
    @BindView(R.id.text_view_target)
    TextView textViewTarget;
    @BindView(R.id.text_view_warning_target_breached)
    TextView textViewWarningTargetBreached;

    public static AssignContributionsFragment newInstance() {
        return new AssignContributionsFragment();
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // The host must implement AssignContributionsListener or attaching throws a
            // ClassCastException.
            listener = (AssignContributionsListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement AddMembersFragmentListener");
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_assign_contributions, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Must be set before onActivityCreated, which reads it straight away.
        viewModel = ViewModelProviders.of(getActivity()).get(KapuViewModel.class);
        return view;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The session user's id keys the user's own entry in allocations.
        AttachmentInfo attachmentInfo = viewModel.session.user;
        textViewPhoneNumber.setText(attachmentInfo.phoneNumber);
        textViewTarget.setText(String.valueOf(viewModel.kapu.getGoal()));
        // Example: a goal of 1000 with 400 already requested shows 600. This first text is the
        // bare number; later updates prefix "KSH".
        int remain = viewModel.kapu.getGoal() - viewModel.kapu.getRequestedAmount();
        textViewRemaining.setText(String.valueOf(remain));
        editTextAmountCurrentUser.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @SuppressWarnings("AccessStaticViaInstance")
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An empty field counts as "0" so that the sum below can parse every value.
                if (TextUtils.isEmpty(s)) {
                    viewModel.allocations.put(attachmentInfo.id, "0");
                } else {
                    viewModel.allocations.put(attachmentInfo.id, s.toString());
                }
                // The total is rebuilt from the whole map each time, so an edit replaces this
                // user's previous entry instead of adding to it. Example: goal 1000, members at
                // 300 and 200, and the user types 600. The total is 1100, which is over 1000, so
                // the warning shows, the host gets onMembersCleared, and remaining reads KSH -100.
                int goal = viewModel.kapu.getGoal();
                int allocated = 0;
                //this only works if non of the allocations are invalid, add checks for invalid
                //types in each edit text to ensure that's the case
                for (Map.Entry<String, String> entry : viewModel.allocations.entrySet()) {
                    allocated = allocated + Integer.parseInt(entry.getValue());
                }
                if (allocated > goal) {
                    getResources();
                    textViewRemaining.setTextColor(Color.RED);
                    textViewWarningTargetBreached.setText("amount allocated (KSH "+allocated+") is higher than the target");
                    textViewWarningTargetBreached.setVisibility(View.VISIBLE);
                    listener.onMembersCleared();
                }else{
                    listener.onMembersSelected();
                    textViewWarningTargetBreached.setVisibility(View.GONE);
                    getResources();
                    // A fully opaque ARGB colour used while the total is within the goal.
                    textViewRemaining.setTextColor(0xFF9B0C75);
                }
                // The total is stored on kapu, and remaining is read back as goal minus that
                // stored value.
                viewModel.kapu.setRequestedAmount(allocated);
                int remain = viewModel.kapu.getGoal() - viewModel.kapu.getRequestedAmount();
                textViewRemaining.setText("KSH " + String.valueOf(remain));
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        editTextAmountCurrentUser.setOnKeyListener(new AssignContributionsKeyListener(this));
        editTextAmountCurrentUser.requestFocus();
        // The adapter is created once. Its callback receives the row's user and typed amount, and
        // keys the entry by senderId.
        if (contributionsAdapter == null) {
            contributionsAdapter =
                    new AssignContributionsAdapter(getContext(), (count, user, amount) -> {
                        // Same recompute as the user's own field, keyed by the member. Example:
                        // goal 900, the user's 300 already stored, and one member types 300. The
                        // total is 600, so the host gets onMembersSelected and remaining shows KSH
                        // 300.
                        int goal = viewModel.kapu.getGoal();
                        int allocated = 0;
                        if (TextUtils.isEmpty(amount)) {
                            viewModel.allocations.put(user.senderId, "0");
                        } else {
                            viewModel.allocations.put(user.senderId, amount);
                        }
                        for (Map.Entry<String, String> entry : viewModel.allocations.entrySet()) {
                            allocated = allocated + Integer.parseInt(entry.getValue());
                        }
                        if (allocated > goal) {
                            getResources();
                            textViewRemaining.setTextColor(Color.RED);
                            textViewWarningTargetBreached.setText("amount allocated (KSH "+allocated+") is higher than the target");
                            textViewWarningTargetBreached.setVisibility(View.VISIBLE);
                            listener.onMembersCleared();
                        }else {
                            listener.onMembersSelected();
                            textViewWarningTargetBreached.setVisibility(View.GONE);
                            getResources();
                            textViewRemaining.setTextColor(0xFF9B0C75);
                        }
                        viewModel.kapu.setRequestedAmount(allocated);
                        int remaining = viewModel.kapu.getGoal() - viewModel.kapu.getRequestedAmount();
                        textViewRemaining.setText("KSH " + String.valueOf(remaining));
                    }, new AssignContributionsActionListener(this));
            LinearLayoutManager linearLayoutManager =
                    new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerview.setLayoutManager(linearLayoutManager);
            recyclerview.setAdapter(contributionsAdapter);
        }
        // Loads the contacts for the ids picked earlier. The query is wrapped first with the io
        // scheduler and then with the main-thread scheduler, and AssignContributionsListListener
        // receives the list.
        Observable selectedContacts =
                viewModel.contactsManager.contactDao.getSelectedContacts(viewModel.kapu.getMemberIds());
        Scheduler subscribeScheduler = Schedulers.io();
        Preconditions.requireNonNull(subscribeScheduler, "scheduler is null");
        ObservableSubscribeOn2 subscribedContacts =
                new ObservableSubscribeOn2<>(selectedContacts, subscribeScheduler);
        Scheduler observeScheduler = AndroidSchedulers.mainThread();
        Preconditions.requireNonNull(observeScheduler, "scheduler is null");
        // Kept so that onDestroyView can dispose it.
        contactsSubscription = new ObserveOnOperator2<>(subscribedContacts, observeScheduler)
                .subscribe(
                        new AssignContributionsListListener(this),
                        Functions.ON_ERROR_MISSING);
        // Applies the switch's starting state before listening for changes. If the switch starts
        // unchecked, this also resets the amounts.
        applyVisibility(switchAssignContributions.isChecked());
        switchAssignContributions.setOnCheckedChangeListener(new AssignContributionsCheckListener(this));
    }

    @SuppressWarnings("RedundantCast")
    private void applyVisibility(boolean isChecked) {
        // Checked shows the member list, the user's field, the split checkbox, and the target,
        // remaining and user rows. Unchecked hides these and shows the two intro texts instead,
        // and zeroes every amount.
        recyclerview.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        editTextAmountCurrentUser.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        checkBoxSplitEqually.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        linearLayoutRemaining.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        linearLayoutTarget.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        relativeLayoutYou.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        textViewIntro1.setVisibility(!isChecked ? View.VISIBLE : View.GONE);
        textViewIntro2.setVisibility(isChecked ? View.GONE : View.VISIBLE);

        if (!isChecked) {
            resetAmounts();
        }
    }

    @SuppressWarnings("ConstantConditions")
    private void resetAmounts() {
        // Clearing this field fires its TextWatcher, which stores "0" for the user and recomputes
        // the totals before the explicit reset below.
        editTextAmountCurrentUser.getText().clear();
        checkBoxSplitEqually.setChecked(false);
        int goal = viewModel.kapu.getGoal();
        textViewTarget.setText(String.valueOf(goal));
        textViewRemaining.setText(String.valueOf(goal));
        int count = recyclerview.getChildCount();
        for (int i = 0; i < count; i++) {
            EditText editText = recyclerview.getChildViewHolder(recyclerview.getChildAt(i)).itemView.findViewById(R.id.editTextAmount);
            editText.getText().clear();
        }
        // Entries are set to "0" rather than removed, so every key still parses when the totals
        // are summed.
        for (Map.Entry<String, String> entry : viewModel.allocations.entrySet()) {
            entry.setValue("0");
        }
        viewModel.kapu.setRequestedAmount(0);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        // Stays null if onActivityCreated never ran.
        if (contactsSubscription != null) {
            contactsSubscription.dispose();
        }
        unbinder.unbind();
    }

    @Override public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @SuppressWarnings("SameParameterValue")
    @OnClick public void splitEqually(View view) {
        try {
            if (checkBoxSplitEqually.isChecked()) {
                checkBoxSplitEqually.setTextColor(ColorResolver.getColor(getContext(),R.color.colorPrimary));
                ButtonTints.setButtonTintList(
                        checkBoxSplitEqually, ColorStateList.valueOf(
                                ColorResolver.getColor(getContext(), R.color.colorPrimary)));
                int goal = viewModel.kapu.getGoal();
                // The +1 is the current user's own share. Integer division rounds down, so a goal
                // of 1000 over 3 shares gives 333 each and leaves 1 unallocated.
                int usersPlusCurrentUser = contributionsAdapter.getItemCount() + 1;
                int allocated = goal / usersPlusCurrentUser;
                // Every member's share is recorded first, so the totals below count the members
                // whose rows are not on screen too.
                for (MessageRecord member : contributionsAdapter.differ.currentList) {
                    viewModel.allocations.put(member.senderId, String.valueOf(allocated));
                }
                // Setting the user's field fires its TextWatcher, which records the user's share
                // and recomputes the total, the remaining text and the host notification.
                editTextAmountCurrentUser.setText(String.valueOf(allocated));
                int count = recyclerview.getChildCount();
                // Only rows currently attached to the RecyclerView are filled.
                for (int i = 0; i < count; i++) {
                    EditText editText = recyclerview.getChildViewHolder(recyclerview.getChildAt(i)).itemView.findViewById(R.id.editTextAmount);
                    editText.setText(String.valueOf(allocated));
                }
            } else {
                // Members are zeroed first; emptying the user's field then makes its watcher store
                // "0" and recompute the totals.
                for (MessageRecord member : contributionsAdapter.differ.currentList) {
                    viewModel.allocations.put(member.senderId, "0");
                }
                editTextAmountCurrentUser.setText("");
                checkBoxSplitEqually.setTextColor(ColorResolver.getColor(getContext(),R.color.grey2));
                ButtonTints.setButtonTintList(
                        checkBoxSplitEqually, ColorStateList.valueOf(
                                ColorResolver.getColor(getContext(), R.color.grey)));
                int count = recyclerview.getChildCount();
                for (int i = 0; i < count; i++) {
                    EditText editText = recyclerview.getChildViewHolder(recyclerview.getChildAt(i)).itemView.findViewById(R.id.editTextAmount);
                    editText.setText("");
                }
            }
        } catch (NumberFormatException e) {
            Logger2.error(e);
        }
    }

    /**
     * Any key-up in an amount field unchecks split-equally, because the amounts are no longer
     * known to be equal shares. Returning false leaves the event unconsumed.
     */
    public static boolean onAmountKey(AssignContributionsFragment fragment, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.checkBoxSplitEqually.setChecked(false);
        }
        return false;
    }

    /** The amount field's key listener (AssignContributionsKeyListener's name for onAmountKey). */
    public static boolean onAmountKeyUp(AssignContributionsFragment fragment, KeyEvent event) {
        return onAmountKey(fragment, event);
    }

    /** The picked members' list (AssignContributionsListListener's name for showContributors). */
    public static void updateMembers(AssignContributionsFragment fragment, List list) {
        showContributors(fragment, list);
    }

    /** The assign switch (AssignContributionsCheckListener's name for onAssignSwitchChanged). */
    public static void setVisibilityOf(AssignContributionsFragment fragment, boolean isChecked) {
        onAssignSwitchChanged(fragment, isChecked);
    }

    /**
     * Logs the list and hands it to the adapter's differ, which updates the rows.
     */
    public static void showContributors(AssignContributionsFragment fragment, List list) {
        Logger2.debug(list.toString());
        fragment.contributionsAdapter.differ.submitList(list);
    }

    public static void onAssignSwitchChanged(AssignContributionsFragment fragment, boolean isChecked) {
        fragment.applyVisibility(isChecked);
    }

    /**
     * Unchecks split-equally without changing any stored amount.
     */
    public static void uncheckSplitEqually(AssignContributionsFragment fragment) {
        fragment.checkBoxSplitEqually.setChecked(false);
    }


    /**
     * Implemented by the host activity: onMembersSelected fires when the total is within the goal,
     * onMembersCleared when it is over.
     */
    public interface AssignContributionsListener {
        void onMembersSelected();

        void onMembersCleared();

    }
}
