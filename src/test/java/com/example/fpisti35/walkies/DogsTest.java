/*
 * Covers the dog screens: adding with an owner chosen from a customer spinner, listing with owner
 * names and searching by part of the name. It also covers editing with an optional owner change
 * and deleting together with bookings. Before each test a user name is stored and two customers
 * are inserted, Anna as ID 1 and Ben as ID 2. The twoDogs helper adds Rex for Anna and Maxi for
 * Ben when a test needs existing dogs. Screens are reached from a fresh HomeScreen or by tapping a
 * list row, and started checks each intent's target before building the activity from it.
 */
package com.example.fpisti35.walkies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DogsTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    /**
     * Opened on the application context, used to seed rows and to read back what the screens
     * wrote.
     */
    private MySQLiteHelper db;

    @Before
    public void twoCustomers() {
        // Keeps HomeScreen from starting the user name screen first, so fromHome gets the screen
        // its button started.
        ctx.getSharedPreferences("UserNameFile", Context.MODE_PRIVATE).edit().putString("user", "user").commit();
        db = new MySQLiteHelper(ctx);
        db.addCustomer(new CustomerDB("Anna", "1", "A St", "a@x", ""));
        db.addCustomer(new CustomerDB("Ben", "2", "B St", "b@x", ""));
    }

    private void twoDogs() {
        // The fourth argument is the owner's customer ID, as dogCustomerID in the expected
        // toString output shows.
        db.addDog(new DogDB("Rex", "Boxer", 3, 1, "111", "pic", "calm"));
        db.addDog(new DogDB("Maxi", "Pug", 5, 2, "222", "", ""));
    }

    private <T extends Activity> T started(Activity from, Class<T> cls) {
        Intent i = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private <T extends Activity> T fromHome(int button, Class<T> cls) {
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(button).performClick();
        return started(home, cls);
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The spinner's selection reaches the screen through the main looper, hence the idle.
     */
    private static void pick(Activity a, int id, int pos) {
        ((Spinner) a.findViewById(id)).setSelection(pos);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    // Dialog buttons post their listener to the main looper.
    private static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * ViewDog and EditDog both show their rows in R.id.listDogs, so these helpers serve both
     * screens.
     */
    private static String row(Activity a, int pos, int field) {
        ListView list = (ListView) a.findViewById(R.id.listDogs);
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(field)).getText().toString();
    }

    private static int rows(Activity a) {
        return ((ListView) a.findViewById(R.id.listDogs)).getAdapter().getCount();
    }

    /**
     * Both list screens open their name search from btnDogSearchByName.
     */
    private static void search(Activity a, String part) {
        click(a, R.id.btnDogSearchByName);
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(d).getView()).setText(part);
        confirm(d);
    }

    private DetailsDog tapRow(EditDog e, int pos) {
        ListView list = (ListView) e.findViewById(R.id.listDogs);
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        return started(e, DetailsDog.class);
    }

    @Test
    public void addsDogsOfTwoOwners() {
        // Maxi's age is left empty and comes back as 0 in the stored record.
        String[][] dogs = {{"Rex", "Boxer", "3", "111", "calm"}, {"Maxi", "Pug", "", "222", ""}};
        for (int i = 0; i < 2; i++) {
            AddDog a = fromHome(R.id.btnAddDog, AddDog.class);
            // Position 0 of the owner spinner is a prompt, so position i + 1 picks customer i + 1.
            assertEquals("Select a customer", ((Spinner) a.findViewById(R.id.spinnerDogCustomerID)).getItemAtPosition(0));
            type(a, R.id.addDogName, dogs[i][0]);
            type(a, R.id.addDogType, dogs[i][1]);
            type(a, R.id.addDogAge, dogs[i][2]);
            type(a, R.id.addDogChipNumber, dogs[i][3]);
            type(a, R.id.addDogNotices, dogs[i][4]);
            pick(a, R.id.spinnerDogCustomerID, i + 1);
            click(a, R.id.btnSaveDog);
            assertTrue(a.isFinishing());
        }
        List<DogDB> all = db.getAllDogs();
        // IDs follow insert order, and the picture URL is stored empty.
        assertEquals("[Dog [dogID=1, dogName=Rex, dogType=Boxer, dogAge=3, dogCustomerID=1, dogChipNumber=111,"
                + " dogPictureURL=, dogNotices=calm], Dog [dogID=2, dogName=Maxi, dogType=Pug, dogAge=0,"
                + " dogCustomerID=2, dogChipNumber=222, dogPictureURL=, dogNotices=]]", all.toString());

        AddDog closed = fromHome(R.id.btnAddDog, AddDog.class);
        click(closed, R.id.btnCloseDog);
        assertTrue(closed.isFinishing());
    }

    @Test
    public void addDogRefusesEmptyNameThenMissingOwner() {
        AddDog a = fromHome(R.id.btnAddDog, AddDog.class);
        // The empty name is reported first, before any owner check.
        click(a, R.id.btnSaveDog);
        assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
        assertEquals("required", ((EditText) a.findViewById(R.id.addDogName)).getError());

        type(a, R.id.addDogName, "Rex");
        click(a, R.id.btnSaveDog);
        // With a name but the spinner still on its prompt, the owner check refuses the save, the
        // screen stays open and no dog is stored.
        assertEquals("Must select a customer ! ", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(db.getAllDogs().isEmpty());
    }

    @Test
    public void viewsDogsWithOwnersAndSearchesByPartOfName() {
        twoDogs();
        ViewDog v = fromHome(R.id.btnViewDog, ViewDog.class);
        assertEquals(2, rows(v));
        assertEquals("Name: Rex", row(v, 0, R.id.dogName));
        assertEquals("Owner: Anna", row(v, 0, R.id.dogCustomerID));
        assertEquals("Owner: Ben", row(v, 1, R.id.dogCustomerID));

        // Only Maxi contains "ax".
        search(v, "ax");
        assertEquals(1, rows(v));
        assertEquals("Name: Maxi", row(v, 0, R.id.dogName));
    }

    @Test
    public void editsDogKeepingOrChangingOwner() {
        twoDogs();
        EditDog e = fromHome(R.id.btnEditDog, EditDog.class);
        search(e, "ax");
        assertEquals(1, rows(e));
        // Refresh drops the search filter and lists both dogs again.
        click(e, R.id.btnRefreshDogList);
        assertEquals(2, rows(e));

        DetailsDog d = tapRow(e, 0);
        assertEquals(1, d.getIntent().getIntExtra("dog_Id", 0));
        assertEquals("Rex", ((EditText) d.findViewById(R.id.editDogName)).getText().toString());
        // Position 0 of the edit screen's owner spinner keeps the current owner, so Rex still
        // belongs to customer 1 after the update.
        assertEquals("Does not change", ((Spinner) d.findViewById(R.id.spinnerEditDogCustomerID)).getItemAtPosition(0));
        type(d, R.id.editDogName, "Rexy");
        type(d, R.id.editDogAge, "4");
        click(d, R.id.btnUpdateDog);
        started(d, EditDog.class);
        // Fields not edited here, the picture URL among them, keep their stored values.
        assertEquals("Dog [dogID=1, dogName=Rexy, dogType=Boxer, dogAge=4, dogCustomerID=1, dogChipNumber=111,"
                + " dogPictureURL=pic, dogNotices=calm]", db.getDog(1).toString());

        DetailsDog other = tapRow(e, 1);
        // Position 1 is customer 1, moving Maxi from Ben to Anna while her name stays the same.
        pick(other, R.id.spinnerEditDogCustomerID, 1);
        click(other, R.id.btnUpdateDog);
        started(other, EditDog.class);
        assertEquals(1, db.getDog(2).getDogCustomerID());
        assertEquals("Maxi", db.getDog(2).getDogName());

        // Closing also leads back to EditDog.
        click(other, R.id.btnCloseDogEdit);
        started(other, EditDog.class);
    }

    @Test
    public void deletesDogWithItsBookings() {
        twoDogs();
        db.addBooking(new BookingDB(1, 1, 1, 1, "", "", "", "01-01-2024", "10:00", "", "", ""));
        db.addBooking(new BookingDB(1, 2, 2, 1, "", "", "", "01-01-2024", "11:00", "", "", ""));
        // Row 0 of the unfiltered list is Rex, dog 1.
        DetailsDog d = tapRow(fromHome(R.id.btnEditDog, EditDog.class), 0);
        click(d, R.id.btnDeleteDog);
        confirm(ShadowAlertDialog.getLatestAlertDialog());

        started(d, EditDog.class);
        assertTrue(d.isFinishing());
        // Rex and the booking for dog 1 are gone, while Maxi and the booking for dog 2 remain.
        List<DogDB> dogs = db.getAllDogs();
        assertEquals(1, dogs.size());
        assertEquals("Maxi", dogs.get(0).getDogName());
        List<BookingDB> bookings = db.getAllBookings();
        assertEquals(1, bookings.size());
        assertEquals(2, bookings.get(0).getBookingDogID());
    }
}
