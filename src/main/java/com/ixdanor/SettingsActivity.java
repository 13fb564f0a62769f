package com.ixdanor;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.ixdanor.model.ModelActions;
import com.ixdanor.utility.PrefManager;
import com.ixdanor.utility.Utility;

/**
 * Display mode (0 grid, 1 list, 2 circle grid), grid columns (3 to 6) and the double-tap action.
 * Each change is saved at once and the widget rebuilt.
 */
public class SettingsActivity extends BaseActivity {
    private static final int MIN_COLUMNS = 3;
    private PrefManager prefManager;
    private TextView txtDoubleTapAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        prefManager = new PrefManager(this);

        RadioGroup radioGroupMode = (RadioGroup) findViewById(R.id.radioGroupMode);
        RadioGroup radioGroupColumns = (RadioGroup) findViewById(R.id.radioGroupColumns);
        txtDoubleTapAction = (TextView) findViewById(R.id.txtDoubleTapAction);
        View layoutDoubleTapAction = findViewById(R.id.layoutDoubleTapAction);
        layoutDoubleTapAction.setBackgroundResource(getClickableBG());

        ((RadioButton) radioGroupMode.getChildAt(prefManager.getGridListMode())).setChecked(true);
        ((RadioButton) radioGroupColumns.getChildAt(prefManager.getNumOfColumns() - MIN_COLUMNS)).setChecked(true);
        txtDoubleTapAction.setText(Utility.getActionText(prefManager.getDoubleclickAction()));

        radioGroupMode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                prefManager.setGridListMode(group.indexOfChild(findViewById(checkedId)));
                Utility.notifyWidget(SettingsActivity.this);
            }
        });
        radioGroupColumns.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                prefManager.setNumOfColumns(group.indexOfChild(findViewById(checkedId)) + MIN_COLUMNS);
                Utility.notifyWidget(SettingsActivity.this);
            }
        });
        layoutDoubleTapAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utility.showActionDialog(SettingsActivity.this, prefManager.getDoubleclickAction(), true,
                        new Utility.OnActionClickListner() {
                            @Override
                            public void onActionClicked(ModelActions item) {
                                prefManager.setDoubleClickAction(item.action);
                                txtDoubleTapAction.setText(item.actionName);
                                Utility.notifyWidget(SettingsActivity.this);
                            }
                        });
            }
        });
    }
}
