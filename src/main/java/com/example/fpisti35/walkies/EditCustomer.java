/*
 * Lists customers, lets the user filter them by part of a name, and opens a chosen customer's
 * details. onCreate connects the refresh, search and back buttons to onClick and loads the full
 * list, and the search dialog's OK handler passes the typed text to searchCustomerByName. Both
 * list methods read customers through MySQLiteHelper and turn each one into a map of labelled ID,
 * name, phone and address strings. They bind these maps to R.layout.edit_customer rows in the
 * listEditCustomers view. Tapping a row recovers the numeric ID from its "ID:" text and starts
 * DetailsCustomer with it under "customer_Id".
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

public class EditCustomer extends AppCompatActivity implements View.OnClickListener {

    Button btnBackHomeFromEditCustomer;
    Button btnRefreshCustomerList;
    Button btnEditCustomerSearchByName;
    ListView listEditCustomers;
    /**
     * Holds the last text submitted from the name search dialog.
     */
    String searchEditName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        btnRefreshCustomerList = (Button) findViewById(R.id.btnRefreshCustomerList);
        btnRefreshCustomerList.setOnClickListener(this);

        btnEditCustomerSearchByName = (Button) findViewById(R.id.btnEditCustomerSearchByName);
        btnEditCustomerSearchByName.setOnClickListener(this);

        btnBackHomeFromEditCustomer = (Button) findViewById(R.id.btnBackHomeFromEditCustomer);
        btnBackHomeFromEditCustomer.setOnClickListener(this);

        listEditCustomers = (ListView) findViewById(R.id.listCustomers);
        // Loads every customer when the screen opens, before any button is pressed.
        listCustomers();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if(id==R.id.btnRefreshCustomerList){
            listCustomers();
        }

        if(id==R.id.btnBackHomeFromEditCustomer){
            Intent objIntent = new Intent(getApplicationContext(), HomeScreen.class);
            startActivity(objIntent);
            overridePendingTransition(R.anim.left,R.anim.right);
            // finish() drops this activity from the back stack, so back from the home screen does
            // not return here.
            finish();
        }

        if(id==R.id.btnEditCustomerSearchByName){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please enter a part of name ?");

            // A new EditText is made for each dialog, declared final so the OK listener can read
            // it.
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    searchEditName = input.getText().toString();
                    // Any text, including an empty one, is passed on to the name search.
                    searchCustomerByName(searchEditName);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }

    /**
     * Builds one map per customer, with keys that match the from array. The database helper is
     * closed once all customers have been read, before the adapter is made.
     */
    private void listCustomers(){

        MySQLiteHelper db = new MySQLiteHelper(this);

        List<CustomerDB> customerList = db.getAllCustomers();

        List<HashMap<String,String>> aList=new ArrayList<>();

        for(CustomerDB cs:customerList){
            HashMap<String,String> hashMap=new HashMap<>();
            // There is no space after "ID:", so the click handler's split on ':' yields the bare
            // number: customer 5 becomes "ID:5".
            hashMap.put("id", "ID:" + String.valueOf(cs.getCustomerID()));
            hashMap.put("Name", "Name: " + (cs.getCustomerName()));
            hashMap.put("Phone", "Phone: " + cs.getCustomerPhone());
            hashMap.put("Address", "Address: " + cs.getCustomerAddress());
            aList.add(hashMap);
        }
        db.close();

        // Keys and view ids pair by index, so "Phone" fills R.id.customerPhone in each row.
        String[] from={ "id", "Name", "Phone", "Address"};
        int[] to={ R.id.customerID, R.id.customerName, R.id.customerPhone, R.id.customerAddress };
        SimpleAdapter simpleAdapter=new SimpleAdapter(getBaseContext(),aList, R.layout.edit_customer,from,to);
        ListView listView = (ListView) findViewById(R.id.listEditCustomers);
        // Replacing the adapter removes the previous rows, so refresh and search each show only
        // their own results.
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                valCustomer = (TextView) view.findViewById(R.id.customerID);
                String customerID_String = valCustomer.getText().toString();
                // "ID:5".split(":") yields ["ID", "5"], and element 1 is parsed to 5 below.
                separatedCustomerID = customerID_String.split(":");


                Integer customerID = Integer.parseInt(separatedCustomerID[1]);

                Intent objIntent = new Intent(getApplicationContext(),DetailsCustomer.class);

                objIntent.putExtra("customer_Id", customerID);
                // This activity is not finished, so pressing back returns to the customer list.
                startActivity(objIntent);
                overridePendingTransition(R.anim.left,R.anim.right);
            }
        });
    }
    /**
     * The ID view and split text of the row clicked last; only the click handlers write them.
     */
    TextView valCustomer;
    String [] separatedCustomerID;

    /**
     * Works like listCustomers but takes its rows from getAllCustomersByName with the dialog text.
     * The filtered list stays until refresh reloads every customer.
     */
    private void searchCustomerByName(String searchName){

        MySQLiteHelper db = new MySQLiteHelper(this);

        List<CustomerDB> customerList = db.getAllCustomersByName(searchName);

        List<HashMap<String,String>> aList=new ArrayList<>();

        for(CustomerDB cs:customerList){
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("id", "ID:" + String.valueOf(cs.getCustomerID()));
            hashMap.put("Name", "Name: " + (cs.getCustomerName()));
            hashMap.put("Phone", "Phone: " + cs.getCustomerPhone());
            hashMap.put("Address", "Address: " + cs.getCustomerAddress());
            aList.add(hashMap);
        }
        db.close();

        String[] from={ "id", "Name", "Phone", "Address"};
        int[] to={ R.id.customerID, R.id.customerName, R.id.customerPhone, R.id.customerAddress };
        SimpleAdapter simpleAdapter=new SimpleAdapter(getBaseContext(),aList, R.layout.edit_customer,from,to);
        ListView listView = (ListView) findViewById(R.id.listEditCustomers);
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                valCustomer = (TextView) view.findViewById(R.id.customerID);
                String customerID_String = valCustomer.getText().toString();
                separatedCustomerID = customerID_String.split(":");


                // Parsed the same way as in the full list: "ID:12" gives 12.
                Integer customerID = Integer.parseInt(separatedCustomerID[1]);

                Intent objIntent = new Intent(getApplicationContext(),DetailsCustomer.class);

                objIntent.putExtra("customer_Id", customerID);
                startActivity(objIntent);
                overridePendingTransition(R.anim.left,R.anim.right);
            }
        });
    }
}
