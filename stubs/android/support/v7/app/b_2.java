/*
 * Stand-in for the support library's alert dialog and its builder (a_2), under the short names the
 * app uses; it is the framework's AlertDialog. Builder: a(text, listener) the positive button,
 * b(text, listener) the negative one, a_6() the dialog. Dialog: a(message), a(icon).
 */
package android.support.v7.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;

public class b_2 extends AlertDialog {

    b_2(Context context) {
        super(context);
    }

    public void a(CharSequence message) {
        setMessage(message);
    }

    public void a(Drawable icon) {
        setIcon(icon);
    }

    public static class a_2 {
        private final b_2 dialog;

        public a_2(Context context) {
            dialog = new b_2(context);
        }

        public a_2 a(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_POSITIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        public a_2 b(int textId, DialogInterface.OnClickListener listener) {
            dialog.setButton(BUTTON_NEGATIVE, dialog.getContext().getText(textId), listener);
            return this;
        }

        public b_2 a_6() {
            return dialog;
        }
    }
}
