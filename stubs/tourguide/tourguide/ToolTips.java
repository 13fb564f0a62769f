/*
 * Stand-in for the tourguide library's tooltip (no registry here serves it), written from its
 * callers: it holds the text, colours and placement that TourGuide shows.
 */
package tourguide.tourguide;

import android.graphics.Color;
import android.view.Gravity;

public class ToolTips {
    String description = "";
    int textColor = Color.WHITE;
    int backgroundColor = Color.BLACK;
    boolean shadow;
    int gravity = Gravity.BOTTOM;

    public ToolTips setDescription(String description) {
        this.description = description;
        return this;
    }

    public ToolTips setTextColor(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public ToolTips setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ToolTips setShadow(boolean shadow) {
        this.shadow = shadow;
        return this;
    }

    public ToolTips setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }
}
