/*
 * Gives storage tasks access to the application's shared database and executors, creating the
 * database on the application object only if none exists yet. Saving affiliations watches the
 * group row for a jid on the I/O scheduler and hands each result, on the main thread, to
 * SubscribeAffiliationsTask along with the current user.
 */
package app.core;
import org.jxmpp.jid.Jid;

import android.content.Context;

import java.util.HashMap;

import org.jivesoftware.smackx.muclight.MUCLightAffiliation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class ChatStore {
  public ChatStore() {
    BongaApplication app = BongaApplication.getInstance();
    if (app.database == null) {
      app.database = BongaDatabase.getInstance(app);
    }
    this.database = app.database;
    this.executors = AppExecutors.getInstance();
  }

  private Context context = BongaApplication.getInstance();
  BongaDatabase database;
  AppExecutors executors;

  public final synchronized void saveAffiliations(String userJid, HashMap<Jid, MUCLightAffiliation> affiliationData) {
    final AttachmentInfo user = UserManager.getInstance().currentUser;
    // With no current user the call does nothing and the affiliation map is dropped.
    if (user != null) {
      this.database.getGroupDao().observeGroup(userJid).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SubscribeAffiliationsTask(this, userJid, affiliationData, user));
    }
  }
}
