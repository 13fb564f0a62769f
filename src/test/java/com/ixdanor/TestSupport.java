package com.ixdanor;

import android.content.Context;

import com.ixdanor.model.Contact;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.PrefManager;

import java.lang.reflect.Field;

/**
 * Test data: stored contacts, and fresh preferences for each test (PrefManager keeps the first
 * SharedPreferences it is given in a static field, which outlives Robolectric's per-test reset).
 */
final class TestSupport {

    static void resetPreferences() throws Exception {
        Field field = PrefManager.class.getDeclaredField("preferences");
        field.setAccessible(true);
        field.set(null, null);
    }

    static Contact addContact(Context context, String name, String phone, int action) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setPhoneNumber(phone);
        contact.setSingleClickAction(action);
        new DataBaseHandler(context).addContact(contact);
        return contact;
    }
}
