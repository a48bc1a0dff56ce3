/*
 * Wraps the setflowtime_frm layout in a holder whose public final fields point at 21 views inside
 * a LinearLayout root. The two inflate methods create the hierarchy and pass its root to bind, the
 * only place that calls the private constructor. bind looks up each required id in a fixed order
 * and stops at the first one it cannot find, reporting that id by name in a NullPointerException.
 * A caller therefore either gets a holder with every field non-null or gets no holder at all. The
 * fields point at views in the inflated hierarchy and do not copy them.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.n270x.R;

/**
 * Final, with only a private constructor, so bind is the only way to get an instance and no
 * subclass can change that.
 */
public final class SetflowtimeFrmBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calcTitle;

  @NonNull
  public final CheckBox cbCustom;

  @NonNull
  public final EditText editTextFlow;

  @NonNull
  public final EditText editTextRunTime;

  @NonNull
  public final EditText editTextRunTimeNew;

  @NonNull
  public final EditText editTextVolume;

  /**
   * A LinearLayout nested inside the root, found by the lay_flow_time id, and separate from
   * rootView.
   */
  @NonNull
  public final LinearLayout layFlowTime;

  @NonNull
  public final Spinner spinnerElevator;

  @NonNull
  public final Spinner spinnerEndPress;

  @NonNull
  public final TextView txtElevatorNew;

  @NonNull
  public final TextView txtElevatorUnit;

  @NonNull
  public final TextView txtEmptyUnit;

  @NonNull
  public final TextView txtEmptyUnit2;

  @NonNull
  public final TextView txtEmptyUnit3;

  @NonNull
  public final TextView txtEmptyUnit4;

  @NonNull
  public final TextView txtEndPressNew;

  @NonNull
  public final TextView txtEndPressUnit;

  @NonNull
  public final TextView txtFlow;

  @NonNull
  public final TextView txtTime;

  @NonNull
  public final TextView txtTimeNew;

  @NonNull
  public final TextView txtVolume;

  /**
   * Most parameters share the type TextView, so the compiler cannot catch two arguments swapped at
   * the call in bind; the argument order there must follow this parameter list exactly.
   */
  private SetflowtimeFrmBinding(@NonNull LinearLayout rootView, @NonNull TextView calcTitle,
      @NonNull CheckBox cbCustom, @NonNull EditText editTextFlow,
      @NonNull EditText editTextRunTime, @NonNull EditText editTextRunTimeNew,
      @NonNull EditText editTextVolume, @NonNull LinearLayout layFlowTime,
      @NonNull Spinner spinnerElevator, @NonNull Spinner spinnerEndPress,
      @NonNull TextView txtElevatorNew, @NonNull TextView txtElevatorUnit,
      @NonNull TextView txtEmptyUnit, @NonNull TextView txtEmptyUnit2,
      @NonNull TextView txtEmptyUnit3, @NonNull TextView txtEmptyUnit4,
      @NonNull TextView txtEndPressNew, @NonNull TextView txtEndPressUnit,
      @NonNull TextView txtFlow, @NonNull TextView txtTime, @NonNull TextView txtTimeNew,
      @NonNull TextView txtVolume) {
    this.rootView = rootView;
    this.calcTitle = calcTitle;
    this.cbCustom = cbCustom;
    this.editTextFlow = editTextFlow;
    this.editTextRunTime = editTextRunTime;
    this.editTextRunTimeNew = editTextRunTimeNew;
    this.editTextVolume = editTextVolume;
    this.layFlowTime = layFlowTime;
    this.spinnerElevator = spinnerElevator;
    this.spinnerEndPress = spinnerEndPress;
    this.txtElevatorNew = txtElevatorNew;
    this.txtElevatorUnit = txtElevatorUnit;
    this.txtEmptyUnit = txtEmptyUnit;
    this.txtEmptyUnit2 = txtEmptyUnit2;
    this.txtEmptyUnit3 = txtEmptyUnit3;
    this.txtEmptyUnit4 = txtEmptyUnit4;
    this.txtEndPressNew = txtEndPressNew;
    this.txtEndPressUnit = txtEndPressUnit;
    this.txtFlow = txtFlow;
    this.txtTime = txtTime;
    this.txtTimeNew = txtTimeNew;
    this.txtVolume = txtVolume;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetflowtimeFrmBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root gets no layout params from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetflowtimeFrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false so the inflater returns the layout root itself; passing
    // parent still lets the parent build matching layout params for that root.
    View root = inflater.inflate(R.layout.setflowtime_frm, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetflowtimeFrmBinding bind(@NonNull View rootView) {
    // Each lookup assigns id before searching, so after a break id still holds the one that failed
    // and the message can name it.
    int id;
    // Leaving this labeled block normally only happens through the return; any failed lookup
    // breaks out to the throw below it.
    missingId: {
      // Lookups run in this order, and the first missing view ends the method, so only one id is
      // reported. For example, if cb_custom and txtVolume are both absent, the message names
      // cb_custom.
      id = R.id.calcTitle;
      TextView calcTitle = ViewBindings.findChildViewById(rootView, id);
      if (calcTitle == null) {
        break missingId;
      }

      id = R.id.cb_custom;
      CheckBox cbCustom = ViewBindings.findChildViewById(rootView, id);
      if (cbCustom == null) {
        break missingId;
      }

      id = R.id.editText_flow;
      EditText editTextFlow = ViewBindings.findChildViewById(rootView, id);
      if (editTextFlow == null) {
        break missingId;
      }

      id = R.id.editText_runTime;
      EditText editTextRunTime = ViewBindings.findChildViewById(rootView, id);
      if (editTextRunTime == null) {
        break missingId;
      }

      id = R.id.editText_runTime_new;
      EditText editTextRunTimeNew = ViewBindings.findChildViewById(rootView, id);
      if (editTextRunTimeNew == null) {
        break missingId;
      }

      id = R.id.editText_volume;
      EditText editTextVolume = ViewBindings.findChildViewById(rootView, id);
      if (editTextVolume == null) {
        break missingId;
      }

      id = R.id.lay_flow_time;
      // The generic lookup result is cast to the declared type when assigned, so a view with this
      // id that is not a LinearLayout fails with ClassCastException rather than with the
      // missing-view exception.
      LinearLayout layFlowTime = ViewBindings.findChildViewById(rootView, id);
      if (layFlowTime == null) {
        break missingId;
      }

      id = R.id.spinnerElevator;
      Spinner spinnerElevator = ViewBindings.findChildViewById(rootView, id);
      if (spinnerElevator == null) {
        break missingId;
      }

      id = R.id.spinnerEndPress;
      Spinner spinnerEndPress = ViewBindings.findChildViewById(rootView, id);
      if (spinnerEndPress == null) {
        break missingId;
      }

      id = R.id.txtElevator_new;
      TextView txtElevatorNew = ViewBindings.findChildViewById(rootView, id);
      if (txtElevatorNew == null) {
        break missingId;
      }

      id = R.id.txtElevator_unit;
      TextView txtElevatorUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtElevatorUnit == null) {
        break missingId;
      }

      id = R.id.txtEmpty_unit;
      TextView txtEmptyUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyUnit == null) {
        break missingId;
      }

      id = R.id.txtEmpty_unit2;
      TextView txtEmptyUnit2 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyUnit2 == null) {
        break missingId;
      }

      id = R.id.txtEmpty_unit3;
      TextView txtEmptyUnit3 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyUnit3 == null) {
        break missingId;
      }

      id = R.id.txtEmpty_unit4;
      TextView txtEmptyUnit4 = ViewBindings.findChildViewById(rootView, id);
      if (txtEmptyUnit4 == null) {
        break missingId;
      }

      id = R.id.txtEndPress_new;
      TextView txtEndPressNew = ViewBindings.findChildViewById(rootView, id);
      if (txtEndPressNew == null) {
        break missingId;
      }

      id = R.id.txtEndPress_unit;
      TextView txtEndPressUnit = ViewBindings.findChildViewById(rootView, id);
      if (txtEndPressUnit == null) {
        break missingId;
      }

      id = R.id.txtFlow;
      TextView txtFlow = ViewBindings.findChildViewById(rootView, id);
      if (txtFlow == null) {
        break missingId;
      }

      id = R.id.txtTime;
      TextView txtTime = ViewBindings.findChildViewById(rootView, id);
      if (txtTime == null) {
        break missingId;
      }

      id = R.id.txtTime_new;
      TextView txtTimeNew = ViewBindings.findChildViewById(rootView, id);
      if (txtTimeNew == null) {
        break missingId;
      }

      id = R.id.txtVolume;
      TextView txtVolume = ViewBindings.findChildViewById(rootView, id);
      if (txtVolume == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here, after every child lookup has already succeeded.
      return new SetflowtimeFrmBinding((LinearLayout) rootView, calcTitle, cbCustom, editTextFlow,
          editTextRunTime, editTextRunTimeNew, editTextVolume, layFlowTime, spinnerElevator,
          spinnerEndPress, txtElevatorNew, txtElevatorUnit, txtEmptyUnit, txtEmptyUnit2,
          txtEmptyUnit3, txtEmptyUnit4, txtEndPressNew, txtEndPressUnit, txtFlow, txtTime,
          txtTimeNew, txtVolume);
    }
    // getResourceName returns a string of the form package:type/entry, for example ending in
    // id/cb_custom when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as a NullPointerException whose message is the prefix followed
    // by the resource name, such as "Missing required view with ID: " plus that string.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
