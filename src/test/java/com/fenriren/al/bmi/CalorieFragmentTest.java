/*
 * Robolectric tests of the calorie page. They type age, height and weight, choose an activity
 * level from a MaterialDialog list and switch gender, then check the four calorie lines: basal,
 * current weight, slow loss and fast loss. They also cover field errors, clearing and restoring
 * after a restart. The main looper is idled after every step that shows or updates a dialog, so
 * each assertion sees laid-out views.
 */
package com.fenriren.al.bmi;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CalorieFragmentTest {

    private final ActivityController<MainActivity> controller =
            Robolectric.buildActivity(MainActivity.class).setup();
    private MainActivity activity = controller.get();

    private void idle() {
        shadowOf(getMainLooper()).idle();
    }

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
     * Builds the expected display text: the whole number, a space, then the kal unit string.
     */
    private String kcal(int value) {
        return value + " " + activity.getString(R.string.kal);
    }

    /**
     * Both conditions must hold, so a card whose values are visible while the calTextView prompt
     * is still shown does not count as shown.
     */
    private boolean cardShown() {
        return activity.findViewById(R.id.basal2_TextView).getVisibility() == View.VISIBLE
                && activity.findViewById(R.id.calTextView).getVisibility() == View.GONE;
    }

    /**
     * Drives the level dialog as a user would: it opens the dialog, checks there is one row per
     * entry of the fitness array, clicks the requested row and confirms with the positive action.
     */
    private void chooseLevel(int position) {
        activity.findViewById(R.id.fitnessButton).performClick();
        idle();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = dialog.getRecyclerView();
        assertEquals(activity.getResources().getStringArray(R.array.fitness).length,
                list.getAdapter().getItemCount());
        // The list is scrolled first because findViewHolderForAdapterPosition returns null for a
        // row that is not laid out, and later rows may be off screen.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        idle();
    }

    private void fill(String age, String height, String weight) {
        type(R.id.age_cal_EditText, age);
        type(R.id.height_cal_EditText, height);
        type(R.id.weight_cal_EditText, weight);
    }

    @Test
    public void showsTheCaloriesOfTheChosenLevelAndGender() {
        Button fitness = (Button) activity.findViewById(R.id.fitnessButton);
        // Before any choice the button shows title_dialog in red1; once a level is chosen it shows
        // that level's name in primary.
        assertEquals(activity.getString(R.string.title_dialog), fitness.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.red1), fitness.getCurrentTextColor());

        chooseLevel(0);
        assertEquals(activity.getResources().getStringArray(R.array.fitness)[0], fitness.getText().toString());
        assertEquals(activity.getResources().getColor(R.color.primary), fitness.getCurrentTextColor());

        fill("30", "175", "70");
        assertTrue(cardShown());
        // For a 30-year-old man of 175 cm and 70 kg, basal is 1648.75 (shown as 1649) and level 0
        // gives 1648.75 × 1.2 = 1978.5, shown as 1979. Slow loss is 80% of that, 1582.8, shown as
        // 1583. 60% would be 1187.1, which is below the floor of 70 / 0.45 × 8 ≈ 1244.4, so fast
        // loss shows 1244.
        assertEquals(kcal(1649), text(R.id.basal2_TextView));
        assertEquals(kcal(1979), text(R.id.current_weight2_TextView));
        assertEquals(kcal(1583), text(R.id.slow_lose2_TextView));
        assertEquals(kcal(1244), text(R.id.fast_lose2_TextView));

        // A woman's basal is 166 lower: 1482.75, shown as 1483. The button of the chosen gender is
        // disabled and the other one is enabled.
        activity.findViewById(R.id.woman_cal_Button).performClick();
        assertEquals(kcal(1483), text(R.id.basal2_TextView));
        assertTrue(activity.findViewById(R.id.man_cal_Button).isEnabled());
        assertFalse(activity.findViewById(R.id.woman_cal_Button).isEnabled());
    }

    @Test
    public void eachLevelAppliesItsMultiplier() {
        // The multipliers are listed in the order of the fitness array, so index i is the level
        // chosen at position i.
        double[] multipliers = {1.2, 1.375, 1.4625, 1.55, 1.6375, 1.725, 1.9};
        fill("30", "175", "70");
        for (int level = 0; level < multipliers.length; level++) {
            chooseLevel(level);
            // For example, level 6 gives 1648.75 × 1.9 = 3132.625, which rounds to 3133.
            assertEquals(kcal((int) Math.round(1648.75 * multipliers[level])), text(R.id.current_weight2_TextView));
        }
    }

    @Test
    public void rangeChecksSetErrorsAndHideTheCard() {
        fill("30", "175", "70");
        chooseLevel(0);

        // 4 is below this page's age minimum of 5, which is lower than the BMI page's minimum of
        // 18.
        type(R.id.age_cal_EditText, "4");
        assertEquals(activity.getString(R.string.low_age), error(R.id.age_cal_EditText));
        assertFalse(cardShown());
        type(R.id.age_cal_EditText, "");
        assertNull(error(R.id.age_cal_EditText));

        // 700 is above the weight maximum of 635.
        type(R.id.weight_cal_EditText, "700");
        assertEquals(activity.getString(R.string.high_weight), error(R.id.weight_cal_EditText));
        Fields.assertRange(activity, R.id.age_cal_EditText, 5, 99, R.string.low_age, R.string.high_age);
        Fields.assertRange(activity, R.id.height_cal_EditText, 50, 272, R.string.low_height, R.string.high_height);
        Fields.assertRange(activity, R.id.weight_cal_EditText, 10, 635, R.string.low_weight, R.string.high_weight);
        // assertRange leaves every field at its maximum plus one, so all three are out of range
        // and the card stays hidden.
        assertFalse(cardShown());

        // Both ends of every range together still produce a card.
        fill("5", "50", "10");
        assertTrue(cardShown());
        fill("99", "272", "635");
        assertTrue(cardShown());
    }

    @Test
    public void clearEmptiesTheFieldsAndHidesTheCard() {
        fill("30", "175", "70");
        chooseLevel(0);

        activity.findViewById(R.id.cal_clearButton).performClick();

        assertEquals("", text(R.id.age_cal_EditText));
        assertEquals("", text(R.id.height_cal_EditText));
        assertEquals("", text(R.id.weight_cal_EditText));
        assertFalse(cardShown());
    }

    @Test
    public void restoresGenderFieldsLevelAndResultAfterARestart() {
        // Gender is chosen before the fields are filled, and it must survive the restart along
        // with the fields and the level.
        activity.findViewById(R.id.woman_cal_Button).performClick();
        fill("30", "175", "70");
        chooseLevel(1);
        controller.pause().stop().destroy();

        activity = Robolectric.setupActivity(MainActivity.class);

        assertFalse(activity.findViewById(R.id.woman_cal_Button).isEnabled());
        assertEquals("30", text(R.id.age_cal_EditText));
        assertEquals("175", text(R.id.height_cal_EditText));
        // Weight is restored as "70.0", the same as on the BMI page.
        assertEquals("70.0", text(R.id.weight_cal_EditText));
        assertEquals(activity.getResources().getStringArray(R.array.fitness)[1], text(R.id.fitnessButton));
        assertTrue(cardShown());
        assertEquals(kcal(1483), text(R.id.basal2_TextView));
        // 1482.75 × 1.375 = 2038.78, so the current-weight line shows 2039.
        assertEquals(kcal((int) Math.round(1482.75 * 1.375)), text(R.id.current_weight2_TextView));
    }
}
