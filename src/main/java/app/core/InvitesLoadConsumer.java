/*
 * Handles one Invites response for a ShowInvitedContacts screen. It stores invitesLeft as
 * maxInvites and updates the remaining-invites subheader and the fab from that value. It then runs
 * invitesSent through a pipeline built with the io and main-thread schedulers and delivers the
 * final list to bindInvitedMembers through InvitesDataConsumer. The resulting disposable is
 * registered with the screen's addDisposable.
 */
package app.core;
import io.reactivex.Flowable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import safaricom.alpha.bonga.activities.invite.ShowInvitedContacts;
import safaricom.alpha.bonga.models.api_responses.Invites;

public final class InvitesLoadConsumer implements Consumer {
	private final ShowInvitedContacts contacts;
	
	public InvitesLoadConsumer(ShowInvitedContacts showInvitedContacts) {
		this.contacts = showInvitedContacts;
	}
	
	@Override
	public final void accept(Object obj) {
		ShowInvitedContacts showInvitedContacts = this.contacts;
		Invites invites = (Invites) obj;
		int invitesLeft = invites.invitesLeft;
		BongaApplication.getInstance();
		showInvitedContacts.maxInvites = invitesLeft;
		// Example: invitesLeft 3 shows '3 invite(s) remaining' and shows the fab; 0 shows 'Maximum
		// invites reached' and hides it; for values above 5 or below 0 neither branch runs, so
		// both views keep their previous state.
		if ((showInvitedContacts.maxInvites > 0) && (showInvitedContacts.maxInvites <= 5)) {
			showInvitedContacts.toolbarSubHeaderRemaining.setText(String.valueOf(showInvitedContacts.maxInvites) + " invite(s) remaining");
			showInvitedContacts.fab.show();
		}
		if (showInvitedContacts.maxInvites == 0) {
			showInvitedContacts.toolbarSubHeaderRemaining.setText("Maximum invites reached");
			showInvitedContacts.fab.hide();
		}
		// Each invitesSent entry is mapped by PhoneNumberMapper, the results are collected into
		// one list, and that list is passed to InvitedListFunction, which captures the screen.
		Flowable source = Flowable.fromIterable(invites.invitesSent);
		PhoneNumberMapper mapper = PhoneNumberMapper.INSTANCE;
		Preconditions.requireNonNull(mapper, "mapper is null");
		ConvertOperator mapped = new ConvertOperator(source, mapper);
		Preconditions.verifyPositive(16, "capacityHint");
		ToListObservable listed = new ToListObservable(mapped);
		InvitedListFunction listMapper = new InvitedListFunction(showInvitedContacts);
		Preconditions.requireNonNull(listMapper, "mapper is null");
		FlattenOperator flattened = new FlattenOperator(listed, listMapper);
		Scheduler ioScheduler = Schedulers.io();
		Preconditions.requireNonNull(ioScheduler, "scheduler is null");
		ObservableSubscribeOn2 subscribed = new ObservableSubscribeOn2(flattened, ioScheduler);
		Scheduler mainScheduler = AndroidSchedulers.mainThread();
		Preconditions.requireNonNull(mainScheduler, "scheduler is null");
		ObserveOnOperator2 observed = new ObserveOnOperator2(subscribed, mainScheduler);
		showInvitedContacts.addDisposable(observed.subscribe(new InvitesDataConsumer(showInvitedContacts, invites), InvitedDoneConsumer.INSTANCE));
	}
}
