/*
 * Shows a table of seven BMI categories and highlights the one that contains a given BMI by
 * recolouring both the category label and its paired range view. The caller stores the value with
 * setBmi before the dialog is built. onCreateDialog then binds all fourteen views, restores the
 * value from saved state if present, colours the matching row, applies the medium font and wraps
 * the layout in a MaterialDialog. onSaveInstanceState writes the value back so a recreated
 * fragment highlights the same row. setColorText relies on fields that stay null until
 * onCreateDialog binds them, so it only works after that point.
 */
package com.fenriren.al.bmi;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class ClassificationDialogFragment extends DialogFragment{

    /**
     * Bundle key shared by onSaveInstanceState and onCreateDialog.
     */
    private static final String BMI_VALUE = "bmi";

    /**
     * Zero acts as "no value", and nothing is coloured in that case.
     */
    private double bmi;

    private TextView severelyTextView;
    private TextView underTextView;
    private TextView normalTextView;
    private TextView overTextView;
    private TextView obese1TextView;
    private TextView obese2TextView;
    private TextView obese3TextView;

    /**
     * Second view of each category, with ids bmi_1 to bmi_7; it is coloured together with the
     * label field of the same name above.
     */
    private TextView severelyTextView1;
    private TextView underTextView1;
    private TextView normalTextView1;
    private TextView overTextView1;
    private TextView obese1TextView1;
    private TextView obese2TextView1;
    private TextView obese3TextView1;


/**
 * Only stores the value; colours are applied later in onCreateDialog, so call this before the
 * dialog is shown.
 */
public void setBmi(double bmi) {
    this.bmi = bmi;

}

/**
 * Exactly one branch matches any non-zero value; boundaries go 16 to the first row, 18.5 to
 * normal, 25 to over, 30 to obese1, 35 to obese2, 40 to obese3. Example: 27.3 fails the first
 * three tests, passes 25 <= 27.3 < 30, so both over views turn yellow.
 */
public void setColorText() {

    if (bmi !=0) {

        // Negative values also land here, since they are at most 16.
        if (bmi <= 16) {
            severelyTextView.setTextColor(getResources().getColor(R.color.red));
            severelyTextView1.setTextColor(getResources().getColor(R.color.red));
        } else if (bmi > 16 && bmi < 18.5) {
            underTextView.setTextColor(getResources().getColor(R.color.yellow));
            underTextView1.setTextColor(getResources().getColor(R.color.yellow));
        } else if (bmi >= 18.5 && bmi < 25) {
            normalTextView.setTextColor(getResources().getColor(R.color.primary_dark));
            normalTextView1.setTextColor(getResources().getColor(R.color.primary_dark));
        } else if (bmi >= 25 && bmi < 30) {
            overTextView.setTextColor(getResources().getColor(R.color.yellow));
            overTextView1.setTextColor(getResources().getColor(R.color.yellow));
        } else if (bmi >= 30 && bmi < 35) {
            obese1TextView.setTextColor(getResources().getColor(R.color.red));
            obese1TextView1.setTextColor(getResources().getColor(R.color.red));
        } else if (bmi >= 35 && bmi < 40) {
            obese2TextView.setTextColor(getResources().getColor(R.color.red));
            obese2TextView1.setTextColor(getResources().getColor(R.color.red));
        } else if (bmi >= 40) {
            obese3TextView.setTextColor(getResources().getColor(R.color.red));
            obese3TextView1.setTextColor(getResources().getColor(R.color.red));
        }
    }

}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Inflated without a parent because the dialog supplies the container.
        View v = getActivity().getLayoutInflater().inflate(R.layout.classification_dialog_fragment, null);
        severelyTextView = (TextView) v.findViewById(R.id.severaly_underweight_TextView);
        severelyTextView1 = (TextView) v.findViewById(R.id.bmi_1_TextView);

        underTextView = (TextView) v.findViewById(R.id.underweight_TextView);
        underTextView1 = (TextView) v.findViewById(R.id.bmi_2_TextView);

        normalTextView = (TextView) v.findViewById(R.id.normal_TextView);
        normalTextView1 = (TextView) v.findViewById(R.id.bmi_3_TextView);

        overTextView = (TextView) v.findViewById(R.id.overweight_TextView);
        overTextView1 = (TextView) v.findViewById(R.id.bmi_4_TextView);

        obese1TextView = (TextView) v.findViewById(R.id.obese1_TextView);
        obese1TextView1 = (TextView) v.findViewById(R.id.bmi_5_TextView);

        obese2TextView = (TextView) v.findViewById(R.id.obese2_TextView);
        obese2TextView1 = (TextView) v.findViewById(R.id.bmi_6_TextView);

        obese3TextView = (TextView) v.findViewById(R.id.obese3_TextView);
        obese3TextView1 = (TextView) v.findViewById(R.id.bmi_7_TextView);


        if (savedInstanceState != null) { // rebuilt by the system, for example after a rotation
            // A recreated instance starts with bmi at 0, so the saved value must be restored
            // before colouring.
            bmi = savedInstanceState.getDouble(BMI_VALUE);
        }
        if (bmi != 0) {
            setColorText();
        }

        // Loaded from the app assets on each dialog creation and applied to all fourteen views.
        Typeface mainFontMedium = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");


        severelyTextView.setTypeface(mainFontMedium);
        severelyTextView1.setTypeface(mainFontMedium);

        underTextView.setTypeface(mainFontMedium);
        underTextView1.setTypeface(mainFontMedium);

        normalTextView.setTypeface(mainFontMedium);
        normalTextView1.setTypeface(mainFontMedium);

        overTextView1.setTypeface(mainFontMedium);
        overTextView.setTypeface(mainFontMedium);

        obese1TextView.setTypeface(mainFontMedium);
        obese1TextView1.setTypeface(mainFontMedium);

        obese2TextView1.setTypeface(mainFontMedium);
        obese2TextView.setTypeface(mainFontMedium);

        obese3TextView.setTypeface(mainFontMedium);
        obese3TextView1.setTypeface(mainFontMedium);

        Typeface faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        // The true flag asks the library to wrap the custom view in a scroll view, so long tables
        // still fit on small screens.
        return new MaterialDialog.Builder(getActivity())
                .customView(v, true)
                .title(getActivity().getResources().getString(R.string.show_classification))
                .typeface(mainFontMedium, faceRegular)
                .positiveText("OK")
                .build();

    }

    /**
     * The stored value is read back by onCreateDialog when the system rebuilds this fragment.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDouble(BMI_VALUE, bmi);
    }
}
