/*
 * Dialog button handler that stores the cb_custom checkbox, four edit fields and the elevator and
 * end-pressure spinners given at construction. On each click it passes them, together with the
 * dialog and the pressed button, to MainActivity.confirmRunInfo.
 */
package com.example.n270x;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

public final class RunInfoClickListener implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final CheckBox cb_custom;
    public final EditText editTime;
    public final EditText editFlow;
    public final EditText editVolumeText;
    public final EditText editTimeNew;
    public final Spinner spinnerElevator;
    public final Spinner spinnerEndPress;

    public RunInfoClickListener(MainActivity activity, CheckBox cb_custom, EditText editTime,
                                EditText editFlow, EditText editVolumeText, EditText editTimeNew,
                                Spinner spinnerElevator, Spinner spinnerEndPress) {
        this.activity = activity;
        this.cb_custom = cb_custom;
        this.editTime = editTime;
        this.editFlow = editFlow;
        this.editVolumeText = editVolumeText;
        this.editTimeNew = editTimeNew;
        this.spinnerElevator = spinnerElevator;
        this.spinnerEndPress = spinnerEndPress;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog and which are passed through unchanged, so the activity sees which button was
        // pressed. Because the stored references are final, each click reads the current contents
        // of the same views.
        activity.confirmRunInfo(
                cb_custom,
                editTime,
                editFlow,
                editVolumeText,
                editTimeNew,
                spinnerElevator,
                spinnerEndPress,
                dialog,
                which
        );
    }
}
