/*
 * Shows and changes the user name stored under the key "user" in the private preferences file
 * "UserNameFile". On start it fills the text field with the saved name, or shows a prompt when
 * none has been saved yet. The button runs Validation.hasText on the field. If that passes, the
 * name is committed to preferences and the user is sent to HomeScreen; otherwise a toast reports
 * an error.
 */
package com.example.fpisti35.walkies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class EditUserName extends AppCompatActivity implements View.OnClickListener {

    Button btnUserNameExchange = null;
    EditText editUserNameExchange = null;
    TextView textUserName = null;

    private static final String USERNAME_FILE = "UserNameFile";
    /**
     * MODE_PRIVATE from Context means the preferences file is only accessible to this app.
     */
    private static final int PREFERENCE_MODE_PRIVATE = MODE_PRIVATE;
    SharedPreferences mSharedPreferences = null;
    /**
     * The editor is created once in onCreate and reused by submitForm, which relies on onCreate
     * having run first.
     */
    SharedPreferences.Editor preferenceEditor;
    String username = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_name);

        // add logo in the actionbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        editUserNameExchange = (EditText) findViewById(R.id.editUserNameExchange);
        editUserNameExchange.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The check runs on every edit, but its return value is ignored here; only onClick
                // acts on the result.
                Validation.hasText(editUserNameExchange);
            }
        });

        textUserName = (TextView) findViewById(R.id.textUserName);

        btnUserNameExchange = (Button) findViewById(R.id.buttonUserNameExchange);
        btnUserNameExchange.setOnClickListener(this);

        mSharedPreferences = getSharedPreferences(USERNAME_FILE, PREFERENCE_MODE_PRIVATE); // shared preferences
        preferenceEditor = mSharedPreferences.edit(); // editor

        // getting username from shared preferences
        username = mSharedPreferences.getString("user", null); // check for username
        // A null default separates "never saved" from any stored string, including an empty one.
        if (username == null) {
            textUserName.setText("Please enter your user name");
        }
        else
        {
            // display username
            username = mSharedPreferences.getString("user", "No name");
            editUserNameExchange.setText(username);
        }

    }


    @Override
    public void onClick(View v){
        if (v.getId() == R.id.buttonUserNameExchange) {
            if (checkValidation())
                submitForm();
            else
                Toast.makeText(this, "Form contains error", Toast.LENGTH_LONG).show();
        }
    }

    private void submitForm(){
        Toast.makeText(this, "Submitting form...", Toast.LENGTH_LONG).show();

        username =  editUserNameExchange.getText().toString();

        preferenceEditor.putString("user", username); // save username
        // commit blocks until the write finishes, before HomeScreen is started; its success flag
        // is not checked.
        preferenceEditor.commit(); // committing changes

        Intent homeScreen = new Intent(EditUserName.this, HomeScreen.class);
        startActivity(homeScreen);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        // This removes the screen from the back stack, so pressing Back from HomeScreen does not
        // return to the form.
        finish();
    }

    /**
     * Returns false exactly when Validation.hasText rejects the name field.
     */
    private boolean checkValidation(){
        boolean ret = true;

        if(!Validation.hasText(editUserNameExchange))
            ret = false;

        return ret;
    }
}
