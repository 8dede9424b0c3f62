package com.example.fpisti35.walkies;

// TEMPORARY placeholder while the build is set up; replaced before commit.
public class PedoMeter extends android.support.v7.app.AppCompatActivity {
}
