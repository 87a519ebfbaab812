/*
 * A dialog where the user types a caption of at most two lines, picks a font from a list and a
 * colour from a seek bar, with the edit box previewing each choice. Choices collect in the fields
 * fontName and color. On Done, if the text has a non-blank character, the dialog closes and hands
 * text, colour, font name and alignment to the TextAddListener callback; the cancel image closes
 * it without calling back. The constructor sets the content view before any findViewById and sets
 * the starting text last.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ak.android.widget.colorpickerseekbar.ColorPickerSeekBar;
import com.selsadex.snowfallphotoframe.R;
import com.selsadex.snowfallphotoframe.activities.EditActivity;
import com.selsadex.snowfallphotoframe.utility.PathUtils;

public class TextDialog extends Dialog implements View.OnClickListener,
        ColorPickerSeekBar.OnColorSeekBarChangeListener {

    public Context context;

    public TextView doneButton;
    public ImageView cancelButton;

    EditText textInput;
    ListView fontList;
    /**
     * Name reported to the callback; it stays at this value until a real font entry in the list is
     * tapped.
     */
    String fontName = "NexaLight";
    /**
     * Entry 0 is a prompt rather than a font: the list shows it, but the click handler never
     * stores it as fontName.
     */
    String[] fontNames;
    String[] patternNames;
    String alignment;

    /**
     * Starts as the edit box's text colour, so an untouched picker passes the colour shown.
     */
    int color;
    private final ColorPickerSeekBar colorPicker;
    EditActivity.TextAddListener callback;

    public TextDialog(Context context, String textTxt,
                      EditActivity.TextAddListener callback) {
        super(context);
        this.fontNames = new String[]{"Select font", "Black Jar", "BLK CHCRY", "Sans serif", "Normal", "Themi_head", "ShindlerFont", "Font Style1", "Font Style2", "Font Style4", "Font Style6", "Font Style11"};
        this.patternNames = new String[]{"NONE", "CHEETAH", "GREENCUP", "CONGRUENTOUTLINE", "NEWYEAR", "TREEBARK", "OLDMAP", "CONGRUENTPENTAGON", "FLOWER1", "FLOWER2", "PATTERN1", "PATTERN2", "PATTERN3", "PATTERN4", "PATTERN5", "PATTERN6"};
        this.context = context;
        this.callback = callback;
        // Stops a stray touch outside the dialog from throwing away typed text.
        setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView adds content, or the window
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_text);
        doneButton = (TextView) findViewById(R.id.done_text);
        doneButton.setOnClickListener(this);
        cancelButton = (ImageView) findViewById(R.id.cancle_text);
        cancelButton.setOnClickListener(this);

        // Font list
        this.fontList = (ListView) findViewById(R.id.fontList);
        this.colorPicker = (ColorPickerSeekBar) findViewById(R.id.colorpicker);
        colorPicker.setOnColorSeekbarChangeListener(this);

        textInput = (EditText) findViewById(R.id.edit_new_text_dialog);
        color = textInput.getCurrentTextColor();
        textInput.addTextChangedListener(new TextWatcher() {
            // keep the text to at most two lines
            public void afterTextChanged(Editable s) {
                if (textInput.getLayout() != null) {
                    if (textInput.getLayout().getLineCount() > 2) {
                        // Deletes only the final character, not necessarily the one just typed;
                        // the delete is itself a text change and comes back through this watcher,
                        // and while the layout is still null no check runs at all.
                        textInput.getText().delete(textInput.getText().length() - 1,
                                textInput.getText().length());
                    }
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

        });
        // Each row is drawn in the typeface it names, so the list doubles as a preview of the
        // fonts.
        this.fontList.setAdapter(new FontAdapter(context,
                R.layout.lst_dropedown, this.fontNames, "Sample Text"));
        this.fontList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                // Tapping the prompt keeps the previous fontName, so the checks below just reapply
                // the font already chosen.
                if (!fontNames[position].equalsIgnoreCase("Select font"))
                    fontName = fontNames[position];
                // Each name maps to one typeface: two come from Typeface constants and the rest
                // from PathUtils loaders; a name with no matching check leaves the edit box's
                // typeface unchanged.
                if (fontName.equalsIgnoreCase("Black Jar")) {
                    textInput.setTypeface(PathUtils.getBlackJarFont(getContext()));
                }
                if (fontName.equalsIgnoreCase("BLK CHCRY")) {
                    textInput.setTypeface(PathUtils.getBlkChcryFont(getContext()));
                }
                if (fontName.equalsIgnoreCase("Sans serif")) {
                    textInput.setTypeface(Typeface.SANS_SERIF);
                }
                if (fontName.equalsIgnoreCase("Normal")) {
                    textInput.setTypeface(Typeface.DEFAULT);
                }
                if (fontName.equalsIgnoreCase("Themi_head")) {
                    textInput.setTypeface(PathUtils.getThemiHeadFont(getContext()));
                }
                if (fontName.equalsIgnoreCase("ShindlerFont")) {
                    textInput.setTypeface(PathUtils.getShindlerFont(getContext()));
                }
                if (fontName.equalsIgnoreCase("Font Style1")) {
                    textInput.setTypeface(PathUtils.getFontStyle1(getContext()));
                }
                if (fontName.equalsIgnoreCase("Font Style2")) {
                    textInput.setTypeface(PathUtils.getFontStyle2(getContext()));
                }
                if (fontName.equalsIgnoreCase("Font Style4")) {
                    textInput.setTypeface(PathUtils.getFontStyle4(getContext()));
                }
                if (fontName.equalsIgnoreCase("Font Style6")) {
                    textInput.setTypeface(PathUtils.getFontStyle6(getContext()));
                }
                if (fontName.equalsIgnoreCase("Font Style11")) {
                    textInput.setTypeface(PathUtils.getFontStyle11(getContext()));
                }

            }
        });

        // Set after the watcher is attached, so the starting text also passes through the two-line
        // check.
        textInput.setText(textTxt);
    }

    /**
     * Whitespace-only input counts as empty.
     */
    private boolean hasText() {
        return textInput.getText().toString().trim().length() > 0;
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onColorChanged(SeekBar seekBar, int colorCode, boolean fromUser) {
        this.textInput.setTextColor(colorCode);
        this.color = colorCode;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onClick(View v) {
        // The text handed on is not trimmed; trimming only decides whether there is any. dismiss()
        // runs before the callback, so the dialog is already closing when addText runs.
        if (v == doneButton) {
            if (hasText()) {
                String text = textInput.getText().toString();

                dismiss();
                callback.addText(text, color, fontName, alignment);

            } else
                textInput.setError("Please enter text.");
        }
        if (v == cancelButton)
            dismiss();
    }

    /**
     * Array adapter whose normal rows and drop-down rows are both built by getFontView, showing
     * each font name in its own typeface.
     */
    public class FontAdapter extends ArrayAdapter<String> {
        String sampleText;
        String[] fontNames;

        public FontAdapter(Context context, int resource, String[] objects,
                           String sampleText) {
            super(context, resource, objects);
            this.sampleText = sampleText;
            fontNames = objects;
        }

        public View getFontView(int position, View convertView, ViewGroup parent) {
            // getLayoutInflater resolves to the enclosing dialog's inflater; convertView is not
            // reused, so every call inflates a new row.
            LayoutInflater inflater = getLayoutInflater();
            View row = inflater.inflate(R.layout.lst_dropedown, parent, false);
            TextView label = (TextView) row.findViewById(R.id.ab_drop_menu_item_title);
            label.setText(fontNames[position]);
            // Names with no matching branch, such as the prompt, keep the layout's default
            // typeface because each row is freshly inflated.
            if (fontNames[position].equalsIgnoreCase("Black Jar")) {
                label.setTypeface(PathUtils.getBlackJarFont(getContext()));
            }
            if (fontNames[position].equalsIgnoreCase("BLK CHCRY")) {
                label.setTypeface(PathUtils.getBlkChcryFont(getContext()));
            }
            if (fontNames[position].equalsIgnoreCase("Sans serif")) {
                label.setTypeface(Typeface.SANS_SERIF);
            }
            if (fontNames[position].equalsIgnoreCase("Normal")) {
                label.setTypeface(Typeface.DEFAULT);
            }
            if (fontNames[position].equalsIgnoreCase("Themi_head")) {
                label.setTypeface(PathUtils.getThemiHeadFont(getContext()));
            }
            if (fontNames[position].equalsIgnoreCase("ShindlerFont")) {
                label.setTypeface(PathUtils.getShindlerFont(getContext()));
            }
            if (fontNames[position].equalsIgnoreCase("Font Style1")) {
                label.setTypeface(PathUtils.getFontStyle1(getContext()));
            }
            if (fontNames[position].equalsIgnoreCase("Font Style2")) {
                label.setTypeface(PathUtils.getFontStyle2(getContext()));
            }
            if (fontNames[position].equalsIgnoreCase("Font Style4")) {
                label.setTypeface(PathUtils.getFontStyle4(getContext()));
            }
            if (fontNames[position].equalsIgnoreCase("Font Style6")) {
                label.setTypeface(PathUtils.getFontStyle6(getContext()));
            }
            if (fontNames[position].equalsIgnoreCase("Font Style11")) {
                label.setTypeface(PathUtils.getFontStyle11(getContext()));
            }
            return row;
        }

        @Override
        public View getDropDownView(int position, View convertView,
                                    ViewGroup parent) {
            // Drop-down and normal rows share one builder, so both look the same.
            return getFontView(position, convertView, parent);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            return getFontView(position, convertView, parent);
        }
    }
}
