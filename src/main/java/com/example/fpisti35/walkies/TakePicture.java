package com.example.fpisti35.walkies;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.messenger.MessengerThreadParams;
import com.facebook.messenger.MessengerUtils;
import com.facebook.messenger.ShareToMessengerParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Captures a photo with the camera app, saves it as a JPEG under ImageApp on external storage, and
 * offers to send it by email or through Messenger. The email and Messenger buttons stay hidden
 * until a capture returns RESULT_OK and is saved.
 */
public class TakePicture extends AppCompatActivity implements View.OnClickListener {

    private static final int PREFERENCE_MODE_PRIVATE = MODE_PRIVATE;
    SharedPreferences mSharedPreferences;
    SharedPreferences.Editor preferenceEditor;
    private static final String USERNAME_FILE = "UserNameFile";

    ImageView viewImage;
    Button buttonTakePicture;
    Button buttonBackHomeFromTakePicture;
    Button buttonSendEmail;
    Uri URI = null;
    Integer startedID;
    TextView textViewOr;

    /** Request code for sharing to Facebook Messenger. */
    private static final int REQUEST_CODE_SHARE_TO_MESSENGER = 1;

    private View mMessengerButton;
    private MessengerThreadParams mThreadParams;
    private boolean mPicking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_picture);
        //make icon in Action bar clickable
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        // Set up the views
        buttonBackHomeFromTakePicture = (Button)findViewById(R.id.buttonBackHomeFromTakePicture);
        buttonBackHomeFromTakePicture.setOnClickListener(this);

        buttonTakePicture = (Button)findViewById(R.id.buttonTakePicture);
        buttonTakePicture.setOnClickListener(this);

        buttonSendEmail = (Button)findViewById(R.id.buttonSendEmail);
        buttonSendEmail.setOnClickListener(this);

        //Messenger button set up
        mMessengerButton = findViewById(R.id.messenger_send_button);
        mMessengerButton.setOnClickListener(this);

        viewImage = (ImageView)findViewById(R.id.mImageView);

        textViewOr = (TextView)findViewById(R.id.textViewOr);

        FacebookSdk.sdkInitialize(getApplicationContext());

        Intent intent = getIntent();

        // Messenger starts this activity with ACTION_PICK when a user replies from a thread.
        // mPicking then sends the photo back into that thread instead of starting a fresh share.
        if (Intent.ACTION_PICK.equals(intent.getAction())) {
            mThreadParams = MessengerUtils.getMessengerThreadParamsForIntent(intent);
            mPicking = true;
        }

        mSharedPreferences = getSharedPreferences(USERNAME_FILE, PREFERENCE_MODE_PRIVATE);
        preferenceEditor = mSharedPreferences.edit();
        // This is the booking whose details fill the email. It is 0 when the preference was never
        // written.
        startedID = mSharedPreferences.getInt("startedID", 0);

        // These stay hidden until onActivityResult gets RESULT_OK and saves the photo, so neither
        // share action can be chosen before a capture has come back.
        buttonSendEmail.setVisibility(View.GONE);
        mMessengerButton.setVisibility(View.GONE);
        textViewOr.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buttonTakePicture:
                takePhoto(); //Take photo function call
                break;

            case R.id.buttonSendEmail:
                sendEmail(); //Email sending function call
                break;

            case R.id.messenger_send_button:
                onMessengerButtonClicked(); //Sending picture to the messenger chat function call
                break;

            case R.id.buttonBackHomeFromTakePicture:
                //Close the TakePicture Activity window. Return to Home Screen
                Intent objIntent = new Intent (getApplicationContext(),HomeScreen.class);
                startActivity(objIntent);
                //Modify home screen animation
                overridePendingTransition(R.anim.left,R.anim.right);
                finish();
                break;
        }
    }

    //Take photo with the camera and store it on the SD card.
    private void takePhoto() {
        // Intent to take a photo
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Set up a path on SD card for the photo.
        File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");

        Log.d("Temp file URL", String.valueOf(f));

        // With EXTRA_OUTPUT the camera app writes the full image to temp.jpg, so onActivityResult
        // reads that file rather than the returned Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(f));
        // This uses the same value as REQUEST_CODE_SHARE_TO_MESSENGER. onActivityResult only tests
        // resultCode, so any RESULT_OK reply runs the save steps.
        startActivityForResult(intent, 1);
    }

    //After taking a photo...
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            // The share buttons come back below only once this photo is saved, so a failed save
            // leaves nothing stale or missing to share.
            URI = null;
            buttonSendEmail.setVisibility(View.GONE);
            mMessengerButton.setVisibility(View.GONE);
            textViewOr.setVisibility(View.GONE);

            //Upload the taken image to the SD card.
            File f = new File(Environment.getExternalStorageDirectory()
                    .toString());
            // This finds temp.jpg by name in the storage root. If it is absent, f stays the root
            // directory, decodeFile returns null, and the later compress throws, so the photo is
            // reported as not saved.
            for (File temp : f.listFiles()) {
                if (temp.getName().equals("temp.jpg")) {
                    f = temp;
                    break;
                }
            }
            try {
                Bitmap bitmap;
                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // The size is read first, then the image is decoded at the smallest power-of-two
                // scale that keeps both sides within 2048 pixels, so a full camera photo fits in memory.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(f.getAbsolutePath(), bitmapOptions);
                bitmapOptions.inSampleSize = 1;
                while (Math.max(bitmapOptions.outWidth, bitmapOptions.outHeight) / bitmapOptions.inSampleSize > 2048)
                    bitmapOptions.inSampleSize *= 2;
                bitmapOptions.inJustDecodeBounds = false;
                bitmap = BitmapFactory.decodeFile(f.getAbsolutePath(),
                        bitmapOptions);

                viewImage.setImageBitmap(bitmap);

                //Create folder if it doesn't exist and give it a name
                File filepath = Environment.getExternalStorageDirectory();
                File dir = new File(filepath.getAbsolutePath() + "/ImageApp");
                // A failed mkdirs is only logged. The write below then fails with
                // FileNotFoundException and the photo is reported as not saved.
                if (!dir.exists())
                    if (!dir.mkdirs()) {
                        Log.d("ImageApp", "failed to create directory");
                    }
                //Create filename
                String path = Environment.getExternalStorageDirectory() + File.separator + "ImageApp";

                //Create new name for the photo
                File file = new File(path, String.valueOf(System.currentTimeMillis()) + ".jpg");

                Log.d("Path", String.valueOf(file));

                //Create outputString stream
                OutputStream outFile = null;

                // The output name is the current time in milliseconds plus .jpg, so each capture
                // gets its own file. temp.jpg is deleted only after this write succeeds, so a
                // failed write keeps the captured photo.
                try {
                    outFile = new FileOutputStream(file);
                    // The image is re-encoded at JPEG quality 85 of 100.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outFile);
                    outFile.flush();
                    outFile.close();

                    //Delete temp.jpg file from this folder
                    f.delete();

                    // URI is set and the share buttons shown only after the file is written and
                    // closed. On any failure URI stays null.
                    URI = Uri.parse("file://" + String.valueOf(file));
                    buttonSendEmail.setVisibility(View.VISIBLE);
                    mMessengerButton.setVisibility(View.VISIBLE);
                    textViewOr.setVisibility(View.VISIBLE);

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    try {
                        if (outFile != null) outFile.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (URI == null) {
                Toast.makeText(this, "The photo could not be saved, please take it again.", Toast.LENGTH_LONG).show();
            }

        }
    }

    //Sending email function.
    private void sendEmail(){

        // Builds an email for booking startedID: the recipient comes from its customer, the
        // subject from its dog, and the body from its address and walking distance. The database
        // is closed before the intent is built.
        MySQLiteHelper db = new MySQLiteHelper(this);

        // Reading all relevant details for sending email
        BookingDB bookingDB = db.getBooking(startedID);

        Integer newCustomerID = bookingDB.getBookingCustomerID();
        Integer newDogID = bookingDB.getBookingDogID();


        String newAddress = bookingDB.getBookingAddress();
        String newWalkingDistance = bookingDB.getBookingWalkingDistance();

        CustomerDB customerDB = db.getCustomer(newCustomerID);

        // EXTRA_EMAIL expects a String array, hence the one-element array.
        String newCustomerEmail[] = {customerDB.getCustomerEmail()};
        String newCustomerName = customerDB.getCustomerName();

        DogDB dogDB = db.getDog(newDogID);

        String newDogName = dogDB.getDogName();

        // Closing database connection
        db.close();

        Log.d("Customer Name:", newCustomerName);
        Log.d("Customer Email:", newCustomerEmail[0]);
        Log.d("Dog Name:", newDogName);

        // Only the piece after the first colon is read as the number, e.g. "Distance:2.5" gives
        // 2.5. Text with no colon counts as 0.0.
        String[] separatedDistance = newWalkingDistance.split(":");

        try {
            final Intent emailIntent = new Intent(Intent.ACTION_SEND);

            emailIntent.setType("plain/text");

            //Set up recipient email address
            emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL,newCustomerEmail);

            //Set up title
            emailIntent.putExtra(android.content.Intent.EXTRA_TITLE, "Walkies; Dear " + newCustomerName);

            //Set up subject
            emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Walkies, Dog Name: " + newDogName);

            //Send image attachment if any
            if (URI != null) {
                emailIntent.putExtra(Intent.EXTRA_STREAM, URI);
            }

            //Set up text content (Additional info: address and walking distance
            //Convert Walking distance 0 value into null value
            Double valueWD;

            if (separatedDistance.length > 1) {
                // A non-numeric piece throws NumberFormatException, which ends up in the Throwable
                // catch as a failed request.
                valueWD = Double.parseDouble(separatedDistance[1]);
            }else{
                valueWD = 0.0;
            }

            // Distance is shown only when it parses above 0.0. With no address and no distance,
            // EXTRA_TEXT is left unset.
            if (newAddress != null) {
                if (valueWD > 0.0) {
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Address: " + newAddress +
                            "\n Walking Distance: " + newWalkingDistance);
                }else{
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Address: " + newAddress);
                }
            }else{
                if (valueWD > 0.0) {
                    emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Walking Distance: " + newWalkingDistance);
                }
            }

            //Show chooser
            startActivity(Intent.createChooser(emailIntent, "Sending email..."));
        }catch (Throwable t){
            // Every failure while building or launching the intent ends here and is shown with the
            // exception text.
            Toast.makeText(this,"Request failed try again: "+t.toString(),Toast.LENGTH_LONG).show();
        }
    }

    //Sending the taken photo to the Messenger
    private void onMessengerButtonClicked() {
        Log.d("Picture URI", String.valueOf(URI));

        // Shares the saved file's URI as image/jpeg with a fixed metadata string.
        ShareToMessengerParams shareToMessengerParams =
                ShareToMessengerParams.newBuilder(URI, "image/jpeg")
                        .setMetaData("{ \"image\" : \"tree\" }")
                        .build();

        // In a reply flow, finishShareToMessenger returns the photo to the thread that opened this
        // activity. Otherwise Messenger is launched with REQUEST_CODE_SHARE_TO_MESSENGER.
        if (mPicking) {
            MessengerUtils.finishShareToMessenger(this, shareToMessengerParams);
        } else {
            MessengerUtils.shareToMessenger(
                    this,
                    REQUEST_CODE_SHARE_TO_MESSENGER,
                    shareToMessengerParams);
        }
    }
}
