package com.example.fpisti35.walkies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Form screen that collects a dog's name, type, age, chip number and notices, with its owner
 * picked from a spinner of customers, then writes the new dog through MySQLiteHelper.
 */
public class AddDog extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemSelectedListener {

    Button btnSaveDog;
    Button btnCloseDog;

    EditText addDogName;
    EditText addDogType;
    EditText addDogAge;
    EditText addDogChipNumber;
    EditText addDogNotices;
    Spinner spinnerDogCustomerID;

    /**
     * Zero marks the prompt entry at position 0, and saveDog refuses zero.
     */
    Integer newCustomerID = 0;

    String [] separatedCustomerID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_dog);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // listeners
        btnSaveDog = (Button) findViewById(R.id.btnSaveDog);
        btnSaveDog.setOnClickListener(this);
        btnCloseDog = (Button) findViewById(R.id.btnCloseDog);
        btnCloseDog.setOnClickListener(this);

        addDogName = (EditText) findViewById(R.id.addDogName);
        addDogType = (EditText) findViewById(R.id.addDogType);
        addDogAge = (EditText) findViewById(R.id.addDogAge);
        addDogChipNumber = (EditText) findViewById(R.id.addDogChipNumber);
        addDogNotices = (EditText) findViewById(R.id.addDogNotices);

        spinnerDogCustomerID = (Spinner) findViewById(R.id.spinnerDogCustomerID);
        spinnerDogCustomerID.setOnItemSelectedListener(this);

        loadCustomerIDtoSpinner();

    } // onCreate

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSaveDog:
                saveDog();
                break;

            case R.id.btnCloseDog:
                finish();
                break;
        }
    }


    // Saving new dog
    public void saveDog() {
        // The name is checked first, then the owner; one message shows per tap.
        if (Validation.hasText(addDogName)) {
            if (newCustomerID != 0) {
                submitForm();
            } else {
                Toast.makeText(getApplicationContext(), "Must select a customer ! ", Toast.LENGTH_LONG).show();
            }
        } else {
            Toast.makeText(this, "Form contains error", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Writes the dog and closes the screen.
     */
    private void submitForm() {
        Toast.makeText(this, "Submitting form...", Toast.LENGTH_LONG).show();

        // collect form data
        String newName = addDogName.getText().toString();
        String newType = addDogType.getText().toString();
        String newChipNumber = addDogChipNumber.getText().toString();
        String newNotices = addDogNotices.getText().toString();
        // The field takes digits only. Left empty, the age is stored as 0 (DogDB's default), since
        // DogAge is INTEGER and the readers parse it.
        String strAge = addDogAge.getText().toString();
        Integer newAge = 0;
        if (strAge.length() != 0) {
            newAge = Integer.parseInt(strAge);
        }
        // The form does not collect a picture, so it is stored as an empty string.
        String newPictureURL = "";

        Log.d("New Customer ID", separatedCustomerID[1]);
        Log.d("New Dog Name", newName);

        MySQLiteHelper db = new MySQLiteHelper(this);

        // DogDB's order: name, type, age, customer id, chip number, picture URL, notices.
        db.addDog(new DogDB(newName, newType, newAge, newCustomerID,
                newChipNumber, newPictureURL, newNotices));
        db.close();

        finish();
    } // Save new dog


    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Position 0 is the prompt entry added first by the loader, so it maps to 0.
        if (position != 0) {
            // Entries read as name, then the _id text, then the ID, so the ID follows the ':'.
            String strCustomerID = (String)parent.getItemAtPosition(position);
            separatedCustomerID = strCustomerID.split(":");
            newCustomerID = Integer.parseInt(separatedCustomerID[1]);
        } else {
            newCustomerID = 0;
        }

    } // onItemSelected

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    } // onNothingSelected

    private void loadCustomerIDtoSpinner() {
        MySQLiteHelper dbHandler = new MySQLiteHelper(this);

        List<CustomerDB> customerDBList;
        customerDBList = dbHandler.getAllCustomers();
        List<String> list = new ArrayList<>();

        // The prompt must stay at index 0, because onItemSelected treats position 0 as no choice.
        list.add(getString(R.string.select_cutomer));

        for (CustomerDB customer : customerDBList) {
            String label = customer.getCustomerName()
                    + getString(R.string._id)
                    + String.valueOf(customer.getCustomerID());
            list.add(label);
        }

        dbHandler.close();

        ArrayAdapter<String> sArrayAdapter= new ArrayAdapter<>(this,
                R.layout.spinner_booking_type, list);
        sArrayAdapter.setDropDownViewResource(R.layout.spinner_booking_type);
        spinnerDogCustomerID.setAdapter(sArrayAdapter);
    }
}
