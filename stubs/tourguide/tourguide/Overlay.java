/*
 * Stand-in for the tourguide library's overlay (no registry here serves it), written from its
 * callers: it holds the overlay's style, the hole around the target and the tap listener.
 */
package tourguide.tourguide;

import android.view.View;

public class Overlay {
    public enum Style {
        RECTANGLE
    }

    Style style = Style.RECTANGLE;
    int holePadding;
    int holeOffsetLeft;
    int holeOffsetTop;
    View.OnClickListener onClickListener;

    public Overlay setStyle(Style style) {
        this.style = style;
        return this;
    }

    public Overlay setHolePadding(int holePadding) {
        this.holePadding = holePadding;
        return this;
    }

    public Overlay setHoleOffsets(int left, int top) {
        holeOffsetLeft = left;
        holeOffsetTop = top;
        return this;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
