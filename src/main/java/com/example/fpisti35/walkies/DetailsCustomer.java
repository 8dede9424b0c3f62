package com.example.fpisti35.walkies;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

/**
 * Screen for one customer: shows its stored fields for editing, then saves or deletes it.
 * Deleting also removes the customer's dogs and bookings. Every exit opens EditCustomer.
 */
public class DetailsCustomer extends AppCompatActivity implements View.OnClickListener {

	Button btnCloseCustomerEdit, btnDeleteCustomer, btnUpdateCustomer;
	TextView textCustomerID;
	EditText editCustomerName, editCustomerPhone, editCustomerAddress, editCustomerEmail, editCustomerNotices;

	int idSelected = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_details_customer);

		getSupportActionBar().setDisplayShowHomeEnabled(true);
		getSupportActionBar().setLogo(R.drawable.ic_action_logo);
		getSupportActionBar().setDisplayUseLogoEnabled(true);

		btnDeleteCustomer = (Button) findViewById(R.id.btnDeleteCustomer);
		btnDeleteCustomer.setOnClickListener(this);

		btnUpdateCustomer = (Button) findViewById(R.id.btnUpdateCustomer);
		btnUpdateCustomer.setOnClickListener(this);

		btnCloseCustomerEdit = (Button) findViewById(R.id.btnCloseCustomerEdit);
		btnCloseCustomerEdit.setOnClickListener(this);

		textCustomerID = (TextView) findViewById(R.id.textCustomerID);
		editCustomerName = (EditText) findViewById(R.id.editCustomerName);
		editCustomerPhone = (EditText) findViewById(R.id.editCustomerPhone);
		editCustomerAddress = (EditText) findViewById(R.id.editCustomerAddress);
		editCustomerEmail = (EditText) findViewById(R.id.editCustomerEmail);
		editCustomerNotices = (EditText) findViewById(R.id.editCustomerNotices);

		// the selected customer's ID comes from the Intent
		Intent intent = getIntent();
		idSelected = intent.getIntExtra("customer_Id", 0);

		// put the chosen customer's fields into the form
		MySQLiteHelper db = new MySQLiteHelper(this);

		CustomerDB customer = db.getCustomer(idSelected);

		textCustomerID.setText("Customer ID:" + String.valueOf(idSelected));
		editCustomerName.setText(customer.getCustomerName());
		editCustomerPhone.setText(customer.getCustomerPhone());
		editCustomerAddress.setText(customer.getCustomerAddress());
		editCustomerEmail.setText(customer.getCustomerEmail());
		editCustomerNotices.setText(customer.getCustomerNotices());

		db.close();
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

			case R.id.btnUpdateCustomer:

				CustomerDB customer = new CustomerDB(editCustomerName.getText().toString(),
						editCustomerPhone.getText().toString(), editCustomerAddress.getText().toString(),
						editCustomerEmail.getText().toString(), editCustomerNotices.getText().toString());
				customer.setCustomerID(idSelected);

				MySQLiteHelper db = new MySQLiteHelper(this);
				db.updateCustomer(customer);
				db.close();

				goBackToEditCustomer();
				break;

			case R.id.btnDeleteCustomer:

				// Deletion runs only after the user confirms. Choosing "no" just closes the
				// dialog.
				new AlertDialog.Builder(this)
						.setTitle("Delete")
						.setMessage("Are you sure you want to delete this customer with all dogs and bookings?")
						.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {

								deleteCustomer();
							}

						})
						.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {

							}
						})
						.setIcon(android.R.drawable.ic_dialog_alert)
						.show();

				break;

			case R.id.btnCloseCustomerEdit:
				goBackToEditCustomer();
				break;
		}

	}

	// ---  go back to EditCustomer after closing the opened one	---//
	private void goBackToEditCustomer(){

		Intent objIntent = new Intent(DetailsCustomer.this.getApplicationContext(), EditCustomer.class);
		// The list below is replaced by a fresh one and this screen closes, so Back leads to
		// neither a stale list nor a deleted or stale item.
		objIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(objIntent);
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

	}

	// --- delete the customer with its dogs and bookings --- //
	private void deleteCustomer(){

		MySQLiteHelper db = new MySQLiteHelper(this);

		// The tables have no foreign keys, so the customer's dogs and bookings go by hand.
		db.deleteCustomer(idSelected);
		db.deleteDogByCustomerID(idSelected);
		db.deleteBookingByCustomerID(idSelected);
		db.close();

		goBackToEditCustomer();
	}
}
