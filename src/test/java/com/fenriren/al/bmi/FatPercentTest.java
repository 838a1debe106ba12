/*
 * Tests of FatPercent: the three band limits it picks for each gender and age, the man's and
 * woman's percentage formulas, and the four classes with their card drawables, including an age
 * that has no bands.
 */
package com.fenriren.al.bmi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FatPercentTest {

    /**
     * Returns the three limits, as the lower bounds of the normal, over and obese classes.
     */
    private static double[] bands(FatPercent.Gender gender, int age) {
        FatPercent fatPercent = new FatPercent(gender);
        fatPercent.setAge(age);
        return fatPercent.getPercentForAge();
    }

    private static void assertBands(FatPercent.Gender gender, int age, double... expected) {
        // A delta of 0 still lets NaN match NaN, because JUnit compares doubles with
        // Double.compare; the message names the failing gender and age.
        assertArrayEquals(gender + " " + age, expected, bands(gender, age), 0);
    }

    @Test
    public void bandsFollowAgeAndGender() {
        FatPercent.Gender man = FatPercent.Gender.MAN;
        FatPercent.Gender woman = FatPercent.Gender.WOMAN;
        // Below 5 years there are no bands, so all three limits are NaN.
        assertBands(man, 4, Double.NaN, Double.NaN, Double.NaN);
        // Paired ages such as 39/40 and 59/60 pin both sides of a change, and 17, 18 and 19 each
        // have their own limits for a man.
        assertBands(man, 5, 12, 19, 23);
        assertBands(man, 11, 13, 23, 28);
        assertBands(man, 17, 10, 20, 24);
        assertBands(man, 18, 9, 19, 23);
        assertBands(man, 19, 8, 19, 23);
        assertBands(man, 20, 7, 19, 24);
        assertBands(man, 39, 7, 19, 24);
        assertBands(man, 40, 10, 21, 27);
        assertBands(man, 59, 10, 21, 27);
        assertBands(man, 60, 12, 24, 29);
        assertBands(woman, 5, 14, 22, 26);
        assertBands(woman, 11, 16, 29, 33);
        assertBands(woman, 17, 16, 30, 35);
        assertBands(woman, 18, 16, 30, 35);
        assertBands(woman, 19, 18, 31, 36);
        assertBands(woman, 20, 20, 32, 38);
        assertBands(woman, 39, 20, 32, 38);
        assertBands(woman, 40, 22, 33, 39);
        assertBands(woman, 59, 22, 33, 39);
        assertBands(woman, 60, 23, 35, 41);
    }

    @Test
    public void formulasAndTheFourClasses() {
        Context context = RuntimeEnvironment.getApplication();
        FatPercent fatPercent = new FatPercent(FatPercent.Gender.MAN);
        fatPercent.setAge(30);
        fatPercent.setHeight(180);
        fatPercent.setNeck(40);
        fatPercent.setAbdomen(90);
        // A man uses abdomen minus neck, here 90 − 40 = 50, and does not use the hip.
        assertEquals(86.010 * Math.log10(50) - 70.041 * Math.log10(180) + 30.3, fatPercent.getPercent(), 1e-9);

        fatPercent.setGender(FatPercent.Gender.WOMAN);
        fatPercent.setHip(100);
        // A woman uses abdomen plus hip minus neck, here 90 + 100 − 40 = 150, with other
        // constants.
        assertEquals(163.205 * Math.log10(150) - 97.684 * Math.log10(180) - 104.912, fatPercent.getPercent(), 1e-9);

        // A man of 30 has the bands {7, 19, 24}; these abdomens give about 3, 18.5, 23 and 31 %.
        fatPercent.setGender(FatPercent.Gender.MAN);
        // Low and over share the yellow drawable, normal uses the plain one and obese uses red, so
        // the class text is what tells low and over apart.
        int[] abdomens = {73, 90, 96, 110};
        int[] names = {R.string.low_fat, R.string.norm_fat, R.string.overweight_fat, R.string.obese_fat};
        int[] drawables = {R.drawable.rect_normal_yellow, R.drawable.rect_normal, R.drawable.rect_normal_yellow,
                R.drawable.rect_normal_red};
        for (int i = 0; i < abdomens.length; i++) {
            fatPercent.setAbdomen(abdomens[i]);
            assertEquals(context.getString(names[i]), fatPercent.getResult(context));
            assertEquals(drawables[i], shadowOf(fatPercent.getDrawable(context)).getCreatedFromResId());
        }

        // No bands below 5, so no class, and none left over from the age before.
        fatPercent.setAge(4);
        // Dropping to age 4 gives an empty class and a null drawable, even though the earlier ages
        // had results.
        assertEquals("", fatPercent.getResult(context));
        assertNull(fatPercent.getDrawable(context));
    }
}
