/*
 * Connects DevActivity's layout to its fields and click handlers. The constructor looks up every
 * @BindView field by id, checks its type and assigns it. It attaches debouncing click listeners to
 * the five buttons that call DevActivity's click methods and keeps those button views in the view
 * fields. unbind reverses this: it clears the target's view fields and removes the listeners, and
 * it can be called only once.
 */
package safaricom.alpha.bonga.dev_tools;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.hbb20.R;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;


public class DevActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value marks the bindings as already
   * cleared.
   */
  private DevActivity target;

  /**
   * The five view fields hold the clickable buttons only so that unbind can remove their
   * listeners.
   */
  private View view2131362212;

  private View view2131362213;

  private View view2131362214;

  private View view2131362215;

  private View view2131362211;

  public DevActivity_ViewBinding(final DevActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the source view. The description string
    // names the field and method for that error message.
    view = Utils.findRequiredView(source, R.id.connect, "field 'connectButton' and method 'clickConnect'");
    // castView checks the found view against Button, so a mismatched layout fails here rather than
    // later.
    target.connectButton = Utils.castView(view, R.id.connect, "field 'connectButton'", Button.class);
    view2131362212 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding one click to
    // the activity method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.clickConnect();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_button_disconnect, "field 'devButtonDisconnect' and method 'clickDisconnect'");
    target.devButtonDisconnect = Utils.castView(view, R.id.dev_button_disconnect, "field 'devButtonDisconnect'", Button.class);
    view2131362213 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.clickDisconnect();
      }
    });
    // Views without click handlers are found and type-checked in a single findRequiredViewAsType
    // call.
    target.devChatPartner = Utils.findRequiredViewAsType(source, R.id.dev_chat_partner, "field 'devChatPartner'", TextView.class);
    view = Utils.findRequiredView(source, R.id.dev_button_ratchet_update, "field 'devButtonRatchetUpdate' and method 'clickRatchetUpdate'");
    target.devButtonRatchetUpdate = Utils.castView(view, R.id.dev_button_ratchet_update, "field 'devButtonRatchetUpdate'", Button.class);
    view2131362214 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.clickRatchetUpdate();
      }
    });
    view = Utils.findRequiredView(source, R.id.dev_button_roster, "field 'devButtonRoster' and method 'clickRoster'");
    target.devButtonRoster = Utils.castView(view, R.id.dev_button_roster, "field 'devButtonRoster'", Button.class);
    view2131362215 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.clickRoster();
      }
    });
    target.devFileLogEnabled = Utils.findRequiredViewAsType(source, R.id.dev_file_log_enabled, "field 'devFileLogEnabled'", CheckBox.class);
    target.devBuildInfo = Utils.findRequiredViewAsType(source, R.id.dev_build_info, "field 'devBuildInfo'", TextView.class);
    target.devDate = Utils.findRequiredViewAsType(source, R.id.dev_date, "field 'devDate'", TextView.class);
    target.devNetworkStatus = Utils.findRequiredViewAsType(source, R.id.dev_network_status, "field 'devNetworkStatus'", TextView.class);
    target.devLastIncoming = Utils.findRequiredViewAsType(source, R.id.dev_last_incoming, "field 'devLastIncoming'", TextView.class);
    target.devConnectInfo = Utils.findRequiredViewAsType(source, R.id.dev_connect_info, "field 'devConnectInfo'", TextView.class);
    target.devLastAuthenticated = Utils.findRequiredViewAsType(source, R.id.dev_last_authenticated, "field 'devLastAuthenticated'", TextView.class);
    target.omemoState = Utils.findRequiredViewAsType(source, R.id.dev_connect_state, "field 'omemoState'", TextView.class);
    target.devJobInfo = Utils.findRequiredViewAsType(source, R.id.dev_job_info, "field 'devJobInfo'", TextView.class);
    target.devLastBackupTime = Utils.findRequiredViewAsType(source, R.id.dev_last_backup_time, "field 'devLastBackupTime'", TextView.class);
    target.devLastBackupRestoreTime = Utils.findRequiredViewAsType(source, R.id.dev_last_backup_restore_time, "field 'devLastBackupRestoreTime'", TextView.class);
    target.devBackupEnabled = Utils.findRequiredViewAsType(source, R.id.dev_backup_enabled, "field 'devBackupEnabled'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.dev_button_backup, "field 'devButtonBackup' and method 'clickBackup'");
    target.devButtonBackup = Utils.castView(view, R.id.dev_button_backup, "field 'devButtonBackup'", Button.class);
    view2131362211 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View clickedView) {
        target.clickBackup();
      }
    });
  }

  @Override
  public final void unbind() {
    DevActivity target = this.target;
    // A second unbind call fails here, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so the reference is already gone if a later step
    // throws.
    this.target = null;

    target.connectButton = null;
    target.devButtonDisconnect = null;
    target.devChatPartner = null;
    target.devButtonRatchetUpdate = null;
    target.devButtonRoster = null;
    target.devFileLogEnabled = null;
    target.devBuildInfo = null;
    target.devDate = null;
    target.devNetworkStatus = null;
    target.devLastIncoming = null;
    target.devConnectInfo = null;
    target.devLastAuthenticated = null;
    target.omemoState = null;
    target.devJobInfo = null;
    target.devLastBackupTime = null;
    target.devLastBackupRestoreTime = null;
    target.devBackupEnabled = null;
    target.devButtonBackup = null;

    // Removing the listeners drops the anonymous listener objects, which hold a reference to the
    // activity through the captured target.
    view2131362212.setOnClickListener(null);
    view2131362212 = null;
    view2131362213.setOnClickListener(null);
    view2131362213 = null;
    view2131362214.setOnClickListener(null);
    view2131362214 = null;
    view2131362215.setOnClickListener(null);
    view2131362215 = null;
    view2131362211.setOnClickListener(null);
    view2131362211 = null;
  }
}
