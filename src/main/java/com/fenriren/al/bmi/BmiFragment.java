/*
 * Keeps an age, weight and height form in step with a BMI result card and saves the form between
 * sessions. onCreate loads saved values and validity flags from private preferences into fields
 * and a BMI object; onCreateView fills the edit texts, draws the card, then attaches text
 * watchers. Each edit runs a parse method that updates its field, valid flag and the BMI object,
 * range-checks the value, and redraws the card through setBMIResults. onPause writes fields and
 * flags back, and the classification button opens a dialog that gets the index only when all three
 * inputs are valid.
 */
package com.fenriren.al.bmi;

import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.rengwuxian.materialedittext.MaterialEditText;

public class BmiFragment extends Fragment {

    private MaterialEditText ageEditText;
    private MaterialEditText weightEditText;
    private MaterialEditText heightEditText;

    private TextView bmiTextView;
    private TextView idealTextView;
    private TextView resultTextView;

    private Button clearButton;
    private Button classificationButton;
    private ImageView imageView;

    private CardView card;

    /**
     * Shared by the watchers, the card and the classification dialog; fed by parseHeight and
     * parseWeight, never by age.
     */
    private BMI bmi;

    /**
     * Last parsed inputs, 0 when the field is empty or unparsable; saved in onPause and read back
     * in onCreate.
     */
    private int years;
    private float height;
    private float weight;

    private SharedPreferences sharedPref;
    private static final String path = "BmiFragment";
    private static final String APP_PREFERENCES = "app_prefs";
    private static final String AGE = "zino.age";
    private static final String HEIGHT = "zino.height";
    private static final String WEIGHT = "zino.weight";
    /**
     * The ERROR_* keys store the three valid flags below, not error text.
     */
    private static final String ERROR_AGE = "zino.error.age";
    private static final String ERROR_HEIGHT = "zino.error.height";
    private static final String ERROR_WEIGHT = "zino.error.weight";

    /**
     * True only when the field's last text parsed and passed its range check; all three must hold
     * before a result is shown.
     */
    private boolean ageValid;
    private boolean heightValid;
    private boolean weightValid;

    private static final String DIALOG_CLASSIFICATION = "classification";

    public static BmiFragment newInstance() {

        BmiFragment fragment = new BmiFragment();

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its fields and BMI object, across configuration changes, so
        // onCreate runs once while onCreateView runs for each new view.
        setRetainInstance(true);

        bmi = new BMI();
        sharedPref = getActivity().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);

        // Zero means "not entered" everywhere below. Height is kept in centimetres, matching
        // BMI.setHeightCm.
        years = sharedPref.getInt(AGE, 0);
        height = sharedPref.getFloat(HEIGHT, 0);
        weight = sharedPref.getFloat(WEIGHT, 0);

        // Restoring the flags lets the card show a result straight away, before any edit.
        ageValid = sharedPref.getBoolean(ERROR_AGE, false);
        weightValid = sharedPref.getBoolean(ERROR_WEIGHT, false);
        heightValid = sharedPref.getBoolean(ERROR_HEIGHT, false);

        bmi.setHeightCm(height);
        bmi.setWeightKg(weight);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_bmi, container, false);

        // Google Analytics
        Tracker t = ((BmiApp) getActivity().getApplication()).getTracker(BmiApp.TrackerName.APP_TRACKER);
        t.setScreenName(path);
        t.send(new HitBuilders.AppViewBuilder().build());

        ageEditText = (MaterialEditText) v.findViewById(R.id.ageEditText);
        weightEditText = (MaterialEditText) v.findViewById(R.id.weightEditText);
        heightEditText = (MaterialEditText) v.findViewById(R.id.heightEditText);

        bmiTextView = (TextView) v.findViewById(R.id.bmiTextView);
        idealTextView = (TextView) v.findViewById(R.id.idealTextView);
        resultTextView = (TextView) v.findViewById(R.id.resultTextView);

        clearButton = (Button) v.findViewById(R.id.clearButton);
        classificationButton = (Button) v.findViewById(R.id.button1);
        imageView = (ImageView) v.findViewById(R.id.imageView);
        card = (CardView) v.findViewById(R.id.card);
        bmiTextView = (TextView) v.findViewById(R.id.bmiTextView);

        // Typeface
        final Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light.ttf");
        final Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-LightItalic.ttf");

        bmiTextView.setTypeface(face);
        resultTextView.setTypeface(typeface);
        idealTextView.setTypeface(typeface);
        clearButton.setTypeface(typeface);
        classificationButton.setTypeface(typeface);

        ageEditText.setTypeface(typeface);
        weightEditText.setTypeface(typeface);
        heightEditText.setTypeface(typeface);

        clearButton = (Button) v.findViewById(R.id.clearButton);

        // Runs before the watchers are attached, so filling the fields here does not fire the
        // parse methods; setTextEditText calls the range checks itself instead.
        setTextEditText();
        // With restored valid flags this draws the card from saved values; otherwise the image
        // turns grey.
        setBMIResults();

        // Clear Button
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the fields fires each watcher with an empty string, which clears the
                // flags and greys the card.
                clearCard();
                clearEditTexts();
            }
        });

        // Classification Button
        classificationButton = (Button) v.findViewById(R.id.button1);
        classificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentManager fm = getActivity().getFragmentManager();
                ClassificationDialogFragment dFragment = new ClassificationDialogFragment();

                if (ageValid && heightValid && weightValid) { // as on the card, no result unless all three fields are valid
                    // getBmiDouble recomputes from the current height and weight, so the dialog
                    // gets a fresh value.
                    dFragment.setBmi(bmi.getBmiDouble());
                }

                // The dialog is shown even when no index was passed to it.
                dFragment.show(fm, DIALOG_CLASSIFICATION);
            }
        });

        // edit text age
        ageEditText.addTextChangedListener(new TextWatcher() {

                                               @Override
                                               public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                               }

                                               @Override
                                               public void onTextChanged(CharSequence s, int start, int before, int count) {

                                               }

                                               @Override
                                               public void afterTextChanged(Editable s) {
                                                   // Runs after the edit is applied, so the parse sees
                                                   // the field's full new text.
                                                   parseAge(s.toString());
                                               }
                                           }

        );

        // edit text height
        heightEditText.addTextChangedListener(new TextWatcher() {

                                                  @Override
                                                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                  }

                                                  @Override
                                                  public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                  }

                                                  @Override
                                                  public void afterTextChanged(Editable s) {
                                                      parseHeight(s.toString());
                                                  }
                                              }

        );

        // edit text weight
        weightEditText.addTextChangedListener(new TextWatcher() {

                                                  @Override
                                                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                  }

                                                  @Override
                                                  public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                  }

                                                  @Override
                                                  public void afterTextChanged(Editable s) {
                                                      parseWeight(s.toString());
                                                  }
                                              }

        );
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Same preferences file and mode as onCreate read from.
        sharedPref = getActivity().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putInt(AGE, years);
        editor.putFloat(HEIGHT, height);
        editor.putFloat(WEIGHT, weight);
        editor.putBoolean(ERROR_AGE, ageValid);
        editor.putBoolean(ERROR_WEIGHT, weightValid);
        editor.putBoolean(ERROR_HEIGHT, heightValid);
        // commit writes synchronously, so the values are stored before onPause returns.
        editor.commit();
    }

    /**
     * Skips zeros so an untouched form stays empty. Height is shown cut to whole centimetres,
     * 175.6 as "175", while weight keeps its float form, 70 as "70.0".
     */
    private void setTextEditText() {
        // place values in age, weight and height edit text

        if (years != 0) {
            ageEditText.setText(String.valueOf(years));
            validateAgeErrors();
        }

        if (height != 0) {
            heightEditText.setText(String.valueOf((int) height));
            validateHeightErrors();
        }

        if (weight != 0) {
            weightEditText.setText(String.valueOf(weight));
            validateWeightErrors();
        }
    }

    /**
     * An empty or non-numeric string sets years to 0 and the flag false; a number outside 18 to 65
     * is flagged by validateAgeErrors. The empty check comes after validation because 0 would
     * otherwise leave the low-age error on a field the user just cleared.
     */
    private void parseAge(String s) {

        try {
            years = Integer.parseInt(s);
            ageValid = true;
        } catch (NumberFormatException ex) {
            years = 0;
            ageValid = false;
            clearCard();
        }

        validateAgeErrors();

        if (s.length() == 0) {
            ageEditText.setError(null);
            ageValid = false;
            clearCard();
        }

        setBMIResults();
    }

    /**
     * Only sets an error and drops the flag; an age in range, such as 30, leaves both as parseAge
     * set them.
     */
    private void validateAgeErrors() {
        if (years < 18) {
            ageEditText.setError(getResources().getString(R.string.low_age));
            ageValid = false;
            clearCard();
        } else if (years > 65) {
            ageEditText.setError(getResources().getString(R.string.high_age));
            ageValid = false;
            clearCard();
        }
    }

    /**
     * Unlike age, a parsed height goes into the BMI object before its range check, so a value such
     * as 300 is stored there but kept off the card by the false flag.
     */
    private void parseHeight(String s) {
        try {
            height = Float.parseFloat(s);
            heightValid = true;
            bmi.setHeightCm(height);
        } catch (NumberFormatException ex) {
            height = 0;
            heightValid = false;
            clearCard();
        }

        validateHeightErrors();

        if (s.length() == 0) {
            heightEditText.setError(null);
            heightValid = false;
            clearCard();
        }

        setBMIResults();
    }

    /**
     * Bounds are in centimetres: below 50 or above 272 fails.
     */
    private void validateHeightErrors() {
        if (height < 50) {
            heightEditText.setError(getResources().getString(R.string.low_height));
            heightValid = false;
            clearCard();
        } else if (height > 272) {
            heightEditText.setError(getResources().getString(R.string.high_height));
            heightValid = false;
            clearCard();
        }
    }

    /**
     * Same flow as parseHeight, with weight in kilograms.
     */
    private void parseWeight(String s) {
        try {
            weight = Float.parseFloat(s);
            weightValid = true;
            bmi.setWeightKg(weight);
        } catch (NumberFormatException ex) {
            weight = 0;
            weightValid = false;
            clearCard();
        }

        validateWeightErrors();

        if (s.length() == 0) {
            weightEditText.setError(null);
            weightValid = false;
            clearCard();
        }
        setBMIResults();
    }

    /**
     * Valid weights run from 10 to 635 kg inclusive.
     */
    private void validateWeightErrors() {
        if (weight < 10) {
            weightEditText.setError(getResources().getString(R.string.low_weight));
            weightValid = false;
            clearCard();
        } else if (weight > 635) {
            weightEditText.setError(getResources().getString(R.string.high_weight));
            weightValid = false;
            clearCard();
        }
    }

    /**
     * Updates the card only when all flags are true and every field has text. getBmi runs first
     * and recomputes the index, so the label and drawable after it read the fresh value. With any
     * flag false only the image changes; clearCard resets the texts.
     */
    private void setBMIResults() {

        if (ageValid && heightValid && weightValid) {

            if (ageEditText.getText().toString().length() != 0
                    && heightEditText.getText().toString().length() != 0
                    && weightEditText.getText().toString().length() != 0) {

                bmiTextView.setText(bmi.getBmi(getActivity()));

                idealTextView.setText(bmi.getIdealWeight(getActivity()));

                resultTextView.setText(bmi.getResults(getActivity()));

                imageView.setImageDrawable(bmi.getDrawable(getActivity()));
            }
        } else {

            imageView.setImageDrawable(getResources().getDrawable(R.drawable.rect_normal_grey));

        }
    }

    /**
     * Resets the card's texts but not its image, which setBMIResults handles.
     */
    private void clearCard() {
        bmiTextView.setText(getResources().getString(R.string.data));
        resultTextView.setText("");
        idealTextView.setText("");
    }

    /**
     * Each setText fires its field's watcher, so the parse methods have already zeroed the values
     * and cleared the flags before the resets below.
     */
    private void clearEditTexts() {
        ageEditText.setText("");
        heightEditText.setText("");
        weightEditText.setText("");

        years = 0;
        height = 0;
        weight = 0;
    }
}
