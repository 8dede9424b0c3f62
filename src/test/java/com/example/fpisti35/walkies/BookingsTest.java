/*
 * Drives the booking screens end to end under Robolectric. Each test stores a user name, starts
 * the home screen and loads its sample data. It then taps home buttons and builds whichever screen
 * the tap started from the recorded intent. Helpers choose spinner entries, set dates and times
 * through the picker dialogs, type into search dialogs and read list rows, idling the main looper
 * wherever the screen reacts from a queued message. Results are checked through toasts and list
 * rows and by reading the stored booking back with MySQLiteHelper.
 */
package com.example.fpisti35.walkies;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BookingsTest {

    /**
     * Application context shared with the screens, so a MySQLiteHelper opened here reads the same
     * database the screens write.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private HomeScreen home;

    @Before
    public void signedInWithSampleData() {
        // Without a stored "user" entry HomeScreen starts the user name screen first (see
        // HomeScreenTest), and open would then pick up the wrong started intent.
        context.getSharedPreferences("UserNameFile", Context.MODE_PRIVATE).edit().putString("user", "Anna").commit();
        home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        // Sample data holds ten customers, fourteen dogs and five bookings, as HomeScreenTest
        // counts, and the IDs and names asserted below come from it.
        home.loadSampleData();
    }

    /**
     * Taps a home button and builds the screen the home screen asked to start, passing that intent
     * along so its extras reach the new screen.
     */
    private <T extends Activity> T open(int buttonId, Class<T> screen) {
        home.findViewById(buttonId).performClick();
        return Robolectric.buildActivity(screen, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    /**
     * The spinner's selection listener runs from a queued message, so the looper is idled to let
     * the screen react, which is how choosing a customer fills the dog spinner checked below.
     */
    private static void pick(Activity activity, int spinnerId, int position) {
        ((Spinner) activity.findViewById(spinnerId)).setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Month is zero-based as in DatePickerDialog, so (2026, 2, 5) is the fifth of March and is
     * stored as "05-03-2026".
     */
    private static void pickDate(Activity activity, int buttonId, int year, int month, int day) {
        activity.findViewById(buttonId).performClick();
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        confirm(dialog);
    }

    /**
     * The chosen time is stored zero-padded as hours and minutes, so (9, 5) becomes "09:05".
     */
    private static void pickTime(Activity activity, int buttonId, int hour, int minute) {
        activity.findViewById(buttonId).performClick();
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        confirm(dialog);
    }

    /**
     * Presses the positive button, then drains the main looper so the dialog's listener and any
     * screen update it causes have run before the test goes on.
     */
    private static void confirm(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Compares against the latest toast shown, so the text checked is whatever the screen showed
     * last.
     */
    private static void save(Activity activity, int buttonId, String expectedToast) {
        activity.findViewById(buttonId).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The search dialog's custom view is a single EditText, and the typed text is submitted
     * through the positive button.
     */
    private static void search(Activity activity, int buttonId, String text) {
        activity.findViewById(buttonId).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        confirm(dialog);
    }

    /**
     * Builds a fresh row view from the adapter, so a row can be read without the list having laid
     * out its children.
     */
    private static String row(ListView list, int position, int textId) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(textId)).getText().toString();
    }

    @Test
    public void addBookingRefusesEachMissingChoiceInOrderThenSavesAPlan() {
        AddBooking add = open(R.id.btnAddBooking, AddBooking.class);
        // With every spinner still on its first entry the save is refused for the customer. Each
        // later save names the next missing choice, so the order customer, dog, type, date, time
        // is part of what is checked.
        save(add, R.id.btnSaveBooking, "Must select a customer ! ");
        // Spinner position 5 maps to customer ID 5, as the stored record below shows.
        pick(add, R.id.spinnerBookingCustomerID, 5);  // Customer Five, whose dogs are Cooper and Oliver
        Spinner dogs = add.findViewById(R.id.spinnerBookingDogID);
        assertEquals(3, dogs.getCount());
        save(add, R.id.btnSaveBooking, "Must select a dog ! ");
        pick(add, R.id.spinnerBookingDogID, 2);
        save(add, R.id.btnSaveBooking, "Must select a type for work ! ");
        pick(add, R.id.spinnerBookingType, 2);
        save(add, R.id.btnSaveBooking, "Must select a date ! ");
        pickDate(add, R.id.btnBookingDate, 2026, 2, 5);
        save(add, R.id.btnSaveBooking, "Must select a time ! ");
        pickTime(add, R.id.btnBookingTime, 9, 5);
        ((EditText) add.findViewById(R.id.addBookingNotices)).setText("Back gate");
        save(add, R.id.btnSaveBooking, "Submitting form...");
        assertTrue(add.isFinishing());

        // Five sample bookings exist, so the new one is ID 6. Expected: state 1, customer 5, dog 7
        // (dog spinner position 2), type 2, then date, time and notices.
        BookingDB saved = new MySQLiteHelper(context).getBooking(6);
        assertEquals("1 5 7 2 05-03-2026 09:05 Back gate", saved.getBookingState() + " " + saved.getBookingCustomerID() + " "
                + saved.getBookingDogID() + " " + saved.getBookingType() + " " + saved.getBookingDate() + " "
                + saved.getBookingTime() + " " + saved.getBookingNotices());
    }

    @Test
    public void viewBookingsListsEveryBookingAndSearchesByPartOfADate() {
        ViewBooking view = open(R.id.btnViewBooking, ViewBooking.class);
        ListView list = view.findViewById(R.id.listBookings);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("Customer: Customer Four", row(list, 4, R.id.bookingCustomerID));
        assertEquals("Dog: Buster", row(list, 4, R.id.bookingDogID));
        assertEquals("State: Finished", row(list, 4, R.id.bookingState));
        assertEquals("Type: Dog Walk", row(list, 4, R.id.bookingType));

        // The search matches any part of the stored date text, so "-11-2015" keeps the two sample
        // bookings dated in November 2015.
        search(view, R.id.btnBookingSearchByDate, "-11-2015");
        list = view.findViewById(R.id.listBookings);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Date: 23-11-2015", row(list, 1, R.id.bookingDate));
    }

    @Test
    public void editBookingChangesDateTimeTypeNoticesAndCustomerWithDogTogether() {
        EditBooking edit = open(R.id.btnEditBooking, EditBooking.class);
        // Filtering on "2016" leaves two rows. Row 1 is booking 5, sent to DetailsBooking as the
        // "booking_Id" extra.
        search(edit, R.id.btnEditBookingSearchByDate, "2016");
        ListView list = edit.findViewById(R.id.listEditBookings);
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent details = shadowOf(edit).getNextStartedActivity();
        assertEquals(5, details.getIntExtra("booking_Id", 0));

        DetailsBooking booking = Robolectric.buildActivity(DetailsBooking.class, details).setup().get();
        pickDate(booking, R.id.btnPickDateBookingEdit, 2027, 0, 9);
        pickTime(booking, R.id.btnPickTimeBookingEdit, 17, 30);
        pick(booking, R.id.spinnerEditBookingType, 2);
        ((EditText) booking.findViewById(R.id.editBookingNotices)).setText("Key under mat");
        pick(booking, R.id.spinnerEditBookingCustomerID, 1);  // Customer One, dog left unchanged
        // Changing the customer while the dog spinner keeps its entry is refused, and booking 5
        // still has customer 4 in the database.
        save(booking, R.id.btnUpdateBooking, "You must change customer and dog together! ");
        assertEquals(4, new MySQLiteHelper(context).getBooking(5).getBookingCustomerID());

        // Choosing Toby together with Customer One lets the update through, and the screen then
        // starts EditBooking.
        pick(booking, R.id.spinnerEditBookingDogID, 2);  // Toby
        booking.findViewById(R.id.btnUpdateBooking).performClick();
        assertEquals(EditBooking.class.getName(), shadowOf(booking).getNextStartedActivity().getComponent().getClassName());
        BookingDB saved = new MySQLiteHelper(context).getBooking(5);
        // State 3, walking distance and end time are not set on this form and keep their earlier
        // values. The date 09-01-2027 comes from month 0, January.
        assertEquals("3 1 2 2 09-01-2027 17:30 Key under mat Km: 1.879 16:10", saved.getBookingState() + " "
                + saved.getBookingCustomerID() + " " + saved.getBookingDogID() + " " + saved.getBookingType() + " "
                + saved.getBookingDate() + " " + saved.getBookingTime() + " " + saved.getBookingNotices() + " "
                + saved.getBookingWalkingDistance() + " " + saved.getBookingEndTime());
    }

    @Test
    public void deleteBookingAsksThenRemovesOnlyThatBooking() {
        EditBooking edit = open(R.id.btnEditBooking, EditBooking.class);
        ListView list = edit.findViewById(R.id.listEditBookings);
        // With no search the list shows every booking, and row 1 is booking 2, the one removed
        // below.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        DetailsBooking booking = Robolectric.buildActivity(DetailsBooking.class, shadowOf(edit).getNextStartedActivity()).setup().get();
        booking.findViewById(R.id.btnDeleteBooking).performClick();
        // The delete goes through once the confirmation dialog's positive button is pressed.
        confirm(ShadowAlertDialog.getLatestAlertDialog());

        List<BookingDB> left = new MySQLiteHelper(context).getAllBookings();
        // Only booking 2 is gone: four remain, and looking it up returns null.
        assertEquals(4, left.size());
        assertEquals(null, new MySQLiteHelper(context).getBooking(2));
        Intent back = shadowOf(booking).getNextStartedActivity();
        assertEquals(EditBooking.class.getName(), back.getComponent().getClassName());
        // The screen goes back to EditBooking with FLAG_ACTIVITY_CLEAR_TOP set and finishes
        // itself.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0 && booking.isFinishing());
    }
}
