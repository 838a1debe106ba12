/*
 * Test helper shared by the page tests: type replaces a field's text through its Editable and runs
 * pending main-looper work. assertRange uses type to probe the four values around a field's
 * accepted range.
 */
package com.fenriren.al.bmi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Editable;
import android.widget.EditText;

/**
 * Drives the screens' fields as a user does.
 */
final class Fields {

    /**
     * Types as the keyboard does: the text is edited in place, one key at a time.
     */
    static void type(Activity activity, int id, String text) {
        // Clearing and then appending one character at a time fires the field's text listeners for
        // each intermediate value, such as "1", "17", "175".
        Editable editable = ((EditText) activity.findViewById(id)).getText();
        editable.clear();
        for (char c : text.toCharArray()) {
            editable.append(c);
        }
        // Idling runs posted work, so callers can assert on views right after typing.
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Types the values just outside and at each end of the accepted range and checks the error.
     */
    static void assertRange(Activity activity, int id, int low, int high, int lowMessage, int highMessage) {
        EditText field = (EditText) activity.findViewById(id);
        // For an age range of 18–65 this types 17, 18, 65 and 66 in turn, which leaves the field
        // at high + 1 and in error.
        type(activity, id, String.valueOf(low - 1));
        assertEquals(activity.getString(lowMessage), field.getError());
        type(activity, id, String.valueOf(low));
        assertNull(field.getError());
        type(activity, id, String.valueOf(high));
        assertNull(field.getError());
        type(activity, id, String.valueOf(high + 1));
        assertEquals(activity.getString(highMessage), field.getError());
    }
}
