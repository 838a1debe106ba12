/*
 * Standalone main that builds a male Calorie with age 23, height 175, weight 70 and minimum
 * fitness, then prints its basal, slow-loss and fast-loss figures.
 */
package com.fenriren.al.bmi;

public class CalorieText {
    public static void main(String[] args) {
        Calorie calorie = new Calorie(true);
        calorie.setWeight(70);
        calorie.setAge(23);
        calorie.setHeight(175);
        calorie.setFitness(Calorie.MINIMUM_FITNESS);
        System.out.println(calorie.getCaloriesBasal());
        System.out.println(calorie.getSlowCalories());
        System.out.println(calorie.getFastCalories());
    }
}
