package com.obrotec.colm.savinggoalsplanner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obrotec.colm.savinggoalsplanner.Database.DatabaseHelper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Drives the app's screens the way a person does: starts, taps, types, and reads them back. */
final class AppRobot {

    private AppRobot() {
    }

    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    static int count(String table) {
        Cursor cursor = db().getReadableDatabase().rawQuery("select * from " + table, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    /** Column {@code column} of every row of {@code table}, in row order. */
    static List<String> column(String table, String column) {
        Cursor cursor = db().getReadableDatabase().rawQuery("select " + column + " from " + table, null);
        List<String> values = new ArrayList<>();
        while (cursor.moveToNext()) {
            values.add(cursor.getString(0));
        }
        cursor.close();
        return values;
    }

    /** Starts a screen and keeps its controller, to recreate or destroy it; the screens started before it are forgotten. */
    static <T extends Activity> ActivityController<T> launch(Class<T> screen, Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        idle();
        return controller;
    }

    /** Starts a screen; the screens started before it are forgotten. */
    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return launch(screen, intent).get();
    }

    static <T extends Activity> T start(Class<T> screen) {
        return start(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Opens the screen that {@code from} (an activity, or null for the app) started last. */
    static Activity next(Activity from) {
        Intent intent = from == null
                ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                : shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        try {
            return start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    static String nextScreen(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName();
    }

    /** The screens started since the last start, oldest first; they are forgotten. */
    static List<String> startedScreens() {
        List<String> screens = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            screens.add(0, intent.getComponent().getShortClassName());
        }
        return screens;
    }

    /** Picks the options-menu item with this title, as the action bar does. */
    static void menu(Activity activity, String title) {
        RoboMenu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            if (title.contentEquals(item.getTitle())) {
                activity.onOptionsItemSelected(item);
                idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    static void up(Activity activity) {
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.findViewById(android.R.id.content), id, text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    static void tap(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(android.R.id.content), id);
    }

    /** Taps row {@code row} of the list {@code listId} and opens the screen that it starts. */
    static Activity openRow(Activity list, int listId, int row) {
        rows(list, listId).get(row).performClick();
        return next(list);
    }

    /** The view of the keypad sheet that {@code host} shows under {@code tag}. */
    static View keypad(Activity host, String tag) {
        idle();
        return ((FragmentActivity) host).getSupportFragmentManager().findFragmentByTag(tag).requireView();
    }

    /** The drawable resource that the image {@code id} shows, or 0 when it shows none. */
    static int drawableId(View root, int id) {
        ImageView image = root.findViewById(id);
        return image.getDrawable() == null ? 0 : shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static int drawableId(Activity activity, int id) {
        return drawableId(activity.findViewById(android.R.id.content), id);
    }

    /** The row views of a RecyclerView, laid out. */
    static List<View> rows(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    /** Every visible text under {@code root}, in layout order. */
    static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && !(view instanceof EditText)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Presses a button of the dialog shown last (DialogInterface.BUTTON_POSITIVE or _NEGATIVE). */
    static void answerDialog(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog is shown", dialog);
        Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which)
                : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        idle();
    }
}
