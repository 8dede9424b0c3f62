package com.example.fpisti35.walkies;

// TEMPORARY placeholder while the build is set up; replaced before commit.
public class StartWork extends android.support.v7.app.AppCompatActivity {
}
