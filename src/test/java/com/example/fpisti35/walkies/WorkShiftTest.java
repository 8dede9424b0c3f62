/*
 * Drives the walker's shift screens end to end under Robolectric, reading results back from the
 * SQLite bookings, the "UserNameFile" preferences, files in external storage and the latest toast
 * or dialog. Helpers build on each other in a fixed order: startShift seeds one customer, one dog
 * and three bookings, then picks booking 2 from StartWork; editWork opens EditWork on that running
 * shift; takePicture adds a fake media store and a camera result. Navigation goes through next,
 * which takes the intent an activity started and builds its target, so each step only works if the
 * previous screen actually started the expected class.
 */
package com.example.fpisti35.walkies;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** The work shift, driven from the home screen; booking 2 of the two planned today is started. */
@RunWith(RobolectricTestRunner.class)
public class WorkShiftTest {

    /** The host's geocoder: answers with an address line built from the coordinates. */
    @Implements(Geocoder.class)
    public static class HostGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lon, int max) {
            Address a = new Address(Locale.UK);
            a.setAddressLine(0, "1 High St at " + lat + "," + lon);
            return Collections.singletonList(a);
        }
    }

    /** The host's media store: indexes the file the camera is asked to write. */
    public static class HostMediaStore extends ContentProvider {
        /**
         * Every method name gets the same fixed content Uri under EXTRA_STREAM, whatever the
         * arguments.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/file/1"));
            return out;
        }

        /**
         * The remaining provider operations are inert: queries and inserts give null, deletes and
         * updates report zero rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void user() {
        // Each test starts with a user name stored under "user" in the same preferences file that
        // prefs() reads.
        prefs().edit().putString("user", "user").commit();
    }

    @Test
    public void startShiftOnABookingPlannedToday() {
        // With no bookings seeded yet, StartWork still opens but reports that nothing is planned.
        next(click(home(), R.id.btnStartWork), StartWork.class);
        assertEquals("No booking planned for today!", ShadowToast.getTextOfLatestToast());

        // startShift seeds the database now, so the empty-day check above ran first on purpose.
        startShift();
        BookingDB b = booking(2);
        // State 2 marks the started booking; booking 1, also planned today, stays at state 1.
        assertEquals(2, b.getBookingState());
        assertTrue(b.getBookingStartedTime().matches("\\d\\d:\\d\\d"));
        assertEquals("10:00", b.getBookingTime());
        assertEquals(1, booking(1).getBookingState());
        // startedID holds the id of the running booking, 2 here.
        assertEquals(2, prefs().getInt("startedID", 0));
    }

    @Test
    @Config(shadows = HostGeocoder.class)
    public void saveAddressIntoRunningBooking() {
        EditWork work = editWork();
        click(work, R.id.buttonGetAddress);
        // Without a last known location, only a toast is shown and no confirmation dialog opens.
        assertTrue(ShadowToast.showedToast("Your location is not available, please try again."));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(51.5);
        here.setLongitude(-0.1);
        shadowOf((LocationManager) work.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(work, R.id.buttonGetAddress);
        // Confirming the dialog saves the geocoded line into the running booking only; its
        // distance "Km: 1.500" from the seed is untouched and booking 1 keeps its empty address.
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("1 High St at 51.5,-0.1", booking(2).getBookingAddress());
        assertEquals("Km: 1.500", booking(2).getBookingWalkingDistance());
        assertEquals("", booking(1).getBookingAddress());
    }

    @Test
    public void trackWalkSavesDistance() {
        EditWork work = editWork();
        next(click(work, R.id.buttonPedoMeter), PedoMeter.class);
        // PedoMeter still opens when no step detector exists, and it reports that with a toast.
        assertEquals("Step sensor is not available!", ShadowToast.getTextOfLatestToast());

        SensorManager sm = (SensorManager) work.getSystemService(Context.SENSOR_SERVICE);
        Sensor step = ShadowSensor.newInstance(Sensor.TYPE_STEP_DETECTOR);
        shadowOf(sm).addSensor(step);
        PedoMeter walk = next(click(work, R.id.buttonPedoMeter), PedoMeter.class);
        // Each event carries one step, so 1000 events are expected to show 1000 steps.
        for (int i = 0; i < 1000; i++) {
            shadowOf(sm).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder().setSensor(step).setValues(new float[]{1}).build());
        }
        assertEquals("Steps: 1000", ((TextView) walk.findViewById(R.id.textSteps)).getText().toString());
        // 1000 steps reading 0.762 km means 0.762 m per step in this expectation.
        assertEquals("Km: 0.762", ((TextView) walk.findViewById(R.id.textDistance)).getText().toString());
        click(walk, R.id.buttonSaveDistance);
        BookingDB b = booking(2);
        assertEquals("Km: 0.762", b.getBookingWalkingDistance());
        // Saving the distance keeps the booking's address and state as seeded and started.
        assertEquals("2 Park Rd", b.getBookingAddress());
        assertEquals(2, b.getBookingState());
        assertEquals("", booking(1).getBookingWalkingDistance());
    }

    @Test
    public void takePictureSavesJpeg() throws Exception {
        TakePicture tp = takePicture();
        assertNotNull(((ImageView) tp.findViewById(R.id.mImageView)).getDrawable());
        // Photos are expected under ImageApp in external storage; the test run starts it empty, so
        // exactly one file means this picture.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "ImageApp").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        assertEquals(View.VISIBLE, tp.findViewById(R.id.buttonSendEmail).getVisibility());
        assertEquals(View.VISIBLE, tp.findViewById(R.id.messenger_send_button).getVisibility());
        // temp.jpg, written by camera(), is expected to be gone once the photo was saved.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "temp.jpg").exists());
    }

    @Test
    public void largePhotoIsSavedScaledDown() throws Exception {
        TakePicture tp = takePicture();
        // The folder is emptied after takePicture's first photo, so the file listed next comes
        // from the 4096-wide shot below.
        File dir = emptyImageApp();
        camera(tp, 4096, 64);
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(dir.listFiles()[0].getPath(), size);
        // A 4096 by 64 photo is expected saved at 2048 pixels wide, half its width.
        assertEquals(2048, size.outWidth);
    }

    @Test
    public void failedSaveHidesSharingAndKeepsThePhoto() throws Exception {
        TakePicture tp = takePicture();
        File dir = emptyImageApp();
        // With a plain file where ImageApp was, the save fails, and the camera's temp.jpg must
        // then remain.
        assertTrue(dir.delete() && dir.createNewFile());  // a file where the folder should be
        camera(tp, 8, 8);
        assertEquals("The photo could not be saved, please take it again.", ShadowToast.getTextOfLatestToast());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "temp.jpg").exists());
        assertEquals(View.GONE, tp.findViewById(R.id.buttonSendEmail).getVisibility());
        assertEquals(View.GONE, tp.findViewById(R.id.messenger_send_button).getVisibility());
    }

    @Test
    public void emailCustomerWithPhoto() throws Exception {
        TakePicture tp = takePicture();
        Intent chooser = shadowOf(click(tp, R.id.buttonSendEmail)).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent as its EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"ann@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Walkies, Dog Name: Rex", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // Subject and body come from the seeded dog, address and distance of booking 2.
        assertEquals("Address: 2 Park Rd\n Walking Distance: Km: 1.500", mail.getStringExtra(Intent.EXTRA_TEXT));
        assertTrue(mail.getParcelableExtra(Intent.EXTRA_STREAM).toString().contains("/ImageApp/"));
    }

    @Test
    public void messengerOpensItsStorePageWhenNotInstalled() throws Exception {
        TakePicture tp = takePicture();
        // No app answers the share package in the test, so a store page for that package is opened
        // instead.
        Intent store = shadowOf(click(tp, R.id.messenger_send_button)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains("com.facebook.orca"));
    }

    @Test
    public void endShiftFinishesRunningBooking() {
        HomeScreen home = startShift();
        click(home, R.id.btnEndWork);
        answer(DialogInterface.BUTTON_POSITIVE);
        BookingDB b = booking(2);
        assertEquals(3, b.getBookingState());
        assertTrue(b.getBookingEndTime().matches("\\d\\d:\\d\\d"));
        assertEquals(1, booking(1).getBookingState());
        // After ending the shift, startedID is reset to 0; the default -1 makes sure a value was
        // really written.
        assertEquals(0, prefs().getInt("startedID", -1));
        next(home, HomeScreen.class);

        // Back on this home screen, the shift is already over.
        click(home, R.id.btnEndWork);
        assertEquals("You must start a shift first!", message());
        // Strings are concatenated here, so an end time "12:30" with state 3 gives "12:303" on
        // both sides only if neither the end time nor the state changed.
        assertEquals(b.getBookingEndTime() + 3, booking(2).getBookingEndTime() + booking(2).getBookingState());
    }

    @Test
    public void shiftButtonsWarnOutOfTurn() {
        HomeScreen off = home();
        click(off, R.id.btnEditWork);
        assertEquals("You must start a shift first!", message());
        click(off, R.id.btnEndWork);
        assertEquals("You must start a shift first!", message());
        // Out-of-turn presses only show a dialog and start no screen.
        assertNull(shadowOf(off).getNextStartedActivity());

        HomeScreen on = startShift();
        click(on, R.id.btnStartWork);
        assertEquals("You already started a shift! Please finish first?", message());
        assertNull(shadowOf(on).getNextStartedActivity());
    }

    // Two bookings planned today (the second with an address and a distance) and one on another day.
    private HomeScreen startShift() {
        // This pattern matches the date strings stored in the bookings, so two are planned for
        // today and the third, on another day, is left out of the list.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(new Date());
        MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
        db.addCustomer(new CustomerDB("Ann", "0700", "1 Main St", "ann@mail.example", ""));
        db.addDog(new DogDB("Rex", "Boxer", 3, 1, "123", "", ""));
        db.addBooking(new BookingDB(1, 1, 1, 1, "", "", "", today, "08:00", "", "", ""));
        db.addBooking(new BookingDB(1, 1, 1, 1, "", "2 Park Rd", "Km: 1.500", today, "10:00", "", "", ""));
        db.addBooking(new BookingDB(1, 1, 1, 1, "", "", "", "01-01-2015", "10:00", "", "", ""));
        db.close();

        StartWork start = next(click(home(), R.id.btnStartWork), StartWork.class);
        ListView list = (ListView) start.findViewById(R.id.listStartWork);
        assertEquals(2, list.getCount());
        // Position 1 is the second of today's two rows, the 10:00 booking with id 2.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        return next(start, HomeScreen.class);
    }

    private EditWork editWork() {
        // Every use of editWork therefore also seeds the database and starts booking 2.
        return next(click(startShift(), R.id.btnEditWork), EditWork.class);
    }

    // The camera writes temp.jpg and answers RESULT_OK.
    private TakePicture takePicture() throws Exception {
        // Registering the provider under the MediaStore authority makes calls to it answer with
        // HostMediaStore's content Uri.
        Robolectric.setupContentProvider(HostMediaStore.class, MediaStore.AUTHORITY);
        TakePicture tp = next(click(editWork(), R.id.buttonTakePicture), TakePicture.class);
        return camera(tp, 8, 8);
    }

    private static File emptyImageApp() {
        File dir = new File(Environment.getExternalStorageDirectory(), "ImageApp");
        // listFiles returns null if ImageApp does not exist, so this relies on a photo already
        // having been saved.
        for (File f : dir.listFiles()) f.delete();
        return dir;
    }

    /**
     * Plays the camera's role: takes the capture intent the button started, writes a width by
     * height JPEG to temp.jpg in external storage, then returns RESULT_OK with no data to the
     * activity.
     */
    private static TakePicture camera(TakePicture tp, int width, int height) throws Exception {
        Intent camera = shadowOf(click(tp, R.id.buttonTakePicture)).getNextStartedActivity();
        try (FileOutputStream out = new FileOutputStream(
                new File(Environment.getExternalStorageDirectory(), "temp.jpg"))) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(tp).receiveResult(camera, Activity.RESULT_OK, null);
        return tp;
    }

    private HomeScreen home() {
        return Robolectric.buildActivity(HomeScreen.class).setup().get();
    }

    /**
     * If the activity started nothing, the intent is null and this fails with a
     * NullPointerException instead of an assertion.
     */
    private static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup() runs the new activity through resume, so its start-up work, including any next
        // screen it starts, has happened on return.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    private static Activity click(Activity a, int id) {
        a.findViewById(id).performClick();
        return a;
    }

    private static void answer(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Idling the main looper runs work the click posted, so database writes are done before
        // the test reads them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String message() {
        // Reads the latest dialog from any activity, so it must directly follow the click that
        // should open it.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static BookingDB booking(int id) {
        // A fresh helper for each read sees whatever the screens have written, and it is closed
        // straight after.
        MySQLiteHelper db = new MySQLiteHelper(RuntimeEnvironment.getApplication());
        BookingDB b = db.getBooking(id);
        db.close();
        return b;
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("UserNameFile", Context.MODE_PRIVATE);
    }
}
