package com.example.fpisti35.walkies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows bookings in a ListView, either all of them or those matching a date fragment typed into a
 * dialog. Each row is a map of labelled strings bound to list_bookings by SimpleAdapter.
 */
public class ViewBooking extends AppCompatActivity implements View.OnClickListener {

    Button btnListBookings;
    Button btnBookingSearchByDate;
    Button btnBackHomeFromViewBooking;
    String searchDate;
    ListView listBookings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bookings);
        //make icon in Action bar clickable
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Set up the views

        btnListBookings = (Button)findViewById(R.id.btnRefreshBookingList);
        btnListBookings.setOnClickListener(this);

        btnBookingSearchByDate = (Button)findViewById(R.id.btnBookingSearchByDate);
        btnBookingSearchByDate.setOnClickListener(this);

        btnBackHomeFromViewBooking = (Button)findViewById(R.id.btnBackHomeFromViewBooking);
        btnBackHomeFromViewBooking.setOnClickListener(this);

        // The list is filled right after the views are bound, so the screen opens showing every
        // booking.
        listBookings = (ListView) findViewById(R.id.listBookings);

        //List all the booking when opened the activity window
        listBookings();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnRefreshBookingList:

                listBookings();
                break;

            case R.id.btnBackHomeFromViewBooking:

                //Close the ViewBookings Activity window. Return to Home Screen
                Intent objIntent = new Intent (getApplicationContext(),HomeScreen.class);
                // This starts a new HomeScreen and finishes this activity, so it does not stay on
                // the back stack.
                startActivity(objIntent);
                //Modify home screen animation
                overridePendingTransition(R.anim.left,R.anim.right);
                finish();
                break;

            case R.id.btnBookingSearchByDate:
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The typed text is passed unchanged to getBookingsByDate, including an empty
                // string.
                builder.setTitle("Please enter a part of date?");

                // Set up the input
                final EditText input = new EditText(this);
                // Specify the type of input
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);

                // Set up the buttons
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is kept in a field, but the search uses only the argument
                        // passed here.
                        searchDate = input.getText().toString(); //Get the input value

                        searchBookingByDate(searchDate); //Opening the search by date function
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

                builder.show();
                break;
        }
    }

    //List all bookings in the database
    private void listBookings(){

        MySQLiteHelper db = new MySQLiteHelper(this);

        // Reading all bookings
        List<BookingDB> bookings = db.getAllBookings();

        // Each map's keys must match the from array below. from and to are paired by index and
        // must have equal lengths, and a key with no entry leaves its view blank.
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        for (BookingDB booking : bookings) {

            HashMap<String, String> hm = new HashMap<String,String>();
            hm.put("id", "ID:" + String.valueOf(booking.getBookingID()));

            // State codes are 1 Plan, 2 On time and 3 Finished. Any other value adds no State key,
            // so SimpleAdapter shows empty text there.
            if (booking.getBookingState() == 1){
                hm.put("State","State: " + "Plan");

            }else if(booking.getBookingState() == 2){
                hm.put("State","State: " + "On time");

            }else if(booking.getBookingState() == 3){
                hm.put("State","State: " + "Finished");
            }

            /* Get customer ID; Search for the name */
            // Each booking costs two extra queries, one for the customer and one for the dog. All
            // run on the same open helper, which is closed only after the loop.
            CustomerDB customerDB = db.getCustomer(booking.getBookingCustomerID());
            String customerName = customerDB.getCustomerName();

            hm.put("Customer", "Customer: " + customerName);

            /* Get dog name, search for it */
            DogDB dogDB = db.getDog(booking.getBookingDogID());
            String dogName = dogDB.getDogName();

            hm.put("Dog", "Dog: " + dogName);

            // Type codes are 1 Dog Walk and 2 Pet Sit. Any other value leaves the Type view blank.
            if (booking.getBookingType()==1){
                hm.put("Type", "Type: " + "Dog Walk");
            }
            if (booking.getBookingType()==2){
                hm.put("Type", "Type: " + "Pet Sit");
            }
            // A null field is concatenated as the text "null", e.g. "Address: null".
            hm.put("PictureURL", "PictureURL: " + booking.getBookingPictureURL());
            hm.put("Address", "Address: " + booking.getBookingAddress());
            hm.put("WalkingDistance", "Walking D.: " + booking.getBookingWalkingDistance());
            hm.put("Date", "Date: " + booking.getBookingDate());
            hm.put("Time", "Time: " + booking.getBookingTime());
            hm.put("StartedTime", "StartedTime: " + booking.getBookingStartedTime());
            hm.put("EndTime","EndTime: " + booking.getBookingEndTime());
            hm.put("Notices","Notices: " + booking.getBookingNotices());

            aList.add(hm);
        }

        // Closing database connection
        db.close();

        // Keys used in Hashmap
        String[] from = { "id", "State", "Customer", "Dog", "Type" ,
                "PictureURL", "Address", "WalkingDistance", "Date", "Time", "StartedTime", "EndTime", "Notices"};

        // Ids of views in list_bookings
        int[] to = { R.id.bookingID, R.id.bookingState, R.id.bookingCustomerID , R.id.bookingDogID,
                R.id.bookingType, R.id.bookingPictureURL, R.id.bookingAddress, R.id.bookingWalkingDistance,
                R.id.bookingDate, R.id.bookingTime, R.id.bookingStartedTime, R.id.bookingEndTime, R.id.bookingNotice};

        // Instantiating an adapter to store each items
        // R.layout.list_bookings defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.list_bookings, from, to);

        // Getting a reference to the listView of the layout
        listBookings = (ListView) findViewById(R.id.listBookings);

        // Setting the adapter to the listView
        listBookings.setAdapter(adapter);
    }

    //Search bookings by date
    private void searchBookingByDate(String searchDate){

        // Builds rows the same way as listBookings, except that WalkingDistance is neither put nor
        // bound, so that view keeps whatever its layout sets.
        MySQLiteHelper db = new MySQLiteHelper(this);

        // Reading bookings matching the date
        List<BookingDB> bookings = db.getBookingsByDate(searchDate);

        // Here from and to hold twelve entries each, without WalkingDistance, and they must stay
        // paired by index.
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        for (BookingDB booking : bookings) {

            HashMap<String, String> hm = new HashMap<String,String>();
            hm.put("id", "ID:" + String.valueOf(booking.getBookingID()));

            // These are the same state codes as in listBookings; other values leave State blank.
            if (booking.getBookingState() == 1){
                hm.put("State","State: " + "Plan");

            }else if(booking.getBookingState() == 2){
                hm.put("State","State: " + "On time");

            }else if(booking.getBookingState() == 3){
                hm.put("State","State: " + "Finished");
            }

            /* Get customer ID; Search for the name */
            CustomerDB customerDB = db.getCustomer(booking.getBookingCustomerID());
            String customerName = customerDB.getCustomerName();

            hm.put("Customer", "Customer: " + customerName);

            /* Get dog name, search for it */
            DogDB dogDB = db.getDog(booking.getBookingDogID());
            String dogName = dogDB.getDogName();

            hm.put("Dog", "Dog: " + dogName);

            if (booking.getBookingType()==1){
                hm.put("Type", "Type: " + "Dog Walk");
            }
            if (booking.getBookingType()==2){
                hm.put("Type", "Type: " + "Pet Sit");
            }
            hm.put("PictureURL", "PictureURL: " + booking.getBookingPictureURL());
            hm.put("Address", "Address: " + booking.getBookingAddress());
            hm.put("Date", "Date: " + booking.getBookingDate());
            hm.put("Time", "Time: " + booking.getBookingTime());
            hm.put("StartedTime", "StartedTime: " + booking.getBookingStartedTime());
            hm.put("EndTime","EndTime: " + booking.getBookingEndTime());
            hm.put("Notices","Notices: " + booking.getBookingNotices());

            aList.add(hm);
        }

        // Closing database connection
        db.close();

        // Keys used in Hashmap
        String[] from = { "id", "State", "Customer", "Dog", "Type" ,
                "PictureURL", "Address","Date", "Time", "StartedTime", "EndTime", "Notices"};

        // Ids of views in list_bookings
        int[] to = { R.id.bookingID, R.id.bookingState, R.id.bookingCustomerID , R.id.bookingDogID,
                R.id.bookingType, R.id.bookingPictureURL, R.id.bookingAddress,
                R.id.bookingDate, R.id.bookingTime, R.id.bookingStartedTime, R.id.bookingEndTime, R.id.bookingNotice};

        // Instantiating an adapter to store each items
        // R.layout.list_bookings defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.list_bookings, from, to);

        // Getting a reference to the listView of the layout
        listBookings = (ListView) findViewById(R.id.listBookings);

        // Setting the adapter to the listView
        listBookings.setAdapter(adapter);
    }
}
