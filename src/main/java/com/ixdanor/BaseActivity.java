package com.ixdanor;

import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.ixdanor.utility.Utility;

/**
 * Small helpers shared by the app's screens.
 */
public class BaseActivity extends AppCompatActivity {

    public int getClickableBG() {
        return Utility.getClickableBG(this);
    }

    public void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public int getColorWrapper(int colorRes) {
        return ContextCompat.getColor(this, colorRes);
    }
}
