/*
 * Exercises adding, listing, searching, editing and deleting customers through the real screens
 * under Robolectric. A screen is reached by storing a user name, starting a fresh HomeScreen,
 * tapping a button and building the activity from the intent it started. The helper next checks
 * that this intent names the expected class. When a test needs existing customers, store inserts
 * them straight through MySQLiteHelper. Results are read back both from list rows and from the
 * database. The ID assertions rely on the database starting empty in each test, so customer IDs
 * run 1, 2, 3 in insert order.
 */
package com.example.fpisti35.walkies;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomersTest {

    /**
     * Shared with the screens, so helpers opened here reach the same data the screens write.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /** Opens the home screen, taps the button and builds the screen it started. */
    private <T extends Activity> T fromHome(int button, Class<T> cls) {
        // A stored user name keeps HomeScreen from starting the user name screen first, so the
        // next started intent is the one this button tap produced.
        ctx.getSharedPreferences("UserNameFile", Context.MODE_PRIVATE).edit().putString("user", "user").commit();
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        home.findViewById(button).performClick();
        return next(home, cls);
    }

    /**
     * Fails when the tap started a different screen than expected, then builds that screen with
     * the intent so its extras reach it.
     */
    private <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /**
     * Every field is derived from the name: "Bob" gives "Bob-phone", "Bob Street", "Bob@mail" and
     * "Bob notes", which the row and toString checks below expect.
     */
    private void store(String... names) {
        MySQLiteHelper db = new MySQLiteHelper(ctx);
        for (String n : names) db.addCustomer(new CustomerDB(n, n + "-phone", n + " Street", n + "@mail", n + " notes"));
        db.close();
    }

    private void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Types the part into the search dialog shown last and confirms it.
     */
    private void searchDialog(String part) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) Shadows.shadowOf(d).getView()).setText(part);
        ok(d);
    }

    /** The dialog runs its listener from a posted message, so the looper is idled after the tap. */
    private void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private String row(ListView list, int pos, int id) {
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    @Test
    public void addTwoCustomersThenClose() {
        for (String n : new String[] {"Anna", "Bob"}) {
            // Each customer is added from a fresh home screen and AddCustomer, which finishes
            // after a successful save.
            AddCustomer add = fromHome(R.id.btnAddCustomer, AddCustomer.class);
            type(add, R.id.addCustomerName, n);
            type(add, R.id.addCustomerPhone, n + "-phone");
            type(add, R.id.addCustomerAddress, n + " Street");
            type(add, R.id.addCustomerEmail, n + "@mail");
            type(add, R.id.addCustomerNotices, n + " notes");
            add.findViewById(R.id.btnSaveCustomer).performClick();
            assertTrue(add.isFinishing());
        }
        List<CustomerDB> all = new MySQLiteHelper(ctx).getAllCustomers();
        assertEquals(2, all.size());
        // IDs follow insert order, so Bob, added second, is ID 2.
        assertEquals("Customer [customerID=2, customerName=Bob, customerPhone=Bob-phone, customerAddress=Bob Street, "
                + "customerEmail=Bob@mail, customerNotices=Bob notes]", all.get(1).toString());

        AddCustomer add = fromHome(R.id.btnAddCustomer, AddCustomer.class);
        // Close finishes the screen without storing anything, so the count stays at two.
        add.findViewById(R.id.btnCloseCustomer).performClick();
        assertTrue(add.isFinishing());
        assertEquals(2, new MySQLiteHelper(ctx).getAllCustomers().size());
    }

    @Test
    public void emptyNameIsRefused() {
        AddCustomer add = fromHome(R.id.btnAddCustomer, AddCustomer.class);
        // Validation.hasText trims blanks, so this name counts as empty. The field gets the
        // "required" error, a toast reports the form error, the screen stays open and nothing is
        // stored.
        type(add, R.id.addCustomerName, "  ");
        type(add, R.id.addCustomerPhone, "123");
        add.findViewById(R.id.btnSaveCustomer).performClick();
        assertEquals("Form contains error", ShadowToast.getTextOfLatestToast());
        assertEquals("required", ((EditText) add.findViewById(R.id.addCustomerName)).getError().toString());
        assertFalse(add.isFinishing());
        assertTrue(new MySQLiteHelper(ctx).getAllCustomers().isEmpty());
    }

    @Test
    public void viewShowsAllFieldsAndSearchesByPartOfName() {
        store("Anna", "Bob", "Hanna");
        ViewCustomer view = fromHome(R.id.btnViewCustomer, ViewCustomer.class);
        ListView list = view.findViewById(R.id.listCustomers);
        assertEquals(3, list.getAdapter().getCount());
        StringBuilder bob = new StringBuilder();
        // Collects every labelled field of row 1 (Bob), joined by '|'.
        for (int id : new int[] {R.id.customerID, R.id.customerName, R.id.customerPhone,
                R.id.customerAddress, R.id.customerEmail, R.id.customerNotice}) bob.append(row(list, 1, id)).append('|');
        assertEquals("ID:2|Name: Bob|Phone: Bob-phone|Address: Bob Street|Email: Bob@mail|Notices: Bob notes|", bob.toString());

        view.findViewById(R.id.btnCustomerSearchByName).performClick();
        // The search matches any part of the name, so "nna" keeps Anna and Hanna and drops Bob.
        searchDialog("nna");
        list = view.findViewById(R.id.listCustomers);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Name: Anna", row(list, 0, R.id.customerName));
        assertEquals("Name: Hanna", row(list, 1, R.id.customerName));
    }

    /** EditCustomer lists both customers; a search leaves one row, whose tap opens DetailsCustomer. */
    private DetailsCustomer openFromEditList(String part) {
        EditCustomer edit = fromHome(R.id.btnEditCustomer, EditCustomer.class);
        ListView list = edit.findViewById(R.id.listEditCustomers);
        assertEquals(2, list.getAdapter().getCount());
        edit.findViewById(R.id.btnEditCustomerSearchByName).performClick();
        searchDialog(part);
        // The same ListView object now shows the filtered rows. Case is ignored: "bo" finds Bob
        // and "anna" finds Anna in the callers.
        assertEquals(1, list.getAdapter().getCount());
        // Tapping the one remaining row starts DetailsCustomer for that customer.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        return next(edit, DetailsCustomer.class);
    }

    @Test
    public void editCustomerFromTheList() {
        store("Anna", "Bob");
        DetailsCustomer details = openFromEditList("bo");
        // Bob is customer 2, sent as the "customer_Id" extra.
        assertEquals(2, details.getIntent().getIntExtra("customer_Id", 0));
        assertEquals("Bob@mail", ((EditText) details.findViewById(R.id.editCustomerEmail)).getText().toString());
        type(details, R.id.editCustomerPhone, "555");
        type(details, R.id.editCustomerNotices, "New gate code");
        // Update stores the changed fields and starts EditCustomer again, whose list shows the new
        // phone in Bob's row.
        details.findViewById(R.id.btnUpdateCustomer).performClick();
        EditCustomer edit = next(details, EditCustomer.class);
        ListView list = edit.findViewById(R.id.listEditCustomers);
        assertEquals("Phone: 555", row(list, 1, R.id.customerPhone));
        // A customer stored outside the screen shows up in row 2 once the refresh button reloads
        // the list.
        store("Cleo");
        edit.findViewById(R.id.btnRefreshCustomerList).performClick();
        assertEquals("Name: Cleo", row(list, 2, R.id.customerName));

        MySQLiteHelper db = new MySQLiteHelper(ctx);
        // Fields left untouched keep their stored values, and Anna's record is not changed.
        assertEquals("Customer [customerID=2, customerName=Bob, customerPhone=555, customerAddress=Bob Street, "
                + "customerEmail=Bob@mail, customerNotices=New gate code]", db.getCustomer(2).toString());
        assertEquals("Anna-phone", db.getCustomer(1).getCustomerPhone());

        // Close also leads back to EditCustomer.
        details.findViewById(R.id.btnCloseCustomerEdit).performClick();
        next(details, EditCustomer.class);
    }

    @Test
    public void deleteCustomerWithDogsAndBookingsAfterConfirm() {
        store("Anna", "Bob");
        MySQLiteHelper db = new MySQLiteHelper(ctx);
        // Rex belongs to Anna (customer 1) and Fido to Bob (customer 2), and each has one booking.
        db.addDog(new DogDB("Rex", "Boxer", 3, 1, "1", "", ""));
        db.addDog(new DogDB("Fido", "Pug", 2, 2, "2", "", ""));
        db.addBooking(new BookingDB(1, 1, 1, 1, "", "", "", "01-01-2016", "10:00", "", "", ""));
        db.addBooking(new BookingDB(1, 2, 2, 1, "", "", "", "02-01-2016", "11:00", "", "", ""));

        DetailsCustomer details = openFromEditList("anna");
        // The delete is confirmed through the dialog, after which the screen starts EditCustomer
        // and finishes.
        details.findViewById(R.id.btnDeleteCustomer).performClick();
        ok(ShadowAlertDialog.getLatestAlertDialog());
        next(details, EditCustomer.class);
        assertTrue(details.isFinishing());

        // Deleting Anna also removes her dog and her booking, leaving Bob, Fido and the booking
        // for customer 2.
        List<CustomerDB> customers = db.getAllCustomers();
        assertEquals(1, customers.size());
        assertEquals("Bob", customers.get(0).getCustomerName());
        assertEquals(1, db.getAllDogs().size());
        assertEquals("Fido", db.getAllDogs().get(0).getDogName());
        assertEquals(1, db.getAllBookings().size());
        assertEquals(2, db.getAllBookings().get(0).getBookingCustomerID());
    }
}
