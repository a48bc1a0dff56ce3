/*
 * Binds the layout_delete layout, a LinearLayout root with one TextView, txtData. inflate creates
 * the tree and optionally attaches it, then bind finds txtData by ID or throws a
 * NullPointerException carrying its resource name.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.n270x.R;

/**
 * ViewBinding for {@code layout_delete} layout.
 */
public final class LayoutDeleteBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView txtData;

  private LayoutDeleteBinding(LinearLayout rootView, TextView txtData) {
    this.rootView = rootView;
    this.txtData = txtData;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutDeleteBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static LayoutDeleteBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching with a null parent would fail at the addView
    // below.
    View root = inflater.inflate(R.layout.layout_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDeleteBinding bind(View rootView) {
    int id;
    missingId: {
      // Recorded before the lookup so the shared error path after the block can name it.
      id = R.id.txtData;
      TextView txtData = ViewBindings.findChildViewById(rootView, id);
      if (txtData == null) {
        break missingId;
      }

      return new LayoutDeleteBinding((LinearLayout) rootView, txtData);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
