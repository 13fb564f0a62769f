/*
 * Lets the user edit one stored contact, loaded by the id in the intent extra, and writes the
 * changes back to the database on save, back or up. onCreate loads the contact and its image file,
 * fills the fields, and sets up row taps and focus changes to bring up the keyboard. Image changes
 * go through a chooser dialog: a camera or gallery image is cropped square through Croperino and
 * scaled into selectedBitmap, or a letter tile replaces the photo. saveContact validates the
 * fields and writes a new image file only when selectedBitmap is set. Permission results reopen
 * the chooser or camera once granted, and a first-run tooltip points at the action row.
 */
package com.ixdanor;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.app.AlertDialog;
import android.util.Patterns;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mikelau.croperino.Croperino;
import com.mikelau.croperino.CroperinoConfig;
import com.mikelau.croperino.CroperinoFileUtil;
import com.ixdanor.model.Contact;
import com.ixdanor.model.ModelActions;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.LetterBitmap;
import com.ixdanor.utility.PrefManager;
import com.ixdanor.utility.Utility;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.wasabeef.blurry.Blurry;

import tourguide.tourguide.Overlay;
import tourguide.tourguide.Pointer;
import tourguide.tourguide.ToolTips;
import tourguide.tourguide.TourGuide;

public class EditContact extends BaseActivity {
    /**
     * Key of the intent extra holding the contact id that onCreate passes to getContact.
     */
    public static final String EXTRA_CONTACT_ID = "id";
    /**
     * Temp file name given to CroperinoConfig; the camera, gallery and crop steps all write and
     * read this one file through getmFileTemp.
     */
    private final String temp_img_name = "a.jpg";
    private View layoutBtnSave, layoutBtnChangeImage, layoutActionEdit, layoutEditName, layoutEditPh, layoutEditSkype, layoutEditEmail;
    private ImageView imgProfileEdit, imgBgHeader;
    private EditText edtNameEdit, edtPhEdit, edtSkypeEdit, edtEmailEdit;
    private TextView txtActionEdit;
    private DataBaseHandler db;
    private Contact contact;
    private String id;
    private PrefManager prefManager;
    /**
     * Null until the user crops a picture or picks the letter tile. saveContact writes an image
     * file only when this is set, so an untouched photo keeps its stored file name.
     */
    private Bitmap selectedBitmap;
    /**
     * Set only when the tooltip is actually shown; the action row checks for null before clearing
     * it.
     */
    public TourGuide mTourGridEditContactAction;

    @Override
    protected void onDestroy() {
        // Refreshes the home widget whenever the screen goes away, including after a delete, which
        // calls no widget refresh of its own.
        Utility.notifyWidget(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyApplication.getInstance().trackScreenView("Edit contact");
        // Called on every resume; the preference flag inside keeps the tooltip to a single
        // showing.
        showToolTipOnFirstContact();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens, although the layout holds editable
        // fields.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_edit_contact);

        db = new DataBaseHandler(this);
        prefManager = new PrefManager(this);

        id = getIntent().getStringExtra(EXTRA_CONTACT_ID);
        // The id must match a stored contact: the title and every field below read from this
        // result with no null check.
        contact = db.getContact(id);

        getSupportActionBar().setTitle(contact.getName());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        imgProfileEdit = (ImageView) findViewById(R.id.imgProfileEdit);
        imgBgHeader = (ImageView) findViewById(R.id.imgBgHeader);

        edtNameEdit = (EditText) findViewById(R.id.edtNameEdit);
        edtPhEdit = (EditText) findViewById(R.id.edtPhEdit);

        layoutBtnSave = findViewById(R.id.layoutBtnSave);
        layoutBtnChangeImage = findViewById(R.id.layoutBtnChangeImage);
        layoutActionEdit = findViewById(R.id.layoutActionEdit);

        txtActionEdit = (TextView) findViewById(R.id.txtActionEdit);
        layoutEditName = findViewById(R.id.layoutEditName);
        layoutEditPh = findViewById(R.id.layoutEditPh);


        edtSkypeEdit = (EditText) findViewById(R.id.edtSkypeEdit);
        layoutEditSkype = findViewById(R.id.layoutEditSkype);

        edtEmailEdit = (EditText) findViewById(R.id.edtEmailEdit);
        layoutEditEmail = findViewById(R.id.layoutEditEmail);

        layoutActionEdit.setBackgroundResource(getClickableBG());
        layoutBtnSave.setBackgroundResource(getClickableBG());

        int radius = (int) getResources().getDimension(R.dimen.corner_radius);
        try {
            // The stored image is a bare file name inside the app directory. If anything in this
            // block throws, setBitmap is skipped and the header is not blurred, but the screen
            // still opens.
            Bitmap mBitmap = BitmapFactory.decodeFile(Utility.createDirectory().getAbsolutePath() + File.separator + contact.getImage());
            contact.setBitmap(mBitmap);
            // Sampling 1 blurs at full size; async keeps the blur work off the main thread and
            // fills the header when done.
            Blurry.with(getApplicationContext())
                    .sampling(1)
                    .async()
                    .from(mBitmap)
                    .into(imgBgHeader);

        } catch (Exception e) {
            e.printStackTrace();
        }
        imgProfileEdit.setImageBitmap(contact.getBitmap());
        edtNameEdit.setText(contact.getName());
        edtPhEdit.setText(contact.getPhoneNumber());
        // The contact stores an action code; Utility turns it into the label shown in the row.
        txtActionEdit.setText(Utility.getActionText(contact.getSingleClickAction()));
        edtSkypeEdit.setText(contact.getSkypeUserName());
        edtEmailEdit.setText(contact.getEmail());

        // Each row is tappable as a whole: a tap focuses its field and forces the keyboard up, so
        // the user need not hit the small field itself.
        layoutEditName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtNameEdit.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInputFromWindow(
                        edtNameEdit.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        });
        // On focus the cursor goes to the end of the existing text, so typing appends rather than
        // inserting at the start.
        edtNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    edtNameEdit.setSelection(edtNameEdit.getText().length());
                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.toggleSoftInputFromWindow(
                            edtNameEdit.getApplicationWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        layoutEditPh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtPhEdit.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInputFromWindow(
                        edtPhEdit.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        });
        layoutEditEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtEmailEdit.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInputFromWindow(
                        edtEmailEdit.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        });
        edtPhEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    edtPhEdit.setSelection(edtPhEdit.getText().length());
                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.toggleSoftInputFromWindow(
                            edtPhEdit.getApplicationWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        layoutEditSkype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                edtSkypeEdit.requestFocus();
                InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imgr.toggleSoftInputFromWindow(
                        edtSkypeEdit.getApplicationWindowToken(),
                        InputMethodManager.SHOW_FORCED, 0);
            }
        });
        edtSkypeEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    edtSkypeEdit.setSelection(edtSkypeEdit.getText().length());
                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.toggleSoftInputFromWindow(
                            edtSkypeEdit.getApplicationWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        edtEmailEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    edtEmailEdit.setSelection(edtEmailEdit.getText().length());
                    InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imgr.toggleSoftInputFromWindow(
                            edtEmailEdit.getApplicationWindowToken(),
                            InputMethodManager.SHOW_FORCED, 0);
                }
            }
        });
        layoutBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveContact();
            }
        });
        layoutBtnChangeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the chooser only if storage permission is already held; otherwise the
                // chooser opens later from onRequestPermissionsResult, request code 1, once both
                // read and write are granted.
                if (CroperinoFileUtil.verifyStoragePermissions(EditContact.this)) {
                    prepareChooser();
                }
            }
        });
        layoutActionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog preselects the current action. The choice is held on the in-memory
                // contact only and reaches the database when saveContact runs; a null item leaves
                // the action unchanged.
                Utility.showActionDialog(EditContact.this, contact.getSingleClickAction(), false, new Utility.OnActionClickListner() {
                    @Override
                    public void onActionClicked(ModelActions item) {
                        if (item != null) {
                            txtActionEdit.setText(item.actionName);
                            contact.setSingleClickAction(item.action);
                        }
                    }
                });
                // Tapping the row also ends the tooltip tour if it is on screen.
                if (mTourGridEditContactAction != null) {
                    mTourGridEditContactAction.cleanUp();
                }
            }
        });
    }

    private void saveContact() {
        // Hides the keyboard first, so a field error or the next screen is not covered by it.
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        String strName = edtNameEdit.getText().toString().trim();
        String strPhone = edtPhEdit.getText().toString().trim();
        String strEmail = edtEmailEdit.getText().toString().trim();

        // Checks run in order name, phone, email; the first failing field gets focus and an error,
        // nothing is saved and the screen stays open. Skype is never checked.
        if (strName.equals("")) {
            edtNameEdit.requestFocus();
            edtNameEdit.setError("Require");
        } else if (strPhone.equals("")) {
            edtPhEdit.requestFocus();
            edtPhEdit.setError("Require");
        } else if (!strEmail.equals("") && !isValidEmail(strEmail)) {
            edtEmailEdit.requestFocus();
            edtEmailEdit.setError("Enter valid email");
        } else {
            contact.setName(strName.trim());
            // The phone number must be set before saveBitmap runs, because the new image file name
            // is built from contact.getPhoneNumber().
            contact.setPhoneNumber(strPhone.trim());
            contact.setSkypeUserName(edtSkypeEdit.getText().toString().trim());
            contact.setEmail(strEmail);

            if (selectedBitmap != null) {
                contact.setImage(saveBitmap());
            }
            // Name, phone, Skype, email, image name and any action picked in the dialog are all
            // written in this one update.
            db.updateContact(contact);
            showToast("Successfully updated");
            Utility.notifyWidget(getApplicationContext());
            finish();
        }


    }

    /**
     * Writes selectedBitmap with rounded corners and returns the new file name. Returns "" when
     * the directory is null or the write fails, and that value is then stored on the contact.
     */
    private String saveBitmap() {
        File directory = Utility.createDirectory();


        String fname = "";
        if (directory != null) {
            // The name joins the phone number and the current millisecond, e.g. phone "555" at
            // millis 123 gives "555_123.jpg", so each save gets a fresh file.
            fname = contact.getPhoneNumber() + "_" + System.currentTimeMillis() + ".jpg";
            File file = new File(directory, fname);

            // Only a same-phone save within the same millisecond could hit an existing file; it is
            // removed before writing.
            if (file.exists()) {
                file.delete();
            }
            try {
                int radius = (int) getResources().getDimension(R.dimen.corner_radius);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    // The picked bitmap is wrapped in a rounded drawable and then rendered back to
                    // a bitmap, so the corners are cut into the stored file.
                    RoundedBitmapDrawable dr = RoundedBitmapDrawableFactory.create(getResources(), selectedBitmap);
                    dr.setCornerRadius(radius);
                    // The data is PNG under a .jpg name. Quality 100 has no effect for PNG, and
                    // decodeFile reads the content regardless of extension.
                    // A failed write, such as a full storage, makes compress return false.
                    if (!Utility.drawableToBitmap(dr).compress(Bitmap.CompressFormat.PNG, 100, out)) {
                        throw new IOException("Could not write " + fname);
                    }
                    out.flush();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A failed write leaves no file to point at, so the contact gets "" as above.
                file.delete();
                fname = "";
            }
        }
        return fname;
    }


    private void prepareChooser() {
        // Points Croperino's temp file at DIRECTORY/temp on external storage each time the chooser
        // opens; setupDirectory then prepares that folder before any camera or gallery step uses
        // it.
        new CroperinoConfig(temp_img_name, "/" + Utility.DIRECTORY + "/temp/", Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + Utility.DIRECTORY + "/temp/");
        CroperinoFileUtil.setupDirectory(EditContact.this);
        // Dialog offering camera, gallery or removing the contact image.
        final Dialog dialog = new Dialog(this, R.style.Theme_D1NoTitleDim);
        dialog.setContentView(R.layout.dialog_select_image);
        final View layoutOpenCamera = dialog.findViewById(R.id.layoutOpenCamera);
        final View layoutOpenGallery = dialog.findViewById(R.id.layoutOpenGallery);
        final View layoutRemoveContactImage = dialog.findViewById(R.id.layoutRemoveContactImage);

        layoutOpenCamera.setBackgroundResource(getClickableBG());
        layoutOpenGallery.setBackgroundResource(getClickableBG());

        layoutOpenCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without camera permission the dialog still closes; the camera then opens from
                // onRequestPermissionsResult, request code 2, if the user grants it.
                if (CroperinoFileUtil.verifyCameraPermissions(EditContact.this))
                    Croperino.prepareCamera(EditContact.this);
                dialog.dismiss();
            }
        });
        layoutOpenGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without storage permission the dialog closes; a later grant of both storage
                // permissions reopens the chooser, not the gallery directly.
                if (CroperinoFileUtil.verifyStoragePermissions(EditContact.this)) {
                    Croperino.prepareGallery(EditContact.this);
                }
                dialog.dismiss();
            }
        });
        layoutRemoveContactImage.setOnClickListener(new View.OnClickListener() {
            @Override


            public void onClick(View v) {
                dialog.dismiss();
                // Uses the name saved when the screen opened, not the edited field. 200x200
                // matches the size of cropped images.
                // The tile replaces the photo on save as a new file; the old file is not deleted
                // here.
                selectedBitmap = new LetterBitmap(EditContact.this).getLetterTile(contact.getName(), contact.getName(), 200, 200, 70);
                imgProfileEdit.setImageBitmap(selectedBitmap);
                // The header blur is redrawn from the tile so it matches the new profile image.
                Blurry.with(getApplicationContext())
                        .sampling(1)
                        .async()
                        .from(selectedBitmap)
                        .into(imgBgHeader);
            }
        });
        dialog.show();

    }

    /**
     * Used by the permission callback to open the camera once CAMERA is granted.
     */
    private void prepareCamera() {
        Croperino.prepareCamera(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Codes 1 and 2 both feed the temp file into the crop step, whose result comes back here
        // as code 3.
        switch (requestCode) {
            // photo taken with the camera
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    /**Crop the captured image to a square*/
                    Croperino.runCropImage(CroperinoFileUtil.getmFileTemp(), EditContact.this, true, 1, 1, 0, 0);
                }
                break;

            // image picked from the gallery
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    /**Copy the picked file into the temp file before cropping */
                    CroperinoFileUtil.newGalleryFile(imageReturnedIntent, EditContact.this);

                    Croperino.runCropImage(CroperinoFileUtil.getmFileTemp(), this, true, 1, 1, 0, 0);
                }
                break;

            // cropped image
            case 3:
                if (resultCode == Activity.RESULT_OK) {
                    // The crop step writes its result back to the same temp file, so it is read
                    // from there.
                    Uri i = Uri.fromFile(CroperinoFileUtil.getmFileTemp()); //Uri i of the saved image
                    try {
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), i);
                        // Scaled to 200x200 with no filtering, the same size the letter tile uses.
                        // If reading fails, selectedBitmap keeps its earlier value, null or a
                        // previous pick, and the lines below still run with it.
                        selectedBitmap = Bitmap.createScaledBitmap(bitmap, 200, 200, false);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    imgProfileEdit.setImageBitmap(selectedBitmap);
                    Blurry.with(getApplicationContext())
                            .sampling(1)
                            .async()
                            .from(selectedBitmap)
                            .into(imgBgHeader);


                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        /** Switch through the permissions
         * Which permission has been set to zero (permitted)
         * Do the method related to it*/
        if (requestCode == 2) {
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(android.Manifest.permission.CAMERA)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        prepareCamera();
                    }
                }
            }
        } else if (requestCode == 1) {
            // Code 1 is the storage request: the chooser reopens only if both read and write are
            // granted; with either denied nothing happens until the user taps again.
            boolean reading = false, writing = false;
            for (int i = 0; i < permissions.length; i++) {
                String permission = permissions[i];
                int grantResult = grantResults[i];

                if (permission.equals(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        reading = true;
                    }
                }
                if (permission.equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (grantResult == PackageManager.PERMISSION_GRANTED) {
                        writing = true;
                    }
                }
            }
            if (reading && writing) {
                prepareChooser();
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Back runs the same save. Since super is not called, invalid input shows field errors and
        // keeps the screen open; only the finish inside saveContact leaves.
        saveContact();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_contact, menu);
        // Posted so it runs after the menu is laid out and the menu_delete view can be found;
        // returning false leaves the long click unconsumed.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                findViewById(R.id.menu_delete).setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return false;
                    }
                });
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The up arrow saves exactly like back, so it also stays on screen when validation
            // fails.
            saveContact();
        } else if (item.getItemId() == R.id.menu_delete) {
            // Delete always asks for confirmation first.
            showDeleteDialog();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showDeleteDialog() {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Delete!!");
        alert.setMessage("Are you sure you want to delete this Contact");
        alert.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                // Deletes by id and closes without saving any edits; the widget refresh then comes
                // from onDestroy.
                db.deleteContact(contact.getID());
                finish();
                dialog.dismiss();
            }
        });

        alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert.show();
    }

    private void showToolTipOnFirstContact() {
        // The flag is set inside the delayed runnable, so leaving the screen within the 300 ms
        // delay means the tooltip is shown on a later visit.
        if (!prefManager.isToolTipEditContactActionShown()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (layoutActionEdit != null) {
                        prefManager.setToolTipEditContactActionShown();
                        ToolTips toolTips = new ToolTips()
                                .setDescription("Change single tap Action.")
                                .setTextColor(getColorWrapper(R.color.toolTipText))
                                .setBackgroundColor(getColorWrapper(R.color.toolTipBack))
                                .setShadow(true)
                                .setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

                        // CLICK technique with a rectangular hole padded by 10 around the action
                        // row; tapping the row clears it through the row's own listener.
                        mTourGridEditContactAction = TourGuide.init(EditContact.this)
                                .with(TourGuide.Technique.CLICK)
                                .setPointer(new Pointer())
                                .setToolTip(toolTips)
                                .setOverlay(new Overlay()
                                        .setStyle(Overlay.Style.RECTANGLE)
                                        .setHolePadding(10)
                                        .setHoleOffsets(0, 0))
                                .playOn(layoutActionEdit);
                        // Tapping the dimmed overlay outside the hole also ends the tour.
                        if (mTourGridEditContactAction.getOverlay() != null)
                            mTourGridEditContactAction.getOverlay().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mTourGridEditContactAction.cleanUp();
                                }
                            });
                    }
                }
            }, 300);
        }
    }

    public boolean isValidEmail(String target) {
        return target != null && android.util.Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }
}
