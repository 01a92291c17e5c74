/*
 * Shows another user's profile from the JabberId extra: the name, avatar and number from the
 * contact table, a strip of that user's image messages, and a switch that mutes them. onCreate
 * sets up the toolbar, binds the views and opens the muted-users preferences. onResume then does
 * the loading and repeats it each time the screen returns. Both queries run on the io scheduler,
 * are observed on the main thread, and have their subscriptions handed to addDisposable. The
 * static methods at the end take the activity or adapter as an argument and write into it.
 */
package safaricom.alpha.bonga.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.crashlytics.android.Crashlytics;
import com.firebase.ui.auth.R;

import java.util.ArrayList;
import java.util.List;

import androidx.appcompat.app.ActionBar;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.core.BaseActivity2;
import app.core.CacheStrategy;
import app.core.ConsumerObserver;
import io.reactivex.internal.functions.Functions;
import app.core.GlideRequestBuilder;
import app.core.JidUtils;
import app.core.Logger2;
import app.core.MediaGalleryActivity;
import app.core.MediaThumbnailAdapter;
import app.core.MessageDetails;
import app.core.MessageRecord;
import app.core.MessageType;
import io.reactivex.Maybe;
import app.core.ObservableObserveOn2;
import app.core.ObservableSubscribeOn;
import app.core.OthersProfileCheckListener;
import app.core.OthersProfileClickListener;
import app.core.OthersProfileExecuteAction;
import app.core.OthersProfileListCallback;
import app.core.OthersProfileLoadCallback;
import app.core.PaymentCodes;
import app.core.Preconditions;
import app.core.RequestOptions;
import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;
import app.core.SignatureKey;
import app.core.StatusBarUtils;
import androidx.appcompat.widget.SwitchCompat;
import app.core.UserManager;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.models.MediaItem;

public class OthersProfileActivity extends BaseActivity2 {
    /**
     * Opened in onCreate and read in onResume and saveMutedState; each key is a normalized jid and
     * each value is that user's muted flag.
     */
    private SharedPreferences preferences;
    /**
     * Both ids are set in onResume: jabberId as received, and normalizedJabberId as the first part
     * that JidUtils.Splitter returns. The contact lookup and the mute key use the normalized form,
     * while media, transactions and the gallery use the full one.
     */
    private String normalizedJabberId = null;
    private String jabberId = null;
    @BindView(R.id.tvPhoneNumber)
    TextView tvPhoneNumber;

    @BindView(R.id.switchMuteGroupNotifications)
    SwitchCompat mutedSwitch;

    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.recyclerviewMedia)
    RecyclerView recyclerviewMedia;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    /**
     * The id passed here is read back in onResume under the same JabberId key.
     */
    public static Intent createIntent(Context context, String str) {
        Intent intent = new Intent(context, OthersProfileActivity.class);
        intent.putExtra("JabberId", str);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131558449);
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.enableTranslucentStatus(this);
            StatusBarUtils.adjustStatusBarInsets(this);
        }
        toolbar.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        // Here binding can follow setSupportActionBar, because the toolbar is found with
        // findViewById and not through ButterKnife.
        ButterKnife.bind(this);
        preferences = getSharedPreferences("MutedUsersSharedPrefs", 0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without an intent the failure is only reported to Crashlytics and nothing is loaded, so
        // the views stay as they were inflated.
        if (getIntent() == null) {
            Crashlytics.logException(new Exception("Missing intent while loading Profile"));
        } else {
            jabberId = getIntent().getStringExtra("JabberId");
            normalizedJabberId = JidUtils.Splitter.split(jabberId)[0];
            Maybe contactSource = appDatabase.contactDao().findByJid(normalizedJabberId);
            Scheduler ioScheduler = Schedulers.io();
            Preconditions.checkNotNull(ioScheduler, "scheduler is null");
            ObservableSubscribeOn subscribedContact = new ObservableSubscribeOn<>(contactSource, ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Preconditions.checkNotNull(mainScheduler, "scheduler is null");
            ObservableObserveOn2 observedContact = new ObservableObserveOn2<>(subscribedContact, mainScheduler);
            OthersProfileExecuteAction notFoundAction = new OthersProfileExecuteAction(this);
            // OthersProfileExecuteAction is passed where the null check names onComplete, and
            // OthersProfileLoadCallback where it names onSubscribe; the final subscribe supplies
            // only empty consumers and no error handler.
            ConsumerObserver withComplete = new ConsumerObserver<>(observedContact, Functions.emptyConsumer(), Functions.emptyConsumer(), Functions.emptyConsumer(), Preconditions.checkNotNull(notFoundAction, "onComplete is null"), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION);
            OthersProfileLoadCallback loadCallback = new OthersProfileLoadCallback(this);
            addDisposable(new ConsumerObserver<>(withComplete, Functions.emptyConsumer(), Preconditions.checkNotNull(loadCallback, "onSubscribe is null"), Functions.emptyConsumer(), Functions.EMPTY_ACTION, Functions.EMPTY_ACTION, Functions.EMPTY_ACTION)
                    .subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            // A fresh adapter and layout manager are created on every resume and replace the
            // previous ones, so the thumbnails reload from the query below.
            MediaThumbnailAdapter mediaThumbnailAdapter = new MediaThumbnailAdapter(new OthersProfileClickListener(this), this);
            recyclerviewMedia.setLayoutManager(new LinearLayoutManager(this, 0, false));
            recyclerviewMedia.setAdapter(mediaThumbnailAdapter);
            // Only messages whose type equals the ordinal of IMAGE_MEDIA for the full jabberId
            // feed the strip, so reordering MessageType would change which rows match; each result
            // goes to OthersProfileListCallback with this adapter.
            Maybe mediaSource = appDatabase.messageDao().findByJidAndType(jabberId, MessageType.IMAGE_MEDIA.ordinal());
            Scheduler mediaIoScheduler = Schedulers.io();
            Preconditions.checkNotNull(mediaIoScheduler, "scheduler is null");
            ObservableSubscribeOn subscribedMedia = new ObservableSubscribeOn<>(mediaSource, mediaIoScheduler);
            Scheduler mediaMainScheduler = AndroidSchedulers.mainThread();
            Preconditions.checkNotNull(mediaMainScheduler, "scheduler is null");
            addDisposable(new ObservableObserveOn2<>(subscribedMedia, mediaMainScheduler).subscribe(new OthersProfileListCallback(mediaThumbnailAdapter), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION));
            // The switch starts from the stored flag, which is false when this jid has no entry;
            // the listener is attached after the flag is set.
            mutedSwitch.setChecked(preferences.getBoolean(normalizedJabberId, false));
            mutedSwitch.setOnCheckedChangeListener(new OthersProfileCheckListener(this));
        }
    }

    @OnClick
    void viewTransactions() {
        // Passes the full jabberId under the same JabberId key that this activity reads.
        startActivity(new Intent(this, TransactionActivity.class).putExtra("JabberId", jabberId).addFlags(268435456));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        boolean z = true;
        // Only this id is handled here, by going back; every other item is left to the superclass.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
        } else {
            z = super.onOptionsItemSelected(menuItem);
        }
        return z;
    }

    /**
     * Logs the normalized id, which is the one the contact lookup searched for.
     */
    public static void logPartnerNotFound(OthersProfileActivity profileActivity) {
        Logger2.log("Error - chat partner not found: " + profileActivity.normalizedJabberId);
    }

    public static void bindProfile(OthersProfileActivity profileActivity, MessageRecord record) {
        // displayName wins unless it is empty and fallbackName is not. For example, an empty
        // displayName with fallbackName Jo shows Jo, while both empty shows the empty displayName;
        // null counts as empty.
        profileActivity.tvName.setText((TextUtils.isEmpty(record.displayName) && !TextUtils.isEmpty(record.fallbackName)) ? record.fallbackName : record.displayName);
        // The avatarVersion string serves as the Glide signature, so a new version changes the
        // cache key and bypasses the cached image; the same drawable stands in while loading and
        // on error.
        GlideRequestBuilder<Drawable> request = BongaGlide.with(profileActivity).load(record.avatar).signature(new SignatureKey(String.valueOf(record.avatarVersion))).diskCacheStrategy(CacheStrategy.ALL)
                .centerCrop().placeholder(2131230843).error(2131230843);
        // Circle-crop options are built once and kept in a shared static field, which every later
        // call reuses.
        if (RequestOptions.circleOptions == null) {
            RequestOptions.circleOptions = new RequestOptions().circleCrop().autoClone();
        }
        request.apply(RequestOptions.circleOptions).into(profileActivity.ivAvatar);
        // The number view is filled from record.avatarUrl.
        profileActivity.tvPhoneNumber.setText(record.avatarUrl);
    }

    /**
     * Opens MediaGalleryActivity for this profile's full jabberId and the current user's jid, with
     * type 1.
     */
    public static void openChat(OthersProfileActivity profileActivity, View view) {
        Intent intent = new Intent(view.getContext(), MediaGalleryActivity.class);
        intent.putExtra("toJid", profileActivity.jabberId);
        intent.putExtra("fromJid", UserManager.getInstance().currentUser.jid);
        int paymentType = PaymentCodes.VALUE_TWO;
        intent.putExtra("type", 1);
        view.getContext().startActivity(intent);
    }

    /**
     * Each MessageDetails becomes a MediaItem in the same order. The adapter's list is replaced
     * outright and redrawn in full, so an empty input clears the strip.
     */
    public static void setMediaItems(MediaThumbnailAdapter mediaThumbnailAdapter, List list) {
        List<MediaItem> mediaItems = new ArrayList<>();
        for (MessageDetails details : (List<MessageDetails>) list) {
            mediaItems.add(MediaItem.fromBongaMessage(details));
        }
        mediaThumbnailAdapter.items = mediaItems;
        mediaThumbnailAdapter.notifyDataSetChanged();
    }

    /**
     * apply writes asynchronously; the key is normalizedJabberId, which matches the lookup in
     * onResume.
     */
    public static void saveMutedState(OthersProfileActivity profileActivity, boolean z) {
        SharedPreferences.Editor edit = profileActivity.preferences.edit();
        edit.putBoolean(profileActivity.normalizedJabberId, Boolean.valueOf(z));
        edit.apply();
    }
}
