/*
 * Captures what CalorieText.main prints and checks that there are three lines: two calorie values,
 * then the weight floor for 70 kg.
 */
package com.fenriren.al.bmi;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CalorieTextTest {

    @Test
    public void printsBasalSlowAndFastCaloriesOfTheSample() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed));
        try {
            CalorieText.main(new String[0]);
        } finally {
            // Restored in finally, so later tests print normally even if main throws.
            System.setOut(out);
        }
        // \R matches any line break, so the split works with either line-ending style.
        String[] lines = printed.toString().trim().split("\\R");

        assertEquals(3, lines.length);
        assertEquals(1683.75, Double.parseDouble(lines[0]), 1e-9);
        assertEquals(1616.4, Double.parseDouble(lines[1]), 1e-9);
        assertEquals(70 / 0.45 * 8, Double.parseDouble(lines[2]), 1e-9);
    }
}
