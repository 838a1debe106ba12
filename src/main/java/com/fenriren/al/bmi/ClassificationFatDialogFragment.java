/*
 * Shows four body-fat categories whose ranges come from three age-dependent limits, and colours
 * the row that contains a given percentage. Data arrives either through newInstance, which puts
 * integer limits in the arguments and gives no percentage, or through setIntArray, which sets
 * double limits and the percentage directly. onCreateDialog prefers saved state, then values
 * already set, then the arguments. It writes the range text from the limits and colours one row.
 * onSaveInstanceState stores the limits as doubles under the same key the arguments use for ints;
 * these are separate bundles.
 */
package com.fenriren.al.bmi;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

public class ClassificationFatDialogFragment extends DialogFragment{

    private static final String INT_ARRAY = "int_array";
    private static final String PERCENT = "percent";

    private TextView obeseTextView;
    private TextView overTextView;
    private TextView normTextView;
    private TextView lowTextView;
    /**
     * Stays NaN when only newInstance supplied data, which leaves every row uncoloured.
     */
    private double percent;

    /**
     * Read as three boundaries: index 0 splits low from normal, 1 splits normal from over, 2
     * splits over from obese.
     */
    private double[] percentForAge;

    /**
     * Only the first three entries are read later, so the array needs at least three.
     */
    public static ClassificationFatDialogFragment newInstance(int[] percentForAge) {
        ClassificationFatDialogFragment fragment = new ClassificationFatDialogFragment();
        Bundle args = new Bundle();
        args.putIntArray(INT_ARRAY, percentForAge);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * When called before the dialog is built, these values win and the arguments are not read.
     */
    public void setIntArray(double [] percentForAge, double percent) {
        this.percentForAge = percentForAge;
        this.percent = percent;
    }
    /**
     * Upper bounds are inclusive. With limits {21, 33, 39}, 33 falls in normal and 33.5 in over.
     * NaN fails every comparison, so no row changes colour.
     */
    public void setColorText(double percent) {

            if (percent <= percentForAge[0]) {
                lowTextView.setTextColor(getResources().getColor(R.color.yellow));
                lowTextView1.setTextColor(getResources().getColor(R.color.yellow));
            } else if (percent > percentForAge[0] && percent <= percentForAge[1]) {
                normTextView.setTextColor(getResources().getColor(R.color.primary_dark));
                normTextView1.setTextColor(getResources().getColor(R.color.primary_dark));
            } else if (percent > percentForAge[1] && percent <= percentForAge[2]) {
                overTextView.setTextColor(getResources().getColor(R.color.yellow));
                overTextView1.setTextColor(getResources().getColor(R.color.yellow));
            } else if (percent > percentForAge[2]) {
                obeseTextView.setTextColor(getResources().getColor(R.color.red));
                obeseTextView1.setTextColor(getResources().getColor(R.color.red));
            }

    }
    /**
     * Paired views, coloured together with the label of the same category.
     */
    private TextView lowTextView1;
    private TextView normTextView1;
    private TextView overTextView1;
    private TextView obeseTextView1;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = getActivity().getLayoutInflater().inflate(R.layout.classification_fat_dialog_fragment, null);
        lowTextView = (TextView) v.findViewById(R.id.low_fat_TextView);
        normTextView = (TextView) v.findViewById(R.id.norm_fat_TextView);
        overTextView = (TextView) v.findViewById(R.id.over_fat_TextView);
        obeseTextView = (TextView) v.findViewById(R.id.obese_fat_TextView);
        lowTextView1 = (TextView) v.findViewById(R.id.low_fat_TextView1);
        normTextView1 = (TextView) v.findViewById(R.id.norm_fat_TextView1);
        overTextView1 = (TextView) v.findViewById(R.id.over_fat_TextView1);
        obeseTextView1 = (TextView) v.findViewById(R.id.obese_fat_TextView1);


        Bundle bundle = this.getArguments();
        if (savedInstanceState != null) { // rebuilt by the system, for example after a rotation
            setIntArray(savedInstanceState.getDoubleArray(INT_ARRAY), savedInstanceState.getDouble(PERCENT));
        } else if (percentForAge == null) { // made by newInstance, which gives the limits and no percent
            // Converted to doubles to match the field type that setIntArray and saved state use.
            int[] limits = bundle.getIntArray(INT_ARRAY);
            setIntArray(new double[]{limits[0], limits[1], limits[2]}, Double.NaN);
        }

        // The int cast truncates, so 20.7 shows as 20. Limits {21, 33, 39} give "< 21%", "21% —
        // 33%", "33% — 39%", "> 39%".
        lowTextView.setText("< " + (int) percentForAge[0] + "%");
        normTextView.setText((int)percentForAge[0] + "% — "+ (int)percentForAge[1] + "%");
        overTextView.setText((int)percentForAge[1] + "% — "+ (int)percentForAge[2] + "%");
        obeseTextView.setText("> " + (int)percentForAge[2] + "%");




        // Uses the percentage from setIntArray or saved state.
        setColorText(percent);

        return new MaterialDialog.Builder(getActivity())
                .customView(v, true)
                .title(getActivity().getResources().getString(R.string.show_classification))
                .positiveText("OK")
                .build();

    }

    /**
     * Saving both values makes a recreated instance take the saved-state branch in onCreateDialog.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putDoubleArray(INT_ARRAY, percentForAge);
        outState.putDouble(PERCENT, percent);
    }
}
