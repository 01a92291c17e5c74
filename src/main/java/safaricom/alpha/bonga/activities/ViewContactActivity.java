/*
 * Shows a contact's name, number and optional avatar passed in intent extras, and lets the user
 * add that contact to the device address book. The add button first goes through PermissionHelper;
 * with permission granted, it opens the system contact-insert screen prefilled with the name and a
 * mobile number. That screen is started for a result, so a toast can confirm the save. A
 * permission result can also trigger the insert, but only when it passes the request-code checks
 * in onRequestPermissionsResult.
 */
package safaricom.alpha.bonga.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.core.BaseActivity2;
import app.core.CacheStrategy;
import app.core.GlideRequestBuilder;
import app.core.PermissionHelper;
import app.core.RequestOptions;
import app.core.StatusBarUtils;

import safaricom.alpha.bonga.BongaGlide;
import safaricom.alpha.bonga.R;

public class ViewContactActivity extends  BaseActivity2 {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @BindView(safaricom.alpha.bonga.R.id.contact_name_text)
    TextView contactNameText;
    @BindView(safaricom.alpha.bonga.R.id.contact_number_text)
    TextView contactNumberText;
    @BindView(safaricom.alpha.bonga.R.id.contact_image_view)
    ImageView contactImageView;

    private String avatarUrl;
    private String contactNumber;
    private String contactName;
    /**
     * Compared with the permission callback's request code; an insert after a grant also needs
     * that code to equal 1232.
     */
    private int permissionRequestCode = PermissionHelper.CONTACTS_REQUEST_CODE;
    /**
     * Tags the insert screen's result so onActivityResult can tell it apart from other results.
     */
    private int insertRequestCode = 2454;

    /**
     * The two extra keys must match the ones onCreate reads; the avatar extra is not set here, so
     * intents built this way show no avatar image.
     */
    public static Intent createIntent(Context x, String nameString, String numberString) {
        Intent intent = new Intent(x, ViewContactActivity.class);
        intent.putExtra("ContactNameString", nameString);
        intent.putExtra("ContactNumberString", numberString);
        return intent;
    }

    @OnClick
    void onAddButtonClick(View view) {
        // Inserts straight away only when the helper returns true; otherwise nothing more happens
        // in this method.
        if (PermissionHelper.ensureContactsPermission(this)) {
            insertContact(contactName, contactNumber);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both this check and the one below must pass for a grant to insert the contact; an empty
        // grantResults does nothing.
        if (requestCode == 1232) {
            if (grantResults.length > 0) {
                if(grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    if(requestCode == permissionRequestCode){
                        insertContact(contactName, contactNumber);
                    }
                } else {
                    // The denial toast depends only on the 1232 check, not on
                    // permissionRequestCode.
                    Toast.makeText(getApplicationContext(),
                            "You denied permission.", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    private void insertContact(String nameString, String numberString) {
        Intent contactAddIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
        contactAddIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
        contactAddIntent.putExtra(ContactsContract.Intents.Insert.NAME, nameString);
        contactAddIntent.putExtra(ContactsContract.Intents.Insert.PHONE, numberString);
        // Marks the prefilled number as a mobile number.
        contactAddIntent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        startActivityForResult(contactAddIntent, insertRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed save from the insert screen shows the toast; any other result code
        // shows nothing.
        if(resultCode == Activity.RESULT_OK && requestCode == insertRequestCode) {
            Toast.makeText(this, "Contact Added",
                    Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_contact);
        // Binding must come before setSupportActionBar, because toolbar is a bound field and stays
        // null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            StatusBarUtils.applyTransparentStatus(this);
            StatusBarUtils.applyStatusBarInset(this);
        }

        // getSupportActionBar returns the toolbar set just above, so it is not null here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent = getIntent();
        // With no intent, the text views keep their layout text and the name and number fields
        // stay null.
        if(intent != null){
            contactName = intent.getStringExtra("ContactNameString");
            contactNumber = intent.getStringExtra("ContactNumberString");
            avatarUrl = intent.getStringExtra("avatar url");

            contactNameText.setText(contactName);
            contactNumberText.setText(contactNumber);
            // The same placeholder shape covers both the loading state and a failed load.
            Drawable placeholder = getResources().getDrawable(R.drawable.shape_avatar);

            // A null or empty URL skips Glide entirely, leaving the image view as the layout
            // defines it.
            if (avatarUrl != null && !avatarUrl.isEmpty()) {

                GlideRequestBuilder<Drawable> glide = BongaGlide.with(this)
                                .load(avatarUrl);
                // shared center-crop options, created on first use
                if (RequestOptions.centerCropOptions == null) {
                    // autoClone makes any later change to these options work on a copy, so the
                    // shared instance keeps only centerCrop.
                    RequestOptions.centerCropOptions = new RequestOptions().centerCrop().autoClone();
                }
                GlideRequestBuilder requestBuilderContact = glide.applyOptionsBase(RequestOptions.centerCropOptions);
                //Caching
                GlideRequestBuilder cachedContact = requestBuilderContact.setRequestOptions(CacheStrategy.DEFAULT);
                GlideRequestBuilder<Drawable> glideRequestBuilderContact = cachedContact
                        .setPlaceholder(placeholder)
                        .setErrorDrawable(placeholder);
                //Bind
                glideRequestBuilderContact.into(contactImageView);
            }
        }
    }
}
