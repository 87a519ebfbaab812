package com.selsadex.snowfallphotoframe.MyTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger and zooms it with two.
 */
public class MyTouchListener implements View.OnTouchListener {

    private float lastX, lastY;
    private float startSpacing, startScale;
    private boolean pinching;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The masked action drops the pointer index bits, so a second finger still matches
        // ACTION_POINTER_DOWN.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // after a pinch the drag goes on only once every finger is lifted and one touches again
                pinching = false;
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                pinching = true;
                // The zoom is measured against the spacing and scale at the moment the second
                // finger lands.
                startSpacing = spacing(view, event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pinching && event.getPointerCount() > 1) {
                    // Two fingers on the same spot give zero spacing, and dividing by it would
                    // give an infinite scale.
                    if (startSpacing > 0) {
                        // For example, fingers 100 apart at scale 1 that spread to 200 give scale
                        // 2.
                        float scale = startScale * spacing(view, event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else if (!pinching) {
                    // Raw screen coordinates are used because the view moves under the finger,
                    // which would shift its own coordinates.
                    view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                    view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        // Claiming every event keeps the MOVE events coming after DOWN.
        return true;
    }

    /**
     * The distance of the two fingers on screen: the event's points are in the view's own, scaled
     * coordinates.
     */
    private static float spacing(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))
                * view.getScaleX();
    }
}
