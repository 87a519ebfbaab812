/*
 * Stand-in for the colour picker seek bar library: a SeekBar whose progress picks a colour along
 * the hue spectrum (red at both ends) and reports it through a_2: a(bar) when a touch starts,
 * a(bar, colour, fromUser) on each change, b(bar) when the touch ends.
 */
package com.ak.android.widget.colorpickerseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorPickerSeekBar extends SeekBar {

    public interface a_2 {
        void a(SeekBar seekBar);

        void a(SeekBar seekBar, int color, boolean fromUser);

        void b(SeekBar seekBar);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorSeekbarChangeListener(final a_2 listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float hue = 360f * progress / seekBar.getMax();
                listener.a(seekBar, Color.HSVToColor(new float[]{hue % 360, 1, 1}), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.a(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.b(seekBar);
            }
        });
    }
}
