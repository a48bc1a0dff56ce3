/*
 * Check-change handler that stores the layout, the volume, time and flow edit fields with their
 * hints, and a second time field, all given at construction. On every change it passes them,
 * together with the button and its new state, to MainActivity.switchRunInfoFields.
 */
package com.example.n270x;

import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

public final class RunInfoCheckedListener implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final MainActivity activity;
    public final LinearLayout layout;
    public final EditText editVolumeText;
    public final String hintVolume;
    public final EditText editTime;
    public final String hintTime;
    public final EditText editTimeNew;
    public final EditText editFlow;
    public final String hintFlow;

    public RunInfoCheckedListener(MainActivity activity, LinearLayout layout, EditText editVolumeText,
                                  String hintVolume, EditText editTime, String hintTime,
                                  EditText editTimeNew, EditText editFlow, String hintFlow) {
        this.activity = activity;
        this.layout = layout;
        this.editVolumeText = editVolumeText;
        this.hintVolume = hintVolume;
        this.editTime = editTime;
        this.hintTime = hintTime;
        this.editTimeNew = editTimeNew;
        this.editFlow = editFlow;
        this.hintFlow = hintFlow;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Nothing is read or changed here, and the activity decides what happens to the fields.
        // Because the references are final, the same views are used on every toggle.
        activity.switchRunInfoFields(
                layout,
                editVolumeText,
                hintVolume,
                editTime,
                hintTime,
                editTimeNew,
                editFlow,
                hintFlow,
                buttonView,
                isChecked
        );
    }
}
