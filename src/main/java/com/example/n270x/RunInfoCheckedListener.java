package com.example.n270x;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Check-box handler that forwards the captured layout, fields and strings, plus the button and its
 * new state, to the activity.
 */
public final class RunInfoCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final LinearLayout layout;
    public final EditText editTextOne;
    public final String textOne;
    public final EditText editTextTwo;
    public final String textTwo;
    public final EditText editTextThree;
    public final EditText editTextFour;
    public final String textThree;

    public RunInfoCheckedListener(MainActivity activity, LinearLayout layout, EditText editTextOne,
                                  String textOne, EditText editTextTwo, String textTwo,
                                  EditText editTextThree, EditText editTextFour, String textThree) {
        this.activity = activity;
        this.layout = layout;
        this.editTextOne = editTextOne;
        this.textOne = textOne;
        this.editTextTwo = editTextTwo;
        this.textTwo = textTwo;
        this.editTextThree = editTextThree;
        this.editTextFour = editTextFour;
        this.textThree = textThree;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Order matters: the EditText and String arguments share types, so a swap compiles but
        // feeds the wrong value.
        activity._lambda$SetRunInfo$9$com_example_n270x_MainActivity(
                layout,
                editTextOne,
                textOne,
                editTextTwo,
                textTwo,
                editTextThree,
                editTextFour,
                textThree,
                buttonView,
                isChecked
        );
    }
}
