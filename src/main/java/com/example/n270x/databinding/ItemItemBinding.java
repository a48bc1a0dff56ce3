/*
 * Binds the item_item layout, a LinearLayout root with a single TextView, itemName. inflate builds
 * the tree from the resource, and bind resolves that child or throws a NullPointerException naming
 * the missing ID.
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
 * ViewBinding for {@code item_item} layout.
 */
public final class ItemItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView itemName;

  private ItemItemBinding(LinearLayout rootView, TextView itemName) {
    this.rootView = rootView;
    this.itemName = itemName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ItemItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ItemItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. parent is used for layout params, and
    // addView below attaches only when requested.
    View root = inflater.inflate(R.layout.item_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ItemItemBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and a different type fails at this cast.
      return new ItemItemBinding((LinearLayout) rootView, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
