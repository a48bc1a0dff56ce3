/*
 * Wraps the record_name layout in a holder that exposes its root LinearLayout and one EditText.
 * Both inflate overloads end in bind, which looks up editText_name under the root and either
 * returns the holder or throws, so a returned instance always has both references.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.n270x.R;

public final class RecordNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editTextName;

  private RecordNameBinding(@NonNull LinearLayout rootView, @NonNull EditText editTextName) {
    this.rootView = rootView;
    this.editTextName = editTextName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecordNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecordNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes LayoutInflater return the layout's own root instead
    // of the parent, while the parent still supplies layout params; attaching by hand afterwards
    // lets bind receive that root.
    View root = inflater.inflate(R.layout.record_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecordNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editText_name;
      EditText editTextName = ViewBindings.findChildViewById(rootView, id);
      if (editTextName == null) {
        break missingId;
      }

      return new RecordNameBinding((LinearLayout) rootView, editTextName);
    }
    // Turns the numeric id left in id into its resource name so the exception says which view was
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
