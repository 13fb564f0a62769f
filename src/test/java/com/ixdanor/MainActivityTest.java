/*
 * Robolectric tests of the main contact screen in the layouts chosen by the stored grid/list mode.
 * Mode 1 shows the RecyclerView with the grid gone, while modes 0 and 2 show the DynamicGridView.
 * Each test stores Ann, Bob and Cid with actions 0, 1 and 2, writes the mode, then opens
 * MainActivity. Taps, drags, swipes and the delete-mode menu item are driven through the views and
 * shadows. Results are checked against the names read back from DataBaseHandler, whose order
 * follows the shown order after a drag.
 */
package com.ixdanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdanor.adapter.AdapterGridContact;
import com.ixdanor.model.Contact;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.PrefManager;
import com.ixdanor.utility.Utility;

import org.askerov.dynamicgrid.DynamicGridView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Reads the stored contacts back independently of the screen.
     */
    private DataBaseHandler db;
    /**
     * Kept so the grid test can give Ann an image file before the screen opens.
     */
    private Contact ann;

    @Before
    public void setUp() throws Exception {
        // Fresh preferences so the mode written by open() is the only one in effect.
        TestSupport.resetPreferences();
        ann = TestSupport.addContact(RuntimeEnvironment.getApplication(), "Ann", "1", 0);
        TestSupport.addContact(RuntimeEnvironment.getApplication(), "Bob", "2", 1);
        TestSupport.addContact(RuntimeEnvironment.getApplication(), "Cid", "3", 2);
        db = new DataBaseHandler(RuntimeEnvironment.getApplication());
    }

    /**
     * The mode is written before the activity is built so the screen starts in that layout. Idling
     * afterwards lets posted layout and adapter work finish so the children exist.
     */
    private ActivityController<MainActivity> open(int mode) {
        new PrefManager(RuntimeEnvironment.getApplication()).setGridListMode(mode);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /**
     * Names in the order getAllContacts returns them; drags and deletes are checked through this
     * order.
     */
    private ArrayList<String> storedNames() {
        ArrayList<String> names = new ArrayList<>();
        for (Contact contact : db.getAllContacts(RuntimeEnvironment.getApplication())) {
            names.add(contact.getName());
        }
        return names;
    }

    /**
     * Sends one MotionEvent at the given point in the view's coordinates, with down time and event
     * time both now and no meta state.
     */
    private static void touch(View view, int action, float x, float y) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0));
    }

    @Test
    public void gridShowsContactsOpensEditAndSavesADraggedOrder() throws Exception {
        // A 40x40 solid green PNG is written into the app image directory and set as Ann's image.
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF00FF00);
        try (FileOutputStream out = new FileOutputStream(new File(Utility.createDirectory(), "ann.png"))) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ann.setImage("ann.png");
        db.updateContact(ann);

        ActivityController<MainActivity> controller = open(2);
        DynamicGridView grid = (DynamicGridView) controller.get().findViewById(R.id.gridMain);
        assertEquals(3, grid.getChildCount());
        assertEquals("Ann", ((TextView) grid.getChildAt(0).findViewById(R.id.txtNameMain)).getText().toString());
        Bitmap shown = ((BitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.imgProfileMain)).getDrawable()).getBitmap();
        // The centre pixel is the file's green, while the corner pixel is 0, fully transparent.
        // The picture is drawn masked, with its corners cut away.
        assertEquals(0xFF00FF00, shown.getPixel(20, 20));
        assertEquals(0, shown.getPixel(0, 0));

        // In normal mode a tap opens EditContact with the tapped contact's id; position 1 is Bob.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(EditContact.class.getName(), edit.getComponent().getClassName());
        assertEquals(db.getAllContacts(controller.get()).get(1).getID(), edit.getStringExtra(EditContact.EXTRA_CONTACT_ID));

        View third = grid.getChildAt(2);
        // A long click on Ann starts the grid's drag. Moving over the third cell and lifting drops
        // her there, and the new order is written to the database straight away.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        // The points are 5 pixels inside the third cell's top-left corner, in grid coordinates.
        touch(grid, MotionEvent.ACTION_MOVE, third.getLeft() + 5, third.getTop() + 5);
        touch(grid, MotionEvent.ACTION_UP, third.getLeft() + 5, third.getTop() + 5);
        assertEquals("[Bob, Cid, Ann]", storedNames().toString());

        // After pausing and resuming, the grid's first cell is Bob, so the stored order is what
        // the screen shows.
        controller.pause().resume();
        ShadowLooper.idleMainLooper();
        assertEquals("Bob", ((TextView) grid.getChildAt(0).findViewById(R.id.txtNameMain)).getText().toString());
    }

    @Test
    public void gridDeleteModeDeletesTheTappedContact() {
        ActivityController<MainActivity> controller = open(0);
        DynamicGridView grid = (DynamicGridView) controller.get().findViewById(R.id.gridMain);
        // The delete-mode menu item shows the delete overlay on the cells, and a tap then deletes
        // instead of opening EditContact.
        shadowOf(controller.get()).clickMenuItem(R.id.menu_delete_mode);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.layoutDeleteMode).getVisibility());
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("[Bob, Cid]", storedNames().toString());
        // No activity was started, so the tap in delete mode did not also open the editor.
        assertEquals(null, shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void gridInflatesNewCellsWhenTheShapeChanges() {
        DynamicGridView grid = (DynamicGridView) open(2).get().findViewById(R.id.gridMain);
        View circleCell = grid.getChildAt(0);
        AdapterGridContact adapter = (AdapterGridContact) grid.getAdapter();
        // Turning the circle flag off must give cells from another layout, not reused circle
        // cells. So after the refresh the first child is a different View object that still shows
        // Ann.
        adapter.setCircle(false);
        adapter.notifyDataSetChanged();
        ShadowLooper.idleMainLooper();
        assertNotSame(circleCell, grid.getChildAt(0));
        assertEquals("Ann", ((TextView) grid.getChildAt(0).findViewById(R.id.txtNameMain)).getText().toString());
    }

    @Test
    public void listDragsSwipesAndChangesTheAction() throws Exception {
        ActivityController<MainActivity> controller = open(1);
        RecyclerView recycler = (RecyclerView) controller.get().findViewById(R.id.recyclerMain);
        // In list mode the grid is hidden and the RecyclerView holds one row per contact.
        assertEquals(View.GONE, controller.get().findViewById(R.id.gridMain).getVisibility());
        assertEquals(3, recycler.getChildCount());
        assertEquals("Bob", ((TextView) recycler.getChildAt(1).findViewById(R.id.txtNameMainRecycler)).getText().toString());

        // A tap on a row's background opens EditContact for that row; position 2 is Cid.
        recycler.getChildAt(2).findViewById(R.id.layoutRecyclerItemBg).performClick();
        Intent edit = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(db.getAllContacts(controller.get()).get(2).getID(), edit.getStringExtra(EditContact.EXTRA_CONTACT_ID));

        // The ItemTouchHelper is reached by reflection as the RecyclerView's first item
        // decoration. Its private mCallback field gives the callback that drags and swipes go
        // through.
        Field decorations = RecyclerView.class.getDeclaredField("mItemDecorations");
        decorations.setAccessible(true);
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(((java.util.List<?>) decorations.get(recycler)).get(0));
        RecyclerView.ViewHolder first = recycler.findViewHolderForAdapterPosition(0);
        // onMove swaps Ann and Bob, and clearView ends the drag; after that the stored order is
        // [Bob, Ann, Cid].
        callback.onMove(recycler, first, recycler.findViewHolderForAdapterPosition(1));
        callback.clearView(recycler, first);
        assertEquals("[Bob, Ann, Cid]", storedNames().toString());

        RecyclerView.ViewHolder cid = recycler.findViewHolderForAdapterPosition(2);
        // Swiping Cid towards END deletes it from storage at once.
        callback.onSwiped(cid, ItemTouchHelper.END);
        assertEquals("[Bob, Ann]", storedNames().toString());
        ShadowLooper.idleMainLooper();

        // The first row is now Bob. Its action button opens the action dialog, and picking
        // position 3 stores 3 as his single-click action.
        recycler.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.layoutActionRecycler).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals(3, db.getAllContacts(controller.get()).get(0).getSingleClickAction());

        shadowOf(controller.get()).clickMenuItem(R.id.menu_delete_mode);
        ShadowLooper.idleMainLooper();
        // In delete mode long-press drag is turned off, and a tap on a row deletes it: removing
        // Bob leaves [Ann].
        assertTrue(!callback.isLongPressDragEnabled());
        recycler.getChildAt(0).findViewById(R.id.layoutRecyclerItemBg).performClick();
        assertEquals("[Ann]", storedNames().toString());
    }
}
