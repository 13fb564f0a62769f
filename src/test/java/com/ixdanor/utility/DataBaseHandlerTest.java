/*
 * Exercises DataBaseHandler's contact storage against Robolectric's application context, and
 * Utility's action dialog inside a started MainActivity. The first test adds, reads, updates,
 * reorders and deletes contacts through one handler and checks that getAllContacts returns them in
 * the saved order. The second test opens the dialog, taps a row and checks the callback and the
 * dismissal.
 */
package com.ixdanor.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdanor.R;
import com.ixdanor.model.Contact;
import com.ixdanor.model.ModelActions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHandlerTest {

    /**
     * The phone number is "0" plus the name's length, so "Ann" gets "03", which the read-back
     * check expects.
     */
    private static Contact contact(String name, int action) {
        Contact contact = new Contact();
        contact.setName(name);
        contact.setPhoneNumber("0" + name.length());
        contact.setSingleClickAction(action);
        return contact;
    }

    @Test
    public void contactsRoundTripInTheirSavedOrder() {
        Context context = RuntimeEnvironment.getApplication();
        DataBaseHandler db = new DataBaseHandler(context);
        Contact ann = contact("Ann", 3);
        Contact bob = contact("Bob", 0);
        Contact cid = contact("Cid", 1);
        db.addContact(ann);
        db.addContact(bob);
        db.addContact(cid);

        // The id is read from the object passed to addContact, so the test relies on addContact
        // setting it; an unknown id such as "999" is expected to give null.
        Contact read = db.getContact(ann.getID());
        assertEquals("Ann", read.getName());
        assertEquals("03", read.getPhoneNumber());
        assertEquals(3, read.getSingleClickAction());
        assertNull(db.getContact("999"));

        ArrayList<Contact> all = db.getAllContacts(context);
        assertEquals("Ann", all.get(0).getName());
        assertEquals("Cid", all.get(2).getName());
        // getAllContacts is expected to fill in each contact's action bitmap from its single-click
        // action, here action 3.
        assertTrue(all.get(0).getActionBitmap().sameAs(Utility.getActionIcon(context, 3)));

        read.setEmail("ann@example.com");
        read.setImage("ann.jpg");
        db.updateContact(read);
        assertEquals("ann@example.com", db.getContact(ann.getID()).getEmail());
        assertEquals("ann.jpg", db.getContact(ann.getID()).getImage());

        // Moving Cid from the end to the front and saving that order, then deleting Bob, leaves
        // Cid and Ann; Dan, added afterwards, is expected last.
        all.add(0, all.remove(2));
        db.updateContactOrder(all);
        db.deleteContact(bob.getID());
        Contact dan = contact("Dan", 2);
        db.addContact(dan);
        all = db.getAllContacts(context);
        assertEquals(3, all.size());
        assertEquals("Cid", all.get(0).getName());
        assertEquals("Ann", all.get(1).getName());
        assertEquals("Dan", all.get(2).getName());
    }

    @Test
    public void actionDialogMarksTheSelectedActionAndHandsBackTheTappedOne() {
        Context activity = Robolectric.setupActivity(com.ixdanor.MainActivity.class);
        final ModelActions[] chosen = new ModelActions[1];
        Utility.showActionDialog(activity, 1, true, new Utility.OnActionClickListner() {
            @Override
            public void onActionClicked(ModelActions item) {
                chosen[0] = item;
            }
        });
        // Running the main looper's pending work makes sure the dialog is showing before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        assertEquals(4, list.getCount());
        // Position 1 is checked because 1 was passed as the selected action.
        assertEquals(1, list.getCheckedItemPosition());
        assertEquals("Skype call", ((TextView) list.getChildAt(3)).getText().toString());
        list.performItemClick(list.getChildAt(3), 3, 3);
        assertEquals(3, chosen[0].action);
        assertEquals("Skype call", chosen[0].actionName);
        // Tapping a row is expected both to hand back that row's action and to close the dialog.
        assertTrue(!dialog.isShowing());
    }
}
