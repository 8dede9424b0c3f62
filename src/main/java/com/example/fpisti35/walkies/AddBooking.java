/*
 * Collects a booking for one customer's dog from spinners, picker dialogs and a notes field, and
 * stores it through MySQLiteHelper. onCreate wires every widget and fills the customer and dog
 * spinners from the database. One shared onItemSelected listener turns each spinner choice into
 * the IDs and type held in fields, and picking a customer refills the dog spinner with that
 * customer's dogs. The date and time dialogs write formatted strings into fields and share one
 * Calendar, so each dialog reopens at the last choice. Save runs saveBooking, which checks the
 * fields in order and only then lets submitForm build a BookingDB, insert it and close the screen.
 */
package com.example.fpisti35.walkies;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as click listener for the save and close buttons and as item-selected listener for all
 * three spinners, so each callback first works out which view fired.
 */
public class AddBooking extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    Button btnSaveBooking;
    Button btnCloseBooking;

    EditText addBookingNotices;
    Spinner spinnerBookingType;
    Spinner spinnerBookingCustomerID;
    Spinner spinnerBookingDogID;

    TextView textBookingDate;
    TextView textBookingTime;

    /**
     * Holds the last picked date and time. It starts at the current moment, so the first dialog
     * opens on today, and each set callback updates it.
     */
    Calendar dateAndTime = Calendar.getInstance();
    /**
     * Customer and dog IDs parsed from the spinner labels. A value of 0 means the prompt row is
     * selected, and saveBooking refuses to save in that case.
     */
    Integer newCustomerID;
    Integer newDogID;

    /**
     * Selected spinner labels split on colons. Index 1 holds the ID text, which submitForm also
     * logs.
     */
    String [] separatedCustomerID;
    String [] separatedDogID;

    /**
     * Formatted date and time. Each is null until its picker has been confirmed, and saveBooking
     * treats null as not chosen.
     */
    String newBookingDate;
    String newBookingTime;

    /**
     * Booking type code: 1 or 2 for the second and third rows of the type spinner, 0 for any other
     * row. It starts at 1.
     */
    Integer addBookingType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_booking);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // listeners
        btnSaveBooking = (Button) findViewById(R.id.btnSaveBooking);
        btnSaveBooking.setOnClickListener(this);
        btnCloseBooking = (Button) findViewById(R.id.btnCloseBooking);
        btnCloseBooking.setOnClickListener(this);
        addBookingNotices = (EditText) findViewById(R.id.addBookingNotices);
        textBookingDate = (TextView) findViewById(R.id.textBookingDate);
        textBookingTime = (TextView) findViewById(R.id.textBookingTime);

        spinnerBookingType = (Spinner) findViewById(R.id.spinnerBookingType);
        spinnerBookingType.setOnItemSelectedListener(this);

        spinnerBookingCustomerID = (Spinner) findViewById(R.id.spinnerBookingCustomerID);
        spinnerBookingCustomerID.setOnItemSelectedListener(this);

        spinnerBookingDogID = (Spinner) findViewById(R.id.spinnerBookingDogID);
        spinnerBookingDogID.setOnItemSelectedListener(this);

        Button btn = (Button) findViewById(R.id.btnBookingDate);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //when button is clicked, show a DatePickerDialog that is set with the stored date
                new DatePickerDialog(AddBooking.this, dateSetListener,
                        dateAndTime.get(Calendar.YEAR),
                        dateAndTime.get(Calendar.MONTH),
                        dateAndTime.get(Calendar.DAY_OF_MONTH)
                ).show();
            }
        });


        Button btn2 = (Button) findViewById(R.id.btnBookingTime);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //when button is clicked, show a TimePickerDialog that is set with the stored time
                new TimePickerDialog(AddBooking.this, timeSetListener,
                        dateAndTime.get(Calendar.HOUR_OF_DAY),
                        dateAndTime.get(Calendar.MINUTE),
                        true
                ).show();
            }
        });

        // Create an ArrayAdapter using the string array and the booking type spinner layout
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                R.array.booking_type_options,
                R.layout.spinner_booking_type);
        // Apply the adapter to the spinner
        spinnerBookingType.setAdapter(adapter);

        // The customer spinner is filled first. The dog spinner is then filled for newCustomerID
        // as it stands at this point, and refilled whenever a customer is chosen.
        loadCustomerIDtoSpinner();
        loadDogIDtoSpinner();

    } // onCreate

    @Override
    public void onClick(View v) {
        // Only the save and close buttons reach this listener; the date and time buttons have
        // their own anonymous listeners.
        switch (v.getId()) {
            case R.id.btnSaveBooking:
                saveBooking();
                break;

            case R.id.btnCloseBooking:
                // Close ends the activity without writing anything.
                finish();
                break;
        }
    }


    // Saving new booking
    public void saveBooking() {
        // check all content before saving
        if (newCustomerID != 0) {
            if (newDogID != 0) {
                if (addBookingType != 0) {
                    if (newBookingDate != null) {
                        if (newBookingTime != null) {
                            // Reached only when customer, dog, type, date and time are all set.
                            // Each earlier check shows its own toast and stops at the first
                            // missing value, so the user sees one message per attempt.
                            submitForm();
                        } else {
                            Toast.makeText(getApplicationContext(), "Must select a time ! ", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Must select a date ! ", Toast.LENGTH_LONG).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Must select a type for work ! ", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), "Must select a dog ! ", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(getApplicationContext(), "Must select a customer ! ", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Builds a BookingDB from the fields saveBooking has checked plus the notes text, with state 1
     * and empty strings for picture, address, distance, start and end time. It inserts the booking
     * through a fresh MySQLiteHelper, closes the helper and finishes the activity.
     */
    private void submitForm() {
        Toast.makeText(this, "Submitting form...", Toast.LENGTH_LONG).show();

        // collect form data
        String newNotices = addBookingNotices.getText().toString();

        // These arrays are set only in onItemSelected, so these log lines depend on a customer and
        // a dog having been picked.
        Log.d("New Customer ID", separatedCustomerID[1]);
        Log.d("New Dog ID", separatedDogID[1]);
        Log.d("New Notices", newNotices);

        MySQLiteHelper db = new MySQLiteHelper(this);

        // CRUD Operations
        // add
        Integer newState = 1;
        String newAddress = "";
        String newWalkingDistance = "";
        String newStartedTime = "";
        String newEndTime = "";
        String newPictureURL = "";

        // Uses the constructor without a booking ID, so the object's bookingID stays 0.
        db.addBooking(new BookingDB(newState, newCustomerID, newDogID, addBookingType,
                newPictureURL, newAddress, newWalkingDistance,
                newBookingDate, newBookingTime, newStartedTime, newEndTime, newNotices));
        db.getAllBookings();
        db.close();

        finish();
    } // Save new booking


    /**
     * Shared by all three spinners. Each block compares parent with a spinner looked up by its ID,
     * so only the block for the spinner that fired runs.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        if (parent == findViewById(R.id.spinnerBookingCustomerID)) {

            if (position != 0) {
                String strCustomerID = (String)parent.getItemAtPosition(position);
                // Labels are built as name, then the _id string, then the ID. Element 1 of the
                // split is the text between the first and second colon, so it parses as the ID
                // only when the _id string ends in a colon and the name holds none.
                separatedCustomerID = strCustomerID.split(":");
                newCustomerID = Integer.parseInt(separatedCustomerID[1]);
                // Refills the dog spinner with only this customer's dogs, replacing the list the
                // user may already have picked from.
                loadDogIDtoSpinner();
            } else {
                // Position 0 is the prompt row added first in loadCustomerIDtoSpinner, so it maps
                // to 0, the no-selection value.
                newCustomerID = 0;
            }

        }


        if (parent == findViewById(R.id.spinnerBookingDogID)) {

            if (position != 0) {
                String strDogID = (String)parent.getItemAtPosition(position);
                separatedDogID = strDogID.split(":");
                newDogID = Integer.parseInt(separatedDogID[1]);
            } else {
                // Position 0 is the select_dog prompt, so no dog is chosen.
                newDogID = 0;
            }

        }


        if (parent == findViewById(R.id.spinnerBookingType)) {

            // For an ArrayAdapter the row id equals the position, so the second and third entries
            // give types 1 and 2. The first entry and any later entry give 0, which saveBooking
            // rejects.
            if (id == 1) {
                addBookingType = 1;
            } else if (id == 2) {
                addBookingType = 2;
            } else {
                addBookingType = 0;
            }

        } // spinnerBookingType

    } // onItemSelected

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    } // onNothingSelected

    /**
     * Reads all customers and puts the select_cutomer prompt at position 0, with one label per
     * customer after it. It then sets a new adapter on the customer spinner. A customer with ID 7
     * gets a label ending in 7, which onItemSelected parses back.
     */
    private void loadCustomerIDtoSpinner() {
        MySQLiteHelper dbHandler = new MySQLiteHelper(this);

        List<CustomerDB> customerDBList;
        customerDBList = dbHandler.getAllCustomers();
        List<String> list = new ArrayList<>();

        list.add(getString(R.string.select_cutomer));

        for (CustomerDB customer : customerDBList) {
            String label = customer.getCustomerName()
                    + getString(R.string._id)
                    + String.valueOf(customer.getCustomerID());
            list.add(label);
        }

        // The helper is closed once the labels are built; the adapter keeps only the strings.
        dbHandler.close();

        ArrayAdapter<String> sArrayAdapter= new ArrayAdapter<>(this,
                R.layout.spinner_booking_type, list);
        sArrayAdapter.setDropDownViewResource(R.layout.spinner_booking_type);
        spinnerBookingCustomerID.setAdapter(sArrayAdapter);
    }


    /**
     * Builds the same kind of list as the customer spinner, but queries only the dogs for
     * newCustomerID, passed as its decimal string. The prompt again sits at position 0.
     */
    private void loadDogIDtoSpinner() {
        MySQLiteHelper dbHandler = new MySQLiteHelper(this);

        List<DogDB> dogDBList;

        String customerID = String.valueOf(newCustomerID);

        dogDBList = dbHandler.getAllDogsByCustomerID(customerID);
        List<String> list = new ArrayList<>();

        list.add(getString(R.string.select_dog));

        for (DogDB dog : dogDBList) {
            String label = dog.getDogName()
                    + getString(R.string._id)
                    + String.valueOf(dog.getDogID());
            list.add(label);
        }

        dbHandler.close();

        ArrayAdapter<String> sArrayAdapter= new ArrayAdapter<>(this,
                R.layout.spinner_booking_type, list);
        sArrayAdapter.setDropDownViewResource(R.layout.spinner_booking_type);
        spinnerBookingDogID.setAdapter(sArrayAdapter);
    }


    // Ask date
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener(){
        @Override
        public void onDateSet ( DatePicker view, int year, int monthOfYear, int dayOfMonth){
            // Stores the choice in dateAndTime so the next dialog opens on it.
            dateAndTime.set(Calendar.YEAR, year);
            dateAndTime.set(Calendar.MONTH, monthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);

            String adjustMonth;
            String adjustDay;
            // DatePicker months count from 0, so 1 is added. Day 5 with monthOfYear 2 gives
            // "05-03-" followed by the year.
            int pickedMonth = monthOfYear + 1;
            String pickedYear = String.valueOf(year);

            if (dayOfMonth < 10) {
                adjustDay = "0" + String.valueOf(dayOfMonth);
            } else {
                adjustDay = String.valueOf(dayOfMonth);
            }

            if (pickedMonth < 10) {
                adjustMonth = "0" + String.valueOf(pickedMonth);
            } else {
                adjustMonth = String.valueOf(pickedMonth);
            }
            // Produces day-month-year with two-digit day and month, the format that is later
            // stored as bookingDate.
            newBookingDate = adjustDay + "-" + adjustMonth + "-" + pickedYear;

            textBookingDate.setText(getString(R.string.date) + newBookingDate);
        }
    };


    // Ask time
    TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener(){
        @Override
        public void onTimeSet ( TimePicker view, int hourOfDay, int minute){
            // The hour runs from 0 to 23 because the dialog was opened in 24-hour mode.
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);

            String adjustHour;
            String adjustMinute;

            if (hourOfDay < 10) {
                adjustHour = "0" + String.valueOf(hourOfDay);
            } else {
                adjustHour = String.valueOf(hourOfDay);
            }

            if (minute < 10) {
                adjustMinute = "0" + String.valueOf(minute);
            } else {
                adjustMinute = String.valueOf(minute);
            }
            // Hour 9 and minute 5 give "09:05"; values of 10 or more are used as they are.
            newBookingTime = adjustHour + ":" + adjustMinute;

            textBookingTime.setText(getString(R.string.time) + newBookingTime);
        }
    };


}
