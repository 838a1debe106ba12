/*
 * Estimates daily calories: basal calories from the Mifflin–St Jeor equation (weight in kg, height
 * in cm, age in years, plus a sex term), scaled by an activity multiplier. Each result getter
 * calls calculate first, so setters can come in any order.
 */
package com.fenriren.al.bmi;

public class Calorie {

    // Activity multipliers applied to the basal calories
    public static final double MINIMUM_FITNESS = 1.2;
    public static final double FITNESS_EVERY_DAY = 1.6375;
    public static final double FITNESS_3 = 1.375;
    public static final double FITNESS_TWICE_A_DAY = 1.725;
    public static final double FITNESS_5 = 1.4625;
    public static final double FITNESS_EVERY_DAY_PLUS_PHYS_WORK = 1.9;
    public static final double INTENSIVE_PHYS_WORK = 1.55;

    private int age;

    private int height;

    private double weight;

    private boolean man;
    /**
     * Starts at 0, which makes every derived total 0 until setFitness is called with one of the
     * multipliers above.
     */
    private double fitness;
    private double calories;
    private double caloriesBasal;
    private double fastCalories;
    private double slowCalories;

    public Calorie(boolean man) {
        this.man = man;
    }

    /**
     * Larger of 80% of calories and a floor of weight / 0.45 * 8; for 70 kg the floor is 1244.44.
     */
    public double getSlowCalories() {
        calculate();
        double p =  weight / 0.45 * 8;
        return slowCalories > p ? slowCalories: p;
    }

    /**
     * A 30-year-old man of 70 kg, 175 cm, fitness 1.2 gets 1978.5 calories; 60% is 1187.1, below
     * the floor, so 1244.44 is returned.
     */
    public double getFastCalories() {
        calculate();
        double p =  weight / 0.45 * 8;
        return fastCalories > p ? fastCalories : p;
    }

    public void calculate() {

        if (isMan()) {
            calculateMan();
        } else {
            calculateWoman();
        }
        calories = caloriesBasal * fitness;
        fastCalories = calories * 0.60;
        slowCalories = calories * 0.80;
    }

    private void calculateMan() {
        // For 70 kg, 175 cm, 30 years: 700 + 1093.75 - 150 + 5 = 1648.75.
        caloriesBasal = 10 * weight + 6.25 * height - 5 * age + 5;
    }

    private void calculateWoman() {
        caloriesBasal = 10 * weight + 6.25 * height - 5 * age - 161;
    }

    public double getCalories() {
        calculate();
        return calories;
    }

    public double getCaloriesBasal() {
        calculate();
        return caloriesBasal;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public boolean isMan() {
        return man;
    }

    public void setMan(boolean man) {
        this.man = man;
    }

    public double getFitness() {
        return fitness;
    }

    public void setFitness(double fitness) {
        this.fitness = fitness;
    }
}
