/*
 * Serves as the app's main menu: it greets the saved user name, opens the booking, customer, dog
 * and work screens from twelve image buttons, and closes an active shift. Shift state lives in a
 * private shared-preferences file under the key "startedID", where 0 means no shift and any other
 * value is the id of the booking being worked. onCreate loads that value, onClick reads it again
 * before acting on each click, and endWork resets it to 0. Ending a shift reads the booking
 * through MySQLiteHelper, copies its fields into instance fields and writes it back with a new
 * state and end time. The options menu adds user-name editing and helpers that delete the database
 * or insert sample rows.
 */
package com.example.fpisti35.walkies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Registers itself as the click listener of every button, so one onClick method handles all of
 * them by switching on the clicked view's id.
 */
public class HomeScreen extends AppCompatActivity implements View.OnClickListener
{
    // Home screen buttons definitions
    ImageButton btnViewBooking = null;
    ImageButton btnAddBooking = null;
    ImageButton btnEditBooking = null;
    ImageButton btnViewCustomer = null;
    ImageButton btnAddCustomer = null;
    ImageButton btnEditCustomer = null;
    ImageButton btnViewDog = null;
    ImageButton btnAddDog = null;
    ImageButton btnEditDog = null;
    ImageButton btnStartWork = null;
    ImageButton btnEditWork = null;
    ImageButton btnEndWork = null;
    //
    Integer startedID;
    /**
     * Stays null until a name has been saved under the "user" key; onCreate uses that null to pick
     * between greeting and prompting.
     */
    String username;
    TextView userNameTextView = null;

    //Editor Shared Preferences
    SharedPreferences.Editor preferenceEditor;
    /**
     * One file holds both the "user" name and the "startedID" shift marker, and every read and
     * write in this class goes through it.
     */
    private static final String USERNAME_FILE = "UserNameFile";
    // The preferences file is readable only by this app.
    private static final int PREFERENCE_MODE_PRIVATE = MODE_PRIVATE;
    //Shared Preferences Instance
    SharedPreferences mSharedPreferences = null;

    /**
     * Set when the activity object is built; endWork replaces it with a fresh instance so the end
     * time is the moment of confirmation, not of creation.
     */
    Calendar dateAndTime = Calendar.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState)  {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, otherwise the lookups return
        // null and the setOnClickListener calls would throw.
        setContentView(R.layout.activity_home_screen);
        // Shows the app logo in the action bar in place of the default home icon.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Connect buttons to the layout
        btnViewBooking  = (ImageButton) findViewById(R.id.btnViewBooking);
        // Every button gets this activity as its listener, so each tap reaches onClick, which
        // chooses the screen to open from the view id.
        btnViewBooking.setOnClickListener(this);
        btnAddBooking  = (ImageButton) findViewById(R.id.btnAddBooking);
        btnAddBooking.setOnClickListener(this);
        btnEditBooking  = (ImageButton) findViewById(R.id.btnEditBooking);
        btnEditBooking.setOnClickListener(this);
        btnViewCustomer  = (ImageButton) findViewById(R.id.btnViewCustomer);
        btnViewCustomer.setOnClickListener(this);
        btnAddCustomer  = (ImageButton) findViewById(R.id.btnAddCustomer);
        btnAddCustomer.setOnClickListener(this);
        btnEditCustomer  = (ImageButton) findViewById(R.id.btnEditCustomer);
        btnEditCustomer.setOnClickListener(this);
        btnViewDog  = (ImageButton) findViewById(R.id.btnViewDog);
        btnViewDog.setOnClickListener(this);
        btnAddDog  = (ImageButton) findViewById(R.id.btnAddDog);
        btnAddDog.setOnClickListener(this);
        btnEditDog  = (ImageButton) findViewById(R.id.btnEditDog);
        btnEditDog.setOnClickListener(this);
        btnStartWork  = (ImageButton) findViewById(R.id.btnStartWork);
        btnStartWork.setOnClickListener(this);
        btnEditWork  = (ImageButton) findViewById(R.id.btnEditWork);
        btnEditWork.setOnClickListener(this);
        btnEndWork  = (ImageButton) findViewById(R.id.btnEndWork);
        btnEndWork.setOnClickListener(this);
        // This text is set only in the greeting branch of onCreate.
        userNameTextView = (TextView) findViewById(R.id.textWelcome);

        // Open Shared Preferences file
        mSharedPreferences = getSharedPreferences(USERNAME_FILE,
                PREFERENCE_MODE_PRIVATE);
        // The editor is made once and kept for endWork; its changes reach the file only when
        // commit is called.
        preferenceEditor = mSharedPreferences.edit();
        // The null default tells a first launch, with no saved name, apart from a returning user.
        username = mSharedPreferences.getString("user", null);
        // A missing key reads as 0, so a fresh install starts with no active shift.
        startedID = mSharedPreferences.getInt("startedID", 0);
        Log.d("SharedPreferences", "startedID: "+ startedID);

        // When no name is stored, the name screen opens over this activity without finishing it,
        // and the welcome text is left unset because onCreate does not run again on return.
        if (username != null) {
            // The user exists in preferences
            username = mSharedPreferences.getString("user", "No name");
            userNameTextView.setText("Welcome back " + username +" !");
        } else {
            // If user does not exists, prompt username dialog
            Intent userNameIntent = new Intent(this, EditUserName.class);
            startActivity(userNameIntent);
            // Called straight after startActivity so the fade animations apply to that transition;
            // the same pattern follows every startActivity in this class.
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }
    }

    @Override
    public void onClick(View v) {
        // One intent variable per screen; each is assigned and used only inside its own case.
        Intent addBookingIntent;
        Intent viewBookingIntent;
        Intent startWorkIntent;
        Intent editBookingIntent;
        Intent editWorkIntent;
        Intent addCustomerIntent;
        Intent editCustomerIntent;
        Intent viewCustomerIntent;
        Intent addDogIntent;
        Intent editDogIntent;
        Intent viewDogIntent;
        // Each case starts its screen without finishing this one, so Back returns here.
        // Another home screen may have started or ended the shift since this one was created.
        startedID = mSharedPreferences.getInt("startedID", 0);
        // Ids with no matching case fall through and nothing happens.
        switch(v.getId()) {
            case R.id.btnViewBooking:
                viewBookingIntent = new Intent(v.getContext(), ViewBooking.class);
                startActivity(viewBookingIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.btnAddBooking:
                addBookingIntent = new Intent(v.getContext(), AddBooking.class);
                startActivity(addBookingIntent);
                overridePendingTransition(R.anim.left, R.anim.right);
                break;
            case R.id.btnEditBooking:
                editBookingIntent = new Intent(v.getContext(), EditBooking.class);
                startActivity(editBookingIntent);
                overridePendingTransition(R.anim.left, R.anim.right);
                break;
            case R.id.btnViewCustomer:
                viewCustomerIntent = new Intent(v.getContext(), ViewCustomer.class);
                startActivity(viewCustomerIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.btnAddCustomer:
                addCustomerIntent = new Intent(v.getContext(), AddCustomer.class);
                startActivity(addCustomerIntent);
                overridePendingTransition(R.anim.left, R.anim.right);
                break;
            case R.id.btnEditCustomer:
                editCustomerIntent = new Intent(v.getContext(), EditCustomer.class);
                startActivity(editCustomerIntent);
                overridePendingTransition(R.anim.size_down, R.anim.size_up);
                break;
            case R.id.btnViewDog:
                viewDogIntent = new Intent(v.getContext(), ViewDog.class);
                startActivity(viewDogIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.btnAddDog:
                addDogIntent = new Intent(v.getContext(), AddDog.class);
                startActivity(addDogIntent);
                overridePendingTransition(R.anim.left, R.anim.right);
                break;
            case R.id.btnEditDog:
                editDogIntent = new Intent(v.getContext(), EditDog.class);
                startActivity(editDogIntent);
                overridePendingTransition(R.anim.left, R.anim.right);
                break;
            case R.id.btnStartWork:
                // A shift can start only when none is recorded; with any nonzero marker the user
                // is warned to finish first instead.
                if(startedID==0) {
                    startWorkIntent = new Intent(v.getContext(), StartWork.class);
                    startActivity(startWorkIntent);
                    overridePendingTransition(R.anim.left, R.anim.right);
                } else {
                    displayOnWorkDialog();
                }
                break;
            case R.id.btnEditWork:
                // Editing work needs a recorded shift, so a marker of 0 shows the off-work
                // warning.
                if(startedID==0) {
                    displayOffWorkDialog();
                } else {
                    editWorkIntent = new Intent(v.getContext(), EditWork.class);
                    startActivity(editWorkIntent);
                    overridePendingTransition(R.anim.left, R.anim.right);
                }
                break;
            case R.id.btnEndWork:
                // Ending asks for confirmation before any change: a marker of 7 opens the finish
                // dialog, a marker of 0 shows the off-work warning.
                if (startedID > 0) {
                    finishWork();
                } else {
                    displayOffWorkDialog();
                }
                break;

        }
    }

    // Finish Work
    private void finishWork() {
        //yes/no dialog:
        new AlertDialog.Builder(this)
                .setTitle("Finish")
                .setMessage("Do you finish this sift!")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    // show() returns at once; this runs later on the main thread, and only when
                    // the positive button is pressed.
                    public void onClick(DialogInterface dialog, int which) {
                        // User clicks OK button.
                        endWork();
                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // The button press dismisses the dialog, so the shift marker and booking stay
                    // as they were.
                    public void onClick(DialogInterface dialog, int which) {
                        // User clicks Cancel button.(Do nothing.)
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Clears the shift marker, stamps the current time as HH:mm, then rewrites the booking whose
     * id is still held in the startedID field. The field, not the preference that was just reset,
     * supplies the id, so the order of these steps is safe.
     */
    private void endWork() {
        // commit writes synchronously, so the marker is already 0 before the database work below
        // starts, whatever happens there.
        preferenceEditor.putInt("startedID", 0); //Set the value
        preferenceEditor.commit(); //Saves the value to shared preferences
        //Get current time
        dateAndTime = Calendar.getInstance();
        Integer hourOfDay = dateAndTime.get(Calendar.HOUR_OF_DAY); // 12hours: HOUR; 24hours: HOUR_OF_DAY
        Integer minute = dateAndTime.get(Calendar.MINUTE);
        String currentHour;
        String currentMinute;
        // Both parts are zero-padded to two digits: at 9:05 hourOfDay 9 becomes "09" and minute 5
        // becomes "05", giving "09:05"; at 14:30 neither part is padded and the result is "14:30".
        if(hourOfDay<10)
            currentHour = "0"+hourOfDay;
        else
            currentHour =String.valueOf(hourOfDay);
        if(minute<10)
            currentMinute = "0"+minute;
        else
            currentMinute = String.valueOf(minute);
        newEndTime = currentHour + ":" + currentMinute;
        Log.d("Time",newEndTime);
        //
        // Now finish work and update work
        newState=3;
        //
        MySQLiteHelper db = new MySQLiteHelper(this);
        // Every value except state and end time is copied from the stored booking, so the update
        // writes them back unchanged; only newState (3) and the newEndTime built above differ.
        BookingDB oldBooking = db.getBooking(startedID);
        newCustomerID = oldBooking.getBookingCustomerID();
        newDogID = oldBooking.getBookingDogID();
        newType = oldBooking.getBookingType();
        newPictureURL = oldBooking.getBookingPictureURL();
        newAddress = oldBooking.getBookingAddress();
        newWalkingDistance = oldBooking.getBookingWalkingDistance();
        newDate = oldBooking.getBookingDate();
        newTime = oldBooking.getBookingTime();
        newStartedTime = oldBooking.getBookingStartedTime();
        newNotices = oldBooking.getBookingNotices();

        // This constructor takes the id first, and startedID is passed there so the update refers
        // to the same booking that was read.
        db.updateBooking(new BookingDB(startedID, newState, newCustomerID, newDogID, newType,
                newPictureURL, newAddress, newWalkingDistance, newDate, newTime, newStartedTime,newEndTime, newNotices));
        // The helper is closed before the next screen starts.
        db.close();
        Intent refreshHomeScreen;
        // Starts a new HomeScreen on top of this one instead of finishing it; the new instance's
        // onCreate reads the marker again and now finds 0.
        refreshHomeScreen = new Intent(this, HomeScreen.class);
        startActivity(refreshHomeScreen);
        overridePendingTransition(R.anim.left, R.anim.right);

    }

    /**
     * Values held between reading the old booking and building the updated one; only endWork
     * assigns them and no other method here reads them.
     */
    String newEndTime;
    Integer newState;
    Integer newCustomerID;
    Integer newDogID;
    Integer newType;
    String newPictureURL;
    String newAddress;
    String newWalkingDistance;
    String newDate;
    String newTime;
    String newStartedTime;
    String newNotices;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection

        switch (item.getItemId()) {

            case R.id.action_setting:
                // This item only shows a toast and opens nothing.
                Toast.makeText(getApplicationContext(), "Setting Selected",
                        Toast.LENGTH_LONG).show();
                return true;

            case R.id.action_user_name:
                Toast.makeText(getApplicationContext(), "Change Username",
                        Toast.LENGTH_LONG).show();
                // Opens the same name screen as the first-launch path; the welcome text on this
                // screen is not refreshed from here.
                Intent viewIntent = new Intent(this, EditUserName.class);
                startActivity(viewIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                return true;


            case R.id.action_empty:
                // Asks before deleting because the removal cannot be undone from the app.
                AlertDialog.Builder emptyBuilder = new AlertDialog.Builder(this);
                emptyBuilder.setMessage("Are you sure want to empty database?");
                // Cancelable, so Back or a tap outside closes the dialog without deleting
                // anything.
                emptyBuilder.setCancelable(true);
                emptyBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Toast.makeText(getApplicationContext(), "Empty Database",
                                        Toast.LENGTH_LONG).show();
                                // Runs emptyDataTables on the main thread after the toast is
                                // queued; the shift marker in preferences is not changed by it.
                                emptyDataTables();
                                // Closes the dialog; no cancel listener is set, so nothing else
                                // runs.
                                dialog.cancel();
                            }
                        });
                emptyBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                // The builder is used once: create then show, and the click listeners above run
                // later.
                final AlertDialog emptyAlert = emptyBuilder.create();
                emptyAlert.show();

                return true;

            case R.id.action_load:
                AlertDialog.Builder loadBuilder = new AlertDialog.Builder(this);
                loadBuilder.setMessage("Do you want lo load sample data to database?");
                loadBuilder.setCancelable(true);
                loadBuilder.setPositiveButton("Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                Toast.makeText(getApplicationContext(), "Samples loaded to Database",
                                        Toast.LENGTH_LONG).show();
                                // The toast is queued before the inserts run, all on the main
                                // thread.
                                loadSampleData();
                                dialog.cancel();
                            }
                        });
                loadBuilder.setNegativeButton("No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                dialog.cancel();
                            }
                        });
                final AlertDialog loadAlert = loadBuilder.create();
                loadAlert.show();
                return true;
            default:
                // Items this class does not handle go to the superclass, which returns false for
                // them.
                return super.onOptionsItemSelected(item);
            }
    }

    /**
     * A warning only: the OK listener is empty and the button press just closes the dialog.
     */
    private void displayOnWorkDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setMessage("You already started a shift! Please finish first?")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Shown when Edit or End Work is tapped with no recorded shift; OK only closes it.
     */
    private void displayOffWorkDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Warning")
                .setMessage("You must start a shift first!")
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    // These are custom functions added for easier development:
    public void emptyDataTables() {
        // Deletes the whole database file named "Walkies", not only its rows; the preferences file
        // and its startedID value are left as they are.
        HomeScreen.this.deleteDatabase("Walkies");
    }

    /**
     * Inserts ten customers, then fourteen dogs, then five bookings through one helper, which it
     * closes at the end; each call adds a new row.
     */
    public void loadSampleData() {
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.addCustomer(new CustomerDB( "Customer One", "070-00000001", "1 Sample Street SAMPLETOWN AA1 1AA", "customer1@mail.example", "N/A"));
        db.addCustomer(new CustomerDB( "Customer Two", "070-00000002", "2 Sample Street SAMPLETOWN AA1 1AB", "customer2@mail.example", "N/A"));
        db.addCustomer(new CustomerDB( "Customer Three", "070-00000003", "3 Sample Street SAMPLETOWN AA1 1AC", "customer3@mail.example", "N/A"));
        db.addCustomer(new CustomerDB( "Customer Four", "070-00000004", "4 Sample Street SAMPLETOWN AA1 1AD", "customer4@mail.example", "Extra Notices"));
        db.addCustomer(new CustomerDB( "Customer Five", "070-00000005", "5 Sample Street SAMPLETOWN AA1 1AE", "customer5@mail.example", "N/A"));
        db.addCustomer(new CustomerDB( "Customer Six", "070-00000006", "6 Sample Street SAMPLETOWN AA1 1AF", "customer6@mail.example", "Something special"));
        db.addCustomer(new CustomerDB( "Customer Seven", "070-00000007", "7 Sample Street SAMPLETOWN AA1 1AG", "customer7@mail.example ", "N/A"));
        db.addCustomer(new CustomerDB( "Customer Eight", "070-00000008", "8 Sample Street SAMPLETOWN AA1 1AH", "customer8@mail.example", "N/A"));
        db.addCustomer(new CustomerDB( "Customer Nine", "070-00000009", "9 Sample Street SAMPLETOWN AA1 1AJ", "customer9@mail.example ", "N/A"));
        db.addCustomer(new CustomerDB( "Customer Ten", "070-00000010", "10 Sample Street SAMPLETOWN AA1 1AK", "customer10@mail.example ", "Beauty Salon"));

        // Dog rows are inserted only after all customer rows have been added.
        db.addDog(new DogDB("Bailey", "Labrador", 1, 1, "854658476349839", "Picture URL 1", "Dog Notices 1"));
        db.addDog(new DogDB("Toby", "Boxer", 3, 1, "285644316510839", "Picture URL 2", "Dog Notices 2"));
        db.addDog(new DogDB("Daisy ", "Beagle", 5, 2, "321388174943033", "Picture URL 3", "Dog Notices 3"));
        db.addDog(new DogDB("Chloe", "Labrador", 7, 3, "612622446259749", "Picture URL 4", "Dog Notices 4"));
        db.addDog(new DogDB("Buster", "Shih Tzu", 9, 4, "271132773495461", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Cooper", "Poodle", 4, 5, "093045356163280", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Oliver", "Beagle", 5, 5, "109209595663902", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Annie", "German Shepherd", 3, 6, "645158198470103", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Winston", "Cocker Spaniel", 6, 7, "654358189731951", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Buster", "Yorkshire Terrier", 2, 7, "087991449864968", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Murphy", "Cocker Spaniel", 4, 8, "992733676525049", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Oscar", "Shih Tzu", 3, 9, "848927372661919", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Rosie", "Yorkshire Terrier", 5, 9, "750333554088557", "Picture URL 5", "Dog Notices 5"));
        db.addDog(new DogDB("Rusty", "Shih Tzu", 11, 10, "365340072697464", "Picture URL 5", "Dog Notices 5"));

        // Bookings use the constructor without an id, unlike endWork. Dates are dd-MM-yyyy and
        // times HH:mm, the same form endWork writes, and blank values are empty strings, not null.
        db.addBooking(new BookingDB(1, 1, 1, 1,
                "Picture URL 1", "", "", "09-01-2015", "08:25", "", "", "Booking Notices 1"));
        db.addBooking(new BookingDB(1, 1, 2 , 1,
                "Picture URL 2", "", "", "21-11-2015", "10:35", "", "", "Booking Notices 2"));
        db.addBooking(new BookingDB(1, 2, 3, 2,
                "Picture URL 3", "", "", "23-11-2015", "13:45","", "", "Booking Notices 3"));
        // Unlike the first three, this row carries a distance and a time in the started-time
        // position, with the end time left empty.
        db.addBooking(new BookingDB(2, 3, 4, 2,
                "Picture URL 4", "", "Miles: 2.456", "15-02-2016", "14:55", "15:00", "", "Booking Notices 4"));
        // This row has both a started time ("15:10") and an end time ("16:10").
        db.addBooking(new BookingDB(3, 4, 5, 1,
                "Picture URL 5", "Address", "Km: 1.879", "01-03-2016", "15:05", "15:10", "16:10", "Booking Notices 5"));

        db.close();
    }

    /**
     * Calls each query once and throws the results away, then logs the display size in pixels.
     */
    public void debugFunctions() {
        // Run the database queries, then log the phone size to the debug window
        MySQLiteHelper db = new MySQLiteHelper(this);
        db.getAllCustomers();
        db.getAllBookings();
        db.getAllDogs();
        db.getAllDogsByName("a");
        db.getAllDogsByCustomerID("1");
        db.getAllCustomersByName("a");
        db.getBookingsByDate("21-11-2015");
        db.getBookingsByDateAndState("1");
        db.getCustomer(1);
        db.close();

        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics fills the DisplayMetrics object passed in instead of returning a new one, so
        // it must be created first.
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Log.d("Screen size","Width:"+ width +", Height:"+ height);
    }
}
