package com.ixdanor;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;

import com.ixdanor.model.Contact;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.PrefManager;
import com.ixdanor.utility.Utility;

/**
 * Translucent screen behind the widget's taps: runs a contact's single-tap (clickevent 1) or
 * double-tap (clickevent 2) action, or lets the user pick a phone number to add as a contact.
 */
public class SimpleWidgetItemClickHandlerActivity extends BaseActivity {
    private static final int REQUEST_PICK_CONTACT = 1;
    private DataBaseHandler db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        db = new DataBaseHandler(this);
        if (SimpleWidgetGridItemClickReceiver.ACTION_CLICK_ADD_CONTACT.equals(getIntent().getAction())) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI),
                    REQUEST_PICK_CONTACT);
        } else {
            Contact contact = db.getContact(getIntent().getStringExtra("contact_row_id"));
            if (getIntent().getIntExtra("clickevent", 1) == 2) {
                runAction(contact, new PrefManager(this).getDoubleclickAction());
            } else {
                runAction(contact, contact.getSingleClickAction());
            }
            finish();
        }
    }

    private void runAction(Contact contact, int action) {
        String value;
        Intent intent;
        if (action == 1) {
            value = contact.getPhoneNumber();
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + value));
        } else if (action == 2) {
            value = contact.getEmail();
            intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + value));
        } else if (action == 3) {
            value = contact.getSkypeUserName();
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("skype:" + value + "?call"));
        } else {
            value = contact.getPhoneNumber();
            intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + value));
        }
        if (value == null || value.isEmpty()) {
            showToast(contact.getName() + " has no details for " + Utility.getActionText(action));
            return;
        }
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showToast("No app can " + Utility.getActionText(action));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            Cursor cursor = getContentResolver().query(data.getData(), new String[]{
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    Contact contact = new Contact();
                    contact.setName(cursor.getString(0));
                    contact.setPhoneNumber(cursor.getString(1));
                    contact.setSingleClickAction(0);
                    db.addContact(contact);
                    Utility.notifyWidget(this);
                }
                cursor.close();
            }
        }
        finish();
    }
}
