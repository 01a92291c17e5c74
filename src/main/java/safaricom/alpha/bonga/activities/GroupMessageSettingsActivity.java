/*
 * Shows and edits two group notification preferences. The block switch is shown inverted from
 * settings.enableGroupNotifications, and the mute switch mirrors settings.mutedGroupNotifications.
 * A change updates the in-memory UserSettings first and then the "UserSettings" shared preferences
 * under the matching key.
 */
package safaricom.alpha.bonga.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.firebase.ui.auth.R;

import app.core.UserSettings;
import app.core.BongaApplication;
import app.core.StatusBarUtils;
import app.core.Logger2;
import app.core.BaseActivity;

import androidx.appcompat.widget.SwitchCompat;

import safaricom.alpha.bonga.database.BongaDatabase;

public class GroupMessageSettingsActivity extends BaseActivity {

    @BindView(2131363005)
    SwitchCompat switchMuteGroupNotifications;
    @BindView(2131363003)
    SwitchCompat switchBlockGroupNotifications;
    private BongaDatabase database;
    public static Intent newIntent(Context context) {
        return new Intent(context, GroupMessageSettingsActivity.class);
    }

    /**
     * Makes sure the application's shared database exists before the screen is created.
     */
    public GroupMessageSettingsActivity() {
        BongaApplication application = BongaApplication.getInstance();
        if (application.database == null) {
            application.database = BongaDatabase.getInstance(application);
        }
        database = application.database;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2131558436);
        // Binding attaches the switch listeners, so the setChecked calls below can fire the
        // handlers; their equality guards make those calls write nothing.
        ButterKnife.bind(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.applyTranslucentStatus(this);
            StatusBarUtils.applyStatusBarInsets(this);
        }
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        UserSettings settings = BongaApplication.getInstance().settings;

        // Checked means blocked: with enableGroupNotifications false the switch is shown on.
        boolean enableGroupNotifications = !settings.enableGroupNotifications;
        switchBlockGroupNotifications.setChecked(enableGroupNotifications);
        boolean mutedGroupNotifications = settings.mutedGroupNotifications;
        switchMuteGroupNotifications.setChecked(mutedGroupNotifications);
    }

    @OnCheckedChanged(2131363003)
    public void onSwitchBlockGroupNotifications(
            final CompoundButton compoundButton, final boolean isChecked) {
        UserSettings settings = BongaApplication.getInstance().settings;
        // Inverts the switch back into the stored meaning: checking the switch stores
        // enableGroupNotifications = false.
        boolean enableGroupNotifications = !isChecked;
        // Apply change immediately to in-memory settings
        if (enableGroupNotifications != settings.enableGroupNotifications) {
            settings.enableGroupNotifications = enableGroupNotifications;
            SharedPreferences prefs = settings.context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE);
            // apply() writes asynchronously; the field was updated first, so readers see the new
            // value at once.
            prefs.edit().putBoolean("enableGroupNotifications", enableGroupNotifications).apply();
            Logger2.debug("setEnableGroupNotifications: " + enableGroupNotifications);
        }
    }

    @OnCheckedChanged(2131363005)
    public void onSwitchMuteGroupNotifications(final CompoundButton compoundButton, final boolean isChecked) {
        UserSettings settings = BongaApplication.getInstance().settings;
        // Apply change immediately to in-memory settings
        if (isChecked != settings.mutedGroupNotifications) {
            settings.mutedGroupNotifications = isChecked;
            SharedPreferences prefs = settings.context.getSharedPreferences("UserSettings", Context.MODE_PRIVATE);
            prefs.edit().putBoolean("mutedGroupNotifications", isChecked).apply();
            Logger2.debug("setMutedGroupNotifications: " + settings.mutedGroupNotifications);
        }
    }

}
