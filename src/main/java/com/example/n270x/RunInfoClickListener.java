package com.example.n270x;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

/**
 * Dialog click handler that forwards the captured check box, four fields and two spinners, plus
 * the dialog and button, to the activity.
 */
public final class RunInfoClickListener implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final CheckBox checkBox;
    public final EditText editTextOne;
    public final EditText editTextTwo;
    public final EditText editTextThree;
    public final EditText editTextFour;
    public final Spinner spinner1;
    public final Spinner spinner2;

    public RunInfoClickListener(MainActivity activity, CheckBox checkBox, EditText editTextOne,
                                EditText editTextTwo, EditText editTextThree, EditText editTextFour,
                                Spinner spinner1, Spinner spinner2) {
        this.activity = activity;
        this.checkBox = checkBox;
        this.editTextOne = editTextOne;
        this.editTextTwo = editTextTwo;
        this.editTextThree = editTextThree;
        this.editTextFour = editTextFour;
        this.spinner1 = spinner1;
        this.spinner2 = spinner2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The four EditTexts and the two Spinners are matched by position only; a swap still
        // compiles.
        activity._lambda$SetRunInfo$10$com_example_n270x_MainActivity(
                checkBox,
                editTextOne,
                editTextTwo,
                editTextThree,
                editTextFour,
                spinner1,
                spinner2,
                dialog,
                which
        );
    }
}
