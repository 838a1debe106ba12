/*
 * Holds a weight in kilograms and a height in metres and turns them into a body mass index, a
 * healthy weight range, and a label, colour and drawable for the index band. Each formatting or
 * classifying getter takes a Context to read app resources. Only getBmi and getBmiDouble recompute
 * the index, so getResults, getColor and getDrawable read whatever value the last of those calls
 * left.
 */
package com.fenriren.al.bmi;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class BMI {

    /**
     * Cached index; starts at 0 and changes only in calculateBMI.
     */
    private float bmi;
    private float weightKg;
    private float heightM;

    public double getBmiDouble() {
        calculateBMI();
        return bmi;
    }

    public String getBmi(Context context) {
        calculateBMI();
        final String kgm = context.getString(R.string.kgm);
        return String.format("%.2f %s", bmi, kgm);
    }

    public float getWeightKg() {
        return weightKg;
    }

    public void setWeightKg(float weightKg) {
        this.weightKg = weightKg;
    }

    public float getHeightM() {
        return heightM;
    }

    /**
     * Takes centimetres; 175 becomes 1.75 m.
     */
    public void setHeightCm(float heightCm) {
        this.heightM = heightCm / 100;
    }

    /**
     * Height arrives in centimetres like setHeightCm, so 180 is stored as 1.8 m.
     */
    public BMI(float weight, float heightCm) {
        this.weightKg = weight;
        this.heightM = heightCm / 100;
    }

    public BMI() {

    }

    /**
     * Weight over height squared: 70 kg and 1.75 m give 70 / 3.0625 ≈ 22.86. A zero height skips
     * the division and keeps the earlier value, 0 on a fresh object.
     */
    private void calculateBMI() {
        if (heightM != 0) {
            bmi = weightKg / (heightM * heightM);
        }
    }

    /**
     * Weights giving an index of 18.5 to 25 at the current height, rounded to whole kilograms:
     * 1.75 m gives 56.66 → 57 and 76.56 → 77. Weight is not used here.
     */
    public String getIdealWeight(Context context) {
        final String IDEAL_WEIGHT = context.getResources().getString(R.string.ideal_weight);
        final String KG = context.getResources().getString(R.string.kg);
        int m = Math.round(18.5f * heightM * heightM);
        int b = Math.round(25.0f * heightM * heightM);
        return String.format(IDEAL_WEIGHT + "    %d — %d " + KG, m, b);
    }

    /**
     * Bands are half-open, such as [18.5, 25), with 16 itself in the lowest band. The final null
     * is reached only when bmi is NaN, since every other float lands in a band.
     */
    public String getResults(Context context) {
        if (bmi <= 16.0) {
            return context.getResources().getString(R.string.severely_underweight_с);
        } else if (bmi > 16.0 && bmi < 18.5) {
            return context.getResources().getString(R.string.underweight_с);
        } else if (bmi >= 18.5 && bmi < 25.0) {
            return context.getResources().getString(R.string.normal_с);
        } else if (bmi >= 25.0 && bmi < 30.0) {
            return context.getResources().getString(R.string.overweight_с);
        } else if (bmi >= 30.0 && bmi < 35.0) {
            return context.getResources().getString(R.string.obese1_с);
        } else if (bmi >= 35.0 && bmi < 40.0) {
            return context.getResources().getString(R.string.obese2_с);
        } else if (bmi >= 40.0) {
            return context.getResources().getString(R.string.obese3_с);
        } else
            return null;
    }

    /**
     * Same bands as getResults: red at or below 16 and from 30 up, yellow just outside the normal
     * band, primary inside it, 0 only for NaN.
     */
    public int getColor(Context context) {
        if (bmi <= 16.0) {
            return context.getResources().getColor(R.color.red);
        } else if (bmi > 16.0 && bmi < 18.5) {
            return context.getResources().getColor(R.color.yellow);
        } else if (bmi >= 18.5 && bmi < 25.0) {
            return context.getResources().getColor(R.color.primary);
        } else if (bmi >= 25.0 && bmi < 30.0) {
            return context.getResources().getColor(R.color.yellow);
        } else if (bmi >= 30.0 && bmi < 35.0) {
            return context.getResources().getColor(R.color.red);
        } else if (bmi >= 35.0 && bmi < 40.0) {
            return context.getResources().getColor(R.color.red);
        } else if (bmi >= 40.0) {
            return context.getResources().getColor(R.color.red);
        }
        return 0;
    }

    /**
     * Mirrors getColor's bands with drawables; null only for NaN.
     */
    public Drawable getDrawable(Context context) {
        if (bmi <= 16.0) {
            return context.getResources().getDrawable(R.drawable.rect_normal_red);
        } else if (bmi > 16.0 && bmi < 18.5) {
            return context.getResources().getDrawable(R.drawable.rect_normal_yellow);
        } else if (bmi >= 18.5 && bmi < 25.0) {
            return context.getResources().getDrawable(R.drawable.rect_normal);
        } else if (bmi >= 25.0 && bmi < 30.0) {
            return context.getResources().getDrawable(R.drawable.rect_normal_yellow);
        } else if (bmi >= 30.0 && bmi < 35.0) {
            return context.getResources().getDrawable(R.drawable.rect_normal_red);
        } else if (bmi >= 35.0 && bmi < 40.0) {
            return context.getResources().getDrawable(R.drawable.rect_normal_red);
        } else if (bmi >= 40.0) {
            return context.getResources().getDrawable(R.drawable.rect_normal_red);
        }
        return null;
    }
}
