/*
 * Stand-in for the colour picker seek bar library: a SeekBar whose progress picks a colour along
 * the hue spectrum (red at both ends) and reports it through OnColorSeekBarChangeListener.
 */
package com.ak.android.widget.colorpickerseekbar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class ColorPickerSeekBar extends SeekBar {

    public interface OnColorSeekBarChangeListener {
        void onStartTrackingTouch(SeekBar seekBar);

        void onColorChanged(SeekBar seekBar, int color, boolean fromUser);

        void onStopTrackingTouch(SeekBar seekBar);
    }

    public ColorPickerSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnColorSeekbarChangeListener(final OnColorSeekBarChangeListener listener) {
        setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                float hue = 360f * progress / seekBar.getMax();
                listener.onColorChanged(seekBar, Color.HSVToColor(new float[]{hue % 360, 1, 1}), fromUser);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                listener.onStartTrackingTouch(seekBar);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                listener.onStopTrackingTouch(seekBar);
            }
        });
    }
}
