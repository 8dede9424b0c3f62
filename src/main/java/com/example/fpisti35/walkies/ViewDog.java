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
 * One click listener serves all three buttons, and onClick picks the action by view id. The list
 * is filled once in onCreate, then rebuilt on refresh or search.
 */
public class ViewDog extends AppCompatActivity implements View.OnClickListener {
    Button btnRefreshDogList, btnBackHomeFromViewDog, btnDogSearchByName;
    ListView listDogs;
    String searchName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_dogs);

        //Display the Logo on the navigation bar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        //Attach the buttons
        btnRefreshDogList = (Button) findViewById(R.id.btnRefreshDogList);
        btnRefreshDogList.setOnClickListener(this);

        btnDogSearchByName = (Button) findViewById(R.id.btnDogSearchByName);
        btnDogSearchByName.setOnClickListener(this);

        btnBackHomeFromViewDog = (Button) findViewById(R.id.btnBackHomeFromViewDog);
        btnBackHomeFromViewDog.setOnClickListener(this);

        //Attach the List
        listDogs = (ListView) findViewById(R.id.listDogs);

        //Display the list of Dogs registered in the db.
        listDogs();

    }

    public void onClick(View v) {
        //Call the appropriate function upon the onclick by user
        int id = v.getId();
        // These are independent ifs rather than else-if. The ids are distinct, so at most one
        // branch runs per click.
        if(id == R.id.btnRefreshDogList){
            //Refresh the list
            listDogs();
        }

        if (id == R.id.btnBackHomeFromViewDog){
            //Go back to the home screen activity
            Intent objIntent = new Intent(getApplicationContext(), HomeScreen.class);
            startActivity(objIntent);
            // This must follow startActivity so the animations apply to that transition. This
            // activity is finished, so it does not stay on the back stack.
            overridePendingTransition(R.anim.left, R.anim.right);
            finish();
        }

        if (id == R.id.btnDogSearchByName){
            //A AlertDialog is used to get the search term input from the user
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please enter a part of dog name ?");

            // The EditText is final so the OK listener can read it, and its text is taken when OK
            // is pressed, not when the dialog opens.
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The text is stored in a field and passed on unchanged, so an empty entry is
                    // still sent as the search term.
                    searchName = input.getText().toString();
                    searchDogByName(searchName);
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


    private void listDogs() {
        //Display the Dogs list
        MySQLiteHelper helper = new MySQLiteHelper(this);

        //Get all dogs into dogList thru db process
        List<DogDB> dogList = helper.getAllDogs();

        //mapData is a list hashmaps which consists of key and value with the corresponding dog objects.
        List<HashMap<String, String>> mapData = new ArrayList<HashMap<String, String>>();
        for (DogDB dog : dogList) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "ID:" + String.valueOf(dog.getDogID()));
            map.put("Name", "Name: " + dog.getDogName());
            map.put("Type", "Type: " + dog.getDogType());
            map.put("Age", "Age: " + String.valueOf(dog.getDogAge()));

            //Find the Customer name using CustomerID in the dog at db level and display Owner name instead of ID
            CustomerDB customer = helper.getCustomer(dog.getDogCustomerID());
            // One customer lookup runs per dog, so building the list issues one extra query per
            // row.
            String customerName = customer.getCustomerName();
            map.put("Owner", "Owner: " + customerName);
            map.put("Chip Num.", "Chip Num.: " + dog.getDogChipNumber());
            map.put("Picture URL", "Picture URL: " + dog.getDogPictureURL());
            map.put("Notices", "Notices: " + dog.getDogNotices());
            mapData.add(map);
        }

        // The helper is closed only after the loop because the per-dog customer lookups still use
        // it.
        helper.close();

        //Array containing keys from which the value must be retrieved
        String[] from = {"id", "Name", "Type", "Age", "Owner", "Chip Num."
                , "Picture URL", "Notices"};

        //Array for the corresponding textViews which are going to display values
        int[] to = {R.id.dogID, R.id.dogName, R.id.dogType, R.id.dogAge, R.id.dogCustomerID
                , R.id.dogChipNumber, R.id.dogPictureURL, R.id.dogNotice};

        // from and to are matched by position, so from[i] fills view to[i] and both arrays must
        // keep the same length and order. The keys must equal the map keys above. "Owner" lands in
        // R.id.dogCustomerID, so that view shows the owner name.
        SimpleAdapter adapter = new SimpleAdapter(
                this.getBaseContext(), mapData, R.layout.list_dogs, from, to);

        ListView listView = (ListView) findViewById(R.id.listDogs);
        // Setting a new adapter replaces the whole list, so a refresh shows the current database
        // contents.
        listView.setAdapter(adapter);
    }

    /**
     * Rows are built exactly as in listDogs. Keys, labels and the from/to arrays must stay in step
     * with listDogs, or search results render differently.
     */
    private void searchDogByName(String searchName) {
        //A variation of the listDogs function for dog names which contains search parameter
        //Display the Dogs list
        MySQLiteHelper helper = new MySQLiteHelper(this);

        //Get the dogs matching the search name into dogList thru db process
        List<DogDB> dogList = helper.getAllDogsByName(searchName);
        List<HashMap<String, String>> mapData = new ArrayList<HashMap<String, String>>();
        for (DogDB dog : dogList) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("id", "ID:" + String.valueOf(dog.getDogID()));
                map.put("Name", "Name: " + dog.getDogName());
                map.put("Type", "Type: " + dog.getDogType());
            map.put("Age", "Age: " + String.valueOf(dog.getDogAge()));

            //Find the Customer name using CustomerID in the dog at db level and display Owner name instead of ID
            CustomerDB customer = helper.getCustomer(dog.getDogCustomerID());
            String customerName = customer.getCustomerName();
            map.put("Owner", "Owner: " + customerName);
            map.put("Chip Num.", "Chip Num.: " + dog.getDogChipNumber());
            map.put("Picture URL", "Picture URL: " + dog.getDogPictureURL());
            map.put("Notices", "Notices: " + dog.getDogNotices());
            mapData.add(map);
        }
        helper.close();

        String[] from = {"id", "Name", "Type", "Age", "Owner", "Chip Num."
                , "Picture URL", "Notices"};

        int[] to = {R.id.dogID, R.id.dogName, R.id.dogType, R.id.dogAge, R.id.dogCustomerID
                , R.id.dogChipNumber, R.id.dogPictureURL, R.id.dogNotice};

        SimpleAdapter adapter = new SimpleAdapter(
                this.getBaseContext(), mapData, R.layout.list_dogs, from, to);

        ListView listView = (ListView) findViewById(R.id.listDogs);
        listView.setAdapter(adapter);
    }
}
