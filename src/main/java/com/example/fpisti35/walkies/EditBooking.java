/*
 * Shows a list of bookings, lets the user narrow it by date text, and opens one booking for
 * editing. onCreate connects three buttons to onClick and fills the list once. The refresh button
 * rebuilds the full list, the search button opens a dialog whose OK handler passes the typed text
 * to the date search, and the back button returns to the home screen and ends this activity. Both
 * list builders read bookings through MySQLiteHelper, look up each booking's customer and dog
 * names, turn each booking into a map of labelled strings, and bind these maps to the same row
 * layout. Tapping a row parses the booking ID back out of its "ID:" text and sends it to
 * DetailsBooking under the "booking_Id" extra.
 */
package com.example.fpisti35.walkies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EditBooking extends AppCompatActivity implements View.OnClickListener {

    Button btnBackHomeFromEditBooking;
    Button btnRefreshBookingList;
    Button btnEditBookingSearchByDate;
    ListView listEditBookings;
    /**
     * Last text entered in the date search dialog; the dialog's OK handler sets it just before the
     * search runs.
     */
    String searchEditDate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_booking);
        // These three calls show the app logo in the action bar.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        btnRefreshBookingList = (Button) findViewById(R.id.btnRefreshBookingList);
        btnRefreshBookingList.setOnClickListener(this);

        btnEditBookingSearchByDate = (Button) findViewById(R.id.btnEditBookingSearchByDate);
        btnEditBookingSearchByDate.setOnClickListener(this);

        btnBackHomeFromEditBooking = (Button) findViewById(R.id.btnBackHomeFromEditBooking);
        btnBackHomeFromEditBooking.setOnClickListener(this);

        listEditBookings = (ListView) findViewById(R.id.listEditBookings);
        // Fills the list with every booking when the screen is created, so the full list shows
        // before any button is pressed.
        listEditBookings();
    }

    @Override
    public void onClick(View v) {
        // Each button has its own id, so only one of the three checks below can match a given
        // view.
        int id = v.getId();
        if(id==R.id.btnRefreshBookingList){
            listEditBookings();
        }

        if(id==R.id.btnBackHomeFromEditBooking){
            Intent objIntent = new Intent(getApplicationContext(), HomeScreen.class);
            startActivity(objIntent);
            overridePendingTransition(R.anim.left,R.anim.right);
            // finish() removes this screen from the back stack, so pressing back on the home
            // screen does not return here.
            finish();
        }

        if(id==R.id.btnEditBookingSearchByDate){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please enter a part of date ?");

            // A new input field is made for each dialog; it is final so the OK handler below can
            // read it.
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The text is read only when OK is pressed, and an empty entry is still passed
                    // to the search.
                    searchEditDate = input.getText().toString();
                    searchEditBookingByDate(searchEditDate);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel only dismisses the dialog and leaves the current list as it is.
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }



    /**
     * Rebuilds the list from every booking in the database. Each booking becomes one map whose
     * keys match the from array below. The helper stays open for the whole loop because each
     * booking needs its own customer and dog lookups, and it is closed only after the loop ends.
     */
    private void listEditBookings(){

        MySQLiteHelper db = new MySQLiteHelper(this);

        List<BookingDB> bookingList = db.getAllBookings();

        List<HashMap<String,String>> aList=new ArrayList<>();

        for(BookingDB bk:bookingList){
            HashMap<String,String> hashMap=new HashMap<>();

            // The ID is written as "ID:" with no space so the click handler can split on ':' and
            // parse it; booking 42 becomes "ID:42".
            hashMap.put("id", "ID:" + String.valueOf(bk.getBookingID()));


            // States 1, 2 and 3 map to Plan, On time and Finished; any other value adds no State
            // entry to the map.
            if(bk.getBookingState() == 1) {
                hashMap.put("State", "State: Plan");
            }
            else if (bk.getBookingState() == 2) {
                hashMap.put("State", "State: On time");
            }
            else if (bk.getBookingState() == 3) {
                hashMap.put("State", "State: Finished");
            }


            // The customer and dog names are looked up by the IDs stored on the booking, one
            // database call each per booking.
            CustomerDB cust = db.getCustomer(bk.getBookingCustomerID());
            String customerName = cust.getCustomerName();
            hashMap.put("Customer", "Customer: " + customerName);

            DogDB ds = db.getDog(bk.getBookingDogID());
            String dogName = ds.getDogName();
            hashMap.put("Dog", "Dog: " + dogName);


            // Type 1 is a dog walk and type 2 a pet sit; any other value leaves the Type entry
            // out.
            if(bk.getBookingType() == 1) {
                hashMap.put("Type", "Type: Dog Walk");
            }

            if (bk.getBookingType() == 2) {
                hashMap.put("Type", "Type: Pet Sit");
            }

            hashMap.put("Date", "Date: " + bk.getBookingDate());
            hashMap.put("Time", "Time: " + bk.getBookingTime());


            aList.add(hashMap);
        }
        db.close();

        // from and to are paired by position: the key at index i fills the view with the id at
        // index i in each R.layout.edit_booking row, so "Dog" fills R.id.bookingDogID.
        String[] from={ "id", "State", "Customer", "Dog", "Type", "Date", "Time"};
        int[] to={ R.id.bookingID, R.id.bookingState, R.id.bookingCustomerID, R.id.bookingDogID, R.id.bookingType, R.id.bookingDate, R.id.bookingTime };
        SimpleAdapter simpleAdapter=new SimpleAdapter(getBaseContext(),aList, R.layout.edit_booking,from,to);
        ListView listView = (ListView) findViewById(R.id.listEditBookings);
        // Setting a new adapter replaces the previous rows, which is how refresh and search swap
        // what the list shows.
        listView.setAdapter(simpleAdapter);
        // The listener is set again on every rebuild, and the one set last handles clicks.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                valBooking = (TextView) view.findViewById(R.id.bookingID);
                String bookingID_String = valBooking.getText().toString();

                // Splitting "ID:42" on ':' gives ["ID", "42"], so index 1 holds the number and
                // parseInt turns it into 42.
                separatedBookingID = bookingID_String.split(":");

                Integer bookingID = Integer.parseInt(separatedBookingID[1]);

                Intent objIntent = new Intent(getApplicationContext(),DetailsBooking.class);

                objIntent.putExtra("booking_Id", bookingID);
                // Unlike the back button, this does not call finish(), so back returns to this
                // list.
                startActivity(objIntent);
                overridePendingTransition(R.anim.left,R.anim.right);
            }
        });
    }

    /**
     * Hold the ID view and split text of the row clicked last; only the click handlers write them.
     */
    TextView valBooking;
    String [] separatedBookingID;


    /**
     * Builds rows, maps columns and handles clicks the same way as listEditBookings, but the rows
     * come from getBookingsByDate with the text typed in the search dialog. The result replaces
     * the full list until refresh is pressed.
     */
    private void searchEditBookingByDate(String searchDate){

        MySQLiteHelper db = new MySQLiteHelper(this);

        List<BookingDB> bookingList = db.getBookingsByDate(searchDate);

        List<HashMap<String,String>> aList=new ArrayList<>();

        for(BookingDB bk:bookingList){
            HashMap<String,String> hashMap=new HashMap<>();

            hashMap.put("id", "ID:" + String.valueOf(bk.getBookingID()));


            if(bk.getBookingState() == 1) {
                hashMap.put("State", "State: Plan");
            }
            else if (bk.getBookingState() == 2) {
                hashMap.put("State", "State: On time");
            }
            else if (bk.getBookingState() == 3) {
                hashMap.put("State", "State: Finished");
            }


            CustomerDB cust = db.getCustomer(bk.getBookingCustomerID());
            String customerName = cust.getCustomerName();
            hashMap.put("Customer", "Customer: " + customerName);

            DogDB ds = db.getDog(bk.getBookingDogID());
            String dogName = ds.getDogName();
            hashMap.put("Dog", "Dog: " + dogName);


            if(bk.getBookingType() == 1) {
                hashMap.put("Type", "Type: Dog Walk");
            }

            if (bk.getBookingType() == 2) {
                hashMap.put("Type", "Type: Pet Sit");
            }

            hashMap.put("Date", "Date: " + bk.getBookingDate());
            hashMap.put("Time", "Time: " + bk.getBookingTime());


            aList.add(hashMap);
        }
        db.close();

        String[] from={ "id", "State", "Customer", "Dog", "Type", "Date", "Time"};
        int[] to={ R.id.bookingID, R.id.bookingState, R.id.bookingCustomerID, R.id.bookingDogID, R.id.bookingType, R.id.bookingDate, R.id.bookingTime };
        SimpleAdapter simpleAdapter=new SimpleAdapter(getBaseContext(),aList, R.layout.edit_booking,from,to);
        ListView listView = (ListView) findViewById(R.id.listEditBookings);
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                valBooking = (TextView) view.findViewById(R.id.bookingID);
                String bookingID_String = valBooking.getText().toString();

                separatedBookingID = bookingID_String.split(":");

                // As in the full list, "ID:7" splits to ["ID", "7"] and gives booking 7.
                Integer bookingID = Integer.parseInt(separatedBookingID[1]);

                Intent objIntent = new Intent(getApplicationContext(),DetailsBooking.class);

                objIntent.putExtra("booking_Id", bookingID);
                startActivity(objIntent);
                overridePendingTransition(R.anim.left,R.anim.right);
            }
        });
    }
}
