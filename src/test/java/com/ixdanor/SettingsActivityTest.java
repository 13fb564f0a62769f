/*
 * Checks that SettingsActivity shows the stored choices and writes new ones to PrefManager, and
 * that the widget and MainActivity then follow them. After the changes a second settings launch
 * shows the new values. Columns 4 is checked with no column count stored, so it is the default.
 */
package com.ixdanor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ixdanor.utility.PrefManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @Test
    public void choicesAreSavedAndReadByTheAppAndTheWidget() throws Exception {
        TestSupport.resetPreferences();
        PrefManager prefManager = new PrefManager(RuntimeEnvironment.getApplication());
        // Grid mode is stored so the switch to list below is a real change.
        prefManager.setGridListMode(0);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
        // A widget exists before the change so the test can see that it is redrawn in list mode.
        int widgetId = widgets.createWidget(SimpleWidgetProvider.class, R.layout.simple_widgets);

        SettingsActivity screen = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(((RadioButton) screen.findViewById(R.id.radioModeGrid)).isChecked());
        assertTrue(((RadioButton) screen.findViewById(R.id.radioColumns4)).isChecked());
        screen.findViewById(R.id.radioModeList).performClick();
        screen.findViewById(R.id.radioColumns5).performClick();
        screen.findViewById(R.id.layoutDoubleTapAction).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The double-tap action starts at 0 and the dialog marks that item. Position 2 is the one
        // shown as "E-mail" on the next launch.
        assertEquals(0, dialog.getListView().getCheckedItemPosition());
        dialog.getListView().performItemClick(null, 2, 2);

        assertEquals(1, prefManager.getGridListMode());
        assertEquals(5, prefManager.getNumOfColumns());
        assertEquals(2, prefManager.getDoubleclickAction());
        // The widget's last drawn view already shows the list collection, without any new widget
        // being made.
        assertEquals(View.VISIBLE, widgets.getViewFor(widgetId).findViewById(R.id.listViewWidget).getVisibility());
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.VISIBLE, main.findViewById(R.id.recyclerMain).getVisibility());

        SettingsActivity again = Robolectric.setupActivity(SettingsActivity.class);
        assertTrue(((RadioButton) again.findViewById(R.id.radioModeList)).isChecked());
        assertTrue(((RadioButton) again.findViewById(R.id.radioColumns5)).isChecked());
        assertEquals("E-mail", ((TextView) again.findViewById(R.id.txtDoubleTapAction)).getText().toString());
    }
}
