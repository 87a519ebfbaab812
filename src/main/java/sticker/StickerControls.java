/*
 * Wraps one content view in a frame that acts as a sticker. The content is inset 12dp on every
 * side, so the two 24dp controls pinned to opposite corners overlap its edges. A first touch on
 * the frame reports its id to the select listener, and then every event goes to MyTouchListener
 * for drag and pinch. The resize control has its own handler, which scales the whole frame.
 */
package sticker;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selsadex.snowfallphotoframe.MyTouch.MyTouchListener;
import com.selsadex.snowfallphotoframe.R;

/**
 * A sticker on the picture: a tap selects it, a drag moves it, two fingers zoom it. While selected
 * it shows its controls: the top left one removes it, the bottom right one resizes it.
 */
public class StickerControls extends FrameLayout {

    public interface OnSelectListener {
        void onSelect(int id);
    }

    /**
     * Each sticker needs its own listener, because the listener keeps the last finger position and
     * the pinch start between events.
     */
    private final MyTouchListener mover = new MyTouchListener();
    private final ImageView removeControl;
    private final ImageView resizeControl;
    private OnSelectListener onSelectListener;
    /**
     * The finger position and scale captured when a resize drag starts. Each move is measured
     * against these values, not against the previous move.
     */
    private float resizeStartX, resizeStartY, resizeStartScale;

    public StickerControls(Context context, View content) {
        super(context);
        int inset = (int) (12 * getResources().getDisplayMetrics().density);
        LayoutParams contentParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        contentParams.setMargins(inset, inset, inset, inset);
        addView(content, contentParams);
        removeControl = addControl(R.drawable.sticker_remove, Gravity.TOP | Gravity.LEFT);
        resizeControl = addControl(R.drawable.sticker_resize, Gravity.BOTTOM | Gravity.RIGHT);
        // Removal takes the sticker out of whatever ViewGroup holds it, so the frame must have a
        // parent by then.
        removeControl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ViewGroup) getParent()).removeView(StickerControls.this);
            }
        });
        resizeControl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    resizeStartX = event.getRawX();
                    resizeStartY = event.getRawY();
                    resizeStartScale = getScaleX();
                } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    // the sticker grows about its centre, so its corner moves half as far as it grows
                    float grown = 2 * (event.getRawX() - resizeStartX + event.getRawY() - resizeStartY)
                            / (getWidth() + getHeight());
                    // For example, a 200 by 100 frame at scale 1 dragged 30 right and 45 down
                    // grows by 2*75/300 = 0.5, giving a scale of 1.5. Shrinking stops at 0.2.
                    float scale = Math.max(0.2f, resizeStartScale + grown);
                    setScaleX(scale);
                    setScaleY(scale);
                }
                // Returning true keeps the rest of the gesture's move events coming to this
                // control.
                return true;
            }
        });
    }

    private ImageView addControl(int drawable, int gravity) {
        ImageView control = new ImageView(getContext());
        control.setImageResource(drawable);
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        addView(control, new LayoutParams(size, size, gravity));
        return control;
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    public void setControlsVisibility(boolean visible) {
        removeControl.setVisibility(visible ? VISIBLE : GONE);
        resizeControl.setVisibility(visible ? VISIBLE : GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The select callback fires only on ACTION_DOWN and before the move is handled. Without a
        // listener, the sticker still moves.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && onSelectListener != null) {
            onSelectListener.onSelect(getId());
        }
        return mover.onTouch(this, event);
    }
}
