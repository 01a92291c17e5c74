/*
 * OkHttp interceptor that, for each request, refreshes the Firebase ID token and packs it into a
 * JwtPayload with the stored user's uid and an issue time. The compact JWT is sent as the
 * Authorization header. The calling thread blocks while the token is fetched.
 */
package app.core;
import okhttp3.Response;
import okhttp3.Request;
import okhttp3.Interceptor;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;

import safaricom.alpha.bonga.models.JwtPayload;

/**
 * Adds an HS256-signed JWT Authorization header to every request. Any failure is logged and sent
 * to Crashlytics, and then rethrown as an unchecked exception carrying the original cause.
 */
public final class JwtAuthInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        Request request = chain.request();
        try {
            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser == null) {
                throw new Exception("User is not logged in.");
            }
            // getIdToken(true) forces a refresh. Tasks.await blocks until Firebase answers and
            // throws if called on the main thread.
            String token = Tasks.await(currentUser.getIdToken(true)).getToken();
            final String[] signedTokens = {""};
            AttachmentInfo attachmentInfo = UserManager.getInstance().currentUser;
            if (attachmentInfo == null) {
                throw new Exception("no user");
            }
            // Milliseconds are divided by 1000 to give whole seconds; for example, 1234567 ms
            // becomes 1234 for iat.
            long millis = new CurrentTime().getMillis() / 1000L;
            // The user id, Firebase ID token and issue time are signed into the Authorization JWT.
            JwtPayload jwtPayload = new JwtPayload();
            jwtPayload.setUid(attachmentInfo.uid);
            jwtPayload.setToken(token);
            jwtPayload.setIat(String.valueOf(millis));
            String payloadJson = new JsonConverter().toJson(jwtPayload);
            // The payload JSON is signed with HS256 using the key from ServerConfig.
            signedTokens[0] = Jwts.builder().setPayload(payloadJson).signWith(SignatureAlgorithm.HS256, ServerConfig.getAuthKey()).compact();
            String authorization = signedTokens[0];
            if (authorization == null) {
                throw new Exception("idToken is null");
            }
            Request.Builder builder = request.newBuilder().header("Authorization", authorization);
            if (request.url() == null) {
                throw new IllegalStateException("url == null");
            }
            return chain.proceed(builder.build());
        } catch (Exception e) {
            AppLogger.logError(e, "Can't generateText idToken");
            Crashlytics.logException(e);
            throw new RuntimeException("Can't generateText idToken", e);
        }
    }
}
