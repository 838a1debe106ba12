/*
 * Robolectric tests of BMI classification: each case builds a BMI equal to a chosen number and
 * checks its class text, colour and card drawable, pinning which class each boundary value falls
 * into.
 */
package com.fenriren.al.bmi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BMITest {

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Checks all four outputs of one BMI: the number within 1e-6, the result string, the colour
     * resolved from resources, and the resource id the drawable was created from.
     */
    private void assertBand(float value, int name, int colour, int drawable) {
        // At a height of 100 cm the BMI equals the weight.
        BMI bmi = new BMI(value, 100);
        assertEquals(value, bmi.getBmiDouble(), 1e-6);
        // The first argument is only the failure message, so a failing case names the BMI that was
        // misclassified.
        assertEquals(String.valueOf(value), context.getString(name), bmi.getResults(context));
        assertEquals(context.getResources().getColor(colour), bmi.getColor(context));
        assertEquals(drawable, shadowOf(bmi.getDrawable(context)).getCreatedFromResId());
    }

    /**
     * Rules the cases fix: 16 itself is still severely underweight and 16.01 is already
     * underweight, while 18.5, 25, 30, 35 and 40 each start the class above them; underweight and
     * overweight share yellow, the obese classes and severe underweight share red.
     */
    @Test
    public void eachBoundBelongsToTheClassAboveIt() {
        assertBand(16f, R.string.severely_underweight_с, R.color.red, R.drawable.rect_normal_red);
        assertBand(16.01f, R.string.underweight_с, R.color.yellow, R.drawable.rect_normal_yellow);
        assertBand(18.49f, R.string.underweight_с, R.color.yellow, R.drawable.rect_normal_yellow);
        assertBand(18.5f, R.string.normal_с, R.color.primary, R.drawable.rect_normal);
        assertBand(24.99f, R.string.normal_с, R.color.primary, R.drawable.rect_normal);
        assertBand(25f, R.string.overweight_с, R.color.yellow, R.drawable.rect_normal_yellow);
        assertBand(29.99f, R.string.overweight_с, R.color.yellow, R.drawable.rect_normal_yellow);
        assertBand(30f, R.string.obese1_с, R.color.red, R.drawable.rect_normal_red);
        assertBand(34.99f, R.string.obese1_с, R.color.red, R.drawable.rect_normal_red);
        assertBand(35f, R.string.obese2_с, R.color.red, R.drawable.rect_normal_red);
        assertBand(39.99f, R.string.obese2_с, R.color.red, R.drawable.rect_normal_red);
        assertBand(40f, R.string.obese3_с, R.color.red, R.drawable.rect_normal_red);
    }
}
