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
 * Shows customers in a ListView, either all of them or those matching a name fragment typed into a
 * dialog, using the list_customers row layout.
 */
public class ViewCustomer extends AppCompatActivity implements View.OnClickListener {

    Button btnRefreshCustomersList;
    Button btnCustomerSearchByName;
    Button btnBackHomeFromViewCustomer;
    String searchName;
    ListView listCustomers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_customers);
        //make icon in Action bar clickable
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Set up the views

        btnRefreshCustomersList = (Button)findViewById(R.id.btnRefreshCustomersList);
        btnRefreshCustomersList.setOnClickListener(this);

        btnCustomerSearchByName = (Button)findViewById(R.id.btnCustomerSearchByName);
        btnCustomerSearchByName.setOnClickListener(this);

        btnBackHomeFromViewCustomer = (Button)findViewById(R.id.btnBackHomeFromViewCustomer);
        btnBackHomeFromViewCustomer.setOnClickListener(this);

        listCustomers = (ListView)findViewById(R.id.listCustomers);

        //List all the customers when opened the activity window
        listCustomers();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btnRefreshCustomersList:

                listCustomers();
                break;

            case R.id.btnBackHomeFromViewCustomer:

                //Close the ViewCustomer Activity window. Return to Home Screen
                Intent objIntent = new Intent (getApplicationContext(),HomeScreen.class);
                // This starts a new HomeScreen and finishes this activity, so it does not stay on
                // the back stack.
                startActivity(objIntent);
                //Modify home screen animation
                overridePendingTransition(R.anim.left,R.anim.right);
                finish();
                break;

            case R.id.btnCustomerSearchByName:

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // The typed text is passed unchanged to getAllCustomersByName, including an empty
                // string.
                builder.setTitle("Please enter a part of name?");

                // Set up the input
                final EditText input = new EditText(this);
                // Specify the type of input expected
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                builder.setView(input);

                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The value is kept in a field, but the search uses only the argument
                        // passed here.
                        searchName = input.getText().toString(); //Get the input value

                        searchCustomerByName(searchName); //Opening the search by name function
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

    //List all the customers
    private void listCustomers(){

        // The helper is closed only after every row map has been built.
        MySQLiteHelper db = new MySQLiteHelper(this);

        // Reading all customers
        List<CustomerDB> customers = db.getAllCustomers();

        // Each map's keys must match the from array below. from and to are paired by index, six
        // entries each.
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();

        for (CustomerDB customer : customers) {

            HashMap<String, String> hm = new HashMap<String,String>();
            // A null field is concatenated as the text "null", e.g. "Phone: null".
            hm.put("id", "ID:" + String.valueOf(customer.getCustomerID()));

            hm.put("Name","Name: " + customer.getCustomerName());

            hm.put("Phone", "Phone: " + customer.getCustomerPhone());

            hm.put("Address", "Address: " + customer.getCustomerAddress());

            hm.put("Email", "Email: " + customer.getCustomerEmail());

            hm.put("Notices","Notices: " + customer.getCustomerNotices());

            aList.add(hm);
        }

        // Closing database connection
        db.close();

        // Keys used in Hashmap
        String[] from = { "id", "Name" , "Phone", "Address", "Email" , "Notices"};

        // Ids of views in list_customers
        int[] to = { R.id.customerID, R.id.customerName, R.id.customerPhone ,R.id.customerAddress,
                R.id.customerEmail, R.id.customerNotice};

        // Instantiating an adapter to store each items
        // R.layout.list_customers defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.list_customers, from, to);

        // Getting a reference to the listView of the layout
        listCustomers = (ListView) findViewById(R.id.listCustomers);

        // Setting the adapter to the listView
        listCustomers.setAdapter(adapter);
    }

    //Search Customer by name
    private void searchCustomerByName(String searchName){

        // The row format is the same as in listCustomers; only the query differs.
        MySQLiteHelper db = new MySQLiteHelper(this);

        // Reading customers matching the name
        List<CustomerDB> customers = db.getAllCustomersByName(searchName);

        // Keys must stay in step with the from and to arrays below, which are paired by index.
        List<HashMap<String, String>> aList = new ArrayList<HashMap<String, String>>();


        for (CustomerDB customer : customers) {

            HashMap<String, String> hm = new HashMap<String,String>();
            hm.put("id", "ID:" + String.valueOf(customer.getCustomerID()));

            hm.put("Name","Name: " + customer.getCustomerName());

            hm.put("Phone", "Phone: " + customer.getCustomerPhone());

            hm.put("Address", "Address: " + customer.getCustomerAddress());

            hm.put("Email", "Email: " + customer.getCustomerEmail());

            hm.put("Notices","Notices: " + customer.getCustomerNotices());

            aList.add(hm);
        }

        // Closing database connection
        db.close();

        // Keys used in Hashmap
        String[] from = { "id", "Name" , "Phone", "Address", "Email" , "Notices"};

        // Ids of views in list_customers
        int[] to = { R.id.customerID, R.id.customerName, R.id.customerPhone ,R.id.customerAddress,
                R.id.customerEmail, R.id.customerNotice};

        // Instantiating an adapter to store each items
        // R.layout.list_customers defines the layout of each item
        SimpleAdapter adapter = new SimpleAdapter(getBaseContext(), aList, R.layout.list_customers, from, to);

        // Getting a reference to the listView of the layout
        listCustomers = (ListView) findViewById(R.id.listCustomers);

        // Setting the adapter to the listView
        listCustomers.setAdapter(adapter);
    }
}
