/*
 * Robolectric tests that drive the contact edit screen through its fields, dialogs, menu, activity
 * results and permission callbacks. Each test then checks what reached the database, the image
 * directory or the window. Each test starts from fresh preferences and one stored contact, Ann
 * with phone 555 and action 0, made in setUp. open() launches the screen for that contact's id,
 * and db reads back whatever a save wrote. Results are seen through Robolectric shadows: the
 * latest dialog, the next activity started for a result, and the last permission request.
 */
package com.ixdanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixdanor.model.Contact;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.Utility;
import com.mikelau.croperino.CropImage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class EditContactTest {
    /**
     * Stored in setUp; its id is what open() passes to the screen and what the database reads use
     * to fetch the saved state.
     */
    private Contact contact;
    private DataBaseHandler db;

    @Before
    public void setUp() throws Exception {
        // Drops PrefManager's static preferences so settings written by an earlier test are not
        // seen here.
        TestSupport.resetPreferences();
        // Action 0 is the one the screen shows as "Call".
        contact = TestSupport.addContact(RuntimeEnvironment.getApplication(), "Ann", "555", 0);
        db = new DataBaseHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * setup() runs the lifecycle up to resumed and visible() attaches the window, so views get
     * laid out, clicks reach them and dialogs can be shown.
     */
    private EditContact open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditContact.class);
        // The screen loads the stored contact named by this id extra.
        intent.putExtra(EditContact.EXTRA_CONTACT_ID, contact.getID());
        return Robolectric.buildActivity(EditContact.class, intent).setup().visible().get();
    }

    /**
     * Sets the field's whole text in one step rather than simulating key presses.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void editsAndSavesTheContact() {
        EditContact screen = open();
        assertEquals("Ann", ((EditText) screen.findViewById(R.id.edtNameEdit)).getText().toString());
        assertEquals("555", ((EditText) screen.findViewById(R.id.edtPhEdit)).getText().toString());
        assertEquals("Call", ((TextView) screen.findViewById(R.id.txtActionEdit)).getText().toString());

        // The spaces around the name are deliberate: the saved name is expected to come back
        // trimmed to "Anna".
        type(screen, R.id.edtNameEdit, " Anna ");
        type(screen, R.id.edtSkypeEdit, "anna.s");
        type(screen, R.id.edtEmailEdit, "anna@example.com");
        // Tapping the action row opens a list dialog of actions. Position 2 is the item shown as
        // "E-mail", and that position is what gets stored as the single-click action.
        screen.findViewById(R.id.layoutActionEdit).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView actions = dialog.getListView();
        // performItemClick takes the row view, its position and its id; position and id are both 2
        // here.
        actions.performItemClick(actions.getChildAt(2), 2, 2);
        assertEquals("E-mail", ((TextView) screen.findViewById(R.id.txtActionEdit)).getText().toString());
        // A valid save writes the contact and finishes the screen, so the checks below read what
        // was stored.
        screen.findViewById(R.id.layoutBtnSave).performClick();

        assertTrue(screen.isFinishing());
        Contact saved = db.getContact(contact.getID());
        assertEquals("Anna", saved.getName());
        assertEquals("anna.s", saved.getSkypeUserName());
        assertEquals("anna@example.com", saved.getEmail());
        assertEquals(2, saved.getSingleClickAction());
    }

    @Test
    public void invalidFieldsKeepTheScreenOpenWithTheErrorOnThatField() {
        EditContact screen = open();
        EditText name = (EditText) screen.findViewById(R.id.edtNameEdit);
        EditText phone = (EditText) screen.findViewById(R.id.edtPhEdit);
        EditText email = (EditText) screen.findViewById(R.id.edtEmailEdit);

        // A name of only spaces counts as empty after trimming, so it gets the "Require" error
        // like a blank field would.
        name.setText("  ");
        screen.findViewById(R.id.layoutBtnSave).performClick();
        assertEquals("Require", name.getError().toString());

        name.setText("Ann");
        phone.setText("");
        // Back runs the same checks as Save: with an empty phone it sets the error on that field
        // instead of closing.
        screen.onBackPressed();
        assertEquals("Require", phone.getError().toString());

        phone.setText("555");
        email.setText("not-an-email");
        screen.findViewById(R.id.layoutBtnSave).performClick();
        assertEquals("Enter valid email", email.getError().toString());

        // None of the three failed attempts finished the screen or wrote anything. The stored
        // email is still null because setUp never set one.
        assertFalse(screen.isFinishing());
        assertNull(db.getContact(contact.getID()).getEmail());
    }

    @Test
    public void backSavesAndDeleteAsksThenRemoves() {
        EditContact screen = open();
        type(screen, R.id.edtPhEdit, "777");
        // Back with valid fields saves and closes, so the new phone 777 is in the database.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("777", db.getContact(contact.getID()).getPhoneNumber());

        // A fresh screen is opened because the first one has finished.
        screen = open();
        // Delete from the options menu only asks first: the contact is still stored until the
        // positive button is pressed.
        shadowOf(screen).clickMenuItem(R.id.menu_delete);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(db.getContact(contact.getID()));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper tasks so the deletion and the finish are done before they are
        // checked.
        ShadowLooper.idleMainLooper();
        assertNull(db.getContact(contact.getID()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void galleryPictureIsCroppedAndSavedAsTheContactImage() throws Exception {
        // With storage granted up front, the image button opens the chooser dialog at once instead
        // of asking for permission (see the permissions test).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // The picked picture is 300x150, not square, so the 200x200 result checked at the end
            // shows the output was reshaped to a fixed square size.
            Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        EditContact screen = open();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.layoutBtnChangeImage).performClick();
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.layoutOpenGallery).performClick();

        // The gallery option starts an ACTION_PICK activity for a result.
        ShadowActivity.IntentForResult gallery = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Answering the pick with a file Uri to the PNG makes the screen start the crop activity
        // next.
        shadow.receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ShadowActivity.IntentForResult crop = shadow.getNextStartedActivityForResult();
        // 3 is the request code the screen uses for the crop result.
        assertEquals(3, crop.requestCode);
        // CropImage is really created with the crop intent, so it does its work and sets
        // RESULT_OK. Only after that is the result handed back to the edit screen, with no data.
        ActivityController<CropImage> cropScreen = Robolectric.buildActivity(CropImage.class, crop.intent).create();
        assertEquals(Activity.RESULT_OK, shadowOf(cropScreen.get()).getResultCode());
        shadow.receiveResult(crop.intent, Activity.RESULT_OK, null);

        // The cropped image is only tied to the contact once Save is pressed.
        screen.findViewById(R.id.layoutBtnSave).performClick();
        String image = db.getContact(contact.getID()).getImage();
        // The stored file name starts with the phone number and an underscore; the file itself
        // lives in Utility.createDirectory().
        assertTrue(image.startsWith("555_"));
        Bitmap saved = BitmapFactory.decodeFile(new File(Utility.createDirectory(), image).getPath());
        assertEquals(200, saved.getWidth());
        assertEquals(200, saved.getHeight());
    }

    @Test
    public void removePhotoSavesALetterTile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditContact screen = open();
        screen.findViewById(R.id.layoutBtnChangeImage).performClick();
        // "Remove" in the chooser replaces the photo with a generated tile, which Save then stores
        // as the contact image.
        ShadowDialog.getLatestDialog().findViewById(R.id.layoutRemoveContactImage).performClick();
        screen.findViewById(R.id.layoutBtnSave).performClick();
        Bitmap tile = BitmapFactory.decodeFile(new File(Utility.createDirectory(), db.getContact(contact.getID()).getImage()).getPath());
        assertEquals(200, tile.getWidth());
        // The two points lie away from the middle of the tile; they are expected to share its
        // background colour.
        assertEquals(tile.getPixel(100, 10), tile.getPixel(20, 100));
    }

    @Test
    public void permissionsAreAskedAndTheFlowGoesOnOnlyWhenGranted() {
        // No permissions are granted in this test, so each step waits on a permission callback.
        EditContact screen = open();
        ShadowActivity shadow = shadowOf(screen);
        screen.findViewById(R.id.layoutBtnChangeImage).performClick();
        // Without storage permission, the image button requests it with request code 1 and shows
        // no dialog yet.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        assertNull(ShadowDialog.getLatestDialog());

        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // A result with one of the two storage permissions denied does not go on to the chooser.
        screen.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(ShadowDialog.getLatestDialog());
        // Only with both permissions granted does the chooser dialog appear.
        screen.onRequestPermissionsResult(1, storage, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertNotNull(chooser);

        // Choosing the camera asks for the camera permission with request code 2.
        chooser.findViewById(R.id.layoutOpenCamera).performClick();
        assertEquals(2, shadow.getLastRequestedPermission().requestCode);
        // Clears started activities so the next one read is the one the camera grant leads to.
        shadow.clearNextStartedActivities();
        // The earlier callback only reported a grant; granting on the application as well makes
        // the screen's own permission checks pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(storage);
        screen.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The capture intent uses request code 1 as an activity result code, which is separate
        // from the permission request codes.
        assertEquals(1, camera.requestCode);
    }

    @Test
    public void tooltipShowsOnce() {
        EditContact screen = open();
        // The tooltip is added to the decor view as one extra child after a delay; 300 ms of
        // looper time is enough for it to appear.
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        ViewGroup decor = (ViewGroup) screen.getWindow().getDecorView();
        int withTooltip = decor.getChildCount();
        screen.findViewById(R.id.layoutActionEdit).performClick();
        // Tapping the action row dismisses the tooltip, leaving one child fewer.
        assertEquals(withTooltip - 1, decor.getChildCount());

        // A second launch keeps the shown-once state, so idling the looper adds no tooltip child.
        EditContact again = open();
        int before = ((ViewGroup) again.getWindow().getDecorView()).getChildCount();
        ShadowLooper.idleMainLooper(300, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(before, ((ViewGroup) again.getWindow().getDecorView()).getChildCount());
    }
}
