/*
 * Wraps the takesamplefrm layout in a holder whose root is a ScrollView and whose public final
 * fields point at 14 EditText and 14 TextView children. The inflate overloads create the hierarchy
 * and always pass its root to bind. bind resolves each required id in a fixed order and, on the
 * first id it cannot find, throws a NullPointerException naming that id. A holder is built only
 * after all 28 lookups succeed, so no field of a returned instance is null. Callers read and write
 * the views through the fields; the holder keeps references to them and does not copy them.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.n270x.R;

/**
 * Final with a private constructor, so the only way to get an instance is through bind, directly
 * or through inflate.
 */
public final class TakesamplefrmBinding implements ViewBinding {
  /**
   * getRoot returns this field typed as ScrollView, so callers can use scrolling methods on it
   * without casting.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each field name comes from its view id with the underscores dropped and camel case applied,
   * for example editText_windSpeed becomes editTextWindSpeed and editText_SampleNo becomes
   * editTextSampleNo.
   */
  @NonNull
  public final EditText editTextAirpressure;

  @NonNull
  public final EditText editTextClient;

  @NonNull
  public final EditText editTextCreateUser;

  @NonNull
  public final EditText editTextElevator;

  @NonNull
  public final EditText editTextHeight;

  @NonNull
  public final EditText editTextHum;

  @NonNull
  public final EditText editTextPotNo;

  @NonNull
  public final EditText editTextRemark;

  @NonNull
  public final EditText editTextSampleNo;

  @NonNull
  public final EditText editTextStation;

  @NonNull
  public final EditText editTextTemp;

  @NonNull
  public final EditText editTextWeather;

  @NonNull
  public final EditText editTextWindDirection;

  @NonNull
  public final EditText editTextWindSpeed;

  /**
   * The TextView fields follow the same naming rule, for example txtWindDire comes from
   * R.id.txtWindDire; the names are taken from the ids as they stand.
   */
  @NonNull
  public final TextView txtAirPress;

  @NonNull
  public final TextView txtCanNo;

  @NonNull
  public final TextView txtClient;

  @NonNull
  public final TextView txtElevator;

  @NonNull
  public final TextView txtHeight;

  @NonNull
  public final TextView txtHum;

  @NonNull
  public final TextView txtRemarks;

  @NonNull
  public final TextView txtSampleNo;

  @NonNull
  public final TextView txtStation;

  @NonNull
  public final TextView txtTemp;

  @NonNull
  public final TextView txtUser;

  @NonNull
  public final TextView txtWeather;

  @NonNull
  public final TextView txtWindDire;

  @NonNull
  public final TextView txtWindspeed;

  /**
   * Fourteen EditText parameters are followed by fourteen TextView parameters. Within each group
   * the types are identical, so only position links each argument in bind to its field, and a swap
   * would compile silently.
   */
  private TakesamplefrmBinding(@NonNull ScrollView rootView,
      @NonNull EditText editTextAirpressure, @NonNull EditText editTextClient,
      @NonNull EditText editTextCreateUser, @NonNull EditText editTextElevator,
      @NonNull EditText editTextHeight, @NonNull EditText editTextHum,
      @NonNull EditText editTextPotNo, @NonNull EditText editTextRemark,
      @NonNull EditText editTextSampleNo, @NonNull EditText editTextStation,
      @NonNull EditText editTextTemp, @NonNull EditText editTextWeather,
      @NonNull EditText editTextWindDirection, @NonNull EditText editTextWindSpeed,
      @NonNull TextView txtAirPress, @NonNull TextView txtCanNo, @NonNull TextView txtClient,
      @NonNull TextView txtElevator, @NonNull TextView txtHeight, @NonNull TextView txtHum,
      @NonNull TextView txtRemarks, @NonNull TextView txtSampleNo, @NonNull TextView txtStation,
      @NonNull TextView txtTemp, @NonNull TextView txtUser, @NonNull TextView txtWeather,
      @NonNull TextView txtWindDire, @NonNull TextView txtWindspeed) {
    this.rootView = rootView;
    this.editTextAirpressure = editTextAirpressure;
    this.editTextClient = editTextClient;
    this.editTextCreateUser = editTextCreateUser;
    this.editTextElevator = editTextElevator;
    this.editTextHeight = editTextHeight;
    this.editTextHum = editTextHum;
    this.editTextPotNo = editTextPotNo;
    this.editTextRemark = editTextRemark;
    this.editTextSampleNo = editTextSampleNo;
    this.editTextStation = editTextStation;
    this.editTextTemp = editTextTemp;
    this.editTextWeather = editTextWeather;
    this.editTextWindDirection = editTextWindDirection;
    this.editTextWindSpeed = editTextWindSpeed;
    this.txtAirPress = txtAirPress;
    this.txtCanNo = txtCanNo;
    this.txtClient = txtClient;
    this.txtElevator = txtElevator;
    this.txtHeight = txtHeight;
    this.txtHum = txtHum;
    this.txtRemarks = txtRemarks;
    this.txtSampleNo = txtSampleNo;
    this.txtStation = txtStation;
    this.txtTemp = txtTemp;
    this.txtUser = txtUser;
    this.txtWeather = txtWeather;
    this.txtWindDire = txtWindDire;
    this.txtWindspeed = txtWindspeed;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static TakesamplefrmBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params until the caller attaches it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TakesamplefrmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the call returns the ScrollView root instead of the
    // parent; the parent, if any, is used only to build layout params.
    View root = inflater.inflate(R.layout.takesamplefrm, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TakesamplefrmBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so that after a failed lookup it identifies the missing view.
    int id;
    // Breaking out of this labeled block skips the return and goes to the throw, so control
    // reaches the error path only through a failed lookup.
    missingId: {
      // The 28 lookups run in this order, and only the first missing id is reported. If
      // editText_client and txtWindspeed are both absent, the message names editText_client.
      id = R.id.editText_airpressure;
      EditText editTextAirpressure = ViewBindings.findChildViewById(rootView, id);
      if (editTextAirpressure == null) {
        break missingId;
      }

      id = R.id.editText_client;
      EditText editTextClient = ViewBindings.findChildViewById(rootView, id);
      if (editTextClient == null) {
        break missingId;
      }

      id = R.id.editText_createUser;
      EditText editTextCreateUser = ViewBindings.findChildViewById(rootView, id);
      if (editTextCreateUser == null) {
        break missingId;
      }

      id = R.id.editText_elevator;
      EditText editTextElevator = ViewBindings.findChildViewById(rootView, id);
      if (editTextElevator == null) {
        break missingId;
      }

      id = R.id.editText_height;
      EditText editTextHeight = ViewBindings.findChildViewById(rootView, id);
      if (editTextHeight == null) {
        break missingId;
      }

      id = R.id.editText_hum;
      EditText editTextHum = ViewBindings.findChildViewById(rootView, id);
      if (editTextHum == null) {
        break missingId;
      }

      id = R.id.editText_potNo;
      EditText editTextPotNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextPotNo == null) {
        break missingId;
      }

      id = R.id.editText_remark;
      EditText editTextRemark = ViewBindings.findChildViewById(rootView, id);
      if (editTextRemark == null) {
        break missingId;
      }

      // The id is spelled with a capital S, unlike the other editText ids, and must match the
      // layout exactly for the lookup to succeed.
      id = R.id.editText_SampleNo;
      EditText editTextSampleNo = ViewBindings.findChildViewById(rootView, id);
      if (editTextSampleNo == null) {
        break missingId;
      }

      id = R.id.editText_station;
      EditText editTextStation = ViewBindings.findChildViewById(rootView, id);
      if (editTextStation == null) {
        break missingId;
      }

      id = R.id.editText_temp;
      EditText editTextTemp = ViewBindings.findChildViewById(rootView, id);
      if (editTextTemp == null) {
        break missingId;
      }

      id = R.id.editText_weather;
      EditText editTextWeather = ViewBindings.findChildViewById(rootView, id);
      if (editTextWeather == null) {
        break missingId;
      }

      id = R.id.editText_windDirection;
      EditText editTextWindDirection = ViewBindings.findChildViewById(rootView, id);
      if (editTextWindDirection == null) {
        break missingId;
      }

      id = R.id.editText_windSpeed;
      EditText editTextWindSpeed = ViewBindings.findChildViewById(rootView, id);
      if (editTextWindSpeed == null) {
        break missingId;
      }

      // The TextView lookups start here, after all the EditText lookups. A view with a matching id
      // but a type that is not a TextView fails with ClassCastException on assignment rather than
      // with the missing-view exception.
      id = R.id.txtAirPress;
      TextView txtAirPress = ViewBindings.findChildViewById(rootView, id);
      if (txtAirPress == null) {
        break missingId;
      }

      id = R.id.txtCanNo;
      TextView txtCanNo = ViewBindings.findChildViewById(rootView, id);
      if (txtCanNo == null) {
        break missingId;
      }

      id = R.id.txtClient;
      TextView txtClient = ViewBindings.findChildViewById(rootView, id);
      if (txtClient == null) {
        break missingId;
      }

      id = R.id.txtElevator;
      TextView txtElevator = ViewBindings.findChildViewById(rootView, id);
      if (txtElevator == null) {
        break missingId;
      }

      id = R.id.txtHeight;
      TextView txtHeight = ViewBindings.findChildViewById(rootView, id);
      if (txtHeight == null) {
        break missingId;
      }

      id = R.id.txtHum;
      TextView txtHum = ViewBindings.findChildViewById(rootView, id);
      if (txtHum == null) {
        break missingId;
      }

      id = R.id.txtRemarks;
      TextView txtRemarks = ViewBindings.findChildViewById(rootView, id);
      if (txtRemarks == null) {
        break missingId;
      }

      id = R.id.txtSampleNo;
      TextView txtSampleNo = ViewBindings.findChildViewById(rootView, id);
      if (txtSampleNo == null) {
        break missingId;
      }

      id = R.id.txtStation;
      TextView txtStation = ViewBindings.findChildViewById(rootView, id);
      if (txtStation == null) {
        break missingId;
      }

      id = R.id.txtTemp;
      TextView txtTemp = ViewBindings.findChildViewById(rootView, id);
      if (txtTemp == null) {
        break missingId;
      }

      id = R.id.txtUser;
      TextView txtUser = ViewBindings.findChildViewById(rootView, id);
      if (txtUser == null) {
        break missingId;
      }

      id = R.id.txtWeather;
      TextView txtWeather = ViewBindings.findChildViewById(rootView, id);
      if (txtWeather == null) {
        break missingId;
      }

      id = R.id.txtWindDire;
      TextView txtWindDire = ViewBindings.findChildViewById(rootView, id);
      if (txtWindDire == null) {
        break missingId;
      }

      id = R.id.txtWindspeed;
      TextView txtWindspeed = ViewBindings.findChildViewById(rootView, id);
      if (txtWindspeed == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ScrollView; any other root type throws
      // ClassCastException only after every child lookup has passed.
      return new TakesamplefrmBinding((ScrollView) rootView, editTextAirpressure, editTextClient,
          editTextCreateUser, editTextElevator, editTextHeight, editTextHum, editTextPotNo,
          editTextRemark, editTextSampleNo, editTextStation, editTextTemp, editTextWeather,
          editTextWindDirection, editTextWindSpeed, txtAirPress, txtCanNo, txtClient, txtElevator,
          txtHeight, txtHum, txtRemarks, txtSampleNo, txtStation, txtTemp, txtUser, txtWeather,
          txtWindDire, txtWindspeed);
    }
    // Converts the numeric id into a package:type/entry string, for example ending in id/txtCanNo
    // if that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see a missing view as a NullPointerException whose message is this prefix followed
    // by the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
