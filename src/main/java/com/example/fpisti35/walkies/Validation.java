package com.example.fpisti35.walkies;

import android.widget.EditText;

/**
 * Form checks shared by the screens that take typed input.
 */
public class Validation {

    private static final String REQUIRED_MSG = "required";

    /**
     * True when the field holds some text other than blanks. Otherwise the field is marked with an
     * error and false is returned.
     */
    public static boolean hasText(EditText editText) {
        String text = editText.getText().toString().trim();
        editText.setError(null);

        if (text.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        }

        return true;
    }
}
