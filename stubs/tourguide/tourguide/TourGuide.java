/*
 * Stand-in for the tourguide library's tour (no registry here serves it), written from its
 * callers: playOn dims the screen and shows the tooltip's text beside the target view; a tap on
 * the dimmed layer goes to the overlay's listener; cleanUp takes both away.
 */
package tourguide.tourguide;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TourGuide {
    public enum Technique {
        CLICK
    }

    private final Activity activity;
    private ToolTips toolTips = new ToolTips();
    private Overlay overlay;
    private FrameLayout overlayView;

    private TourGuide(Activity activity) {
        this.activity = activity;
    }

    public static TourGuide init(Activity activity) {
        return new TourGuide(activity);
    }

    /**
     * The technique is ignored in this stub, which returns the same tour unchanged.
     */
    public TourGuide with(Technique technique) {
        return this;
    }

    /**
     * The pointer is ignored here and none is drawn, unlike TourGuide, which draws the given
     * pointer on the target.
     */
    public TourGuide setPointer(Pointer pointer) {
        return this;
    }

    public TourGuide setToolTip(ToolTips toolTips) {
        this.toolTips = toolTips;
        return this;
    }

    public TourGuide setOverlay(Overlay overlay) {
        this.overlay = overlay;
        return this;
    }

    public Overlay getOverlay() {
        return overlay;
    }

    public TourGuide playOn(View target) {
        // This stub cuts no hole around the target, unlike TourGuide's overlay, so the overlay's
        // hole padding and offsets have no effect.
        overlayView = new FrameLayout(activity);
        overlayView.setBackgroundColor(Color.argb(150, 0, 0, 0));
        overlayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (overlay != null && overlay.onClickListener != null) {
                    overlay.onClickListener.onClick(v);
                }
            }
        });

        TextView tip = new TextView(activity);
        tip.setText(toolTips.description);
        tip.setTextColor(toolTips.textColor);
        tip.setBackgroundColor(toolTips.backgroundColor);
        tip.setPadding(24, 16, 24, 16);
        int[] location = new int[2];
        target.getLocationInWindow(location);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | (toolTips.gravity & Gravity.HORIZONTAL_GRAVITY_MASK));
        boolean below = (toolTips.gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP;
        params.topMargin = below ? location[1] + target.getHeight() : Math.max(0, location[1] - target.getHeight());
        overlayView.addView(tip, params);

        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlayView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    public void cleanUp() {
        if (overlayView != null && overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }
    }
}
