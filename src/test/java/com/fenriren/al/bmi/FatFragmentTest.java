/*
 * Robolectric tests of the body-fat page, the third page of the pager. Tests type age, height,
 * neck, abdomen and, for a woman, hip, then check the percentage text, class text, card drawable
 * and whether the classification button is visible. They also cover the band dialog before and
 * after recreation, range errors, clearing and restoring after a restart.
 */
package com.fenriren.al.bmi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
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
public class FatFragmentTest {

    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    /**
     * Runs in a field initializer, so every test starts on the body-fat page.
     */
    private MainActivity activity = open(controller.get());

    /**
     * Static because it is called from a field initializer and again on the restarted activity;
     * the looper is idled so the page's views exist before any lookup.
     */
    private static MainActivity open(MainActivity activity) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        return activity;
    }

    private void type(int id, String text) {
        Fields.type(activity, id, text);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int cardDrawable() {
        ImageView image = (ImageView) activity.findViewById(R.id.fat_imageView);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    private void fill(String age, String height, String neck, String abdomen) {
        type(R.id.age_fat_EditText, age);
        type(R.id.height_fat_EditText, height);
        type(R.id.neckEditText, neck);
        type(R.id.abdomenEditText, abdomen);
    }

    /**
     * The empty card shows the data prompt and no class text, and hides the classification button.
     */
    private void assertCardCleared() {
        assertEquals(activity.getString(R.string.data), text(R.id.fatTextView));
        assertEquals("", text(R.id.fat_resultTextView));
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.fat_button1).getVisibility());
    }

    @Test
    public void showsTheBodyFatOfAManAndAWoman() {
        // A man's page hides the hip field.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.hipEditText).getVisibility());
        fill("30", "180", "40", "90");

        // 86.010·log10(90 − 40) − 70.041·log10(180) + 30.3 ≈ 146.13 − 157.96 + 30.3 ≈ 18.47, shown
        // as "18.5 %"; this is normal because a man of 30 has bands at 7, 19 and 24.
        assertEquals(String.format("%.1f %%", 18.5), text(R.id.fatTextView));
        assertEquals(activity.getString(R.string.norm_fat), text(R.id.fat_resultTextView));
        assertEquals(R.drawable.rect_normal, cardDrawable());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fat_button1).getVisibility());

        // Switching gender shows the hip field and clears the card, because the old result does
        // not apply to the new formula.
        activity.findViewById(R.id.womanButton).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.hipEditText).getVisibility());
        assertCardCleared();

        // 163.205·log10(80 + 100 − 34) − 97.684·log10(165) − 104.912 ≈ 353.23 − 216.61 − 104.91 ≈
        // 31.7, which is under the woman's band at 32, so the class is normal.
        type(R.id.hipEditText, "100");
        fill("30", "165", "34", "80");
        assertEquals(String.format("%.1f %%", 31.7), text(R.id.fatTextView));
        assertEquals(activity.getString(R.string.norm_fat), text(R.id.fat_resultTextView));

        // log10(110 + 120 − 34) gives about 52.6%, which is above the top band at 38, so the class
        // is obese and the card is red.
        type(R.id.hipEditText, "120");
        type(R.id.abdomenEditText, "110");
        assertEquals(activity.getString(R.string.obese_fat), text(R.id.fat_resultTextView));
        assertEquals(R.drawable.rect_normal_red, cardDrawable());
    }

    /**
     * Checks the four band texts for a man of 30, and that only the normal band and its label
     * (index 1, where 18.5 falls) are primary_dark.
     */
    private void assertBandsOfAManOf30(Dialog dialog) {
        int[] bands = {R.id.low_fat_TextView, R.id.norm_fat_TextView, R.id.over_fat_TextView, R.id.obese_fat_TextView};
        int[] labels = {R.id.low_fat_TextView1, R.id.norm_fat_TextView1, R.id.over_fat_TextView1, R.id.obese_fat_TextView1};
        String[] texts = {"< 7%", "7% — 19%", "19% — 24%", "> 24%"};
        int primaryDark = activity.getResources().getColor(R.color.primary_dark);
        for (int i = 0; i < bands.length; i++) {
            TextView band = (TextView) dialog.findViewById(bands[i]);
            TextView label = (TextView) dialog.findViewById(labels[i]);
            assertEquals(texts[i], band.getText().toString());
            assertEquals(i == 1, band.getCurrentTextColor() == primaryDark);
            assertEquals(i == 1, label.getCurrentTextColor() == primaryDark);
        }
    }

    @Test
    public void classificationShowsTheBandsOfTheAgeAndColoursTheResult() {
        fill("30", "180", "40", "90");
        activity.findViewById(R.id.fat_button1).performClick();
        shadowOf(getMainLooper()).idle();
        assertBandsOfAManOf30(ShadowDialog.getLatestDialog());

        // A rotation makes the system build the dialog again.
        controller.recreate();
        shadowOf(getMainLooper()).idle();
        assertBandsOfAManOf30(ShadowDialog.getLatestDialog());
    }

    @Test
    public void rangeChecksSetErrorsAndClearTheCard() {
        fill("30", "180", "40", "90");

        // 5 is below the neck minimum of 10, so the field shows low_neck and the card is cleared.
        type(R.id.neckEditText, "5");
        assertEquals(activity.getString(R.string.low_neck), ((EditText) activity.findViewById(R.id.neckEditText)).getError());
        assertCardCleared();
        type(R.id.neckEditText, "");
        assertNull(((EditText) activity.findViewById(R.id.neckEditText)).getError());

        // Switches to woman so that the hip field is visible and its range can be checked.
        activity.findViewById(R.id.womanButton).performClick();
        // The ranges are age 5–99, height 50–272, neck 10–99, and abdomen and hip 20–1000; abdomen
        // and hip report the same low_neck and high_neck messages as the neck field.
        Fields.assertRange(activity, R.id.age_fat_EditText, 5, 99, R.string.low_age, R.string.high_age);
        Fields.assertRange(activity, R.id.height_fat_EditText, 50, 272, R.string.low_height, R.string.high_height);
        Fields.assertRange(activity, R.id.neckEditText, 10, 99, R.string.low_neck, R.string.high_neck);
        Fields.assertRange(activity, R.id.abdomenEditText, 20, 1000, R.string.low_neck, R.string.high_neck);
        Fields.assertRange(activity, R.id.hipEditText, 20, 1000, R.string.low_neck, R.string.high_neck);
    }

    @Test
    public void clearEmptiesEveryFieldAndTheCard() {
        activity.findViewById(R.id.womanButton).performClick();
        type(R.id.hipEditText, "100");
        fill("30", "165", "34", "80");

        // Clear empties all five fields, including hip, and returns the card to its empty state.
        activity.findViewById(R.id.fat_clearButton).performClick();

        for (int id : new int[]{R.id.age_fat_EditText, R.id.height_fat_EditText, R.id.neckEditText,
                R.id.abdomenEditText, R.id.hipEditText}) {
            assertEquals("", text(id));
        }
        assertCardCleared();
    }

    @Test
    public void restoresTheGenderAndTheMeasurementsAfterARestart() {
        activity.findViewById(R.id.womanButton).performClick();
        type(R.id.hipEditText, "100");
        fill("30", "165", "34", "80");
        controller.pause().stop().destroy();

        // The new activity starts on the first page, so it has to be moved to the body-fat page
        // again.
        activity = open(Robolectric.setupActivity(MainActivity.class));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.hipEditText).getVisibility());
        assertEquals("100", text(R.id.hipEditText));
        assertEquals("30", text(R.id.age_fat_EditText));
        assertEquals("165", text(R.id.height_fat_EditText));
        assertEquals("34", text(R.id.neckEditText));
        assertEquals("80", text(R.id.abdomenEditText));
        // The result is restored as well, and it matches the value the same inputs gave before the
        // restart.
        assertEquals(String.format("%.1f %%", 31.7), text(R.id.fatTextView));
    }
}
