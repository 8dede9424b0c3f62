/*
 * Collects a new customer's five text fields and inserts them as one row. onCreate binds the
 * buttons and fields, and onClick sends Save through checkValidation. Only a passing check reaches
 * submitForm, which wraps the strings in a CustomerDB with no ID, passes it to
 * MySQLiteHelper.addCustomer and finishes the activity.
 */
package com.example.fpisti35.walkies;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

/**
 * Form screen for a new customer: name, phone, address, email and notices. Save stores the
 * customer through MySQLiteHelper and closes the screen; a form without a name is refused.
 */
public class AddCustomer extends AppCompatActivity implements View.OnClickListener {

    Button btnSaveCustomer;
    Button btnCloseCustomer;

    EditText addCustomerName;
    EditText addCustomerPhone;
    EditText addCustomerAddress;
    EditText addCustomerEmail;
    EditText addCustomerNotices;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        btnSaveCustomer = (Button) findViewById(R.id.btnSaveCustomer);
        // The activity handles both buttons itself, and onClick tells them apart by view ID.
        btnSaveCustomer.setOnClickListener(this);
        btnCloseCustomer = (Button) findViewById(R.id.btnCloseCustomer);
        btnCloseCustomer.setOnClickListener(this);

        // These are kept as fields because submitForm reads their text at save time, not here.
        addCustomerName = (EditText) findViewById(R.id.addCustomerName);
        addCustomerPhone = (EditText) findViewById(R.id.addCustomerPhone);
        addCustomerAddress = (EditText) findViewById(R.id.addCustomerAddress);
        addCustomerEmail = (EditText) findViewById(R.id.addCustomerEmail);
        addCustomerNotices = (EditText) findViewById(R.id.addCustomerNotices);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSaveCustomer:
                // A failed check shows a toast and leaves the screen open with the typed text
                // intact.
                if (checkValidation())
                    submitForm();
                else
                    Toast.makeText(this, "Form contains error", Toast.LENGTH_LONG).show();
                break;

            case R.id.btnCloseCustomer:
                // Closing saves nothing, and the typed text is dropped.
                finish();
                break;
        }
    }

    /**
     * Writes the customer and closes the screen.
     */
    private void submitForm() {
        Toast.makeText(this, "Submitting form...", Toast.LENGTH_LONG).show();

        // collect form data
        String newName = addCustomerName.getText().toString();
        String newPhone = addCustomerPhone.getText().toString();
        String newAddress = addCustomerAddress.getText().toString();
        String newEmail = addCustomerEmail.getText().toString();
        String newNotices = addCustomerNotices.getText().toString();

        // A helper is opened for this one insert and closed right after it.
        MySQLiteHelper db = new MySQLiteHelper(this);
        // Empty fields arrive as empty strings, and customerID stays 0 because this constructor
        // does not set it.
        db.addCustomer(new CustomerDB(newName, newPhone, newAddress, newEmail, newNotices));
        db.close();

        finish();
    }

    /**
     * Only the name is required; the other fields may stay empty.
     */
    private boolean checkValidation() {
        // Starts true and each failed check clears it, so more required fields can be added as
        // further checks.
        boolean ret = true;

        if (!Validation.hasText(addCustomerName))
            ret = false;

        return ret;
    }
}
