/*
 * Collects age, height, neck, abdomen and, for women, hip measurements, feeds them to a FatPercent
 * calculator and shows the resulting body fat figure, a result text, an indicator image and a
 * classification button on a card. Gender and measurements are read from shared preferences in
 * onCreate and written back in onPause, while onCreateView binds the views, refills the fields and
 * attaches the listeners. Each field's text watcher calls a parse method that stores the integer,
 * updates the calculator, checks the allowed range and then calls setFatResults. setFatResults
 * shows the card only when isInputValid accepts every required field. The gender buttons switch
 * the calculator's gender and re-run validation, and the clear button empties both the card and
 * the fields.
 */
package com.fenriren.al.bmi;

import android.app.FragmentManager;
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

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

/**
 * A support-library fragment whose state lives in fields shared by the lifecycle callbacks, the
 * text watchers and the button listeners, all of which run on the main thread.
 */
public class FatFragment extends Fragment {
    /**
     * Views bound in onCreateView; they are null before it runs, so setMan, setWoman, clearCard
     * and the validate methods must not be called earlier.
     */
    private EditText ageEditText;
    private EditText heightEditText;
    private EditText neckEditText;
    private  EditText hipEditText;
    private EditText abdomenEditText;
    private Button manButton;
    private Button womanButton;
    private Button clearButton;
    private Button classificationButton;
    private ImageView imageView;
    private CardView card;
    private TextView fatTextView;
    private TextView fatResultTextView;

    /**
     * Handle to the app_prefs file, fetched in onCreate and fetched again in onPause before
     * writing.
     */
    private SharedPreferences sharedPref;
    /**
     * Keys read in onCreate to seed the per-field valid flags; with nothing stored under a key the
     * flag starts false.
     */
    private  final static String ERROR_AGE = "fat.error.age";
    private  final static String ERROR_HEIGHT = "fat.error.height";
    private final static String ERROR_NECK = "fat.error.neck";
    private final static String ERROR_ABDOMEN = "fat.error.abdomen";
    private final static String ERROR_HIP = "fat.error.hip";
    /**
     * Name of the private preferences file that holds this screen's gender and measurements.
     */
    private final static String APP_PREFERENCES = "app_prefs";
    /**
     * Keys for the stored measurements, each holding an int; onPause writes the current value,
     * which is -1 after the fields have been cleared.
     */
    private final static String HEIGHT = "fat.height";
    private final static String AGE = "fat.age";
    private final static String NECK = "fat.neck";
    private final static String ABDOMEN = "fat.abdomen";
    private final static String HIP = "fat.hip";
    private final static String GENDER = "fat.gender";
    /**
     * Key for the stored gender flag; true means man, which is also the value used when nothing is
     * stored.
     */
    private final static String MAN = "man";
    /**
     * Set true by a successful parse and false by a parse failure, an empty field or a range
     * violation.
     */
    private boolean ageValid;
    private boolean heightValid;
    private boolean neckValid;
    private boolean abdomenValid;
    private boolean hipValid;
    /**
     * -1 marks an emptied or unparseable field and 0 a value never stored; isInputValid rejects
     * both.
     */
    private int age;
    private int height;
    private int neck;
    private int abdomen;
    private int hip;
    /**
     * True while the man button is selected; decides which fields isInputValid and setFatResults
     * require and whether an emptied hip field clears the card.
     */
    private boolean man;
    /**
     * Fonts loaded from the assets in onCreateView: the light face for fields, the clear and
     * classification buttons and the result text, the italic face for the percent figure and the
     * bold face for the gender buttons.
     */
    Typeface typeface;
    Typeface fatFace;
    Typeface face;
    /**
     * Chosen in onCreate from the man flag and passed to the calculator's constructor; later
     * gender changes go straight to fatPercent.setGender.
     */
    private FatPercent.Gender gender;
    /**
     * Calculator shared by all callbacks. The parse methods call its setters only with integers
     * that parsed, so after a failed parse or a clear it keeps the last good value.
     */
    private FatPercent fatPercent;
    /**
     * Tag under which the classification dialog is shown.
     */
    private final static String DIALOG_CLASSIFICATION = "classification_fat";
    /**
     * Screen name reported to the analytics tracker.
     */
    private final static String path = "FatFragment";

    /**
     * Use this factory method to create a new instance of
     * fragment FatFragment.
     */
    public static FatFragment newInstance() {
        // Creates the fragment without an arguments bundle; all of its state comes from the
        // preferences in onCreate.
        FatFragment fragment = new FatFragment();
        return fragment;
    }

    /**
     * default constructor
     */
    public FatFragment() {}

    //***************************************************************************************************************************
    /**
     * call when fragment firstly created
     * is used for initialization of the fragment instance:
     * restores the stored gender and measurements from the preferences
     * and sets up the fat percent calculator with them.
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps its fields and calculator across configuration changes, so
        // onCreate and its preference reads are skipped then, while onCreateView runs again and
        // builds new views.
        setRetainInstance(true);
        sharedPref = getActivity().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        // Keys that were never stored give 0 for each measurement and man for the gender; a 0 or a
        // stored -1 later leaves the field empty in setTextEditText and fails isInputValid.
        man = sharedPref.getBoolean(MAN, true);
        age = sharedPref.getInt(AGE, 0);
        height = sharedPref.getInt(HEIGHT, 0);
        neck = sharedPref.getInt(NECK, 0);
        abdomen = sharedPref.getInt(ABDOMEN, 0);
        hip = sharedPref.getInt(HIP, 0);
        ageValid = sharedPref.getBoolean(ERROR_AGE, false);
        heightValid = sharedPref.getBoolean(ERROR_HEIGHT, false);
        neckValid = sharedPref.getBoolean(ERROR_NECK, false);
        abdomenValid = sharedPref.getBoolean(ERROR_ABDOMEN, false);
        hipValid = sharedPref.getBoolean(ERROR_HIP, false);
        if (man) {
            gender = FatPercent.Gender.MAN;
        } else {
            gender = FatPercent.Gender.WOMAN;
        }
        // The calculator receives every restored value, including 0 or -1, so it matches the
        // fields before any view exists.
        fatPercent = new FatPercent(gender);
        fatPercent.setAge(age);
        fatPercent.setHeight(height);
        fatPercent.setNeck(neck);
        fatPercent.setAbdomen(abdomen);
        fatPercent.setHip(hip);
    }

    //***************************************************************************************************************************
    /**
     * Called when the Fragment is no longer resumed.
     * Saves the gender and the entered measurements to the preferences.
     */
    @Override
    public void onPause() {
        super.onPause();
        // The preferences are fetched again from the current activity before the editor is opened.
        sharedPref = getActivity().getSharedPreferences(APP_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean(MAN, man);
        editor.putInt(HEIGHT, height);
        editor.putInt(AGE, age);
        editor.putInt(NECK, neck);
        editor.putInt(ABDOMEN, abdomen);
        editor.putInt(HIP, hip);
        // commit writes synchronously, so the values are stored before the pause completes; a
        // cleared field is saved as -1.
        editor.commit();
    }

    //*****************************************************************************************************************************
    /**
     * inflates the layout of the fragment, binds the views
     * and attaches the listeners that drive the calculation
     *
     * @param inflater LayoutInflater
     * @param container ViewGroup
     * @param savedInstanceState   Bundle
     * @return v View - the view of the fragment
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the fragment manager adds the returned view to
        // the container itself.
        View v = inflater.inflate(R.layout.fragment_fat, container, false);

        //get analytics
        Tracker t = ((BmiApp) this.getActivity().getApplication()).getTracker(BmiApp.TrackerName.APP_TRACKER);
        // Reports a screen view under this fragment's name every time its view is created,
        // including after a configuration change.
        t.setScreenName(path);
        t.send(new HitBuilders.AppViewBuilder().build());

        /**
         * set typeface
         */
        typeface = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Light.ttf");
        // The fonts are loaded from the assets again on every view creation, because they are
        // assigned here and not in onCreate.
        fatFace = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-LightItalic.ttf");
        face = Typeface.createFromAsset(getActivity().getAssets(), "Roboto-Bold.ttf");

        /**
         * retrieve the views from your new layout
         * bind views to views on layout
         */
        manButton = (Button)v.findViewById(R.id.manButton);
        womanButton = (Button)v.findViewById(R.id.womanButton);
        hipEditText = (EditText)v.findViewById(R.id.hipEditText);
        ageEditText = (EditText)v.findViewById(R.id.age_fat_EditText);
        heightEditText = (EditText)v.findViewById(R.id.height_fat_EditText);
        neckEditText = (EditText)v.findViewById(R.id.neckEditText);
        abdomenEditText = (EditText)v.findViewById(R.id.abdomenEditText);
        imageView = (ImageView)v.findViewById(R.id.fat_imageView);
        card = (CardView)v.findViewById(R.id.fat_card);
        clearButton = (Button)v.findViewById(R.id.fat_clearButton);
        classificationButton = (Button)v.findViewById(R.id.fat_button1);
        fatResultTextView = (TextView)v.findViewById(R.id.fat_resultTextView);
        fatTextView = (TextView)v.findViewById(R.id.fatTextView);

        /**
         * set typeface for views
         */
        manButton.setTypeface(face);
        womanButton.setTypeface(face);
        ageEditText.setTypeface(typeface);
        heightEditText.setTypeface(typeface);
        neckEditText.setTypeface(typeface);
        hipEditText.setTypeface(typeface);
        abdomenEditText.setTypeface(typeface);
        clearButton.setTypeface(typeface);
        classificationButton.setTypeface(typeface);
        fatResultTextView.setTypeface(typeface);
        fatTextView.setTypeface(fatFace);

        /**
         * select the man or woman button depending on the boolean man value
         */
        if (man) {
            // The gender setters must run after the views are bound, since they restyle both
            // buttons, show or hide the hip field and call clearCard on the card views.
            setMan();
        } else {
            setWoman();
        }
        // The fields are filled and the card drawn before the text watchers below are attached, so
        // these setText calls do not reach the parse methods.
        setTextEditText();
        setFatResults();

        //***************************************************************************************************************************
        /**
         * This interface notifies implementer of an action take on a text field.
         */
        ageEditText.addTextChangedListener(new TextWatcher() {
            /**
             * Callback designed to represent when a @Editable is about to change.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * Callback designed to represent when a @Editable is  changing.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Callback designed to represent when a @Editable is done changing
             * and string is ready to parse
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke parses the whole text again and redraws
                // the card; text set in code, for example by clearEditTexts, also arrives here.
                parseAge(s.toString());
            }
        });
        //***************************************************************************************************************************
        heightEditText.addTextChangedListener(new TextWatcher() {
            /**
             * Callback designed to represent when a @Editable is about to change.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * Callback designed to represent when a @Editable is changing.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Callback designed to represent when a @Editable is done changing
             * and string is ready to parse
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Same flow as the age field, with height accepted from 50 to 272.
                parseHeight(s.toString());
            }
        });
        //***************************************************************************************************************************
        neckEditText.addTextChangedListener(new TextWatcher() {
            /**
             * Callback designed to represent when a @Editable is about to change.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * Callback designed to represent when a @Editable is changing.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Callback designed to represent when a @Editable is done changing
             * and string is ready to parse
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Same flow as the age field, with neck accepted from 10 to 99.
                parseNeck(s.toString());
            }
        });
        //***************************************************************************************************************************
        abdomenEditText.addTextChangedListener(new TextWatcher() {
            /**
             * Callback designed to represent when a @Editable is about to change.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * Callback designed to represent when a @Editable is changing.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Callback designed to represent when a @Editable is done changing
             * and string is ready to parse
             */
            @Override
            public void afterTextChanged(Editable s) {
                // Same flow as the age field, with abdomen accepted from 20 to 1000.
                parseAbdomen(s.toString());
            }
        });
        //***************************************************************************************************************************
        hipEditText.addTextChangedListener(new TextWatcher() {
            /**
             * Callback designed to represent when a @Editable is about to change.
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            /**
             * Callback designed to represent when a @Editable is changing.
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Callback designed to represent when a @Editable is done changing
             * and string is ready to parse
             */
            @Override
            public void afterTextChanged(Editable s) {
                // For a man, emptying this field still sets hip to -1 but does not clear the card,
                // because parseHip runs its empty-text branch only for women.
                parseHip(s.toString());
            }
        });

        //***************************************************************************************************************************
        classificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the activity's platform fragment manager from android.app, not the
                // support-library manager.
                FragmentManager fm = getActivity().getFragmentManager();
                ClassificationFatDialogFragment dialog = new ClassificationFatDialogFragment();
                // Hands the dialog the calculator's getPercentForAge result and its current
                // percent, both taken from the last values set on the calculator.
                dialog.setIntArray(fatPercent.getPercentForAge(), fatPercent.getPercent());
                dialog.show(fm, DIALOG_CLASSIFICATION);
            }
        });

        //***************************************************************************************************************************
        manButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setMan clears the card, so validate re-applies the range errors to the fields
                // and setFatResults draws the result again if the inputs still qualify; the button
                // is disabled while selected, so this runs only when the gender actually changes.
                setMan();
                validate();
                setFatResults();
            }
        });
        //***************************************************************************************************************************
        womanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same sequence as the man button, with setWoman making the hip field required
                // again.
                setWoman();
                validate();
                setFatResults();
            }
        });
        //***************************************************************************************************************************
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card is reset first; clearEditTexts then empties each field, whose watcher
                // runs the parse method with an empty string, and finally sets every value to -1.
                clearCard();
                clearEditTexts();
            }
        });
        return v;
    }
    //****************************************************************************************************************************
    public void parse(){

    }
    //***************************************************************************************************************************
    public void setTextEditText() {
        // Only real values are written back: -1 (cleared or unparseable) and 0 (never stored)
        // leave the field empty. Each written value is range-checked again, so a stored value of
        // 120 for age shows the high-age error at once.
        if (age != -1 && age != 0) {
            ageEditText.setText(String.valueOf(age));
            validateAgeErrors();
        }
        if (height != -1 && height != 0) {
            heightEditText.setText(String.valueOf(height));
            validateHeightErrors();
        }
        if (neck != -1 && neck != 0) {
            neckEditText.setText(String.valueOf(neck));
            validateNeckErrors();
        }
        if (abdomen != -1 && abdomen != 0) {
            abdomenEditText.setText(String.valueOf(abdomen));
            validateAbdomenErrors();
        }
        if (hip != -1 && hip != 0) {
            hipEditText.setText(String.valueOf(hip));
            validateHipErrors();
        }
    }
    //****************************************************************************************************************************
    private void clearCard() {
        // Puts back the data placeholder, empties the result text and hides the classification
        // button; the indicator image is not touched and keeps its last drawable.
        fatTextView.setText(getResources().getString(R.string.data));
        fatResultTextView.setText("");
        classificationButton.setVisibility(View.INVISIBLE);
    }
    //****************************************************************************************************************************
    private void clearEditTexts() {
        ageEditText.setText("");
        heightEditText.setText("");
        neckEditText.setText("");
        abdomenEditText.setText("");
        hipEditText.setText("");
        // The values are set to -1, the cleared marker, which onPause then stores and
        // setTextEditText skips the next time the view is created.
        age = -1;
        height = -1;
        neck = -1;
        abdomen = -1;
        hip = -1;
    }
    //****************************************************************************************************************************
    public void validate() {
        // Re-runs the range checks only. They never remove an error, so a field that already shows
        // a message keeps it until its text changes.
        validateAgeErrors();
        validateHeightErrors();
        validateNeckErrors();
        validateAbdomenErrors();
        validateHipErrors();
    }
    //*****************************************************************************************************************************
    private void parseAge(String s) {
        try {
            // Integer.parseInt accepts a leading sign, so "-3" parses and then fails the low-age
            // check; an empty string, other text or a number beyond the int range throws and leads
            // to -1.
            age = Integer.parseInt(s);
            ageValid = true;
            // The calculator is updated before the range check, so an out-of-range age still
            // reaches it; isInputValid keeps such a result from being displayed.
            fatPercent.setAge(age);
        } catch (java.lang.NumberFormatException e) {
            age = -1;
            ageValid = false;
            clearCard();
        }
        // An earlier message is removed first: EditText hides it only after the text watchers have
        // run, too late for isInputValid. The range check must run before the empty-text branch.
        // For "" age is already -1, so no range message is set.
        ageEditText.setError(null);
        validateAgeErrors();
        if (s.length() == 0) {
            ageEditText.setError(null);
            ageValid = false;
            clearCard();
        }
        // Redraws after every edit; while the field shows an error, isInputValid is false and
        // setFatResults either greys the image or clears the card.
        setFatResults();
    }
    //****************************************************************************************************************************
    private void validateAgeErrors() {
        // Accepted range is 5 to 99 inclusive, and -1 is exempt from the low check so an empty or
        // unparseable field gets no message. For example "4" sets the low_age error and clears the
        // card, while "100" sets high_age.
        if (age < 5 && age != -1) {
            ageEditText.setError(getResources().getString(R.string.low_age));
            ageValid = false;
            clearCard();
        } else if (age > 99) {
            ageEditText.setError(getResources().getString(R.string.high_age));
            ageValid = false;
            clearCard();
        }
    }
    //****************************************************************************************************************************
    private void parseHeight(String s){
        try{
            // Same sequence as parseAge: parse, update the calculator only on success, remove the
            // earlier error, range-check, then handle empty text and redraw.
            height = Integer.parseInt(s);
            heightValid = true;
            fatPercent.setHeight(height);
        } catch (java.lang.NumberFormatException e) {
            height = -1;
            heightValid = false;
            clearCard();
        }
        // The earlier message must go before the range check, because isInputValid reads the
        // field's error and would otherwise still see it.
        heightEditText.setError(null);
        validateHeightErrors();
        if(s.length() == 0){
            heightEditText.setError(null);
            heightValid = false;
            clearCard();
        }
        setFatResults();
    }
    //****************************************************************************************************************************
    private void validateHeightErrors() {
        // Accepted range is 50 to 272 inclusive; for example 45 is rejected as too low and 273 as
        // too high, and each case clears the card.
        if (height < 50  && height != -1) {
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
    //*****************************************************************************************************************************
    private void parseNeck(String s) {
        try {
            // Same sequence as parseAge, with the neck range applied by validateNeckErrors.
            neck = Integer.parseInt(s);
            neckValid = true;
            fatPercent.setNeck(neck);
        }catch (java.lang.NumberFormatException e) {
            neck = -1;
            neckValid = false;
            clearCard();
        }
        neckEditText.setError(null);
        validateNeckErrors();
        if (s.length() == 0) {
            neckEditText.setError(null);
            neckValid = false;
            clearCard();
        }
        setFatResults();
    }
    //****************************************************************************************************************************
    private void validateNeckErrors() {
        // Accepted range is 10 to 99 inclusive; -1 skips the low check, so 9 is rejected as too
        // low and 100 as too high.
        if (neck < 10 && neck != -1) {
            neckEditText.setError(getResources().getString(R.string.low_neck));
            neckValid = false;
            clearCard();
        } else if (neck > 99) {
            neckEditText.setError(getResources().getString(R.string.high_neck));
            neckValid = false;
            clearCard();
        }
    }
    //****************************************************************************************************************************
    private void parseAbdomen(String s) {
        try {
            // Same sequence as parseAge, with the abdomen range applied by validateAbdomenErrors.
            abdomen = Integer.parseInt(s);
            abdomenValid = true;
            fatPercent.setAbdomen(abdomen);
        }catch (java.lang.NumberFormatException e) {
            abdomen = -1;
            abdomenValid = false;
            clearCard();
        }
        abdomenEditText.setError(null);
        validateAbdomenErrors();
        if (s.length() == 0) {
            abdomenEditText.setError(null);
            abdomenValid = false;
            clearCard();
        }
        setFatResults();
    }
    //****************************************************************************************************************************
    private void validateAbdomenErrors() {
        // Accepted range is 20 to 1000 inclusive; for example 19 is rejected as too low and 1001
        // as too high.
        if (abdomen < 20 && abdomen != -1) {
            abdomenEditText.setError(getResources().getString(R.string.low_neck));
            abdomenValid = false;
            clearCard();
        } else if (abdomen > 1000) {
            abdomenEditText.setError(getResources().getString(R.string.high_neck));
            abdomenValid = false;
            clearCard();
        }
    }
    //****************************************************************************************************************************
    private void parseHip(String s){
        try {
            // Same sequence as parseAge, except that the empty-text branch below depends on the
            // selected gender.
            hip = Integer.parseInt(s);
            hipValid = true;
            fatPercent.setHip(hip);
        }catch (java.lang.NumberFormatException e) {
            hip = -1;
            hipValid = false;
            clearCard();
        }
        hipEditText.setError(null);
        validateHipErrors();
        // Hip is required only for women, so for a man an emptied hip field leaves the card alone.
        if (!man && s.length() == 0) {
            hipEditText.setError(null);
            hipValid = false;
            clearCard();
        }
        setFatResults();
    }
    //****************************************************************************************************************************
    private void validateHipErrors() {
        // Uses the same 20 to 1000 bounds as the abdomen. It runs for men too, so the hidden hip
        // field can carry an error, which isInputValid ignores for a man.
        if (hip < 20 && hip != -1) {
            hipEditText.setError(getResources().getString(R.string.low_neck));
            hipValid = false;
            clearCard();
        } else if (hip > 1000) {
            hipEditText.setError(getResources().getString(R.string.high_neck));
            hipValid = false;
            clearCard();
        }
    }
    //****************************************************************************************************************************
    public boolean isInputValid() {
        // Requires, for every needed field, no error message and a value other than -1 and 0; hip
        // is needed only for women. Example: a man with age 30, height 180, neck 40, abdomen 90
        // and no errors passes even with hip at -1. The two conditions exclude each other through
        // man, so at most one of them sets the result.
        boolean b = false;
        if (man && ageEditText.getError() == null && age != -1 && age != 0 && heightEditText.getError() == null
                && height != -1 && height != 0 && neckEditText.getError() == null && neck != -1 && neck != 0
                && abdomenEditText.getError() == null && abdomen != -1 && abdomen != 0){
            b = true;
        }
        if (!man && ageEditText.getError() == null && age != -1 && age != 0 && heightEditText.getError() == null
                && height != -1 && height != 0 && neckEditText.getError() == null && neck != -1 && neck != 0
                && abdomenEditText.getError() == null && abdomen != -1 && abdomen != 0
                && hipEditText.getError() == null && hip != -1 && hip != 0) {
            b = true;
        }
        return b;
    }
    //*****************************************************************************************************************************
    public void setFatResults() {
        System.out.println("setCalorieResults()" + fatPercent.getPercent());
        // A percent of zero or below from the calculator clears the card, whatever the fields
        // hold.
        if (fatPercent.getPercent() > 0) {
            if (man) {
                // The result is shown only when isInputValid passes and no required field is
                // empty; otherwise only the image is greyed, and the card text stays as clearCard
                // or an earlier result left it.
                if (isInputValid()) {
                    if (ageEditText.getText().toString().length() == 0 || heightEditText.getText().toString().length() == 0 || neckEditText.getText().toString().length() == 0 || abdomenEditText.getText().toString().length() == 0) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.rect_normal_grey));
                    } else {
                        // The figure comes from fatPercent.toString, the description from
                        // getResult and the indicator from getDrawable, all computed from the
                        // calculator's current values.
                        fatTextView.setText(fatPercent.toString());
                        fatResultTextView.setText(fatPercent.getResult(getActivity()));
                        imageView.setImageDrawable(fatPercent.getDrawable(getActivity()));
                        classificationButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.rect_normal_grey));
                }
            } else if (!man) {
                if (isInputValid()) {
                    // Same as the man branch, with the hip field added to the required set.
                    if (ageEditText.getText().toString().length() == 0 || heightEditText.getText().toString().length() == 0 || neckEditText.getText().toString().length() == 0 || abdomenEditText.getText().toString().length() == 0 || hipEditText.getText().toString().length() == 0) {
                        imageView.setImageDrawable(getResources().getDrawable(R.drawable.rect_normal_grey));
                    } else {
                        fatTextView.setText(fatPercent.toString());
                        fatResultTextView.setText(fatPercent.getResult(getActivity()));
                        imageView.setImageDrawable(fatPercent.getDrawable(getActivity()));
                        classificationButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageView.setImageDrawable(getResources().getDrawable(R.drawable.rect_normal_grey));
                }
            }
        } else {
            clearCard();
        }
    }
    //*****************************************************************************************************************************
    //*****************************************************************************************************************************
    public void setMan() {
        // The matrix gives zero weight to the source red, green and blue and adds constant
        // offsets, while the alpha row passes alpha through, so the icon keeps its shape but is
        // drawn in one flat colour.
        Drawable d = getResources().getDrawable(R.drawable.ic_gender_male);
        float[] mat = new float[]{
                0, 0, 0, 0, 244,
                0, 0, 0, 0, 67,
                0, 0, 0, 0, 54,
                0, 0, 0, 1, 0};
        ColorFilter filter = new ColorMatrixColorFilter(mat);
        // mutate gives this drawable its own state, so the filter does not tint other drawables
        // loaded from the same resource.
        d.mutate().setColorFilter(filter);
        manButton.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        manButton.setTextColor(getResources().getColor(R.color.red1));
        // Disabling the selected button makes another tap on it do nothing until the other gender
        // is chosen.
        manButton.setEnabled(false);

        // The card is cleared so that a result computed for the previous gender does not stay on
        // screen.
        clearCard();
        man = true;
        fatPercent.setGender(FatPercent.Gender.MAN);

        Drawable r = getResources().getDrawable(R.drawable.ic_gender_female);
        womanButton.setCompoundDrawablesWithIntrinsicBounds(r, null, null, null);
        womanButton.setTextColor(getResources().getColor(R.color.secondary_text));
        womanButton.setEnabled(true);
        // INVISIBLE hides the hip field but keeps its layout space; its text and the hip value are
        // kept for a later switch back.
        hipEditText.setVisibility(View.INVISIBLE);

    }
    //*****************************************************************************************************************************
    public void setWoman() {
        // Mirrors setMan with the two buttons' roles swapped: the female icon is tinted and
        // disabled, and the male one is reset and enabled.
        Drawable d = getResources().getDrawable(R.drawable.ic_gender_female);
        float[] mat = new float[]{
                0, 0, 0, 0, 244,
                0, 0, 0, 0, 67,
                0, 0, 0, 0, 54,
                0, 0, 0, 1, 0};
        ColorFilter filter = new ColorMatrixColorFilter(mat);
        d.mutate().setColorFilter(filter);
        womanButton.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
        womanButton.setTextColor(getResources().getColor(R.color.red1));
        womanButton.setEnabled(false);

        // As in setMan, the card is cleared before the gender changes, so the old result
        // disappears until setFatResults runs again.
        clearCard();
        man = false;
        fatPercent.setGender(FatPercent.Gender.WOMAN);

        Drawable r = getResources().getDrawable(R.drawable.ic_gender_male);
        manButton.setCompoundDrawablesWithIntrinsicBounds(r, null, null, null);
        manButton.setTextColor(getResources().getColor(R.color.secondary_text));
        manButton.setEnabled(true);
        // For women the hip field becomes required by isInputValid and by the empty-text check
        // in setFatResults.
        hipEditText.setVisibility(View.VISIBLE);
    }
}
