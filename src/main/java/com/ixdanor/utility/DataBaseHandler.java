package com.ixdanor.utility;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdanor.model.Contact;

import java.util.ArrayList;

/**
 * One table of contacts, kept in the order the user arranged them (the position column).
 */
public class DataBaseHandler extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "contacts.db";
    private static final int DATABASE_VERSION = 1;
    private static final String TABLE_CONTACTS = "contacts";
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_SKYPE = "skype";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_IMAGE = "image";
    private static final String KEY_ACTION = "action";
    private static final String KEY_POSITION = "position";
    private static final String[] COLUMNS = {KEY_ID, KEY_NAME, KEY_PHONE, KEY_SKYPE, KEY_EMAIL, KEY_IMAGE, KEY_ACTION};

    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CONTACTS + " (" + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + KEY_NAME + " TEXT, " + KEY_PHONE + " TEXT, " + KEY_SKYPE + " TEXT, " + KEY_EMAIL + " TEXT, "
                + KEY_IMAGE + " TEXT, " + KEY_ACTION + " INTEGER, " + KEY_POSITION + " INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores a new contact after the last one and sets its row id.
     */
    public void addContact(Contact contact) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = toValues(contact);
        values.put(KEY_POSITION, DatabaseUtils.longForQuery(db,
                "SELECT COALESCE(MAX(" + KEY_POSITION + ") + 1, 0) FROM " + TABLE_CONTACTS, null));
        contact.setID(String.valueOf(db.insert(TABLE_CONTACTS, null, values)));
    }

    /**
     * Null when no contact has that id.
     */
    public Contact getContact(String id) {
        Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, COLUMNS, KEY_ID + " = ?",
                new String[]{id}, null, null, null);
        try {
            return cursor.moveToFirst() ? fromCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * All contacts in their saved order, each with the icon of its single-tap action.
     */
    public ArrayList<Contact> getAllContacts(Context context) {
        ArrayList<Contact> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().query(TABLE_CONTACTS, COLUMNS, null, null, null, null,
                KEY_POSITION + ", " + KEY_ID);
        try {
            while (cursor.moveToNext()) {
                Contact contact = fromCursor(cursor);
                contact.setActionBitmap(Utility.getActionIcon(context, contact.getSingleClickAction()));
                list.add(contact);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public void updateContact(Contact contact) {
        getWritableDatabase().update(TABLE_CONTACTS, toValues(contact), KEY_ID + " = ?",
                new String[]{contact.getID()});
    }

    public void deleteContact(String id) {
        getWritableDatabase().delete(TABLE_CONTACTS, KEY_ID + " = ?", new String[]{id});
    }

    /**
     * Saves the list's order as the contacts' positions.
     */
    public void updateContactOrder(ArrayList<Contact> list) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ContentValues values = new ContentValues();
                values.put(KEY_POSITION, i);
                db.update(TABLE_CONTACTS, values, KEY_ID + " = ?", new String[]{list.get(i).getID()});
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    private ContentValues toValues(Contact contact) {
        ContentValues values = new ContentValues();
        values.put(KEY_NAME, contact.getName());
        values.put(KEY_PHONE, contact.getPhoneNumber());
        values.put(KEY_SKYPE, contact.getSkypeUserName());
        values.put(KEY_EMAIL, contact.getEmail());
        values.put(KEY_IMAGE, contact.getImage());
        values.put(KEY_ACTION, contact.getSingleClickAction());
        return values;
    }

    private Contact fromCursor(Cursor cursor) {
        Contact contact = new Contact();
        contact.setID(cursor.getString(0));
        contact.setName(cursor.getString(1));
        contact.setPhoneNumber(cursor.getString(2));
        contact.setSkypeUserName(cursor.getString(3));
        contact.setEmail(cursor.getString(4));
        contact.setImage(cursor.getString(5));
        contact.setSingleClickAction(cursor.getInt(6));
        return contact;
    }
}
