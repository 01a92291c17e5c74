/*
 * Wraps another ApiService and forwards every call to it unchanged, returning the same Rx stream
 * the delegate returns. apply and map are two extra entry points that both run lookupContacts, so
 * the class can act as a one-argument lookup step as well as a full ApiService. The delegate is
 * set once in the package-private constructor and is never replaced, so the class holds no other
 * state.
 */
package app.core;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;
import safaricom.alpha.bonga.models.api_responses.CsrAuth;
import safaricom.alpha.bonga.models.api_responses.Invites;
import safaricom.alpha.bonga.models.api_responses.PhoneNumberList;
import safaricom.alpha.bonga.models.api_responses.ProfileInfo;
import safaricom.alpha.bonga.models.api_responses.UploadDetails;
import safaricom.alpha.bonga.models.api_responses.UserDetails;

/**
 * The users API as ApiClient hands it out: each call goes to the Retrofit service, and apply and
 * map are the contact lookup as a mapping step.
 */
public final class PhoneNumberFunction implements ApiService {

    /**
     * The only state: every method reads it, and nothing reassigns it after construction.
     */
    private final ApiService api;

    PhoneNumberFunction(ApiService api) {
        this.api = api;
    }

    /**
     * Same call as lookupContacts. Nothing is cached, so each call returns whatever the delegate
     * returns for that list.
     */
    public Single<ContactsInBonga> apply(PhoneNumberList phoneNumbers) {
        return api.lookupContacts(phoneNumbers);
    }

    /**
     * Identical to apply and lookupContacts; all three reach the same delegate method.
     */
    public Single<ContactsInBonga> map(PhoneNumberList phoneNumbers) {
        return api.lookupContacts(phoneNumbers);
    }

    @Override
    public Single<CsrAuth> register(UserDetails details) {
        return api.register(details);
    }

    @Override
    public Single<ProfileInfo> uploadAvatar(RequestBody userId, MultipartBody.Part part) {
        return api.uploadAvatar(userId, part);
    }

    @Override
    public Single<UploadDetails> upload(RequestBody name, MultipartBody.Part part) {
        return api.upload(name, part);
    }

    @Override
    public Single<ProfileInfo> request(RequestBody room, MultipartBody.Part part) {
        return api.request(room, part);
    }

    /**
     * Completes or fails as the delegate's Completable does; no value is emitted.
     */
    @Override
    public Completable updateUser(UserDetails details) {
        return api.updateUser(details);
    }

    @Override
    public Single<UserDetails> getUserDetails(String id) {
        return api.getUserDetails(id);
    }

    /**
     * Unlike getUserDetails, this passes on an Observable, which can emit more than once for the
     * same id.
     */
    @Override
    public Observable<UserDetails> fetchUser(String id) {
        return api.fetchUser(id);
    }

    @Override
    public Single<UserDetails> getVCard(String id) {
        return api.getVCard(id);
    }

    @Override
    public Single<Invites> getInvites() {
        return api.getInvites();
    }

    @Override
    public Single<ContactsInBonga> lookupContacts(PhoneNumberList phoneNumbers) {
        return api.lookupContacts(phoneNumbers);
    }
}
