/*
 * Persists settings, one-time flags and small cached strings in one private SharedPreferences file
 * named app_pref. Each setter opens a fresh editor, writes one key and commits it, and each getter
 * reads that key back with a fixed default when it was never written. The preferences handle is
 * static, so every instance reads and writes the same data.
 */
package com.ixdanor.utility;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {

    private static final String KEY_UPDATE_RESPONSE = "update_res";

    public static final String KEY_DOUBLE_CLICK_ACTION = "doubleClickAction";

    public static final String KEY_WIDGET_STEP_DIALOG_IS_SHOWN = "widgetstepdialog";

    /**
     * Shared by all instances; stays null until the first constructor call, and the Context passed
     * then is the only one used to open the file.
     */
    private static SharedPreferences preferences;
    private static final String PREF_NAME = "app_pref";

    /**
     * Reassigned on every write; each setter uses only the editor it has just created.
     */
    private SharedPreferences.Editor editor;
    private String KEY_LOADED_ONCE_VERSION = "version";


    public static final String KEY_NUM_OF_COLUMNS = "numOfColumn";
    private static final String KEY_TOOLTIP_SETTING_ICON = "tooltipsettingicon";

    private static final String KEY_TOOLTIP_LIST_GRID_ICON = "tooltiplistgridicon";

    private static final String KEY_GRID_LIST_MODE = "grid_list_mode";

    private static final String KEY_TOOLTIP_FIRST_CONTACT = "firstcontacttooltip";

    private static final String KEY_TOOLTIP_EDIT_CONTACT_ACTION = "tooltipeditcontactaction";

    private static final String KEY_ANALYTICS_ID = "analytics_id";

    private static final String KEY_APP_VERSION_LAST_SHOWN = "force_update_dialog_key";


    private static final String KEY_TOOLTIP_ADD_CONTACT = "add_contact_tooltip";
    private String KEY_IS_INSTALL_SEND="is_install_send";

    public PrefManager(Context mContext) {
        // Later constructions reuse the handle from the first one, so passing a different Context
        // has no effect.
        if (preferences == null) {
            preferences = mContext.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
            }
    }

    /**
     * The permission name is used as the key itself, so it shares the file with every other key
     * here; a name equal to a key stored with another type would make the typed getter throw
     * ClassCastException.
     */
    public void setPermissionStatus(String permissionName, boolean isPermissionGranted) {
        editor = preferences.edit();
        editor.putBoolean(permissionName, isPermissionGranted);
        // commit writes synchronously on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public boolean getPermissionStatus(String permissionName) {
        return preferences.getBoolean(permissionName, false);
    }



    public void setDoubleClickAction(int action) {
        editor = preferences.edit();
        editor.putInt(KEY_DOUBLE_CLICK_ACTION, action);
        editor.commit();
    }

    public int getDoubleclickAction() {
        return preferences.getInt(KEY_DOUBLE_CLICK_ACTION, 0);
    }

    public void setNumOfColumns(int numOfColumns) {
        editor = preferences.edit();
        editor.putInt(KEY_NUM_OF_COLUMNS, numOfColumns);
        editor.commit();
    }

    public int getNumOfColumns() {
        // Defaults to 4 when never set: a fresh install reads 4, and after setNumOfColumns(3) it
        // reads 3.
        return preferences.getInt(KEY_NUM_OF_COLUMNS, 4);
    }

    /**
     * Like permission names, the key is caller-supplied and unprefixed; the value stored is
     * whatever count the caller passes, not an increment.
     */
    public void setClikedIdWidget(String key, int clickCount) {
        editor = preferences.edit();
        editor.putInt(key, clickCount);
        editor.commit();
    }

    public int getClickedIdWidget(String key) {
        return preferences.getInt(key, 0);
    }

    /**
     * The flag setters here only ever write true; nothing in this class clears these flags back to
     * false.
     */
    public void setWidgetStepDialogIsShown() {
        editor = preferences.edit();
        editor.putBoolean(KEY_WIDGET_STEP_DIALOG_IS_SHOWN, true);
        editor.commit();
    }
    public boolean isWidgetStepDialogShown() {
        return preferences.getBoolean(KEY_WIDGET_STEP_DIALOG_IS_SHOWN, false);
    }




    public void setLoadedOnceVersion(int versionCode) {
        editor = preferences.edit();
        editor.putInt(KEY_LOADED_ONCE_VERSION, versionCode);
        editor.commit();
    }

    public int getLoadedOnceVersion() {
        return preferences.getInt(KEY_LOADED_ONCE_VERSION, 0);
    }

    public void setToolTipAddContactShown() {
        editor = preferences.edit();
        editor.putBoolean(KEY_TOOLTIP_ADD_CONTACT, true);
        editor.commit();
    }

    public boolean isToolTipAddContactShown() {
        return preferences.getBoolean(KEY_TOOLTIP_ADD_CONTACT, false);
    }

    public void setToolTipFirstContactShown() {
        editor = preferences.edit();
        editor.putBoolean(KEY_TOOLTIP_FIRST_CONTACT, true);
        editor.commit();
    }

    public boolean isToolTipFirstContactShown() {
        return preferences.getBoolean(KEY_TOOLTIP_FIRST_CONTACT, false);
    }

    public void setToolTipEditContactActionShown() {
        editor = preferences.edit();
        editor.putBoolean(KEY_TOOLTIP_EDIT_CONTACT_ACTION, true);
        editor.commit();
    }

    public boolean isToolTipEditContactActionShown() {
        return preferences.getBoolean(KEY_TOOLTIP_EDIT_CONTACT_ACTION, false);
    }

    public void setToolTipSettingIconShown() {
        editor = preferences.edit();
        editor.putBoolean(KEY_TOOLTIP_SETTING_ICON, true);
        editor.commit();
    }

    public boolean isToolTipSettingIconShown() {
        return preferences.getBoolean(KEY_TOOLTIP_SETTING_ICON, false);
    }

    public void setToolTipListGridIsShown() {
        editor = preferences.edit();
        editor.putBoolean(KEY_TOOLTIP_LIST_GRID_ICON, true);
        editor.commit();
    }
    public boolean isToolTipListGridShown() {
        return preferences.getBoolean(KEY_TOOLTIP_LIST_GRID_ICON, false);
    }

    public void setGridListMode(int value) {
        editor = preferences.edit();
        editor.putInt(KEY_GRID_LIST_MODE, value);
        editor.commit();
    }

    public int getGridListMode() {
        // Defaults to 1, unlike the other int getters, which default to 0 or 4.
        return preferences.getInt(KEY_GRID_LIST_MODE, 1);
    }


    public void setInstallSend() {
        editor = preferences.edit();
        editor.putBoolean(KEY_IS_INSTALL_SEND, true);
        editor.commit();
    }

    public boolean isInstallSend() {
        return preferences.getBoolean(KEY_IS_INSTALL_SEND, false);
    }

    public void setAnalyticsId(String AnalyticsId) {
        editor = preferences.edit();
        editor.putString(KEY_ANALYTICS_ID, AnalyticsId);
        editor.commit();
    }

    public String getAnalyticsId() {
        // Returns an empty string when no value was stored, as do the other string getters.
        return preferences.getString(KEY_ANALYTICS_ID, "");
    }

    public void setUpdateResponse(String returnVal) {
        editor = preferences.edit();
        editor.putString(KEY_UPDATE_RESPONSE, returnVal);
        editor.commit();
    }

    public String getUpdateResponse() {
        return preferences.getString(KEY_UPDATE_RESPONSE, "");
    }

    /**
     * Stored under a key literal that differs from the method name; changing that literal would
     * lose values saved under the old one.
     */
    public void setAppVersionCodeForForceDialog(int versionCode) {
        editor = preferences.edit();
        editor.putInt(KEY_APP_VERSION_LAST_SHOWN, versionCode);
        editor.commit();
    }

    public int getAppVersionCodeForForceDialog() {
        return preferences.getInt(KEY_APP_VERSION_LAST_SHOWN, 0);
    }

    public void setReferrer(String ref) {
        editor = preferences.edit();
        // Uses an inline literal key rather than a constant, so the setter and getter strings must
        // stay identical.
        editor.putString("referrer", ref);
        editor.commit();
    }

    public String getReferrer() {
        return  preferences.getString("referrer", "");
    }


}
