/*
 * Copies the device's phone contacts into the app database, then starts a server lookup of them.
 * syncContacts reads contactable rows that have a phone number, turns each number into
 * whitespace-free E.164 and keeps one record per number. It inserts new numbers, updates rows
 * whose contact version changed and deletes unseen rows that have no senderId. It then stamps the
 * last sync time and either starts ContactLookupTask or sets the flag that asks for the check
 * later.
 */
package app.core;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import safaricom.alpha.bonga.database.BongaDatabase;

public final class ContactSyncer {
	private PhoneNumberFormatter settings = PhoneNumberFormatter.getInstance();
	private BongaDatabase database;

	/**
	 * Reuses the application-wide database, creating it on first use, so every syncer writes
	 * through the same instance.
	 */
	public ContactSyncer() {
		BongaApplication application = BongaApplication.getInstance();
		if (application.database == null) {
			application.database = BongaDatabase.getInstance(application);
		}

		this.database = application.database;
	}

	/**
	 * Synchronized, so two sync passes on the same syncer run one after the other and their
	 * inserts and deletes don't interleave.
	 */
	public synchronized void syncContacts() {
		Logger2.log("syncContacts");
		Context context = BongaApplication.getInstance().getApplicationContext();
		String[] projection = new String[]{
				"version",
				"account_name",
				ContactsContract.Contacts.DISPLAY_NAME,
				ContactsContract.Contacts.Photo.IS_PRIMARY,
				ContactsContract.Contacts.Data.IS_PRIMARY,
				ContactsContract.Contacts.HAS_PHONE_NUMBER,
				ContactsContract.CommonDataKinds.Phone.NUMBER,
				ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER,
				ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
				ContactsContract.CommonDataKinds.Phone._ID,
		};

		// Together with selectionArgs {"1"}, this keeps only rows whose contact has at least one
		// phone number.
		String selection = "has_phone_number >= ?";

		Uri CONTENT_URI;

		// API 18 and later query the Contactables view; older releases fall back to the generic
		// Data table with the same projection.
		if (android.os.Build.VERSION.SDK_INT >= 18) {
			CONTENT_URI = ContactsContract.CommonDataKinds.Contactables.CONTENT_URI;
		} else {
			CONTENT_URI = ContactsContract.Data.CONTENT_URI;
		}

		String[] selectionArgs = new String[]{"1"};

		// Primary numbers come first, then higher row ids. The first row seen for a number wins
		// below, so when two rows share a number, the contact's primary entry is the one kept.
		String sortOrder = ContactsContract.CommonDataKinds.Phone.IS_PRIMARY + " desc, "+ContactsContract.CommonDataKinds.Phone._ID+" desc";

		Cursor cursor = context.getContentResolver().query(CONTENT_URI, projection, selection, selectionArgs, sortOrder);

		Map<String, MessageRecord> contacts = new HashMap<>();

		// A null or empty cursor skips the whole sync, including the sync time, the lookup and the
		// queued-check flag.
		if (cursor != null && cursor.moveToFirst()) {
			do {
				try {
					// get the contact contactId
					int _id = cursor.getInt(cursor.getColumnIndexOrThrow("_id"));

					// get the version
					String version = cursor.getString(cursor.getColumnIndexOrThrow("version"));

					// get the account name
					String accountName = cursor.getString(cursor.getColumnIndexOrThrow("account_name"));

					//Get Contact Name
					String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));

					String rawNumber = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));

					String number = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NORMALIZED_NUMBER));

					String isPrimary = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.IS_PRIMARY));

					if (number == null || TextUtils.isEmpty(number)) {
						number = NetworkHelper.normalizePhoneNumber(rawNumber);
					}

					if (!TextUtils.isEmpty(number)) {
						try {
							// The first parse uses no region. The result is E.164 with all
							// whitespace removed, and that string becomes the map key.
							number = settings.format(settings.parse(number, ""), PhoneNumberFormatter.PhoneNumberFormat.E164).replaceAll("\\s+", "");
						} catch (PhoneParseException ex) {
							// Retries with a region guess: the SIM country first, then the network
							// country (NetworkHelper.getCountryCode on phone type 2, which is
							// CDMA), then the locale's country. Each candidate is used only if it
							// has exactly two characters; otherwise "KE" stays. Example: a GSM
							// phone with an empty SIM ISO and network ISO "UG" gives "ug".
							try {
								String countryCode = "KE";
								Context context1 = BongaApplication.getInstance();
								String networkCountryIso;
								TelephonyManager telephonyManager = (TelephonyManager) context1.getSystemService(Context.TELEPHONY_SERVICE);
								if (telephonyManager != null) {
									networkCountryIso = telephonyManager.getSimCountryIso();
									if (networkCountryIso != null && networkCountryIso.length() == 2) {
										countryCode = networkCountryIso.toLowerCase();
									} else {
										if (telephonyManager.getPhoneType() == 2) {
											networkCountryIso = NetworkHelper.getCountryCode();
										} else {
											networkCountryIso = telephonyManager.getNetworkCountryIso();
										}
										if (networkCountryIso != null && networkCountryIso.length() == 2) {
											countryCode = networkCountryIso.toLowerCase();
										} else {
											if (android.os.Build.VERSION.SDK_INT >= 24) {
												networkCountryIso = context1.getResources().getConfiguration().getLocales().get(0).getCountry();
											} else {
												networkCountryIso = context1.getResources().getConfiguration().locale.getCountry();
											}
											if (networkCountryIso != null && networkCountryIso.length() == 2) {
												countryCode = networkCountryIso.toLowerCase();
											}
										}
									}
								} else {
									if (android.os.Build.VERSION.SDK_INT >= 24) {
										networkCountryIso = context1.getResources().getConfiguration().getLocales().get(0).getCountry();
									} else {
										networkCountryIso = context1.getResources().getConfiguration().locale.getCountry();
									}
									if (networkCountryIso != null && networkCountryIso.length() == 2) {
										countryCode = networkCountryIso.toLowerCase();
									}
								}

								number = settings.format(settings.parse(number, countryCode), PhoneNumberFormatter.PhoneNumberFormat.E164).replaceAll("\\s+", "");
							} catch (PhoneParseException pex) {
								// Inside the do-while, continue jumps to the moveToNext test. A
								// number that fails both parses is skipped, and the cursor still
								// advances.
								continue;
							}
						}

						MessageRecord record = contacts.get(number);

						// Only the first row for each formatted number creates a record and later
						// duplicates are ignored. With the sort above, the primary, newest row
						// decides id, version, name and account.
						if (record == null) {
							record = new MessageRecord();
							record.contactId = _id;
							record.version = version;
							record.displayName = name;
							record.mimeType = accountName;
							record.avatarUrl = number;
							// Also the row's phone_number, which findByNumber matches on.
							record.phoneNumber = number;

							contacts.put(number, record);
						}
					}
				} catch (Exception ex) {
					// A failure reading one row is logged, and the loop goes on to the next row.
					Logger2.logError(ex, "error in contact sync");
				}
			} while (cursor.moveToNext());

			cursor.close();

			Logger2.log("Found " + contacts.size() + " contacts to check");

			List<Long> currentContacts = new ArrayList<>();
			for (String key : contacts.keySet()) {
				MessageRecord contact = contacts.get(key);
				// Matches the stored row by the formatted number held in avatarUrl.
				MessageRecord existingContact = database.getMessageDao().findByNumber(contact.avatarUrl);
				if (existingContact == null) {
					contact.isRead = false;
					contact.date = null;
					database.getMessageDao().insert(contact);
				} else if (!contact.version.equals(existingContact.version)) {
					existingContact.contactId = contact.contactId;
					existingContact.version = contact.version;
					existingContact.mimeType = contact.mimeType;
					existingContact.displayName = TextUtils.isEmpty(contact.displayName) && !TextUtils.isEmpty(contact.fallbackName) ? contact.fallbackName : contact.displayName;
					existingContact.avatarUrl = contact.avatarUrl;
					database.getMessageDao().update(existingContact);
				}
				currentContacts.add(Long.valueOf(contact.contactId));
			}

			try {
				// Deletes each stored row whose contactId is not among those collected above and
				// whose senderId is null. Any error in this pass goes to Crashlytics and does not
				// stop the rest of the method.
				List<MessageRecord> allContacts = database.getMessageDao().getAll();
				for (MessageRecord contact : allContacts) {
					if (!currentContacts.contains(contact.contactId) && contact.senderId == null) {
						//delete contact
						boolean deleted = database.getMessageDao().delete(contact) > 0;
						Logger2.log("delete old contact " + contact.contactId + " " + (TextUtils.isEmpty(contact.displayName) && !TextUtils.isEmpty(contact.fallbackName) ? contact.fallbackName : contact.displayName) + " : " + deleted);
					}
				}
			} catch (Exception ex) {
				Crashlytics.logException(ex);
			}

			// The device's contacts are stored: the sign-up asks whether to keep them (keep/clear dialog).
			BongaApplication.getInstance().settings.setLastSyncTime(System.currentTimeMillis());

			PhoneNumberFunction service = ApiClient.getInstance().service;

			AttachmentInfo profile = UserManager.getInstance().currentUser;

			UserSettings callback = BongaApplication.getInstance().settings;

			// The lookup runs only for a signed-in user on a connected active network. It takes
			// the first list emitted by query(false) and hands it to ContactLookupTask.
			if (profile != null) {
				NetworkInfo activeNetworkInfo = ((ConnectivityManager) BongaApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
				if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
					database.getMessageDao().query(false)
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.firstElement()
							.subscribe(new ContactLookupTask(service, callback), ContactLookupErrorHandler.INSTANCE);
					// Returning here leaves the check flag untouched; the lookup callbacks set or
					// clear it later.
					return;
				}
			}
			Logger2.log("Queueing Bonga Users check");
			// With no user or no network, this flag records that the Bonga-users check still has
			// to run.
			callback.setRequireBongaUsersCheck(true);
		} else if (cursor != null) {
			cursor.close();
		}
	}
}
