/*
 * Binds the hostfrm layout, a LinearLayout root with two EditTexts and two TextViews. inflate
 * builds the tree, then bind resolves the four children by ID in a fixed order and passes them to
 * the private constructor. The first missing ID ends binding with a NullPointerException that
 * names it.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.n270x.R;

public final class HostfrmBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText editTextHost;

  public final EditText editTextPort;

  public final TextView txtHost;

  public final TextView txtPort;

  private HostfrmBinding(LinearLayout rootView, EditText editTextHost,
      EditText editTextPort, TextView txtHost, TextView txtPort) {
    this.rootView = rootView;
    this.editTextHost = editTextHost;
    this.editTextPort = editTextPort;
    this.txtHost = txtHost;
    this.txtPort = txtPort;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static HostfrmBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static HostfrmBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // parent only supplies layout params. addView below attaches when attachToParent is true,
    // which requires parent to be non-null.
    View root = inflater.inflate(R.layout.hostfrm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static HostfrmBinding bind(View rootView) {
    int id;
    // Every step assigns id before searching, so a break carries the failing ID out of the block.
    // For example, if editText_Host and editText_Port exist but txtHost does not, the message
    // names txtHost and txtPort is never searched.
    missingId: {
      id = R.id.editText_Host;
      EditText editTextHost = ViewBindings.findChildViewById(rootView, id);
      if (editTextHost == null) {
        break missingId;
      }

      id = R.id.editText_Port;
      EditText editTextPort = ViewBindings.findChildViewById(rootView, id);
      if (editTextPort == null) {
        break missingId;
      }

      id = R.id.txtHost;
      TextView txtHost = ViewBindings.findChildViewById(rootView, id);
      if (txtHost == null) {
        break missingId;
      }

      id = R.id.txtPort;
      TextView txtPort = ViewBindings.findChildViewById(rootView, id);
      if (txtPort == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root must be a LinearLayout for this
      // cast.
      return new HostfrmBinding((LinearLayout) rootView, editTextHost, editTextPort, txtHost,
          txtPort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
