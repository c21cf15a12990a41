/*
 * Drives the activity started from the launch intent through Robolectric. The tests check the
 * spinner labels, fill the weight and dosage fields and spinners to read the drops-per-minute
 * result, exercise the options menu, and follow the banner's ad request and lifecycle. JUnit
 * builds a new test instance per test, so each test gets its own fully set-up activity from the
 * fields. The calculate helper sets every input before each click, so one case does not carry over
 * into the next.
 */
package com.talvanix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Each test starts the activity as the launcher does, through the manifest's launch intent.
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class,
            RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.talvanix")).setup();
    /**
     * Every helper and test reads views from this one activity; the controller above drives its
     * later lifecycle steps.
     */
    private final MainActivity activity = controller.get();

    /**
     * Reads each adapter item through toString, so the list matches the text the spinner shows.
     */
    private static List<String> labels(Spinner spinner) {
        SpinnerAdapter adapter = spinner.getAdapter();
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            labels.add(adapter.getItem(i).toString());
        }
        return labels;
    }

    /**
     * The spinner arguments are positions in the label orders asserted in the first test, e.g.
     * weightUnit 1 is lbs and dripSet 2 is 20 gtts/ml.
     */
    private String calculate(String weight, String dosage, int weightUnit, int concentration, int dripSet) {
        ((EditText) activity.findViewById(R.id.txt_weight)).setText(weight);
        ((EditText) activity.findViewById(R.id.txt_dosage)).setText(dosage);
        ((Spinner) activity.findViewById(R.id.spinner_weight)).setSelection(weightUnit);
        ((Spinner) activity.findViewById(R.id.spinner_concentration)).setSelection(concentration);
        ((Spinner) activity.findViewById(R.id.spinner_drip_set)).setSelection(dripSet);
        // performClick returns true only when a click listener is attached, so this also checks
        // that the button is wired.
        assertTrue(activity.findViewById(R.id.btn_calculate).performClick());
        return ((TextView) activity.findViewById(R.id.lbl_result)).getText().toString();
    }

    @Test
    public void launcherOpensCalculatorWithItsSpinnerLabels() {
        assertEquals(MainActivity.class.getName(), activity.getIntent().getComponent().getClassName());
        assertNotNull(activity.getSupportActionBar());
        assertEquals(Arrays.asList("kg", "lbs"), labels((Spinner) activity.findViewById(R.id.spinner_weight)));
        assertEquals(Arrays.asList("1600mcg/ml", "800mcg/ml"),
                labels((Spinner) activity.findViewById(R.id.spinner_concentration)));
        assertEquals(Arrays.asList("60 gtts/ml", "30 gtts/ml", "20 gtts/ml", "15 gtts/ml", "10 gtts/ml"),
                labels((Spinner) activity.findViewById(R.id.spinner_drip_set)));
    }

    @Test
    public void calculateShowsDropsPerMinute() {
        // 5 mcg/kg/min x 80 kg = 400 mcg/min; divided by 1600 mcg/ml gives 0.25 ml/min; times 60
        // gtts/ml gives 15.
        assertEquals("15gtts/min", calculate("80", "5", 0, 0, 0));
    }

    @Test
    public void calculateBranches() {
        // 100 lbs is 45.3 kg: 5 x 45.3 x 60 / 1600 = 8.49
        assertEquals("8gtts/min", calculate("100", "5", 1, 0, 0));
        // Halving the concentration to 800 mcg/ml doubles the volume: 0.5 ml/min x 60 = 30.
        assertEquals("30gtts/min", calculate("80", "5", 0, 1, 0));
        // 10 mcg/kg/min at 80 kg and 1600 mcg/ml is 0.5 ml/min
        String[] drops = {"30gtts/min", "15gtts/min", "10gtts/min", "8gtts/min", "5gtts/min"};
        for (int dripSet = 0; dripSet < drops.length; dripSet++) {
            // 0.5 ml/min times 60, 30, 20, 15 and 10 gtts/ml gives 30, 15, 10, 7.5 and 5. The
            // expected 8 for 7.5, like 8 for 8.49 above, fixes how the shown count is rounded.
            assertEquals(drops[dripSet], calculate("80", "10", 0, 0, dripSet));
        }
    }

    @Test
    public void calculateRequiresWeightAndDosage() {
        assertEquals("Weight and Dosage Required!", calculate("", "5", 0, 0, 0));
        assertEquals("Weight and Dosage Required!", calculate("80", "", 0, 0, 0));
        // A lone "." or "-" must give the same message as an empty field, not a result or a crash.
        assertEquals("Weight and Dosage Required!", calculate(".", "5", 0, 0, 0));
        assertEquals("Weight and Dosage Required!", calculate("80", "-", 0, 0, 0));
    }

    @Test
    public void menuHoldsSettingsAndHandlesIt() {
        // Runs queued main-looper work so the toolbar's menu is populated before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Menu menu = ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        assertTrue(menu.performIdentifierAction(R.id.action_settings, 0));
        // An id that is not a menu item must return false, so unhandled selections are not
        // reported as consumed.
        assertFalse(activity.onOptionsItemSelected(new RoboMenuItem(R.id.lbl_result)));
    }

    @Test
    public void bannerLoadsRequestAndFollowsLifecycle() {
        AdView adView = (AdView) activity.findViewById(R.id.adView);
        // Setup has already loaded a request into the banner, since getAdRequest is not null here,
        // and that request names no test devices.
        assertTrue(adView.getAdRequest().getTestDevices().isEmpty());

        activity.displayBanner("test");
        assertEquals(Arrays.asList("TEST_EMULATOR"), new ArrayList<>(adView.getAdRequest().getTestDevices()));

        controller.pause();
        assertTrue(adView.isPaused());
        controller.resume();
        assertFalse(adView.isPaused());
        // The controller moves through pause and stop before destroy, matching the activity
        // lifecycle order.
        controller.pause().stop().destroy();
        assertTrue(adView.isDestroyed());
    }
}
