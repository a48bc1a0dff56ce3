/*
 * Binds the layout_editflowandtime layout, a LinearLayout root holding three EditTexts and five
 * TextViews. inflate builds the tree and optionally attaches it, then bind resolves all eight
 * children by ID in a fixed order. bind passes them to the private constructor. Callers read the
 * views through the final public fields. Binding either yields every view or throws a
 * NullPointerException naming the first missing ID.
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

/**
 * ViewBinding for {@code layout_editflowandtime} layout.
 */
public final class LayoutEditflowandtimeBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText editTextFlow;

  public final EditText editTextHour;

  public final EditText editTextMinute;

  public final TextView itemFlow;

  public final TextView itemHour;

  public final TextView itemMinute;

  public final TextView itemTime;

  /**
   * Resolved from R.id.item_title, the same ID name ActivityWelcomeBinding uses for its itemTitle.
   * Each lookup searches only under the root passed to bind.
   */
  public final TextView itemTitle;

  private LayoutEditflowandtimeBinding(LinearLayout rootView,
      EditText editTextFlow, EditText editTextHour,
      EditText editTextMinute, TextView itemFlow, TextView itemHour,
      TextView itemMinute, TextView itemTime, TextView itemTitle) {
    this.rootView = rootView;
    this.editTextFlow = editTextFlow;
    this.editTextHour = editTextHour;
    this.editTextMinute = editTextMinute;
    this.itemFlow = itemFlow;
    this.itemHour = itemHour;
    this.itemMinute = itemMinute;
    this.itemTime = itemTime;
    this.itemTitle = itemTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LayoutEditflowandtimeBinding inflate(LayoutInflater inflater) {
    // With no parent, the root comes back detached with default layout params.
    return inflate(inflater, null, false);
  }

  public static LayoutEditflowandtimeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only feeds layout params to the inflater. addView below attaches when attachToParent
    // is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_editflowandtime, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutEditflowandtimeBinding bind(View rootView) {
    int id;
    // Lookups go in declaration order and stop at the first null. id is rewritten before each one,
    // so after a break it holds the failing ID. For instance, if the three EditTexts and item_flow
    // resolve but item_Hour does not, the message names item_Hour and the remaining three text
    // views are not searched.
    missingId: {
      id = R.id.editText_flow;
      EditText editTextFlow = ViewBindings.findChildViewById(rootView, id);
      if (editTextFlow == null) {
        break missingId;
      }

      id = R.id.editText_hour;
      EditText editTextHour = ViewBindings.findChildViewById(rootView, id);
      if (editTextHour == null) {
        break missingId;
      }

      id = R.id.editText_minute;
      EditText editTextMinute = ViewBindings.findChildViewById(rootView, id);
      if (editTextMinute == null) {
        break missingId;
      }

      id = R.id.item_flow;
      TextView itemFlow = ViewBindings.findChildViewById(rootView, id);
      if (itemFlow == null) {
        break missingId;
      }

      id = R.id.item_Hour;
      TextView itemHour = ViewBindings.findChildViewById(rootView, id);
      if (itemHour == null) {
        break missingId;
      }

      id = R.id.item_minute;
      TextView itemMinute = ViewBindings.findChildViewById(rootView, id);
      if (itemMinute == null) {
        break missingId;
      }

      id = R.id.item_time;
      TextView itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views. The cast throws if the root is not a
      // LinearLayout.
      return new LayoutEditflowandtimeBinding((LinearLayout) rootView, editTextFlow, editTextHour,
          editTextMinute, itemFlow, itemHour, itemMinute, itemTime, itemTitle);
    }
    // getResourceName turns the stored numeric ID into its package-qualified name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
