/*
 * JUnit tests of Calorie, run on a 100 kg, 190 cm, 40-year-old with a chosen activity multiplier.
 * They check the basal, total, slow-loss and fast-loss values, including the weight floor that
 * loss advice does not go below.
 */
package com.fenriren.al.bmi;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CalorieTest {

    private static Calorie calorie(boolean man, double fitness) {
        Calorie calorie = new Calorie(man);
        calorie.setWeight(100);
        calorie.setHeight(190);
        calorie.setAge(40);
        calorie.setFitness(fitness);
        return calorie;
    }

    @Test
    public void losesSixtyAndEightyPercentOfTheTotalAboveTheWeightFloor() {
        assertEquals(1992.5 * 1.9 * 0.6, calorie(true, 1.9).getFastCalories(), 1e-9);
        Calorie man = calorie(true, 1.9);
        // 1992.5 = 10×100 + 6.25×190 − 5×40 + 5, and a woman's 1826.5 is 166 lower.
        assertEquals(1992.5, man.getCaloriesBasal(), 1e-9);
        assertEquals(1992.5 * 1.9, man.getCalories(), 1e-9);
        assertEquals(1992.5 * 1.9 * 0.8, man.getSlowCalories(), 1e-9);
        assertEquals(1992.5 * 1.9 * 0.6, man.getFastCalories(), 1e-9);

        Calorie woman = calorie(false, 1.9);
        assertEquals(1826.5, woman.getCaloriesBasal(), 1e-9);
    }

    @Test
    public void neverAdvisesLessThanTheWeightFloor() {
        Calorie calorie = calorie(true, 0);
        assertEquals(0, calorie.getCalories(), 0);
        // With a multiplier of 0 the total is 0, so 80% of it falls below the floor of 100 / 0.45
        // × 8 ≈ 1777.8, and slow loss returns that floor.
        assertEquals(100 / 0.45 * 8, calorie.getSlowCalories(), 1e-9);
    }
}
