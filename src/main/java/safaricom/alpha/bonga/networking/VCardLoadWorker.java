/*
 * Runs a background WorkManager job that fetches a user's vCard and stores the nickname, work cell
 * phone and avatar in the local message database. enqueueVCardLoad puts the uid into the job's
 * input Data, and createWork builds a reactive chain from handler objects that are given this
 * worker. Each static helper takes the worker as an argument and carries out one step. getUid
 * reads the uid, fetchVCard pairs the vCard request with a save handler, saveVCard writes the row,
 * and toFailureResult logs an error and yields a failure. saveVCard updates the existing record
 * for the uid and inserts a new one only when no row changed.
 */
package safaricom.alpha.bonga.networking;
import io.reactivex.Single;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.RxWorker;
import androidx.work.WorkerParameters;

import com.crashlytics.android.Crashlytics;

import java.util.Collections;

import app.core.BongaApplication;
import app.core.ContactUtils;
import androidx.work.WorkManager;
import app.core.FlattenOperator;
import io.reactivex.Maybe;
import app.core.MaybeMapOperator;
import app.core.MessageRecord;
import io.reactivex.Observable;
import app.core.OnErrorResume;
import androidx.work.OneTimeWorkRequest;
import app.core.Preconditions;
import app.core.VCardErrorHandler;
import app.core.VCardLoadCallable;
import app.core.VCardSaveHandler;
import app.core.VCardStringHandler;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import io.reactivex.Single;

import org.jivesoftware.smackx.vcardtemp.packet.VCard;

import safaricom.alpha.bonga.database.BongaDatabase;

public class VCardLoadWorker extends RxWorker {

    private BongaDatabase database;

    public VCardLoadWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        BongaApplication application = BongaApplication.getInstance();
        // Creates the database lazily on the application singleton. Later workers, and any other
        // code reading application.database, then find and share the same instance.
        if (application.database == null) {
            application.database = BongaDatabase.create(application);
        }
        database = application.database;
    }

    /**
     * Does nothing for a null uid. Otherwise it prunes finished work from WorkManager's store and
     * enqueues one OneTimeWorkRequest whose input Data maps "uid" to the given string, the key
     * that getUid later reads.
     */
    public static void enqueueVCardLoad(String userUid) {
        if (userUid != null) {
            WorkManager workQueue = WorkManager.getInstance(BongaApplication.getInstance());
            if (workQueue == null) {
                throw new IllegalStateException("WorkManager is not initialized properly.  The most likely cause is that you disabled WorkManagerInitializer in your manifest but forgot to call WorkManager#initialize in your Application#onCreate or a ContentProvider.");
            }
            workQueue.pruneWork();
            Data.Builder dataBuilder = new Data.Builder();
            dataBuilder.putString("uid", userUid);
            Data inputData = dataBuilder.build();
            OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(VCardLoadWorker.class);
            requestBuilder.setInputData(inputData);
            workQueue.enqueue(Collections.singletonList(requestBuilder.build()));
        }
    }

    @Override
    public Single<ListenableWorker.Result> createWork() {
        // The callable produces the first value and the string handler flattens it into a further
        // source. onErrorReturn then lets the error handler supply the Result when any step in the
        // chain fails.
        Observable source = Observable.fromCallable(new VCardLoadCallable(this));
        VCardStringHandler stringHandler = new VCardStringHandler(this);
        Preconditions.requireNonNull(stringHandler, "mapper is null");
        FlattenOperator flattened = new FlattenOperator<>(source, stringHandler);
        VCardErrorHandler errorHandler = VCardErrorHandler.INSTANCE;
        Preconditions.requireNonNull(errorHandler, "resumeFunction is null");
        return flattened.onErrorReturn(errorHandler);
    }

    /**
     * Reads the "uid" entry set by enqueueVCardLoad. A missing key and a value of any type other
     * than String both throw, so a job enqueued without a uid fails at this step.
     */
    public static String getUid(VCardLoadWorker vCardLoadWorker) throws Exception {
        Object uid = vCardLoadWorker.getInputData().getKeyValueMap().get("uid");
        String uidString = uid instanceof String ? (String) uid : null;
        if (uidString == null) {
            throw new Exception("UID cannot be empty");
        }
        return uidString;
    }

    /**
     * Pairs the vCard request for uidString with a save handler bound to the same worker and uid,
     * and returns the mapped source as a Maybe.
     */
    public static Maybe fetchVCard(VCardLoadWorker vCardLoadWorker, String uidString) {
        Single vCardSource = ContactUtils.getVCard(uidString);
        VCardSaveHandler saveHandler = new VCardSaveHandler(vCardLoadWorker, uidString);
        Preconditions.requireNonNull(saveHandler, "mapper is null");
        return new MaybeMapOperator<>(vCardSource, saveHandler);
    }

    /**
     * Reports the throwable to Crashlytics before building a failure Result, which WorkManager
     * treats as finished rather than as a request to retry.
     */
    public static Result toFailureResult(Throwable throwable) {
        Crashlytics.logException(throwable);
        return new Result.Failure();
    }

    public static Result saveVCard(VCardLoadWorker vCardLoadWorker, String uidString, VCard vCard) {
        String avatar = vCard.getField("PIC_URL");
        String phone = vCard.getPhoneWork("CELL");
        // The returned count is tested against zero below. Zero means no row for this uid was
        // changed, and that sends the code down the insert path.
        int t = vCardLoadWorker.database.getMessageDao().updateRecord(phone, uidString, vCard.getNickName(), avatar, System.currentTimeMillis());
        if (t == 0) {
            // No existing record was updated, so create one for this user
            MessageRecord messageRecord = new MessageRecord();
            messageRecord.senderId = uidString;
            messageRecord.fallbackName = vCard.getNickName();
            messageRecord.phoneNumber = phone;
            messageRecord.isRead = true;
            messageRecord.avatar = avatar;
            messageRecord.avatarVersion = System.currentTimeMillis();
            vCardLoadWorker.database.getMessageDao().insertRecord(messageRecord);
        }

        // Success is returned whether the row was updated or inserted; the result of insertRecord
        // is not checked.
        return new Result.Success();
    }
}
