package app.core;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;

import safaricom.alpha.bonga.models.api_responses.ContactsInBonga;
import safaricom.alpha.bonga.models.api_responses.CsrAuth;
import safaricom.alpha.bonga.models.api_responses.Invites;
import safaricom.alpha.bonga.models.api_responses.PhoneNumberList;
import safaricom.alpha.bonga.models.api_responses.ProfileInfo;
import safaricom.alpha.bonga.models.api_responses.UploadDetails;
import safaricom.alpha.bonga.models.api_responses.UserDetails;

/**
 * The users API (Retrofit): every request carries the JWT that JwtAuthInterceptor signs.
 */
public interface ApiService {

    /**
     * Registers the user; the reply holds the certificate issued for the CSR in details.auth.
     */
    @POST("users")
    Single<CsrAuth> register(@Body UserDetails details);

    /**
     * Stores the own avatar: userId as text, the picture as the part "pic".
     */
    @Multipart
    @POST("users/avatar")
    Single<ProfileInfo> uploadAvatar(@Part("userId") RequestBody userId, @Part MultipartBody.Part part);

    /**
     * Stores a chat attachment: the file name as text, the file as the part "file".
     */
    @Multipart
    @POST("uploads")
    Single<UploadDetails> upload(@Part("name") RequestBody name, @Part MultipartBody.Part part);

    /**
     * Stores a group avatar: the room's local part as text, the picture as the part "image".
     */
    @Multipart
    @POST("groups/avatar")
    Single<ProfileInfo> request(@Part("room") RequestBody room, @Part MultipartBody.Part part);

    /**
     * Changes the signed-in user's name.
     */
    @PUT("users/me")
    Completable updateUser(@Body UserDetails details);

    @GET("users/{id}")
    Single<UserDetails> getUserDetails(@Path("id") String id);

    @GET("users/{id}")
    Observable<UserDetails> fetchUser(@Path("id") String id);

    @GET("users/{id}")
    Single<UserDetails> getVCard(@Path("id") String id);

    @GET("invites")
    Single<Invites> getInvites();

    /**
     * Returns which of the phone numbers belong to users.
     */
    @POST("contacts/lookup")
    Single<ContactsInBonga> lookupContacts(@Body PhoneNumberList phoneNumbers);
}
