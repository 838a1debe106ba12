/*
 * Collects sex, age, height, weight and an activity level, feeds them into a Calorie object, and
 * shows its basal, current-weight, slow-loss and fast-loss figures on a result card. onCreate
 * restores the inputs from shared preferences into fields and into Calorie before any view exists,
 * and onPause writes them back. onCreateView wires the views, re-applies the saved fitness choice,
 * sex and text, then installs listeners. Each text watcher runs a parse method that updates the
 * field and Calorie, flags out-of-range values on the EditText and hides the card.
 * setCalorieResults then reveals the card only when every input passes isInputValid.
 */
package com.fenriren.al.bmi;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class CalorieFragment extends Fragment {

    /**
     * Screen name sent to the analytics tracker each time the view is created.
     */
    private static final String path = "CalorieFragment";
    /**
     * Each result row pairs a label view with a value view (the ones ending in 2), and
     * setCalorieResults fills the value views; calTextView is shown in their place while no result
     * is available.
     */
    private TextView calTextView, basalTextView, basalTextView2, curWeightTextView,
            curWeightTextView2, slowLoseWeightTextView, slowLoseWeightTextView2,
            fastLoseWeightTextView, fastLoseWeightTextView2, calResultTextView;
    private Button manButton, womanButton, clearButton, fitnessButton;
    /**
     * Age and height use -1 for text that could not be parsed or was cleared, and 0 for nothing
     * stored yet; fitnessPosition is the chosen index into R.array.fitness, or -1 when none has
     * been chosen.
     */
    private int age, height, fitnessPosition;
    /**
     * Weight uses the same -1 and 0 sentinels as age and height.
     */
    private float weight;
    private CardView card;
    /**
     * The valid flags are set by the parse and validate methods and restored in onCreate;
     * isInputValid itself checks the EditText errors and the sentinel values.
     */
    private boolean man, ageValid, heightValid, weightValid;
    private SharedPreferences sharedPref;
    /**
     * Preference keys in APP_PREFERENCES; onPause writes the sex, age, height, weight and fitness
     * keys, and onCreate also reads the three ERROR_ keys with a default of true.
     */
    private static final String AGE = "cal.age", HEIGHT = "cal.height", FITNESS = "cal.fitness",
            WEIGHT = "cal.weight", MAN = "man_cal", APP_PREFERENCES = "app_prefs",
            ERROR_HEIGHT = "cal.error.height", ERROR_WEIGHT = "cal.error.weight",
            ERROR_AGE = "fat.error.age";
    /**
     * Holds the current inputs and computes every figure the card shows; because the fragment is
     * retained, it outlives each recreation of the view.
     */
    private Calorie calorie;
    Typeface typeface, face, faceMedium, faceRegular;
    private static final String DIALOG_CLASSIFICATION = "classification_fat";

    private EditText ageEditText, heightEditText, weightEditText;
    private ImageView imageView;
    /**
     * Fitness labels from the same array the dialog lists, so data[i] is the label for dialog
     * position i.
     */
    String[] data;

    public static CalorieFragment newInstance() {
        CalorieFragment fragment = new CalorieFragment();
        return fragment;
    }

    public CalorieFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, with its fields and calorie, across configuration changes, so
        // onCreate runs once while onCreateView runs again for each new view.
        setRetainInstance(true);
        sharedPref = this.getActivity().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // On first run the defaults are male, zero measurements, no fitness choice, and all inputs
        // flagged valid.
        man = sharedPref.getBoolean(MAN, true);
        age = sharedPref.getInt(AGE, 0);
        height = sharedPref.getInt(HEIGHT, 0);
        weight = sharedPref.getFloat(WEIGHT, 0);
        fitnessPosition = sharedPref.getInt(FITNESS, -1);
        ageValid = sharedPref.getBoolean(ERROR_AGE, true);
        heightValid = sharedPref.getBoolean(ERROR_HEIGHT, true);
        weightValid = sharedPref.getBoolean(ERROR_WEIGHT, true);
        // Calorie is seeded here, before the views exist, so results can appear as soon as the
        // fields are restored; a stored -1 is passed on unchanged.
        calorie = new Calorie(man);
        calorie.setAge(age);
        calorie.setHeight(height);
        calorie.setWeight(weight);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Runs whenever the fragment leaves the foreground, so the inputs persist even if the
        // process is later killed.
        sharedPref = this.getActivity().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(MAN, man);
        editor.putInt(HEIGHT, height);
        editor.putInt(AGE, age);
        editor.putFloat(WEIGHT, weight);
        editor.putInt(FITNESS, fitnessPosition);
        // commit writes synchronously; values of -1 left by clearing are saved too, and
        // setTextEditText skips them on the next start.
        editor.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_calorie, container, false);

        // Reports a screen view under the name in path each time the view is built.
        Tracker t = ((BmiApp) getActivity().getApplication()).getTracker(BmiApp.TrackerName.APP_TRACKER);
        t.setScreenName(path);
        t.send(new HitBuilders.AppViewBuilder().build());

        // Fonts are loaded from assets on every view creation; the medium and regular faces are
        // later passed to the fitness dialog.
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light.ttf");
        face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");
        faceMedium = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Medium.ttf");
        faceRegular = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Regular.ttf");

        manButton = (Button) v.findViewById(R.id.man_cal_Button);
        womanButton = (Button) v.findViewById(R.id.woman_cal_Button);
        ageEditText = (EditText) v.findViewById(R.id.age_cal_EditText);
        heightEditText = (EditText) v.findViewById(R.id.height_cal_EditText);
        weightEditText = (EditText) v.findViewById(R.id.weight_cal_EditText);
        imageView = (ImageView) v.findViewById(R.id.cal_imageView);
        card = (CardView) v.findViewById(R.id.cal_card);
        clearButton = (Button) v.findViewById(R.id.cal_clearButton);

        manButton.setTypeface(face);
        womanButton.setTypeface(face);
        ageEditText.setTypeface(typeface);
        heightEditText.setTypeface(typeface);
        weightEditText.setTypeface(typeface);

        calTextView = (TextView) v.findViewById(R.id.calTextView);
        basalTextView2 = (TextView) v.findViewById(R.id.basal2_TextView);
        basalTextView = (TextView) v.findViewById(R.id.basal_TextView);
        curWeightTextView2 =  (TextView) v.findViewById(R.id.current_weight2_TextView);
        curWeightTextView = (TextView) v.findViewById(R.id.current_weight_TextView);
        slowLoseWeightTextView = (TextView) v.findViewById(R.id.slow_lose_TextView);
        slowLoseWeightTextView2 = (TextView) v.findViewById(R.id.slow_lose2_TextView);
        fastLoseWeightTextView2 = (TextView) v.findViewById(R.id.fast_lose2_TextView);
        fastLoseWeightTextView = (TextView) v.findViewById(R.id.fast_lose_TextView);

        calTextView.setTypeface(typeface);
        basalTextView.setTypeface(typeface);
        basalTextView2.setTypeface(typeface);
        curWeightTextView.setTypeface(typeface);
        curWeightTextView2.setTypeface(typeface);
        slowLoseWeightTextView2.setTypeface(typeface);
        slowLoseWeightTextView.setTypeface(typeface);
        fastLoseWeightTextView2.setTypeface(typeface);
        fastLoseWeightTextView.setTypeface(typeface);

        fitnessButton = (Button) v.findViewById(R.id.fitnessButton);
        fitnessButton.setTypeface(typeface);
        fitnessButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-choice dialog that preselects item 0; the chosen position is stored and
                // mapped to a Calorie constant, and the button then shows the label in the primary
                // colour.
                new MaterialDialog.Builder(getActivity())
                        .title(R.string.title_dialog)
                        .items(R.array.fitness)
                        .positiveText("OK")
                        .typeface(faceMedium, faceRegular)

                        .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
                                // Stored before the switch, so onPause persists the choice even
                                // when which falls to the default branch.
                                fitnessPosition = which;
                                // Positions 0 to 6 must match the order of R.array.fitness, and
                                // any other value falls back to the minimum level.
                                // setCalorieResults shows the card only when every input is valid,
                                // so picking a level with incomplete input changes nothing
                                // visible.
                                switch (which) {
                                    case 0:
                                        calorie.setFitness(Calorie.MINIMUM_FITNESS);
                                        fitnessButton.setText(text);
                                        fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                                        setCalorieResults();
                                        break;

                                    case 1:
                                        calorie.setFitness(Calorie.FITNESS_3);
                                        setCalorieResults();
                                        fitnessButton.setText(text);
                                        fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                                        break;

                                    case 2:
                                        calorie.setFitness(Calorie.FITNESS_5);
                                        setCalorieResults();
                                        fitnessButton.setText(text);
                                        fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                                        break;

                                    case 3:
                                        calorie.setFitness(Calorie.INTENSIVE_PHYS_WORK);
                                        setCalorieResults();
                                        fitnessButton.setText(text);
                                        fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                                        break;

                                    case 4:
                                        calorie.setFitness(Calorie.FITNESS_EVERY_DAY);
                                        setCalorieResults();
                                        fitnessButton.setText(text);
                                        fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                                        break;

                                    case 5:
                                        calorie.setFitness(Calorie.FITNESS_TWICE_A_DAY);
                                        fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                                        setCalorieResults();
                                        fitnessButton.setText(text);
                                        break;

                                    case 6:
                                        calorie.setFitness(Calorie.FITNESS_EVERY_DAY_PLUS_PHYS_WORK);
                                        setCalorieResults();
                                        fitnessButton.setText(text);
                                        fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                                        break;

                                    default:
                                        calorie.setFitness(Calorie.MINIMUM_FITNESS);

                                        setCalorieResults();
                                        fitnessButton.setText(text);
                                        fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                                        break;

                                }
                                // Returning true lets the dialog accept the selection.
                                return true;
                            }
                        })
                        .show();
            }
        });

        // Used by the restore switch below to put the saved choice's label back on the button.
        data = getResources().getStringArray(R.array.fitness);

        // Re-applies the saved fitness choice to Calorie and the button, using the same mapping as
        // the dialog; -1 (nothing chosen) and unknown positions show the dialog title in red1 as a
        // prompt. The setCalorieResults calls here show nothing while the text fields are still
        // empty, because the saved text is restored later.
        switch (fitnessPosition) {
            case -1:
                // With no choice made, Calorie receives fitness 0 instead of one of its named
                // constants.
                calorie.setFitness(0);
                setCalorieResults();
                fitnessButton.setText(getResources().getString(R.string.title_dialog));
                fitnessButton.setTextColor(getResources().getColor(R.color.red1));
                break;

            case 0:
                calorie.setFitness(Calorie.MINIMUM_FITNESS);
                fitnessButton.setText(data[0]);
                fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                setCalorieResults();
                break;

            case 1:
                calorie.setFitness(Calorie.FITNESS_3);
                setCalorieResults();
                fitnessButton.setText(data[1]);
                fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                break;

            case 2:
                calorie.setFitness(Calorie.FITNESS_5);
                setCalorieResults();
                fitnessButton.setText(data[2]);
                fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                break;

            case 3:
                calorie.setFitness(Calorie.INTENSIVE_PHYS_WORK);
                setCalorieResults();
                fitnessButton.setText(data[3]);
                fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                break;

            case 4:
                calorie.setFitness(Calorie.FITNESS_EVERY_DAY);
                setCalorieResults();
                fitnessButton.setText(data[4]);
                fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                break;

            case 5:
                calorie.setFitness(Calorie.FITNESS_TWICE_A_DAY);
                fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                setCalorieResults();
                fitnessButton.setText(data[5]);
                break;

            case 6:
                calorie.setFitness(Calorie.FITNESS_EVERY_DAY_PLUS_PHYS_WORK);
                setCalorieResults();
                fitnessButton.setText(data[6]);
                fitnessButton.setTextColor(getResources().getColor(R.color.primary));
                break;

            default:
                calorie.setFitness(Calorie.MINIMUM_FITNESS);

                setCalorieResults();
                fitnessButton.setText(getResources().getString(R.string.title_dialog));
                fitnessButton.setTextColor(getResources().getColor(R.color.red1));

                break;
        }

        // setMan and setWoman hide the card, so the results must be recomputed after them.
        if (man) setMan();
        else setWoman();

        // Runs before the watchers are attached, so restoring the text does not re-enter the parse
        // methods; Calorie already holds these values from onCreate.
        setTextEditText();
        // Shows the card again once sex and text are restored, provided all inputs pass.
        setCalorieResults();

        // Each edit re-parses the whole field; the work is done in afterTextChanged so the
        // Editable already holds the final text.
        ageEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            public void afterTextChanged(Editable editable) {
                parseAge(editable.toString());
            }
        });

        heightEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
            public void afterTextChanged(Editable editable) {
                parseHeight(editable.toString());
            }
        });

        weightEditText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                parseWeight(editable.toString());
            }
        });

        // Switching sex updates Calorie and clears the card before recalculating; the selected
        // button is disabled, so clicking it again has no effect.
        manButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setMan();
                setCalorieResults();
            }
        });

        womanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setWoman();
                setCalorieResults();
            }
        });

        // Hides the results first; emptying the fields then fires each watcher, which sets the
        // value to -1 and leaves Calorie holding its previous numbers.
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearCard();
                clearEditTexts();
            }
        });

        return v;
    }



    /**
     * Puts stored values back into the fields, skipping -1 and 0, and runs the range checks
     * directly because the watchers are not attached yet. Weight goes through
     * String.valueOf(float), so a stored 70 appears as "70.0".
     */
    public void setTextEditText() {
        if (age != -1 && age != 0) {
            ageEditText.setText(String.valueOf(age));
            validateAgeErrors();
        }

        if (height != -1 && height != 0) {
            heightEditText.setText(String.valueOf(height));
            validateHeightErrors();
        }

        if (weight != -1 && weight != 0) {
            weightEditText.setText(String.valueOf(weight));
            validateWeightErrors();
        }
    }

    /**
     * Hides every result row and shows calTextView in their place; showCard does the exact
     * reverse.
     */
    private void clearCard() {
        calTextView.setVisibility(View.VISIBLE);
        basalTextView2.setVisibility(View.GONE);
        basalTextView.setVisibility(View.GONE);
        curWeightTextView2.setVisibility(View.GONE);
        curWeightTextView.setVisibility(View.GONE);
        slowLoseWeightTextView.setVisibility(View.GONE);
        slowLoseWeightTextView2.setVisibility(View.GONE);
        fastLoseWeightTextView2.setVisibility(View.GONE);
        fastLoseWeightTextView.setVisibility(View.GONE);
    }

    private void clearEditTexts() {
        // Each setText fires that field's watcher, which parses the empty text and hides the card.
        ageEditText.setText("");
        heightEditText.setText("");
        weightEditText.setText("");
        // -1 is the "no value" sentinel checked by the validators and isInputValid.
        age = -1;
        height = -1;
        weight = -1;
    }


    /**
     * On a successful parse, ageValid is set to true and the value goes to Calorie. Empty or
     * non-numeric text gives age -1, and Calorie keeps its previous age.
     */
    private void parseAge(String s) {
        try {
            // Example: "3" parses and is sent to Calorie, then validateAgeErrors flags it as too
            // low; "120" is flagged as too high. Input too large for an int, such as
            // "99999999999", throws and is handled like non-numeric text.
            this.age = Integer.parseInt(s);
            this.ageValid = true;
            calorie.setAge(age);
        } catch (NumberFormatException e) {
            age = -1;
            ageValid = false;
            clearCard();
        }
        // Runs after parsing so it sees the new value. An earlier error is removed first: EditText
        // hides it only after the text watchers have run, too late for isInputValid.
        ageEditText.setError(null);
        validateAgeErrors();
        // Empty text already reaches the catch above, giving -1 with no error message; this block
        // also clears any error and marks the age invalid, so a blank field is not shown in red.
        if (s.length() == 0) {
            ageEditText.setError(null);
            ageValid = false;
            clearCard();
        }
        // Shows results only if all three fields now pass; it never hides the card, so each
        // failing path above calls clearCard itself.
        setCalorieResults();
    }

    /**
     * Accepts 5 to 99 inclusive and skips -1, so empty or unparsable text gets no message here; 0
     * or a negative number gets the low-age error.
     */
    private void validateAgeErrors() {
        if (age < 5 && age != -1) {
            ageEditText.setError(getResources().getString(R.string.low_age));
            ageValid = false;
            clearCard();
        }
        else if (age > 99) {
            ageEditText.setError(getResources().getString(R.string.high_age));
            ageValid = false;
            clearCard();
        }
    }

    /**
     * Same steps as parseAge but for height in whole numbers: "172.5" fails Integer.parseInt and
     * is handled as no value, with no error message.
     */
    private void parseHeight(String s) {
        try {
            this.height = Integer.parseInt(s);

            this.heightValid = true;
            calorie.setHeight(height);
        } catch (NumberFormatException e) {
            height = -1;
            heightValid = false;
            clearCard();
        }
        heightEditText.setError(null);
        validateHeightErrors();
        if (s.length() == 0) {
            heightEditText.setError(null);
            heightValid = false;
            clearCard();
        }
        setCalorieResults();
    }

    /**
     * Accepts 50 to 272 inclusive; -1 passes here silently and is rejected later by isInputValid.
     */
    private void validateHeightErrors() {
        if (height < 50 && height != -1) {
            heightEditText.setError(getResources().getString(R.string.low_height));
            heightValid = false;
            clearCard();
        }
        else if (height > 272) {
            heightEditText.setError(getResources().getString(R.string.high_height));
            heightValid = false;
            clearCard();
        }
    }

    /**
     * Same steps as parseAge but parses a float, so "70.5" is accepted and passed to Calorie
     * unchanged.
     */
    private void parseWeight(String s) {
        try {
            this.weight = Float.parseFloat(s);
            this.weightValid = true;
            calorie.setWeight(weight);
        } catch (NumberFormatException e) {
            weight = -1;
            weightValid = false;
            clearCard();
        }
        weightEditText.setError(null);
        validateWeightErrors();
        if (s.length() == 0) {
            weightEditText.setError(null);
            weightValid = false;
            clearCard();
        }
        setCalorieResults();
    }

    /**
     * Accepts 10 to 635 inclusive; for example, 9.9 gets the low-weight error and 635.1 the
     * high-weight error.
     */
    private void validateWeightErrors() {
        if (weight < 10 && weight != -1) {
            weightEditText.setError(getResources().getString(R.string.low_weight));
            weightValid = false;
            clearCard();
        }
        else if (weight > 635) {
            weightEditText.setError(getResources().getString(R.string.high_weight));
            weightValid = false;
            clearCard();
        }
    }

    /**
     * True only when no field shows an error and no value is -1 (unparsable or cleared) or 0
     * (nothing stored yet). Example: on first run the empty fields carry no error, but every value
     * is 0, so this returns false.
     */
    public boolean isInputValid() {
        return ageEditText.getError() == null && age != -1 && age != 0 &&
                heightEditText.getError() == null && height != -1 && height != 0 &&
                weightEditText.getError() == null && weight != -1 && weight != 0;
    }

    /**
     * Fills and reveals the card when Calorie's basal figure is positive, every input passes
     * isInputValid and no field is empty; otherwise the card is left as it is. Each figure is
     * rounded to a whole number in the default locale, so 1724.6 becomes "1725 " followed by the
     * kal string.
     */
    public void setCalorieResults() {
        if (calorie.getCaloriesBasal() > 0 && isInputValid()) {
            if (ageEditText.getText().toString().length() != 0
                    && heightEditText.getText().toString().length() != 0
                    && weightEditText.getText().toString().length() != 0) {
                    showCard();
                    StringBuilder sb = new StringBuilder();
                    sb.append(String.format("%.0f ", calorie.getCaloriesBasal()));
                    sb.append(getActivity().getResources().getString(R.string.kal));
                    basalTextView2.setText(sb);
                    StringBuilder sb1 = new StringBuilder();
                    sb1.append(String.format("%.0f ", calorie.getCalories()));
                    sb1.append(getActivity().getResources().getString(R.string.kal));
                    curWeightTextView2.setText(sb1);
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append(String.format("%.0f ", calorie.getSlowCalories()));
                    sb2.append(getActivity().getResources().getString(R.string.kal));
                    slowLoseWeightTextView2.setText(sb2);
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(String.format("%.0f ", calorie.getFastCalories()));
                    sb3.append(getActivity().getResources().getString(R.string.kal));
                    fastLoseWeightTextView2.setText(sb3);
            }
        }
    }

    public void showCard() {
        calTextView.setVisibility(View.GONE);
        basalTextView2.setVisibility(View.VISIBLE);
        basalTextView.setVisibility(View.VISIBLE);
        curWeightTextView2.setVisibility(View.VISIBLE);
        curWeightTextView.setVisibility(View.VISIBLE);
        slowLoseWeightTextView.setVisibility(View.VISIBLE);
        slowLoseWeightTextView2.setVisibility(View.VISIBLE);
        fastLoseWeightTextView2.setVisibility(View.VISIBLE);
        fastLoseWeightTextView.setVisibility(View.VISIBLE);
    }

    /**
     * Marks male as the selected sex: tints and disables the man button, restores the woman
     * button's plain icon and enabled state, clears the card and updates Calorie. Callers
     * recompute the results afterwards.
     */
    public void setMan() {
        Drawable mygenderMan;
        mygenderMan = getResources().getDrawable(R.drawable.ic_gender_male);
        // Tints the selected icon with a fixed colour, keeping its alpha
        float mat[] = {
                0, 0, 0, 0, 244,
                0, 0, 0, 0, 67,
                0, 0, 0, 0, 54,
                0, 0, 0, 1, 0
        };
        ColorFilter filter = new ColorMatrixColorFilter(mat);
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource; the woman icon below is fetched fresh and so appears
        // untinted.
        mygenderMan.mutate().setColorFilter(filter);
        manButton.setCompoundDrawablesWithIntrinsicBounds(mygenderMan, null, null, null);
        manButton.setTextColor(getResources().getColor(R.color.red1));
        manButton.setEnabled(false);
        clearCard();
        man = true;
        calorie.setMan(man);
        Drawable mygenderWoman;
        mygenderWoman = getResources().getDrawable(R.drawable.ic_gender_female);
        womanButton.setCompoundDrawablesWithIntrinsicBounds(mygenderWoman, null, null, null);
        womanButton.setTextColor(getResources().getColor(R.color.secondary_text));
        womanButton.setEnabled(true);
    }

    /**
     * Mirror of setMan with the roles of the two buttons swapped.
     */
    public void setWoman() {
        Drawable mygenderWoman;
        mygenderWoman = getResources().getDrawable(R.drawable.ic_gender_female);
        // Tints the selected icon with a fixed colour, keeping its alpha
        float mat[] = {
                0, 0, 0, 0, 244,
                0, 0, 0, 0, 67,
                0, 0, 0, 0, 54,
                0, 0, 0, 1, 0
        };
        ColorFilter filter = new ColorMatrixColorFilter(mat);
        mygenderWoman.mutate().setColorFilter(filter);
        womanButton.setCompoundDrawablesWithIntrinsicBounds(mygenderWoman, null, null, null);
        womanButton.setTextColor(getResources().getColor(R.color.red1));
        womanButton.setEnabled(false);
        clearCard();
        man = false;
        Drawable mygenderMan;

        mygenderMan = getResources().getDrawable(R.drawable.ic_gender_male);
        calorie.setMan(man);
        manButton.setCompoundDrawablesWithIntrinsicBounds(mygenderMan, null, null, null);
        manButton.setTextColor(getResources().getColor(R.color.secondary_text));
        manButton.setEnabled(true);
    }
}
