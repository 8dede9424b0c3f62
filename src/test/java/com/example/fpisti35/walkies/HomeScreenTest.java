package com.example.fpisti35.walkies;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void firstRunAsksForTheUserNameThenWelcomesBack() {
        HomeScreen first = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals(EditUserName.class.getName(),
                Shadows.shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        RuntimeEnvironment.getApplication().getSharedPreferences("UserNameFile", Context.MODE_PRIVATE)
                .edit().putString("user", "Anna").commit();
        HomeScreen back = Robolectric.buildActivity(HomeScreen.class).setup().get();
        assertEquals("Welcome back Anna !", ((TextView) back.findViewById(R.id.textWelcome)).getText().toString());
    }
}
