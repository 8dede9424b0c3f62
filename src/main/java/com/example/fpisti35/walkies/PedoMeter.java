/*
 * Counts the steps for the running booking and stores the distance in it. onCreate reads the
 * booking ID from shared preferences and looks up the step detector. onResume and onPause register
 * and unregister the listener, so counting runs only while the screen is in front. Each sensor
 * event raises steps and rewrites both labels, and the save button copies the stored booking with
 * the current distance text in place of the old value.
 */
package com.example.fpisti35.walkies;

import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Locale;

/**
 * Counts the steps of the walk with the step detector sensor (one event a step), shows the steps
 * and the distance, and saves the distance into the running booking as "Km: 0.000".
 */
public class PedoMeter extends AppCompatActivity implements View.OnClickListener, SensorEventListener {

    /**
     * This is the same file and key that StartWork writes when a shift starts, so this screen
     * finds the running booking.
     */
    private static final String USERNAME_FILE = "UserNameFile";
    private static final int PREFERENCE_MODE_PRIVATE = MODE_PRIVATE;
    // Average adult walking step (stride) length, 0.762 m, in kilometres.
    private static final double STEP_LENGTH_KM = 0.000762;

    SharedPreferences mSharedPreferences;
    /**
     * The booking that receives the distance, or 0 when no shift has stored an ID.
     */
    Integer startedID;

    SensorManager mSensorManager;
    Sensor mStepSensor;
    /**
     * The count is kept in memory only, from when this activity was created, and is never read
     * back from the booking.
     */
    Integer steps = 0;
    /**
     * This matches what onSensorChanged gives for zero steps, so a save before any step stores Km:
     * 0.000.
     */
    String walkingDistance = "Km: 0.000";

    TextView textSteps;
    TextView textDistance;
    Button buttonSaveDistance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pedo_meter);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setLogo(R.drawable.ic_action_logo);
        getSupportActionBar().setDisplayUseLogoEnabled(true);

        textSteps = (TextView) findViewById(R.id.textSteps);
        textDistance = (TextView) findViewById(R.id.textDistance);
        buttonSaveDistance = (Button) findViewById(R.id.buttonSaveDistance);
        buttonSaveDistance.setOnClickListener(this);

        mSharedPreferences = getSharedPreferences(USERNAME_FILE, PREFERENCE_MODE_PRIVATE);
        startedID = mSharedPreferences.getInt("startedID", 0);

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mStepSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_STEP_DETECTOR);
        // Without the sensor the screen stays open, but onResume registers nothing and the count
        // stays 0.
        if (mStepSensor == null) {
            Toast.makeText(getApplicationContext(), "Step sensor is not available!", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mStepSensor != null) {
            mSensorManager.registerListener(this, mStepSensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mSensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The step detector sends one event for each step.
        steps++;
        // Example: 1000 steps × 0.000762 = 0.762, giving Km: 0.762. Locale.US keeps the dot as the
        // decimal separator on any device locale.
        walkingDistance = "Km: " + String.format(Locale.US, "%.3f", steps * STEP_LENGTH_KM);
        textSteps.setText("Steps: " + steps);
        textDistance.setText(walkingDistance);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSaveDistance:
                saveDistance();
                break;
        }
    }

    /**
     * Writes the walking distance into the running booking, every other column kept as stored.
     */
    private void saveDistance() {
        MySQLiteHelper db = new MySQLiteHelper(this);
        BookingDB booking = db.getBooking(startedID);

        // The constructor is positional, so the distance goes in the eighth slot after the
        // address, where StartWork passes getBookingWalkingDistance.
        db.updateBooking(new BookingDB(startedID, booking.getBookingState(),
                booking.getBookingCustomerID(), booking.getBookingDogID(), booking.getBookingType(),
                booking.getBookingPictureURL(), booking.getBookingAddress(), walkingDistance,
                booking.getBookingDate(), booking.getBookingTime(), booking.getBookingStartedTime(),
                booking.getBookingEndTime(), booking.getBookingNotices()));
        db.close();

        // Each tap writes the current total, and the count is not reset after saving.
        Toast.makeText(getApplicationContext(), "Walking distance saved to database", Toast.LENGTH_SHORT).show();
    }
}
