package com.example.fpisti35.walkies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Details screen for the dog whose ID comes in the "dog_Id" extra. The dog's fields can be edited
 * and its owner changed from a spinner; Update saves, Delete removes the dog with its bookings
 * after a confirmation, and every path returns to EditDog.
 */
public class DetailsDog extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	
	Button btnCloseDogEdit, btnDeleteDog, btnUpdateDog;
	TextView textDogID, textDogCustomerID, textDogPictureURL;
	
	EditText editDogName, editDogType, editDogAge, editDogChipNumber, editDogNotices;
	String newName, newType, newChipNumber, newPictureURL, newNotices;
	
	Spinner spinnerEditDogCustomerID;
	Integer newAge, newCustomerID, oldCustomerID;
	
	int idSelected = 0;
	String[] separatedEditCustomerID;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_dog);
		
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setLogo(R.drawable.ic_action_logo);
		getSupportActionBar().setDisplayUseLogoEnabled(true);
		
		
		btnDeleteDog = (Button) findViewById(R.id.btnDeleteDog);
		btnDeleteDog.setOnClickListener(this);
		
		btnUpdateDog = (Button) findViewById(R.id.btnUpdateDog);
		btnUpdateDog.setOnClickListener(this);
		
		btnCloseDogEdit = (Button) findViewById(R.id.btnCloseDogEdit);
		btnCloseDogEdit.setOnClickListener(this);
		
		spinnerEditDogCustomerID = (Spinner) findViewById(R.id.spinnerEditDogCustomerID);
		spinnerEditDogCustomerID.setOnItemSelectedListener(this);
		
		textDogID = (TextView) findViewById(R.id.textDogID);
		textDogCustomerID = (TextView) findViewById(R.id.textDogCustomerID);
		textDogPictureURL = (TextView) findViewById(R.id.textDogPictureURL);
		
		editDogName = (EditText) findViewById(R.id.editDogName);
		editDogType = (EditText) findViewById(R.id.editDogType);
		editDogAge = (EditText) findViewById(R.id.editDogAge);
		editDogChipNumber = (EditText) findViewById(R.id.editDogChipNumber);
		editDogNotices = (EditText) findViewById(R.id.editDogNotices);
		
		
		// the selected dog's ID comes from the Intent
		Intent intent = getIntent();
		idSelected = intent.getIntExtra("dog_Id", 0);
		
		
		// put the chosen Dog's infos into the fields
		MySQLiteHelper db = new MySQLiteHelper(this);
		
		DogDB dog = db.getDog(idSelected);
		
		textDogID.setText("Dog ID:" + String.valueOf(idSelected));
		
		editDogName.setText(dog.getDogName());
		editDogType.setText(dog.getDogType());
		editDogAge.setText(String.valueOf(dog.getDogAge()));
		editDogChipNumber.setText(dog.getDogChipNumber());
		editDogNotices.setText(dog.getDogNotices());
		
		// The picture URL is not edited here; it is kept and saved back unchanged.
		newPictureURL = dog.getDogPictureURL();
		textDogPictureURL.setText("Picture URL: " + newPictureURL);
		
		// the original owner is kept so the spinner can fall back to it
		oldCustomerID = dog.getDogCustomerID();
		textDogCustomerID.setText("Original Customer ID: " + oldCustomerID);
		
		db.close();
		
		newCustomerID = oldCustomerID;
		
		// for the customer spinner //
		loadCustomerIDtoSpinner();
		
	}
	
	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
			case R.id.btnUpdateDog:
				
				// The fields are read only at save time. Edits are lost when closing or deleting.
				newName = editDogName.getText().toString();
				newType = editDogType.getText().toString();
				newChipNumber = editDogChipNumber.getText().toString();
				newNotices = editDogNotices.getText().toString();
				// As in AddDog, an empty age is stored as 0.
				String strAge = editDogAge.getText().toString();
				newAge = 0;
				if (strAge.length() != 0) {
					newAge = Integer.parseInt(strAge);
				}
				
				MySQLiteHelper db = new MySQLiteHelper(this);
				
				db.updateDog(new DogDB(idSelected, newName, newType, newAge, newCustomerID,
						newChipNumber, newPictureURL, newNotices));
				
				db.close();
				
				goBackToEditDog();
				break;
			
			
			case R.id.btnDeleteDog:
				
				// Deletion runs only after the user confirms. Choosing "no" just closes the
				// dialog.
				new AlertDialog.Builder(this)
						.setTitle("Delete")
						.setMessage("Are you sure you want to delete this dog?")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
							
							public void onClick(DialogInterface dialog, int which) {
								
								deleteDog();
							}
							
						})
						.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								
								
							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();
				
				break;
			
			case R.id.btnCloseDogEdit:
				goBackToEditDog();
				break;
		}
		
	}
	
	
	// ---  go back to EditDog after closing the opened one	---//
	private void goBackToEditDog(){
		
		Intent objIntent = new Intent(DetailsDog.this.getApplicationContext(), EditDog.class);
		// The list below is replaced by a fresh one and this screen closes, so Back leads to
		// neither a stale list nor a deleted or stale item.
		objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(objIntent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
	}
	
	// --- delete dog with its bookings --- //
	private void deleteDog(){
		
		MySQLiteHelper db = new MySQLiteHelper(this);
		
		db.deleteDog(idSelected);
		db.deleteBookingByDogID(idSelected);
		db.close();
		
		goBackToEditDog();
	}
	
	
	@Override
	public void onItemSelected(AdapterView<?> parentView, View view, int pos, long id) {
		
		// Position 0 is the "does not change" entry, which keeps the original owner.
		if (pos != 0) {
			
			String addNewDogCustomerID = (String) parentView.getItemAtPosition(pos);
			
			// The label is name + the _id string + ID, so the ID follows the first colon.
			separatedEditCustomerID = addNewDogCustomerID.split(":");
			newCustomerID = Integer.parseInt(separatedEditCustomerID[1]);
		} else {
			newCustomerID = oldCustomerID;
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
			
			String customerSpinner = cc.getCustomerName() + getString(R.string._id)
					+ String.valueOf(cc.getCustomerID());
			
			spinnerList.add(customerSpinner);
		}
		
		db.close();
		
		
		ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<String>(this,
				R.layout.spinner_booking_type, spinnerList);
		spinnerAdapter.setDropDownViewResource(R.layout.spinner_booking_type);
		
		
		spinnerEditDogCustomerID.setAdapter(spinnerAdapter);
		
	}
	
}
