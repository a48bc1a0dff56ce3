/*
 * Binds the ble_scan layout, a LinearLayout root holding one ListView, bleListView. inflate
 * creates the view tree and optionally attaches it, then calls bind. bind looks up the list by ID
 * and throws a NullPointerException naming that ID if it is absent.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.n270x.R;

public final class BleScanBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ListView bleListView;

  private BleScanBinding(LinearLayout rootView, ListView bleListView) {
    this.rootView = rootView;
    this.bleListView = bleListView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static BleScanBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static BleScanBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater gets false so it only uses parent for layout params. addView below attaches the
    // root when asked.
    View root = inflater.inflate(R.layout.ble_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static BleScanBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.ble_list_view;
      ListView bleListView = ViewBindings.findChildViewById(rootView, id);
      if (bleListView == null) {
        break missingId;
      }

      // The root passed to bind must be a LinearLayout, or this cast throws.
      return new BleScanBinding((LinearLayout) rootView, bleListView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
