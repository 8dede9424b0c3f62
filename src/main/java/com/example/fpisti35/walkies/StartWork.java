package com.example.fpisti35.walkies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Lists the bookings planned (state 1) for today. Tapping one starts the shift on it: the booking
 * gets state 2 (On time) and the current time as its started time, its id is stored under
 * "startedID", and the home screen is shown again.
 */
public class StartWork extends AppCompatActivity {

    private static final String USERNAME_FILE = "UserNameFile";
    private static final int PREFERENCE_MODE_PRIVATE = MODE_PRIVATE;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor preferenceEditor;

    ListView listStartWork;
    TextView valBooking;
    String [] separatedBookingID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_work);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        mSharedPreferences = getSharedPreferences(USERNAME_FILE, PREFERENCE_MODE_PRIVATE);
        preferenceEditor = mSharedPreferences.edit();

        listStartWork = (ListView) findViewById(R.id.listStartWork);
        listTodayBookings();
    }

    /**
     * Fills the list with today's planned bookings, in the same rows as EditBooking. Dates are
     * stored as "dd-MM-yyyy" by AddBooking, so today is looked up in that form.
     */
    private void listTodayBookings() {
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.US).format(Calendar.getInstance().getTime());

        MySQLiteHelper db = new MySQLiteHelper(this);

        List<BookingDB> bookingList = db.getBookingsByDateAndState(today);

        List<HashMap<String,String>> aList=new ArrayList<>();

        for(BookingDB bk:bookingList){
            HashMap<String,String> hashMap=new HashMap<>();

            // No space after the colon: the row click splits on ":" and parses the second part.
            hashMap.put("id", "ID:" + String.valueOf(bk.getBookingID()));
            // The query returns state 1 only.
            hashMap.put("State", "State: Plan");

            CustomerDB cust = db.getCustomer(bk.getBookingCustomerID());
            hashMap.put("Customer", "Customer: " + cust.getCustomerName());

            DogDB ds = db.getDog(bk.getBookingDogID());
            hashMap.put("Dog", "Dog: " + ds.getDogName());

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

        if (aList.isEmpty()) {
            Toast.makeText(getApplicationContext(), "No booking planned for today!", Toast.LENGTH_LONG).show();
        }

        String[] from={ "id", "State", "Customer", "Dog", "Type", "Date", "Time"};
        int[] to={ R.id.bookingID, R.id.bookingState, R.id.bookingCustomerID, R.id.bookingDogID, R.id.bookingType, R.id.bookingDate, R.id.bookingTime };
        SimpleAdapter simpleAdapter=new SimpleAdapter(getBaseContext(),aList, R.layout.edit_booking,from,to);
        listStartWork.setAdapter(simpleAdapter);
        listStartWork.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The ID is read from the row's own text, as EditBooking does.
                valBooking = (TextView) view.findViewById(R.id.bookingID);
                String bookingID_String = valBooking.getText().toString();

                separatedBookingID = bookingID_String.split(":");

                startWork(Integer.parseInt(separatedBookingID[1]));
            }
        });
    }

    /**
     * Starts the shift on the booking: state 2 and the current time ("HH:mm", 24 hours, as
     * HomeScreen.endWork writes the end time) as started time, every other column kept.
     */
    private void startWork(Integer bookingID) {
        String newStartedTime = new SimpleDateFormat("HH:mm", Locale.US).format(Calendar.getInstance().getTime());

        MySQLiteHelper db = new MySQLiteHelper(this);
        BookingDB booking = db.getBooking(bookingID);

        db.updateBooking(new BookingDB(bookingID, 2, booking.getBookingCustomerID(),
                booking.getBookingDogID(), booking.getBookingType(), booking.getBookingPictureURL(),
                booking.getBookingAddress(), booking.getBookingWalkingDistance(),
                booking.getBookingDate(), booking.getBookingTime(), newStartedTime,
                booking.getBookingEndTime(), booking.getBookingNotices()));
        db.close();

        // commit() writes synchronously, so the new HomeScreen reads this id in its onCreate.
        preferenceEditor.putInt("startedID", bookingID);
        preferenceEditor.commit();

        Intent refreshHomeScreen = new Intent(this, HomeScreen.class);
        startActivity(refreshHomeScreen);
        overridePendingTransition(R.anim.left, R.anim.right);
        finish();
    }
}
