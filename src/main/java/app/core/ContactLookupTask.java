/*
 * Runs the contact lookup for one list of stored rows. The list is wrapped in a callable and sent
 * to the service's lookupContacts, and the reply is handed to ContactsManager.syncContacts, all on
 * the io scheduler. The outcome arrives on the main thread: success clears the settings'
 * Bonga-users-check flag and failure sets it.
 */
package app.core;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

final class ContactLookupTask implements Consumer {
    private final PhoneNumberFunction delegate;

    private final UserSettings callback;

    @Override
    public final void accept(Object o) {
        PhoneNumberFunction phoneNumberFunction = this.delegate;
        UserSettings userSettings = this.callback;
        Observable map = Observable.fromCallable(new PhoneNumberListCallable((List)o))
                .map(new ContactLookupMapper(phoneNumberFunction))
                .map(ContactsSyncMapper.INSTANCE)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        LookupSuccessCallback lookupSuccessCallback = new LookupSuccessCallback(userSettings);
        map.subscribe(lookupSuccessCallback, new LookupErrorCallback(userSettings));
    }

    public ContactLookupTask(PhoneNumberFunction delegate, UserSettings callback) {
        this.delegate = delegate;
        this.callback = callback;
    }
}
