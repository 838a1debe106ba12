/*
 * Robolectric tests of the BMI page. Each test starts MainActivity, types into the age, height and
 * weight fields through Fields.type, and reads back the card: the BMI text, ideal weight, class
 * text and card drawable. The tests also cover field errors, the clear button, state after a
 * restart and the highlighted pair in the classification dialog. Every helper looks views up
 * through the activity field, so the tests that restart reassign it to reach the new views.
 */
package com.fenriren.al.bmi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BmiFragmentTest {

    /**
     * JUnit builds a new test instance for each test, so every test starts from a freshly created
     * and resumed activity.
     */
    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Not final because the restart and recreate tests replace it.
     */
    private MainActivity activity = controller.get();

    private void type(int id, String text) {
        Fields.type(activity, id, text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private CharSequence error(int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    /**
     * Drawables are told apart by the resource id Robolectric records for the card image, which
     * the tests compare with R.drawable ids.
     */
    private int cardDrawable() {
        ImageView image = (ImageView) activity.findViewById(R.id.imageView);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    /**
     * Fills the fields in this order, and each value replaces whatever the field held before.
     */
    private void fill(String age, String height, String weight) {
        type(R.id.ageEditText, age);
        type(R.id.heightEditText, height);
        type(R.id.weightEditText, weight);
    }

    @Test
    public void fillsTheCardFromWhatTheUserTypes() {
        fill("30", "175", "70");

        // 70 / 1.75² = 70 / 3.0625 ≈ 22.86, printed with two decimals and the kgm unit; this lies
        // in the normal class (18.5 to under 25).
        assertEquals(String.format("%.2f %s", 70 / (1.75f * 1.75f), activity.getString(R.string.kgm)),
                text(R.id.bmiTextView));
        // The expected text is the ideal_weight label, four spaces, the range and the kg unit; 57
        // and 77 equal 18.5 × 3.0625 ≈ 56.66 and 25 × 3.0625 ≈ 76.56 rounded.
        assertEquals(activity.getString(R.string.ideal_weight) + "    57 — 77 " + activity.getString(R.string.kg),
                text(R.id.idealTextView));
        assertEquals(activity.getString(R.string.normal_с), text(R.id.resultTextView));
        assertEquals(R.drawable.rect_normal, cardDrawable());

        // Changing only the weight recomputes the card: 100 / 3.0625 ≈ 32.65, which is obese class
        // 1 (30 to under 35) and turns the card red.
        type(R.id.weightEditText, "100");
        assertEquals(String.format("%.2f %s", 32.65, activity.getString(R.string.kgm)), text(R.id.bmiTextView));
        assertEquals(activity.getString(R.string.obese1_с), text(R.id.resultTextView));
        assertEquals(R.drawable.rect_normal_red, cardDrawable());
    }

    @Test
    public void rangeChecksSetErrorsAndClearTheCard() {
        fill("30", "175", "70");

        // 300 is above the height maximum of 272, so the field shows high_height and the card
        // returns to its empty state: the data prompt, no class text and the grey drawable.
        type(R.id.heightEditText, "300");
        assertEquals(activity.getString(R.string.high_height), error(R.id.heightEditText));
        assertEquals(activity.getString(R.string.data), text(R.id.bmiTextView));
        assertEquals("", text(R.id.resultTextView));
        assertEquals(R.drawable.rect_normal_grey, cardDrawable());
        // An empty field carries no error, so emptying is not treated as out of range.
        type(R.id.heightEditText, "");
        assertNull(error(R.id.heightEditText));

        // The accepted ranges include both ends: age 18–65, height 50–272 and weight 10–635; one
        // step beyond either end gives the low or high message.
        Fields.assertRange(activity, R.id.ageEditText, 18, 65, R.string.low_age, R.string.high_age);
        Fields.assertRange(activity, R.id.heightEditText, 50, 272, R.string.low_height, R.string.high_height);
        Fields.assertRange(activity, R.id.weightEditText, 10, 635, R.string.low_weight, R.string.high_weight);

        // Extreme inputs that are still in range give a result: 10 / 0.5² = 40 and 635 / 2.72² ≈
        // 85.8, both obese class 3.
        fill("18", "50", "10");
        assertEquals(activity.getString(R.string.obese3_с), text(R.id.resultTextView));
        fill("65", "272", "635");
        assertEquals(activity.getString(R.string.obese3_с), text(R.id.resultTextView));
    }

    @Test
    public void clearEmptiesTheFieldsAndTheCard() {
        fill("30", "175", "70");

        activity.findViewById(R.id.clearButton).performClick();

        assertEquals("", text(R.id.ageEditText));
        assertEquals("", text(R.id.heightEditText));
        assertEquals("", text(R.id.weightEditText));
        // After clearing, the card matches the empty state left by an out-of-range value, except
        // that the ideal weight text is also emptied.
        assertEquals(activity.getString(R.string.data), text(R.id.bmiTextView));
        assertEquals("", text(R.id.idealTextView));
        assertEquals(R.drawable.rect_normal_grey, cardDrawable());
    }

    @Test
    public void restoresTheFieldsAndTheResultAfterARestart() {
        fill("30", "175", "70");
        // The activity is destroyed without saving instance state, and the new activity starts
        // with no bundle, so the values must come back from state that outlives the activity.
        controller.pause().stop().destroy();

        activity = Robolectric.setupActivity(MainActivity.class);

        assertEquals("30", text(R.id.ageEditText));
        assertEquals("175", text(R.id.heightEditText));
        // The weight returns as "70.0", the text of a float or double, while age and height keep
        // their typed form.
        assertEquals("70.0", text(R.id.weightEditText));
        assertEquals(activity.getString(R.string.normal_с), text(R.id.resultTextView));
        assertEquals(R.drawable.rect_normal, cardDrawable());
    }

    /**
     * Opens the classification dialog through button1 and idles the main looper so the dialog is
     * shown before its views are read.
     */
    private int[] dialogColours() {
        activity.findViewById(R.id.button1).performClick();
        shadowOf(getMainLooper()).idle();
        return colours(ShadowDialog.getLatestDialog());
    }

    /**
     * Collects the text colours of the seven class names and their seven BMI ranges: names sit at
     * even indices, and each range follows its name.
     */
    private int[] colours(Dialog dialog) {
        int[] ids = {R.id.severaly_underweight_TextView, R.id.bmi_1_TextView, R.id.underweight_TextView,
                R.id.bmi_2_TextView, R.id.normal_TextView, R.id.bmi_3_TextView, R.id.overweight_TextView,
                R.id.bmi_4_TextView, R.id.obese1_TextView, R.id.bmi_5_TextView, R.id.obese2_TextView,
                R.id.bmi_6_TextView, R.id.obese3_TextView, R.id.bmi_7_TextView};
        int[] colours = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            colours[i] = ((TextView) dialog.findViewById(ids[i])).getCurrentTextColor();
        }
        dialog.dismiss();
        return colours;
    }

    /**
     * Without an age, no pair is highlighted, and none of the 14 colours is primary_dark.
     */
    @Test
    public void classificationColoursOnlyThePairOfTheResultOnceAnAgeIsEntered() {
        type(R.id.heightEditText, "175");
        type(R.id.weightEditText, "70");
        int[] plain = dialogColours();
        int primaryDark = activity.getResources().getColor(R.color.primary_dark);
        for (int colour : plain) {
            assertNotEquals(primaryDark, colour);
        }

        type(R.id.ageEditText, "30");
        int[] coloured = dialogColours();
        for (int i = 0; i < coloured.length; i++) {
            // With age 30 and a BMI of 22.86, only indices 4 and 5 (the normal name and its range)
            // turn primary_dark, and the other twelve keep their plain colour.
            assertEquals(i == 4 || i == 5 ? primaryDark : plain[i], coloured[i]);
        }

        // A rotation makes the system build the dialog again.
        activity.findViewById(R.id.button1).performClick();
        // Reassigned so that later typing reaches the recreated views, and the rebuilt dialog must
        // carry the same highlight as before the recreation.
        activity = controller.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertArrayEquals(coloured, colours(ShadowDialog.getLatestDialog()));

        // 5 kg is below the weight minimum of 10, so the result is dropped and the dialog returns
        // to having no highlight.
        type(R.id.weightEditText, "5");
        assertArrayEquals(plain, dialogColours());
    }
}
