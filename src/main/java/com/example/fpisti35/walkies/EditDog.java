/*
 * Lists dogs with their owners' names, filters them by part of a dog name, and opens a chosen
 * dog's details. onCreate connects the refresh, search and back buttons to onClick and shows every
 * dog. The search dialog's OK button stores the typed text in searchName and calls
 * searchDogByName. Each list method reads dogs through MySQLiteHelper, looks up each dog's owner
 * by its customer ID, builds one map of labelled strings per dog, and binds the maps to
 * R.layout.edit_dogs rows. Tapping a row parses the number out of its "ID:" text and passes it to
 * DetailsDog under "dog_Id".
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

public class EditDog extends AppCompatActivity implements View.OnClickListener {
    Button btnRefreshDogList;
    Button btnBackHomeFromEditDog;
    Button btnDogSearchByName;
    /**
     * Last text submitted from the search dialog; the parameter of searchDogByName has the same
     * name and hides this field inside that method.
     */
    String searchName;
    ListView listDogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_dog);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        btnRefreshDogList = (Button) findViewById(R.id.btnRefreshDogList);
        btnRefreshDogList.setOnClickListener(this);

        btnDogSearchByName = (Button) findViewById(R.id.btnDogSearchByName);
        btnDogSearchByName.setOnClickListener(this);

        btnBackHomeFromEditDog = (Button) findViewById(R.id.btnBackHomeFromEditDog);
        btnBackHomeFromEditDog.setOnClickListener(this);

        listDogs = (ListView) findViewById(R.id.listDogs);
        // Shows the full dog list as soon as the screen is created.
        listDogs();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();

        if(id==R.id.btnRefreshDogList){
            listDogs();
        }

        if(id==R.id.btnBackHomeFromEditDog){
            Intent objIntent = new Intent(getApplicationContext(), HomeScreen.class);
            startActivity(objIntent);
            overridePendingTransition(R.anim.left,R.anim.right);
            // finish() removes this screen from the back stack, so back from the home screen does
            // not come here.
            finish();
        }

        if(id==R.id.btnDogSearchByName){

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Please enter a part of dog name ?");

            // A fresh input field is made for each dialog, final so the OK listener can read its
            // text.
            final EditText input = new EditText(this);
            input.setInputType(InputType.TYPE_CLASS_TEXT);
            builder.setView(input);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    searchName = input.getText().toString();
                    // An empty entry is passed to the search like any other text.
                    searchDogByName(searchName);
                }
            });
            builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Cancel closes the dialog and keeps the list as it is.
                    dialog.cancel();
                }
            });

            builder.show();
        }
    }
    /**
     * The ID view and split text of the row clicked last, written only by the click handlers.
     */
    TextView valDog;
    String [] separatedDogID;

    /**
     * Builds one map per dog. The helper stays open through the loop because each dog needs a
     * getCustomer call for its owner's name, and it is closed before the adapter is built.
     */
    private void listDogs(){
        MySQLiteHelper db = new MySQLiteHelper(this);
        List<DogDB> dogList = db.getAllDogs();
        List<HashMap<String,String>> aList=new ArrayList<>();
        for(DogDB dg:dogList){
            HashMap<String,String> hashMap=new HashMap<>();
            // "ID:" has no trailing space so the click handler can split on ':'; dog 3 becomes
            // "ID:3".
            hashMap.put("id", "ID:" + String.valueOf(dg.getDogID()));
            hashMap.put("Name", "Name: " + dg.getDogName());
            hashMap.put("Type", "Type: " + dg.getDogType());
            // For example, age 4 is shown as "Age: 4".
            hashMap.put("Age", "Age: " + String.valueOf(dg.getDogAge()));
            // The Owner column shows the customer's name rather than the stored customer ID,
            // though its target view is R.id.dogCustomerID.
            CustomerDB cust = db.getCustomer(dg.getDogCustomerID());
            String customerName = cust.getCustomerName();
            hashMap.put("Owner", "Owner: " + customerName);
            aList.add(hashMap);
        }
        db.close();
        String[] from={ "id", "Name", "Type", "Age", "Owner"};
        // Keys and view ids pair by position, so "Owner" at index 4 fills R.id.dogCustomerID.
        int[] to={ R.id.dogID, R.id.dogName, R.id.dogType, R.id.dogAge, R.id.dogCustomerID };
        SimpleAdapter simpleAdapter=new SimpleAdapter(getBaseContext(),aList, R.layout.edit_dogs,from,to);
        ListView listView = (ListView) findViewById(R.id.listDogs);
        // The new adapter replaces whatever rows the list showed before.
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                valDog = (TextView) view.findViewById(R.id.dogID);

                String dogID_String = valDog.getText().toString();

                separatedDogID = dogID_String.split(":");
                // "ID:3" splits into ["ID", "3"], and index 1 parses to 3.
                Integer dogID = Integer.parseInt(separatedDogID[1]);
                Intent objIntent = new Intent(getApplicationContext(),DetailsDog.class);
                objIntent.putExtra("dog_Id", dogID);
                startActivity(objIntent);
                // This screen is not finished, so back from DetailsDog returns to this list.
                overridePendingTransition(R.anim.left,R.anim.right);
            }
        });
    }

    /**
     * Same row building and click handling as listDogs, but the dogs come from getAllDogsByName
     * with the dialog text. The filtered list stays until refresh shows every dog again.
     */
    private void searchDogByName(String searchName){
        MySQLiteHelper db = new MySQLiteHelper(this);
        List<DogDB> dogList = db.getAllDogsByName(searchName);
        List<HashMap<String,String>> aList=new ArrayList<>();
        for(DogDB dg:dogList){
            HashMap<String,String> hashMap=new HashMap<>();
            hashMap.put("id", "ID:" + String.valueOf(dg.getDogID()));
            hashMap.put("Name", "Name: " + dg.getDogName());
            hashMap.put("Type", "Type: " + dg.getDogType());
            hashMap.put("Age", "Age: " + String.valueOf(dg.getDogAge()));
            CustomerDB cust = db.getCustomer(dg.getDogCustomerID());
            String customerName = cust.getCustomerName();
            hashMap.put("Owner", "Owner: " + customerName);
            aList.add(hashMap);
        }
        db.close();
        String[] from={ "id", "Name", "Type", "Age", "Owner"};
        int[] to={ R.id.dogID, R.id.dogName, R.id.dogType, R.id.dogAge, R.id.dogCustomerID };
        SimpleAdapter simpleAdapter=new SimpleAdapter(getBaseContext(),aList, R.layout.edit_dogs,from,to);
        ListView listView = (ListView) findViewById(R.id.listDogs);
        listView.setAdapter(simpleAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                valDog = (TextView) view.findViewById(R.id.dogID);

                String dogID_String = valDog.getText().toString();

                separatedDogID = dogID_String.split(":");
                // As in the full list, "ID:9" yields dog ID 9.
                Integer dogID = Integer.parseInt(separatedDogID[1]);
                Intent objIntent = new Intent(getApplicationContext(),DetailsDog.class);
                objIntent.putExtra("dog_Id", dogID);
                startActivity(objIntent);
                overridePendingTransition(R.anim.left,R.anim.right);
            }
        });
    }
}
