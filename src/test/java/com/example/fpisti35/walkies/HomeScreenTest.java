/*
 * Checks the home screen's first-run flow and its options menu. With no stored user name,
 * HomeScreen starts EditUserName. There a blank name is refused, while a real name is written to
 * the "UserNameFile" preferences and leads back to a home screen that greets the user. The menu
 * reopens the name screen prefilled. The load and empty menu actions each wait for a confirmation
 * dialog, then fill or clear customers, dogs and bookings.
 */
package com.example.fpisti35.walkies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Same file and "user" key that EditUserName writes and HomeScreen reads for the greeting.
     */
    private final SharedPreferences preferences = context.getSharedPreferences("UserNameFile", Context.MODE_PRIVATE);

    /**
     * Builds a new name screen from the given intent on each call, so the refused save and the
     * later good one run on separate instances.
     */
    private EditUserName saveUserName(Intent intent, String name) {
        EditUserName screen = Robolectric.buildActivity(EditUserName.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.editUserNameExchange)).setText(name);
        screen.findViewById(R.id.buttonUserNameExchange).performClick();
        return screen;
    }

    @Test
    public void firstRunAsksForTheUserNameThenWelcomesBack() {
        HomeScreen first = Robolectric.buildActivity(HomeScreen.class).setup().get();
        Intent askName = shadowOf(first).getNextStartedActivity();
        assertEquals(EditUserName.class.getName(), askName.getComponent().getClassName());

        // Blank input is refused and no name is written.
        saveUserName(askName, "  ");
        assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
        assertNull(preferences.getString("user", null));

        EditUserName named = saveUserName(askName, "Anna");
        assertEquals("Anna", preferences.getString("user", null));
        Intent backHome = shadowOf(named).getNextStartedActivity();
        // EditUserName starts HomeScreen after saving, and building it from that intent shows the
        // greeting with the stored name.
        HomeScreen back = Robolectric.buildActivity(HomeScreen.class, backHome).setup().get();
        assertEquals("Welcome back Anna !", ((TextView) back.findViewById(R.id.textWelcome)).getText().toString());

        shadowOf(back).clickMenuItem(R.id.action_user_name);
        EditUserName change = Robolectric.buildActivity(EditUserName.class, shadowOf(back).getNextStartedActivity()).setup().get();
        assertEquals("Anna", ((EditText) change.findViewById(R.id.editUserNameExchange)).getText().toString());
    }

    @Test
    public void menuLoadsSampleDataEmptiesTheDatabaseAndShowsSettings() {
        preferences.edit().putString("user", "Anna").commit();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        MySQLiteHelper db = new MySQLiteHelper(context);

        // The load runs only from the dialog's positive button, and idling the looper lets its
        // listener finish before the rows are counted.
        shadowOf(home).clickMenuItem(R.id.action_load);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, db.getAllCustomers().size());
        assertEquals(14, db.getAllDogs().size());
        assertEquals(5, db.getAllBookings().size());

        // Emptying clears all three tables.
        shadowOf(home).clickMenuItem(R.id.action_empty);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, db.getAllCustomers().size());
        assertEquals(0, db.getAllDogs().size());
        assertEquals(0, db.getAllBookings().size());

        shadowOf(home).clickMenuItem(R.id.action_setting);
        assertEquals("Setting Selected", ShadowToast.getTextOfLatestToast());
    }
}
