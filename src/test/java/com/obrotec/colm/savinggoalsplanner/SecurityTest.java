/*
 * Robolectric tests that drive the app's settings, PIN keypads, erase flow and fingerprint screen
 * through the AppRobot helpers, then check the database, the default SharedPreferences and which
 * screens were started. Each test seeds that shared state first (setSwitches, insertPinCode,
 * storeSomeData), then starts a screen, flips switches or taps keypad digits, and asserts. A PIN
 * is stored as the decimal string of its String.hashCode(), which is what the HASHEDPINCODE column
 * is compared against.
 */
package com.obrotec.colm.savinggoalsplanner;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;
import com.obrotec.colm.savinggoalsplanner.Goals.Goal;
import com.obrotec.colm.savinggoalsplanner.Security.Fingerprint.FingerprintAuth;
import com.obrotec.colm.savinggoalsplanner.Security.Pin.ChoosePinCodeActivity;
import com.obrotec.colm.savinggoalsplanner.Security.Pin.ConfirmPinCodeActivity;
import com.obrotec.colm.savinggoalsplanner.Security.Pin.EnterPinCodeActivity;
import com.obrotec.colm.savinggoalsplanner.Settings.SettingsActivity;
import com.obrotec.colm.savinggoalsplanner.Settings.SettingsFragment;
import com.obrotec.colm.savinggoalsplanner.Transactions.Transaction;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import static com.obrotec.colm.savinggoalsplanner.AppRobot.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    /**
     * Stored form of PIN "1234". It is seeded with insertPinCode and expected in HASHEDPINCODE
     * after a correct confirmation.
     */
    private static final String HASH_1234 = String.valueOf("1234".hashCode());

    /**
     * The Robolectric application's default preferences, where the tests write the switches and
     * read them back.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * commit() writes synchronously, unlike apply(), so the three switch values are already stored
     * when the next line starts a screen or calls onCreate.
     */
    private static void setSwitches(boolean security, boolean pin, boolean fingerprint) {
        prefs().edit().putBoolean("setting_enable_security", security).putBoolean("setting_set_pin", pin)
                .putBoolean("setting_enable_fingerprint", fingerprint).commit();
    }

    /**
     * Finds the fragment whose container is android.R.id.content, which is the whole activity
     * content. The cast throws if another fragment type sits there.
     */
    private static SettingsFragment settings(Activity activity) {
        return (SettingsFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Flips a switch on the settings screen, as a tap on it does. */
    private static void flip(Activity settings, String key, boolean on) {
        ((SwitchPreference) settings(settings).findPreference(key)).setChecked(on);
        idle();
    }

    /**
     * Taps one key per character, indexed by digit minus '0'; for example '3' - '0' = 3 picks
     * R.id.three. A non-digit character gives an out-of-range index and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static void enter(Activity pad, String digits) {
        int[] keys = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four,
                R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};
        for (char digit : digits.toCharArray()) {
            tap(pad, keys[digit - '0']);
        }
    }

    /**
     * Adds one goal and one default Transaction so the erase tests can watch rows disappear; the
     * goal table's count of 1 is asserted later.
     */
    private static void storeSomeData() {
        db().insertDataGoals(new Goal("Car", 0, 1000, 10, "Car", false, "01-Dec-2026"));
        db().insertDataTransaction(new Transaction());
    }

    /**
     * Checks seven tables, including the PIN table, and returns false at the first one with any
     * row.
     */
    private static boolean allTablesEmpty() {
        for (String table : Arrays.asList(DatabaseHelper.GOAL_TABLE_NAME, DatabaseHelper.TRANSACTION_TABLE_NAME,
                DatabaseHelper.INCOME_TABLE_NAME, DatabaseHelper.EXPENSES_TABLE_NAME, DatabaseHelper.BUDGETS_TABLE_NAME,
                DatabaseHelper.BUDGET_TRANS_NAME, DatabaseHelper.PIN_CODE_TABLE_NAME)) {
            if (count(table) != 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Reads security, set-pin and erase with false as the default. The fingerprint key is not part
     * of this check.
     */
    private static boolean anySwitchOn() {
        return prefs().getBoolean("setting_enable_security", false) || prefs().getBoolean("setting_set_pin", false)
                || prefs().getBoolean("setting_erase_all_data", false);
    }

    @Test
    public void settingsFromTheMainMenuSetTheCurrencyThatAmountsShow() {
        db().insertDataGoals(new Goal("Car", 0, 1000, 250, "Car", false, "01-Dec-2026"));
        Activity main = start(MainActivity.class);
        menu(main, "Settings");
        Activity settings = next(main);
        assertTrue(settings instanceof SettingsActivity);
        ListPreference currency = (ListPreference) settings(settings).findPreference("pref_currency");
        // The currency list must offer exactly these three symbols, in this order.
        assertEquals(Arrays.asList("€", "$", "£"), Arrays.asList(currency.getEntryValues()));
        // The key is passed as the assertion message, so a failure names the missing switch.
        for (String key : Arrays.asList("setting_enable_security", "setting_set_pin", "setting_enable_fingerprint", "setting_erase_all_data")) {
            assertNotNull(key, settings(settings).findPreference(key));
        }

        currency.setValue("€");
        // Going up from settings must reach a screen whose first goal row shows the chosen symbol
        // with a thousands separator: 250 of 1000 becomes "€250 / €1,000", and income with no rows
        // shows "€0".
        up(settings);
        Activity back = next(settings);
        assertEquals("€250 / €1,000", text(rows(back, R.id.recyclerView).get(0), R.id.amountSavedTextView));
        assertEquals("€0", text(back, R.id.incomeAmount));
    }

    @Test
    public void setPinSwitchChoosesAndConfirmsAPin() {
        Activity settings = start(SettingsActivity.class);
        flip(settings, "setting_set_pin", true);
        Activity choose = next(settings);
        assertTrue(choose instanceof ChoosePinCodeActivity);
        // After one digit only the first dot turns dark; the fourth digit then moves on to the
        // confirm screen.
        enter(choose, "1");
        assertEquals(R.drawable.circle_shape_dark, drawableId(choose, R.id.pinOne));
        enter(choose, "234");
        Activity confirm = next(choose);
        assertTrue(confirm instanceof ConfirmPinCodeActivity);

        // A PIN that differs from the one chosen shows the mismatch label and stores no hash.
        enter(confirm, "4321");
        assertEquals("Pin does not match", text(confirm, R.id.confirmLabel));
        assertEquals(0, count(DatabaseHelper.PIN_CODE_TABLE_NAME));

        // The retry runs in a new confirm screen built from the same intent. There the matching
        // PIN stores exactly one hash and opens the main screen.
        confirm = start(ConfirmPinCodeActivity.class, confirm.getIntent());
        enter(confirm, "1234");
        assertEquals(Collections.singletonList(HASH_1234), column(DatabaseHelper.PIN_CODE_TABLE_NAME, "HASHEDPINCODE"));
        assertEquals(Collections.singletonList(".MainActivity"), startedScreens());
    }

    @Test
    public void launchAsksForThePinWhenSecurityAndPinAreOnAndFingerprintIsOff() {
        // With a stored PIN, security and PIN on and fingerprint off, calling the application's
        // onCreate directly must start the PIN check first.
        db().insertPinCode(HASH_1234);
        setSwitches(true, true, false);
        RuntimeEnvironment.getApplication().onCreate();
        Activity lock = next(null);
        assertTrue(lock instanceof ConfirmPinCodeActivity);

        enter(lock, "1111");
        assertEquals("Pin does not match", text(lock, R.id.confirmLabel));
        // A wrong PIN starts no screen.
        assertNull(nextScreen(lock));

        // launch returns a controller, so after success the screen can be taken through pause,
        // stop and destroy. The pin switch must still be on afterwards.
        ActivityController<ConfirmPinCodeActivity> unlock = launch(ConfirmPinCodeActivity.class, lock.getIntent());
        enter(unlock.get(), "1234");
        assertEquals(Collections.singletonList(".MainActivity"), startedScreens());
        unlock.pause().stop().destroy();
        assertTrue(prefs().getBoolean("setting_set_pin", false));

        // With fingerprint also on, onCreate must start nothing. Earlier starts are cleared first
        // so they are not counted.
        setSwitches(true, true, true);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        RuntimeEnvironment.getApplication().onCreate();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void switchingThePinOrSecurityOffAsksForThePinAndTheRightOneRemovesIt() {
        db().insertPinCode(HASH_1234);
        setSwitches(true, true, false);
        Activity settings = start(SettingsActivity.class);

        // Turning security off asks for the PIN. A wrong one leaves the single stored hash in
        // place.
        flip(settings, "setting_enable_security", false);
        Activity ask = next(settings);
        assertTrue(ask instanceof ConfirmPinCodeActivity);
        enter(ask, "9999");
        assertEquals("Pin does not match", text(ask, R.id.confirmLabel));
        assertEquals(1, count(DatabaseHelper.PIN_CODE_TABLE_NAME));

        // Turning the pin switch off starts another PIN check, which is launched here from the
        // intent the settings screen sent.
        flip(settings, "setting_set_pin", false);
        ActivityController<ConfirmPinCodeActivity> remove = launch(ConfirmPinCodeActivity.class, shadowOf(settings).getNextStartedActivity());
        enter(remove.get(), "1234");
        // The right PIN deletes the hash and opens the main screen. Once the screen is destroyed,
        // the pin switch reads false.
        assertEquals(0, count(DatabaseHelper.PIN_CODE_TABLE_NAME));
        assertEquals(Collections.singletonList(".MainActivity"), startedScreens());
        remove.pause().stop().destroy();
        assertFalse(prefs().getBoolean("setting_set_pin", true));
    }

    @Test
    public void eraseYesEmptiesEveryTableAndNoKeepsTheData() {
        storeSomeData();
        // Security is on but no PIN is set, so the erase switch goes straight to the confirmation
        // dialog.
        setSwitches(true, false, false);
        Activity settings = start(SettingsActivity.class);

        flip(settings, "setting_erase_all_data", true);
        Activity erase = next(settings);
        // No keeps the goal row, resets the erase switch, leaves security on and returns to
        // settings.
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, count(DatabaseHelper.GOAL_TABLE_NAME));
        assertFalse(prefs().getBoolean("setting_erase_all_data", true));
        assertTrue(prefs().getBoolean("setting_enable_security", false));
        assertEquals(Collections.singletonList(".Settings.SettingsActivity"), startedScreens());
        // A fresh settings screen for the second round, since the first one moved on.
        settings = start(SettingsActivity.class);

        flip(settings, "setting_erase_all_data", true);
        erase = next(settings);
        // Yes empties all seven tables and turns every checked switch off.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertTrue(allTablesEmpty());
        assertFalse(anySwitchOn());
        assertEquals(".Settings.SettingsActivity", nextScreen(erase));
    }

    @Test
    public void eraseWithAPinAsksForItFirst() {
        storeSomeData();
        db().insertPinCode(HASH_1234);
        setSwitches(true, true, false);
        Activity settings = start(SettingsActivity.class);
        flip(settings, "setting_erase_all_data", true);
        Activity erase = next(settings);
        // With a PIN set, Yes does not erase at once: the goal row stays until the PIN is
        // confirmed on the next screen.
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, count(DatabaseHelper.GOAL_TABLE_NAME));

        Activity ask = next(erase);
        assertTrue(ask instanceof ConfirmPinCodeActivity);
        enter(ask, "1234");
        assertTrue(allTablesEmpty());
        assertFalse(anySwitchOn());
        assertEquals(Collections.singletonList(".Settings.SettingsActivity"), startedScreens());
    }

    @Test
    public void updatePinCodeChangesAPinStoredAfterAnEarlierOneWasRemoved() {
        // Insert, delete and insert leave one row, holding the hash of "5678". updatePinCode must
        // return true and replace it, so HASH_1234 is the only value.
        db().insertPinCode(HASH_1234);
        db().deletePinCode(HASH_1234);
        db().insertPinCode(String.valueOf("5678".hashCode()));

        assertTrue(db().updatePinCode(HASH_1234));
        assertEquals(Collections.singletonList(HASH_1234), column(DatabaseHelper.PIN_CODE_TABLE_NAME, "HASHEDPINCODE"));
    }

    @Test
    public void enterPinKeypadFillsFourDotsThenOpensTheMainScreenForTheStoredPin() {
        // Only the hash of "5830" is stored, so "1111" opens nothing.
        db().insertPinCode(String.valueOf("5830".hashCode()));
        EnterPinCodeActivity pad = start(EnterPinCodeActivity.class);
        enter(pad, "1111");
        assertNull(nextScreen(pad));

        pad = start(EnterPinCodeActivity.class);
        // Three digits darken three dots and start nothing; the fourth digit completes "5830" and
        // opens the main screen.
        enter(pad, "583");
        for (int dot : new int[]{R.id.pinOne, R.id.pinTwo, R.id.pinThree}) {
            assertEquals(R.drawable.circle_shape_dark, drawableId(pad, dot));
        }
        assertNull(nextScreen(pad));
        enter(pad, "0");
        assertEquals(".MainActivity", nextScreen(pad));
    }

    @Test
    public void fingerprintScreenOpensWithItsLayout() {
        // Passes if any text in the window's view tree contains the sensor prompt.
        FingerprintAuth fingerprint = start(FingerprintAuth.class);
        assertTrue(texts(fingerprint.getWindow().getDecorView()).contains("Touch the fingerprint sensor"));
    }
}
