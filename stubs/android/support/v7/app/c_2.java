/*
 * Stand-in for the support library's compat activity, under the short name the app uses: a()
 * gives the action bar, whose a(boolean) shows the up arrow and b(boolean) enables the home button.
 * It hands on to the framework's action bar, so the activity's theme must have one.
 */
package android.support.v7.app;

import android.app.ActionBar;
import android.app.Activity;

public class c_2 extends Activity {

    public Bar a() {
        return new Bar(getActionBar());
    }

    public static class Bar {
        private final ActionBar actionBar;

        Bar(ActionBar actionBar) {
            this.actionBar = actionBar;
        }

        public void a(boolean showUp) {
            actionBar.setDisplayHomeAsUpEnabled(showUp);
        }

        public void b(boolean enabled) {
            actionBar.setHomeButtonEnabled(enabled);
        }
    }
}
