/*
 * Drives a screen for an in-progress booking, identified by the int "startedID" read from the
 * shared "UserNameFile" preferences. Its buttons open TakePicture or PedoMeter on top of it,
 * return to HomeScreen, or run getAddress. getAddress asks GPSService for a location and its
 * address, shows the address, and offers a yes/no dialog. Tapping yes calls saveAddress, which
 * reads the booking through MySQLiteHelper and writes it back with only the address replaced.
 * currentAddress is the state handed from getAddress to saveAddress.
 */
package com.example.fpisti35.walkies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

public class EditWork extends AppCompatActivity implements View.OnClickListener {

    private static final String USERNAME_FILE = "UserNameFile";
    private static final int PREFERENCE_MODE_PRIVATE = MODE_PRIVATE;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor preferenceEditor;
    /**
     * Read once in onCreate; it is 0 when the key is absent, and saveAddress then looks up booking
     * 0.
     */
    Integer startedID;
    Button buttonBackHomeFromEditBooking;
    ImageButton buttonTakePicture;
    ImageButton buttonGetAddress;
    /**
     * Set only on the success path of getAddress, before the save dialog appears, so saveAddress
     * stores the address the user was just shown.
     */
    String currentAddress;
    /**
     * Working copies of the stored booking's fields, filled by saveAddress and passed back
     * unchanged.
     */
    Integer newState;
    Integer newCustomerID;
    Integer newDogID;
    Integer newType;
    String newPictureURL;
    String newWalkingDistance;
    String newDate;
    String newTime;
    String newStartedTime;
    String newEndTime;
    String newNotices;
    ImageButton buttonPedoMeter;

    Uri URI = null; // imgUri
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_work);

        // add logo in the actionbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        buttonBackHomeFromEditBooking = (Button)findViewById(R.id.buttonBackHomeFromEditBooking);
        buttonBackHomeFromEditBooking.setOnClickListener(this);
        buttonTakePicture = (ImageButton)findViewById(R.id.buttonTakePicture);
        buttonTakePicture.setOnClickListener(this);
        buttonGetAddress = (ImageButton)findViewById(R.id.buttonGetAddress);
        buttonGetAddress.setOnClickListener(this);
        buttonPedoMeter = (ImageButton)findViewById(R.id.buttonPedoMeter);
        buttonPedoMeter.setOnClickListener(this);

        mSharedPreferences = getSharedPreferences(USERNAME_FILE, PREFERENCE_MODE_PRIVATE); // shared preferences
        preferenceEditor = mSharedPreferences.edit(); // editor
        startedID = mSharedPreferences.getInt("startedID", 0);
    }

    @Override
    public void onClick(View v) {
        // The ids are tested in separate ifs; a view has one id, so at most one branch runs.
        int id = v.getId();

        if(id==R.id.buttonTakePicture) {
            // There is no finish here or for PedoMeter, so returning from those screens comes back
            // to this one.
            Intent takePicture = new Intent(EditWork.this, TakePicture.class);
            startActivity(takePicture);
            overridePendingTransition(R.anim.left, R.anim.right);
        }
        if(id==R.id.buttonGetAddress) {
            getAddress();
        }

        if(id==R.id.buttonPedoMeter){
            Intent trackMyWalk = new Intent(EditWork.this, PedoMeter.class);
            startActivity(trackMyWalk);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        }

        // Starts a new HomeScreen and finishes this activity.
        if(id==R.id.buttonBackHomeFromEditBooking){
            Intent backHome = new Intent(EditWork.this, HomeScreen.class);
            startActivity(backHome);
            overridePendingTransition(R.anim.left, R.anim.right);
            finish();
        }
    }

    /**
     * Does a location lookup, then an asynchronous save prompt; GPSService is closed on both the
     * failure and the success path before any dialog opens.
     */
    public void getAddress() {
        GPSService mGPSService = new GPSService(this);
        mGPSService.getLocation();

        // When no location is available, the user is asked to try again and no save is offered,
        // so the placeholder text never becomes the booking address.
        if (mGPSService.isLocationAvailable == false) {

            Toast.makeText(getApplicationContext(), "Your location is not available, please try again.", Toast.LENGTH_SHORT).show();
            // Closed here as well, because the early return skips the closeGPS call further down.
            mGPSService.closeGPS();
            return;

        } else {

            // Getting location co-ordinates
            mGPSService.getLatitude();
            mGPSService.getLongitude();

            currentAddress = mGPSService.getLocationAddress();


        }
        Toast.makeText(getApplicationContext(), "Your address is: " + currentAddress, Toast.LENGTH_SHORT).show();

        // close GPS services
        mGPSService.closeGPS();

        // show returns at once; saveAddress runs later, only if Yes is tapped, and reads
        // currentAddress at that time.
        new AlertDialog.Builder(EditWork.this)
                .setTitle("Save Address")
                .setMessage("Do you wanto to save this address? \n" + currentAddress)

                // Specifying a listener allows you to take an action before dismissing the dialog.
                // The dialog is automatically dismissed when a dialog button is clicked.
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue with save operation
                        saveAddress();
                    }
                })

                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    // Tapping No just dismisses the dialog, and the booking keeps its previous
                    // address.
                    public void onClick(DialogInterface dialog, int which) {
                        // Continue without save operation


                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Performs a read-modify-write of the booking with id startedID: every field is copied from
     * the stored row, and only the address comes from currentAddress.
     */
    private void saveAddress(){
        MySQLiteHelper db = new MySQLiteHelper(this);
        try {

            // If this returns null, the first getter throws a NullPointerException; the catch
            // below logs it and nothing is saved.
            BookingDB booking = db.getBooking(startedID);

            newState = booking.getBookingState();
            newCustomerID = booking.getBookingCustomerID();
            newDogID = booking.getBookingDogID();
            newType = booking.getBookingType();
            newPictureURL = booking.getBookingPictureURL();
            newWalkingDistance = booking.getBookingWalkingDistance();
            newDate = booking.getBookingDate();
            newTime = booking.getBookingTime();
            newStartedTime = booking.getBookingStartedTime();
            newEndTime = booking.getBookingEndTime();
            newNotices = booking.getBookingNotices();

            // The arguments follow the getter order with currentAddress in the seventh slot; keep
            // this order in step with the BookingDB constructor if either changes.
            db.updateBooking(new BookingDB(
                    startedID,
                    newState,
                    newCustomerID,
                    newDogID,
                    newType,
                    newPictureURL,
                    currentAddress,
                    newWalkingDistance,
                    newDate,
                    newTime,
                    newStartedTime,
                    newEndTime,
                    newNotices));

            db.close();

            // Only reached when the update did not throw.
            Toast.makeText(getApplicationContext(), "Address saved to database", Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            // Failures are only printed, so the user sees no message.
            e.printStackTrace();
        } finally {
            // Runs on both the success and exception paths, so the helper is closed even when the
            // lookup or update fails.
            db.close();
        }
    }
}
