/*
 * Adds text stickers through TextDialog and image stickers through the sticker panel of an editor
 * that Flow opens on frame 0, then checks the views that land in main_frm. New stickers are read
 * as the last child of main_frm. Selection is checked through sticker children 1 and 2, the
 * controls that a touch shows and that a touch elsewhere, or opening a panel, hides. Touches are
 * built with Flow.touch and sent straight to the sticker views.
 */
package com.selsadex.snowfallphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.selsadex.snowfallphotoframe.activities.EditActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import dialogs.TextDialog;
import sticker.StickerControls;
import sticker.StickerView;
import sticker.TextStickerView;

/**
 * Text and image stickers: adding them, and selecting, moving, resizing and removing them.
 */
@RunWith(RobolectricTestRunner.class)
public class StickersTest {

    /**
     * Idling runs the work that shows the dialog, so the latest dialog is the one this click
     * opened.
     */
    private static TextDialog openTextDialog(EditActivity editor) {
        editor.findViewById(R.id.iv_text).performClick();
        Flow.idle();
        return (TextDialog) ShadowDialog.getLatestDialog();
    }

    private static EditText input(TextDialog dialog) {
        return dialog.findViewById(R.id.edit_new_text_dialog);
    }

    /**
     * Stickers are expected to be added at the end of main_frm, so the last child is the newest
     * one.
     */
    private static View last(EditActivity editor) {
        ViewGroup frame = editor.findViewById(R.id.main_frm);
        return frame.getChildAt(frame.getChildCount() - 1);
    }

    /**
     * Robolectric keeps the asset path a typeface was created from as its family name, so
     * "fonts/BlackJar.ttf" identifies that font.
     */
    private static String font(Typeface typeface) {
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    private static StickerView addSticker(EditActivity editor, int position) {
        editor.findViewById(R.id.iv_emogy).performClick();
        ((AdapterView<?>) editor.findViewById(R.id.grid_emogy)).performItemClick(null, position, position);
        return (StickerView) last(editor);
    }

    /**
     * Child 1 is the control whose click removes the sticker and child 2 is the resize handle; a
     * sticker counts as selected only while both are visible.
     */
    private static boolean controlsShown(StickerControls sticker) {
        return sticker.getChildAt(1).getVisibility() == View.VISIBLE
                && sticker.getChildAt(2).getVisibility() == View.VISIBLE;
    }

    @Test
    public void textDialogAddsTheTextInTheChosenFontAndColour() {
        EditActivity editor = Flow.editor(0);
        TextDialog dialog = openTextDialog(editor);
        ListView fonts = dialog.findViewById(R.id.fontList);
        TextView row = (TextView) fonts.getAdapter().getView(1, null, fonts);
        assertEquals("Black Jar", row.getText().toString());
        assertEquals("fonts/BlackJar.ttf", font(row.getTypeface()));

        // Choosing row 1 sets the input's font. Progress 120 is expected to give Color.GREEN, the
        // colour at hue 120 with full saturation and value.
        fonts.performItemClick(null, 1, 1);
        assertEquals("fonts/BlackJar.ttf", font(input(dialog).getTypeface()));
        ((SeekBar) dialog.findViewById(R.id.colorpicker)).setProgress(120);
        assertEquals(Color.GREEN, input(dialog).getCurrentTextColor());
        input(dialog).setText("Snow");
        dialog.doneButton.performClick();

        assertFalse(dialog.isShowing());
        TextView text = (TextView) ((TextStickerView) last(editor)).getChildAt(0);
        assertEquals("Snow", text.getText().toString());
        assertEquals(Color.GREEN, text.getCurrentTextColor());
        assertEquals("fonts/BlackJar.ttf", font(text.getTypeface()));
    }

    @Test
    public void textDialogRefusesEmptyTextAndAThirdLineAndKeepsTheShownColour() {
        EditActivity editor = Flow.editor(0);
        TextDialog dialog = openTextDialog(editor);
        EditText input = input(dialog);
        // Text of only spaces counts as empty: Done sets the error and keeps the dialog open.
        input.setText("  ");
        dialog.doneButton.performClick();
        assertEquals("Please enter text.", input.getError().toString());
        assertTrue(dialog.isShowing());

        // The input holds at most two lines, so appending a third leaves "one\ntwo".
        input.setText("one\ntwo");
        input.append("\nthree");
        assertEquals("one\ntwo", input.getText().toString());

        // No colour or font was picked here, so the sticker keeps the input's colour, black, and
        // Typeface.DEFAULT.
        dialog.doneButton.performClick();
        TextView text = (TextView) ((TextStickerView) last(editor)).getChildAt(0);
        assertEquals(input.getCurrentTextColor(), text.getCurrentTextColor());
        assertEquals(Color.BLACK, text.getCurrentTextColor());
        assertSame(Typeface.DEFAULT, text.getTypeface());

        // Cancel must close the dialog without adding a child to main_frm.
        int children = ((ViewGroup) editor.findViewById(R.id.main_frm)).getChildCount();
        dialog = openTextDialog(editor);
        dialog.cancelButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(children, ((ViewGroup) editor.findViewById(R.id.main_frm)).getChildCount());
    }

    @Test
    public void stickerPanelAddsTheTappedSticker() {
        EditActivity editor = Flow.editor(0);
        StickerView sticker = addSticker(editor, 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.emogylay).getVisibility());
        ImageView image = (ImageView) sticker.getChildAt(0);
        // Position 2 is the third sticker, so the bitmap has to come from R.drawable.sticker_3.
        assertEquals(R.drawable.sticker_3,
                shadowOf(((BitmapDrawable) image.getDrawable()).getBitmap()).getCreatedFromResId());

        // The back arrow hides the sticker panel and brings back the row of editing buttons.
        editor.findViewById(R.id.back_emogy).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.emogylay).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.allbuttonlay).getVisibility());
    }

    @Test
    public void aTapSelectsOneStickerWhichMovesResizesAndIsRemoved() {
        EditActivity editor = Flow.editor(0);
        StickerView image = addSticker(editor, 0);
        image.setId(1);
        TextDialog dialog = openTextDialog(editor);
        input(dialog).setText("Hi");
        dialog.doneButton.performClick();
        TextStickerView text = (TextStickerView) last(editor);
        text.setId(2);
        // Idling lets the stickers be laid out, so the widths and heights used below are not zero.
        Flow.idle();

        // The down at (60, 60) selects the image and deselects the text; the move to (90, 80)
        // shifts the image by the difference, 30 across and 20 down.
        image.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_DOWN, 60, 60));
        assertTrue(controlsShown(image));
        assertFalse(controlsShown(text));
        image.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_MOVE, 90, 80));
        assertEquals(30, image.getTranslationX(), 0.01);
        assertEquals(20, image.getTranslationY(), 0.01);

        text.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_DOWN, 40, 30));
        assertTrue(controlsShown(text));
        assertFalse(controlsShown(image));
        View resize = text.getChildAt(2);
        // A drag on the resize handle from (0, 0) to (30, 30) must scale the text to 1 + 120 /
        // (width + height), e.g. 1 + 120 / 150 = 1.8 for a 100 by 50 sticker.
        resize.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_DOWN, 0, 0));
        resize.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_MOVE, 30, 30));
        assertEquals(1 + 120f / (text.getWidth() + text.getHeight()), text.getScaleX(), 0.01);

        // a touch on the picture away from the stickers, and opening a panel, deselect them
        View frame = editor.findViewById(R.id.main_frm);
        // The touch lands 3 pixels inside the frame's bottom-right corner, away from both
        // stickers.
        frame.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_DOWN, frame.getWidth() - 3, frame.getHeight() - 3));
        assertFalse(controlsShown(text));
        image.dispatchTouchEvent(Flow.touch(MotionEvent.ACTION_DOWN, 60, 60));
        editor.findViewById(R.id.iv_brightness).performClick();
        assertFalse(controlsShown(image));

        // Clicking child 1 removes the image from main_frm, which leaves the text sticker as the
        // last child.
        image.getChildAt(1).performClick();
        assertEquals(-1, ((ViewGroup) frame).indexOfChild(image));
        assertSame(text, last(editor));
    }
}
