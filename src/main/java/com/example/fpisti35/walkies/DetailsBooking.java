/*
 * Shows one stored booking, chosen by the "booking_Id" int extra, and lets the user edit its
 * notices, date, time, type, customer and dog, then save or delete it. onCreate reads the booking
 * through MySQLiteHelper into the new* and old* fields, and those fields stay the working copy:
 * the pickers and spinners overwrite them, and Update writes all of them back as one BookingDB.
 * Position 0 of the customer and dog spinners is a "does not change" entry that maps back to the
 * original IDs. Picking a customer reloads the dog spinner with that customer's dogs. Save, delete
 * and close all return through goBackToEditBooking.
 */
package com.example.fpisti35.walkies;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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

public class DetailsBooking extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	Button btnCloseBookingEdit, btnDeleteBooking, btnUpdateBooking;
	TextView textBookingID, textBookingPictureURL, textBookingAddress, textBookingState,
	textBookingStartedTime, textBookingEndTime, textBookingWalkingDistance, textBookingCustomerID, textBookingDogID, textBookingType, textBookingDate, textBookingTime;
	
	/**
	 * Working copy of the booking's text values. They are loaded in onCreate, date and time are
	 * rewritten by the pickers, and notices are read from the EditText only at save time. Anything
	 * untouched is written back as it was loaded.
	 */
	String newNotices, newPictureURL, newAddress, newWalkingDistance, newDate, newTime, newStartedTime, newEndTime;
	EditText editBookingNotices;
	
	Spinner spinnerEditBookingType, spinnerEditBookingCustomerID, spinnerEditBookingDogID;
	/**
	 * The new* values are what Update writes. The old* values keep the stored customer, dog and
	 * type so that spinner position 0 can restore them.
	 */
	Integer newState, newCustomerID, newDogID, newType, oldCustomerID, oldDogID, oldType;
	
	/**
	 * Stays 0 if the Intent carries no "booking_Id" extra, because 0 is the default passed to
	 * getIntExtra.
	 */
	int idSelected = 0;
	/**
	 * Pieces of the last chosen spinner label after splitting on ':'; index 1 is parsed as the ID.
	 */
	String[] separatedEditCustomerID;
	String[] separatedEditDogID;
	
	/**
	 * Starts at the current moment, not at the booking's stored date. The pickers open at its
	 * values, and the listeners write each pick back, so reopening a picker shows the last choice.
	 */
	Calendar dateAndTime = Calendar.getInstance();
	
	/**
	 * True only while the matching spinner sits on a real entry rather than position 0. Update
	 * compares the two flags.
	 */
	Boolean customerChanged=false, dogChanged=false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_booking);
		
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setLogo(R.drawable.ic_action_logo);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		
		
		btnDeleteBooking = (Button) findViewById(R.id.btnDeleteBooking);
		btnDeleteBooking.setOnClickListener(this);
		
		btnUpdateBooking = (Button) findViewById(R.id.btnUpdateBooking);
		btnUpdateBooking.setOnClickListener(this);
		
		btnCloseBookingEdit = (Button) findViewById(R.id.btnCloseBookingEdit);
		btnCloseBookingEdit.setOnClickListener(this);
		
		spinnerEditBookingType = (Spinner) findViewById(R.id.spinnerEditBookingType);
		spinnerEditBookingType.setOnItemSelectedListener(this);
		
		spinnerEditBookingCustomerID = (Spinner) findViewById(R.id.spinnerEditBookingCustomerID);
		spinnerEditBookingCustomerID.setOnItemSelectedListener(this);
		
		spinnerEditBookingDogID = (Spinner) findViewById(R.id.spinnerEditBookingDogID);
		spinnerEditBookingDogID.setOnItemSelectedListener(this);
		
		textBookingID = (TextView) findViewById(R.id.textBookingID);
		textBookingState = (TextView) findViewById(R.id.textBookingState);
		textBookingPictureURL = (TextView) findViewById(R.id.textBookingPictureURL);
		textBookingAddress = (TextView) findViewById(R.id.textBookingAddress);
		textBookingStartedTime = (TextView) findViewById(R.id.textBookingStartedTime);
		textBookingEndTime = (TextView) findViewById(R.id.textBookingEndTime);
		textBookingWalkingDistance = (TextView) findViewById(R.id.textBookingWalkingDistance);
		textBookingCustomerID = (TextView) findViewById(R.id.textBookingCustomerID);
		textBookingDogID = (TextView) findViewById(R.id.textBookingDogID);
		textBookingType = (TextView) findViewById(R.id.textBookingType);
		textBookingDate = (TextView) findViewById(R.id.textBookingDate);
		textBookingTime = (TextView) findViewById(R.id.textBookingTime);
		
		
		editBookingNotices = (EditText) findViewById(R.id.editBookingNotices);
		
		
		// the selected booking's ID comes from the Intent
		Intent intent = getIntent();
		idSelected = intent.getIntExtra("booking_Id", 0);
		
		
		// put the chosen Booking's all other infos into the textViews
		MySQLiteHelper db = new MySQLiteHelper(this);
		
		BookingDB booking = db.getBooking(idSelected);
		
		textBookingID.setText("Booking ID:" + String.valueOf(idSelected));
		
		newPictureURL = booking.getBookingPictureURL();
		textBookingPictureURL.setText("Picture URL: " + newPictureURL);
		
		newAddress = booking.getBookingAddress();
		textBookingAddress.setText("Address: "+ newAddress);
		
		newWalkingDistance = booking.getBookingWalkingDistance();
		textBookingWalkingDistance.setText("Walking D.: " + newWalkingDistance);
		
		newStartedTime = booking.getBookingStartedTime();
		textBookingStartedTime.setText("Started Time: " + newStartedTime);
		
		newEndTime= booking.getBookingEndTime();
		textBookingEndTime.setText("End Time: " + newEndTime);
		
		// original IDs are kept so the spinners can fall back to them
		oldCustomerID = booking.getBookingCustomerID();
		textBookingCustomerID.setText("Original Customer ID: " + oldCustomerID);
		
		oldDogID = booking.getBookingDogID();
		textBookingDogID.setText("Original Dog ID: " + oldDogID);
		
		newDate = booking.getBookingDate();
		textBookingDate.setText("Date: " + newDate);
		
		newTime = booking.getBookingTime();
		textBookingTime.setText("Time: " + newTime);
		
		newNotices = booking.getBookingNotices();
		editBookingNotices.setText(newNotices);
		
		
		// Maps the stored state code to a label and to newState: 1 Plan, 2 On Time, 3 Finished.
		if (booking.getBookingState()==1){
			newState = 1;
			textBookingState.setText("State: Plan");
		} else if (booking.getBookingState()==2){
			newState=2;
			textBookingState.setText("State: On Time");
		} else if (booking.getBookingState()==3){
			newState=3;
			textBookingState.setText("State: Finished");
		}
		
		// Type code 1 is shown as Dog Walk and 2 as Pet Sit; any other code leaves the text view
		// as the layout defines it.
		oldType = booking.getBookingType();
		if (oldType==1) {
			textBookingType.setText("Type: Dog Walk");
		} else if (oldType==2) {
			textBookingType.setText("Type: Pet Sit");
		}
		
		db.close();
		
		// Seeds the values Update writes with the stored ones, so saving without touching any
		// spinner keeps the original customer, dog and type.
		newCustomerID = oldCustomerID;
		newDogID = oldDogID;
		newType = oldType;
		
		Button btnPickDate = (Button) findViewById(R.id.btnPickDateBookingEdit);
		btnPickDate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DatePickerDialog(DetailsBooking.this, dateSetListener,
						dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH),
						dateAndTime.get(Calendar.DAY_OF_MONTH)).show();
			}
		});
		
		Button btnPickTime = (Button) findViewById(R.id.btnPickTimeBookingEdit);
		btnPickTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The final true asks for a 24-hour clock, matching the HH:mm text built in
				// timeSetListener.
				new TimePickerDialog(DetailsBooking.this, timeSetListener,
						dateAndTime.get(Calendar.HOUR_OF_DAY),
						dateAndTime.get(Calendar.MINUTE), true).show();
			}
		});
		
		
		// Adapters
		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
				R.array.edit_booking_type_options, R.layout.spinner_booking_type);
		// onItemSelected treats position 0 of this spinner as keeping oldType.
		spinnerEditBookingType.setAdapter(adapter);
		
		// for the customer and dog spinners //
		loadCustomerIDtoSpinner();
		loadDogIDtoSpinner();
		
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
			case R.id.btnUpdateBooking:
				
				
				// Saves only when both customer and dog were changed or neither was. For example,
				// a new customer with the dog left on "does not change" would pair the new
				// customer with the old customer's dog, so that case shows a toast instead.
				if ((customerChanged && dogChanged) || (!customerChanged && !dogChanged)) {
					
					// Notices are taken from the EditText only now, so typing there changes
					// nothing until Update is pressed.
					newNotices = editBookingNotices.getText().toString();
					
					MySQLiteHelper db = new MySQLiteHelper(this);
					
					db.updateBooking(new BookingDB(idSelected, newState, newCustomerID,
							newDogID, newType, newPictureURL, newAddress, newWalkingDistance,
							newDate, newTime, newStartedTime, newEndTime, newNotices));
					
					db.getBooking(idSelected);
					
					db.close();
					
					goBackToEditBooking();
					
				} else {
					Toast.makeText(getApplicationContext(), "You must change customer and dog together! ", Toast.LENGTH_LONG).show();
				}
				break;
			
			
			case R.id.btnDeleteBooking:
				
				// Asks for confirmation first. Only the positive button deletes; the negative
				// button just lets the dialog close and the screen stay open.
				new AlertDialog.Builder(this)
						.setTitle("Delete")
						.setMessage("Are you sure you want to delete this booking?")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int which) {
								
								deleteBooking();
							}
							
						})
						.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								
							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
				
				break;
			
			// Leaves without writing anything, so unsaved picker and spinner changes are dropped.
			case R.id.btnCloseBookingEdit:
				goBackToEditBooking();
				break;
		}
		
	}
	
	
	// ---  go back to EditBooking after closing the opened one	---//
	private void goBackToEditBooking(){
		
		Intent objIntent = new Intent(DetailsBooking.this.getApplicationContext(), EditBooking.class);
		// The list below is replaced by a fresh one and this screen closes, so Back leads to
		// neither a stale list nor a deleted or stale item.
		objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(objIntent);
		finish();
		// Called right after finish so that the switch back to the list uses the fade animations
		// instead of the default transition.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
	}
	
	// --- delete bookings --- //
	private void deleteBooking(){
		
		MySQLiteHelper db = new MySQLiteHelper(this);
		
		// Removes the row by the ID this screen was opened with, then returns to the list the same
		// way saving does.
		db.deleteBooking(idSelected);
		db.close();
		
		goBackToEditBooking();
	}
	
	
	// date and time picker
	DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
		
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			
			// The Calendar stores the zero-based month from the picker before monthOfYear is
			// incremented for display.
			dateAndTime.set(Calendar.YEAR, year);
			dateAndTime.set(Calendar.MONTH, monthOfYear);
			dateAndTime.set(Calendar.DAY_OF_MONTH, dayOfMonth);
			
			// DatePicker months run from 0 to 11, so one is added for the text. For example, day 5
			// with monthOfYear 2 becomes "05" and "03".
			monthOfYear++;
			
			String currentDay;
			if (dayOfMonth<10){
				currentDay = "0" + String.valueOf(dayOfMonth);
			} else {
				currentDay = String.valueOf(dayOfMonth);
			}
			
			String currentMonth;
			if (monthOfYear<10){
				currentMonth = "0" + String.valueOf(monthOfYear);
			} else {
				currentMonth = String.valueOf(monthOfYear);
			}
			
			// Builds the text as dd-MM-yyyy with day and month padded to two digits; only this
			// string is saved, not the Calendar.
			newDate = currentDay + "-" + currentMonth + "-" + String.valueOf(year);
			
			textBookingDate.setText("Date: " + newDate);
		}
	};
	
	TimePickerDialog.OnTimeSetListener timeSetListener = new TimePickerDialog.OnTimeSetListener() {
		
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
			
			dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			dateAndTime.set(Calendar.MINUTE, minute);
			
			String currentHour;
			if (hourOfDay<10){
				currentHour = "0" + String.valueOf(hourOfDay);
			} else {
				currentHour = String.valueOf(hourOfDay);
			}
			
			String currentMinute;
			if (minute<10){
				currentMinute = "0" + String.valueOf(minute);
			} else {
				currentMinute = String.valueOf(minute);
			}
			
			// Builds HH:mm with both parts padded. For example, hour 9 and minute 5 give "09:05".
			newTime = currentHour + ":" + currentMinute;
			
			textBookingTime.setText("Time: " + newTime);
		}
	};
	
	
	
	@Override
	public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
		
		// spinner for the Customer ID
		if (parentView == findViewById(R.id.spinnerEditBookingCustomerID)) {
			
			if (pos != 0) {
				
				customerChanged = true;
				
				String addNewBookingCustomerID = (String) parentView.getItemAtPosition(pos);
				
				// The label has the form name + R.string._id + ID, built in
				// loadCustomerIDtoSpinner. The text after the first ':' is parsed as the customer
				// ID.
				separatedEditCustomerID = addNewBookingCustomerID.split(":");
				newCustomerID = Integer.parseInt(separatedEditCustomerID[1]);
				// Refills the dog spinner with only the newly chosen customer's dogs, so a dog has
				// to be picked from that list.
				loadDogIDtoSpinner();
			} else if (pos == 0) {
				
				customerChanged = false;
				// Position 0 means "does not change", so the original customer is restored and
				// customerChanged is cleared.
				newCustomerID = oldCustomerID;
			}
			
		}
		
		// spinner for the Dog ID
		if (parentView == findViewById(R.id.spinnerEditBookingDogID)) {
			
			if (pos != 0) {
				
				dogChanged = true;
				
				String addNewBookingDogID = (String) parentView.getItemAtPosition(pos);
				
				separatedEditDogID = addNewBookingDogID.split(":");
				newDogID = Integer.parseInt(separatedEditDogID[1]);
			} else if (pos == 0) {
				
				dogChanged = false;
				// Position 0 restores the original dog and clears dogChanged, which keeps the
				// Update check consistent.
				newDogID = oldDogID;
			}
			
		}
		
		// spinner for the type
		if (parentView == findViewById(R.id.spinnerEditBookingType)) {
			
			if (pos != 0){
				
				// The id given here is the row ID from ArrayAdapter, which equals the position. So
				// position 1 gives type 1, position 2 gives type 2, and any higher position leaves
				// newType as it was.
				if (id==1){
					newType = 1;
				} else if (id==2) {
					newType = 2;
				}
			} else if (pos == 0){
				newType = oldType;
			}
		}
	}
	
	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		
	}
	
	
	
	// load up customer to spinner
	private void loadCustomerIDtoSpinner() {
		
		MySQLiteHelper db = new MySQLiteHelper(this);
		List<CustomerDB> list = db.getAllCustomers();
		
		List<String> spinnerList = new ArrayList<String>();
		
		// first choice
		spinnerList.add(getString(R.string.doesNotChange));
		
		for (CustomerDB cc : list) {
			
			// Label format that onItemSelected splits on ':' to get the customer ID back.
			String customerSpinner = cc.getCustomerName() + getString(R.string._id)
					+ String.valueOf(cc.getCustomerID());
			
			spinnerList.add(customerSpinner);
		}
		
		db.close();
		
		
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_booking_type, spinnerList);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_booking_type);
		
		
		spinnerEditBookingCustomerID.setAdapter(spinnerAdapter);
		
	}
	
	// load up dog to spinner
	private void loadDogIDtoSpinner() {
		
		MySQLiteHelper db = new MySQLiteHelper(this);
		String customerID = String.valueOf(newCustomerID);
		// Dogs are filtered by the current newCustomerID, passed as a string. In onCreate this is
		// the original customer; after a spinner pick it is the chosen one.
		List<DogDB> list = db.getAllDogsByCustomerID(customerID);
		
		List<String> spinnerList = new ArrayList<String>();
		
		// first choice
		spinnerList.add(getString(R.string.doesNotChange));
		
		for (DogDB cc : list) {
			
			String dogSpinner = cc.getDogName() + getString(R.string._id)
					+ String.valueOf(cc.getDogID());
			
			spinnerList.add(dogSpinner);
		}
		db.close();
		
		
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_booking_type, spinnerList);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_booking_type);
		
		
		// Setting a new adapter replaces the whole dog list, so the previous dog choice is no
		// longer among the entries.
		spinnerEditBookingDogID.setAdapter(spinnerAdapter);
		
	}
	
	
	
	
}
