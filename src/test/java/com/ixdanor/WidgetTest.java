/*
 * Tests of the home-screen widget. They cover the provider's layout per mode, the RemoteViews
 * factory's rows, and the click receiver's single and double taps with the handler activity they
 * lead to. They also cover the add button's phone-number pick. setUp stores Ann (phone 555, action
 * 0) and Bob (no phone, action 1) with fresh preferences. PhoneContacts is registered as the
 * contacts provider in the add test, so the picked Uri reads back as a known name and number.
 */
package com.ixdanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViewsService;
import android.widget.TextView;

import com.ixdanor.model.Contact;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.PrefManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {
    private Context context;
    private PrefManager prefManager;
    private Contact ann;

    /** The phone's contacts, as the picker's answer is read back. */
    public static class PhoneContacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"Dana", "555-" + uri.getLastPathSegment()});
            return cursor;
        }

        /**
         * Only query returns data; the other methods just satisfy ContentProvider.
         */
        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return null; }
        public Uri insert(Uri uri, ContentValues values) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.resetPreferences();
        context = RuntimeEnvironment.getApplication();
        prefManager = new PrefManager(context);
        ann = TestSupport.addContact(context, "Ann", "555", 0);
        TestSupport.addContact(context, "Bob", "", 1);
    }

    @Test
    public void widgetShowsTheModesCollectionAndItsButtonsOpenTheScreens() {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context));
        // Each widget takes the mode stored when it is created: 1 shows only the list collection,
        // and 2 below only the grid.
        prefManager.setGridListMode(1);
        View list = widgets.getViewFor(widgets.createWidget(SimpleWidgetProvider.class, R.layout.simple_widgets));
        assertEquals(View.VISIBLE, list.findViewById(R.id.listViewWidget).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.gridViewWidget).getVisibility());

        prefManager.setGridListMode(2);
        View grid = widgets.getViewFor(widgets.createWidget(SimpleWidgetProvider.class, R.layout.simple_widgets));
        assertEquals(View.VISIBLE, grid.findViewById(R.id.gridViewWidget).getVisibility());
        assertEquals(View.GONE, grid.findViewById(R.id.listViewWidget).getVisibility());

        // The widget's buttons start MainActivity and SettingsActivity through the application,
        // where the shadow records them.
        grid.findViewById(R.id.layoutOpenMainActivity).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        grid.findViewById(R.id.layoutBtnSettingWidget).performClick();
        assertEquals(SettingsActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // Enabling the widget sets the step-dialog flag in preferences.
        new SimpleWidgetProvider().onEnabled(context);
        assertTrue(prefManager.isWidgetStepDialogShown());
    }

    @Test
    public void factoryGivesOneRowPerContactInTheModesVariant() {
        // Per mode, the row container and name view that should be shown: 0 grid, 1 list, 2 circle
        // grid. Index (mode + 1) % 3 picks the next variant, which must be hidden; mode 2 checks
        // variant 0.
        int[][] shown = {{R.id.layoutGridWidget, R.id.txtNameWidget}, {R.id.layoutListWidget, R.id.txtNameWidgetList},
                {R.id.layoutGridWidgetCircle, R.id.txtNameWidgetCircle}};
        for (int mode = 0; mode < 3; mode++) {
            prefManager.setGridListMode(mode);
            // A new service and factory for each mode, so each reads the mode just stored.
            RemoteViewsService.RemoteViewsFactory factory = Robolectric.setupService(SimpleWidgetAdapterService.class)
                    .onGetViewFactory(new Intent(context, SimpleWidgetAdapterService.class));
            // One row per stored contact, two here.
            assertEquals(2, factory.getCount());
            // Row 1 is Bob; applying the RemoteViews to a FrameLayout parent gives a real view to
            // inspect.
            View row = factory.getViewAt(1).apply(context, new FrameLayout(context));
            assertEquals(View.VISIBLE, row.findViewById(shown[mode][0]).getVisibility());
            assertEquals(View.GONE, row.findViewById(shown[(mode + 1) % 3][0]).getVisibility());
            assertEquals("Bob", ((TextView) row.findViewById(shown[mode][1])).getText().toString());
        }
    }

    /**
     * Delivers the grid-item click for Ann straight to a new receiver the given number of times.
     * It then waits 600 ms on the real clock and idles the looper so time-based work started by
     * the taps can run. Returns the activity that was started, whose clickevent extra holds the
     * tap count.
     */
    private Intent tap(int times) throws Exception {
        Intent click = new Intent(SimpleWidgetGridItemClickReceiver.ACTION_CLICK_GRID_ITEM)
                .putExtra(SimpleWidgetGridItemClickReceiver.EXTRA_CONTACT_ROW_ID, ann.getID());
        for (int i = 0; i < times; i++) {
            new SimpleWidgetGridItemClickReceiver().onReceive(context, click);
        }
        Thread.sleep(600);
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void singleAndDoubleTapsRunTheirActions() throws Exception {
        Intent single = tap(1);
        // A single tap gives clickevent 1. The handler runs Ann's action 0, dialing tel:555, then
        // finishes.
        assertEquals(1, single.getIntExtra("clickevent", 0));
        Activity handler = Robolectric.buildActivity(SimpleWidgetItemClickHandlerActivity.class, single).setup().get();
        Intent dial = shadowOf(handler).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:555", dial.getDataString());
        assertTrue(handler.isFinishing());

        // A double tap runs the double-click action from preferences instead; 1 gives an smsto
        // intent to the same number.
        prefManager.setDoubleClickAction(1);
        Intent twice = tap(2);
        assertEquals(2, twice.getIntExtra("clickevent", 0));
        handler = Robolectric.buildActivity(SimpleWidgetItemClickHandlerActivity.class, twice).setup().get();
        Intent sms = shadowOf(handler).getNextStartedActivity();
        assertEquals("smsto:555", sms.getDataString());

        // Action 2 is E-mail. Ann has none stored, so nothing is started and a toast names her and
        // the action.
        prefManager.setDoubleClickAction(2);
        handler = Robolectric.buildActivity(SimpleWidgetItemClickHandlerActivity.class, tap(2)).setup().get();
        assertNull(shadowOf(handler).getNextStartedActivity());
        assertEquals("Ann has no details for E-mail", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addButtonPicksAPhoneNumberAndStoresIt() {
        // Registers PhoneContacts under the contacts authority so the handler's query of the
        // picked Uri reaches it.
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
        View widget = shadowOf(AppWidgetManager.getInstance(context)).getViewFor(
                shadowOf(AppWidgetManager.getInstance(context)).createWidget(SimpleWidgetProvider.class, R.layout.simple_widgets));
        widget.findViewById(R.id.layoutBtnAddContactWidget).performClick();
        ShadowLooper.idleMainLooper();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The add button sends an intent with the add-contact action, which is then handed to the
        // handler activity.
        assertEquals(SimpleWidgetGridItemClickReceiver.ACTION_CLICK_ADD_CONTACT, add.getAction());

        Activity handler = Robolectric.buildActivity(SimpleWidgetItemClickHandlerActivity.class, add).setup().get();
        ShadowActivity.IntentForResult pick = shadowOf(handler).getNextStartedActivityForResult();
        // The handler starts a pick for a result on the phone-number content Uri.
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, pick.intent.getData());
        // A cancelled pick stores nothing: there are still two contacts.
        shadowOf(handler).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(2, new DataBaseHandler(context).getAllContacts(context).size());

        handler = Robolectric.buildActivity(SimpleWidgetItemClickHandlerActivity.class, add).setup().get();
        pick = shadowOf(handler).getNextStartedActivityForResult();
        // The picked Uri ends in 7, so PhoneContacts answers Dana, 555-7. She is stored third with
        // action 0 and the handler finishes.
        shadowOf(handler).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "7")));
        Contact added = new DataBaseHandler(context).getAllContacts(context).get(2);
        assertEquals("Dana", added.getName());
        assertEquals("555-7", added.getPhoneNumber());
        assertEquals(0, added.getSingleClickAction());
        assertTrue(handler.isFinishing());
    }
}
