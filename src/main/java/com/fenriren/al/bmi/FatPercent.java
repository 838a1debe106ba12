/*
 * Estimates a body-fat percentage from height, neck, abdomen and, for women, hip measurements, and
 * sorts it into age- and gender-specific bands. Setters only store inputs. getPercent, toString,
 * getResult and getDrawable each recompute the percentage through calculate. getResult and
 * getDrawable also rebuild the bands through calculatePercentForAge before comparing, so no
 * particular call order is needed before reading a result. Both the percentage and the bands are
 * cached in fields that these calls overwrite.
 */
package com.fenriren.al.bmi;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class FatPercent {
    public enum Gender {
        MAN, WOMAN
    }

    /**
     * Last computed percentage. It stays 0.0 until calculate runs with a non-null gender, and it
     * keeps its previous value whenever gender is null.
     */
    private double percent;
    private int height;
    private int neck;
    private int abdomen;
    private int hip;
    private Gender gender;
    private int age;

    public double[] getPercentForAge() {
        calculatePercentForAge();
        return percentForAge;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        calculatePercentForAge();
        this.age = age;
    }

    private boolean isChild() {
        return age < 18;
    }

    /**
     * Three ascending upper bounds. A percentage at or below index 0 is low, up to index 1 is
     * normal, up to index 2 is overweight, and above index 2 is obese. The field is null until the
     * first calculatePercentForAge call.
     */
    private double[] percentForAge;

    /**
     * Every person under 18 counts as a child. Children under 5, including negative ages, match no
     * branch and keep bounds of NaN, which no percentage falls into. A null gender counts as not a
     * man, so the women's tables apply.
     */
    public void calculatePercentForAge() {
        // Resetting to NaN first means an age that matches no branch never keeps the bounds left
        // over from an earlier age.
        percentForAge = new double[]{Double.NaN, Double.NaN, Double.NaN};
        if (isChild() && isMan()) {
            if (age == 5)
                percentForAge = new double[]{12, 19, 23};
            else if (age == 6)
                percentForAge = new double[]{12, 20, 24};
            else if (age == 7)
                percentForAge = new double[]{13, 20, 25};
            else if (age == 8)
                percentForAge = new double[]{13, 21, 26};
            else if (age == 9)
                percentForAge = new double[]{13, 22, 27};
            else if (age == 10)
                percentForAge = new double[]{13, 23, 28};
            else if (age == 11)
                percentForAge = new double[]{13, 23, 28};
            else if (age == 12)
                percentForAge = new double[]{12, 23, 28};
            else if (age == 13)
                percentForAge = new double[]{12, 22, 27};
            else if (age == 14)
                percentForAge = new double[]{11, 21, 26};
            else if (age == 15)
                percentForAge = new double[]{10, 21, 25};
            else if (age == 16)
                percentForAge = new double[]{10, 20, 24};
            else if (age == 17)
                percentForAge = new double[]{10, 20, 24};
        }
        else if (isChild() && !isMan()) {
            if (age == 5)
                percentForAge = new double[]{14, 22, 26};
            else if (age == 6)
                percentForAge = new double[]{14, 23, 27};
            else if (age == 7)
                percentForAge = new double[]{15, 25, 29};
            else if (age == 8)
                percentForAge = new double[]{15, 26, 30};
            else if (age == 9)
                percentForAge = new double[]{16, 27, 31};
            else if (age == 10)
                percentForAge = new double[]{16, 28, 32};
            else if (age == 11)
                percentForAge = new double[]{16, 29, 33};
            else if (age == 12)
                percentForAge = new double[]{16, 29, 33};
            else if (age == 13)
                percentForAge = new double[]{16, 29, 33};
            else if (age == 14)
                percentForAge = new double[]{16, 30, 34};
            else if (age == 15)
                percentForAge = new double[]{16, 30, 34};
            else if (age == 16)
                percentForAge = new double[]{16, 30, 34};
            else if (age == 17)
                percentForAge = new double[]{16, 30, 35};
        }
        else if (!isMan()){
            // Ages 18 and 19 have their own rows; after that, 20 to 39, 40 to 59 and 60 upward
            // each share one row.
            if (age == 18)
                percentForAge = new double[]{16, 30, 35};
            else if (age == 19)
                percentForAge = new double[]{18, 31, 36};
            else if (age > 19 && age < 40)
                percentForAge = new double[]{20, 32, 38};
            else if (age >= 40 && age < 60)
                percentForAge = new double[]{22, 33, 39};
            else if (age >= 60)
                percentForAge = new double[]{23, 35, 41};
        }
        else if (isMan()) {
            // For example, a man of 30 gets {7, 19, 24}, so a percentage of 20 lies above 19 and
            // at most 24, which getResult reports as overweight.
            if (age == 18)
                percentForAge = new double[]{9, 19, 23};
            else if (age == 19)
                percentForAge = new double[]{8, 19, 23};
            else if (age > 19 && age < 40)
                percentForAge = new double[]{7, 19, 24};
            else if (age >= 40 && age < 60)
                percentForAge = new double[]{10, 21, 27};
            else if (age >= 60)
                percentForAge = new double[]{12, 24, 29};
        }
    }



    /**
     * Both the percentage and the bands are recomputed from the current fields, so earlier setter
     * calls are always reflected. A NaN percentage, or an age under 5, fails every comparison and
     * returns the empty string.
     */
    public String getResult(Context context){
        String fat = "";
        calculate();
        calculatePercentForAge();
        if (percent <= percentForAge[0])
            fat = context.getResources().getString(R.string.low_fat);
        else if (percent > percentForAge[0] && percent <= percentForAge[1])
            fat = context.getResources().getString(R.string.norm_fat);
        else if (percent > percentForAge[1] && percent <= percentForAge[2])
            fat = context.getResources().getString(R.string.overweight_fat);
        else if (percent > percentForAge[2])
            fat = context.getResources().getString(R.string.obese_fat);
        return fat;
    }

    public Drawable getDrawable(Context context){
        calculate();
        calculatePercentForAge();
        if (percent <= percentForAge[0])
            return context.getResources().getDrawable(R.drawable.rect_normal_yellow);
        else if (percent > percentForAge[0] && percent <= percentForAge[1])
            return context.getResources().getDrawable(R.drawable.rect_normal);
        else if (percent > percentForAge[1] && percent <= percentForAge[2]){
            // The overweight band uses the same yellow drawable as the low band, so only normal
            // and obese have distinct looks.
            return  context.getResources().getDrawable(R.drawable.rect_normal_yellow);
        }
        else if (percent > percentForAge[2])
            return context.getResources().getDrawable(R.drawable.rect_normal_red);
        // Reached only when the percentage is NaN or the age is under 5.
        return null;
    }

    public boolean isMan(){
        return gender == Gender.MAN;
    }

    /**
     * Chooses the formula by gender; with a null gender neither formula runs and percent keeps
     * whatever it held before.
     */
    private void calculate(){
        if (gender == Gender.MAN)
            calculateMan();
        else if (gender == Gender.WOMAN)
            calculateWoman();
    }

    private void calculateMan(){
        System.out.println("Calculate Man");
        // If abdomen equals neck, log10(0) is negative infinity and so is percent, which lands in
        // the low band. If abdomen is smaller than neck, the log of a negative number gives NaN. A
        // height of 0 makes the height term positive infinity.
        percent = 86.010 * Math.log10(abdomen - neck) - 70.041 * Math.log10(height) + 30.3;
    }
    private void calculateWoman(){
        System.out.println("Calculate Woman");
        // The same edge cases apply to abdomen plus hip minus neck. Hip appears only in this
        // formula, so it has no effect for men.
        percent = 163.205 * Math.log10(abdomen + hip - neck) - 97.684 * Math.log10(height) - 104.912;
    }

    /**
     * Height, neck, abdomen, hip and age all start at 0. With every measurement at 0, the infinite
     * terms cancel to NaN, and age 0 yields NaN bounds.
     */
    public FatPercent(Gender gender){
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getNeck() {
        return neck;
    }

    public void setNeck(int neck) {
        this.neck = neck;
    }

    public int getAbdomen() {
        return abdomen;
    }

    public void setAbdomen(int abdomen) {
        this.abdomen = abdomen;
    }

    public int getHip() {
        return hip;
    }

    public void setHip(int hip) {
        this.hip = hip;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        calculatePercentForAge();
        this.gender = gender;
    }

    public double getPercent() {
        // Recomputes the percentage but, unlike getResult, leaves the bands as they were.
        calculate();
        return percent;
    }

    @Override
    public String toString() {
        calculate();
        // Rounds to one decimal in the default locale, so 23.46 becomes "23.5 %"; the doubled
        // percent sign prints a literal one.
        return String.format("%.1f %%", percent);
    }



}
