/*
 * Resolves the launcher activity from the package manager rather than naming it, runs its full
 * setup, then prints the action bar title and an outline of the content views. Nothing is
 * asserted, so the test fails only if launching or printing throws.
 */
package com.talvanix;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start in its host: Robolectric launches the manifest's launcher activity, as a phone's
 * launcher would, and prints the screen it opens. Run by README.md's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void launch() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass throws ClassCastException if the launch target is not an Activity.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        // Assumes the launcher is an AppCompatActivity with a support action bar; otherwise the
        // cast or the title call fails.
        System.out.println("Action bar: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        // android.R.id.content is the frame that holds the activity's own layout, so window
        // decoration is left out.
        print(activity.findViewById(android.R.id.content), "");
    }

    /**
     * Prints one line per view, depth first, with two more spaces of indent at each level.
     */
    private static void print(View view, String indent) {
        String line = indent + view.getClass().getSimpleName();
        if (view.getId() != View.NO_ID) {
            line += " #" + view.getResources().getResourceEntryName(view.getId());
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // The hint part is added only when a hint is set.
            line += " \"" + text.getText() + "\"" + (text.getHint() == null ? "" : " hint \"" + text.getHint() + "\"");
        }
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            line += " [";
            for (int i = 0; i < spinner.getCount(); i++) {
                line += (i == 0 ? "" : ", ") + spinner.getItemAtPosition(i);
            }
            line += "] selected \"" + spinner.getSelectedItem() + "\"";
        }
        System.out.println(line);
        // A Spinner is itself a ViewGroup, but its items were already listed above, so its child
        // views are not walked.
        if (view instanceof ViewGroup && !(view instanceof Spinner)) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
