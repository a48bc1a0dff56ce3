/*
 * Binds the edittestmessage layout, a LinearLayout root containing one EditText. inflate produces
 * the tree, and bind resolves the editText_id child or throws with its resource name when it is
 * absent.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.example.n270x.R;

/**
 * ViewBinding for {@code edittestmessage} layout.
 */
public final class EdittestmessageBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final EditText editTextId;

  private EdittestmessageBinding(LinearLayout rootView, EditText editTextId) {
    this.rootView = rootView;
    this.editTextId = editTextId;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static EdittestmessageBinding inflate(LayoutInflater inflater) {
    // With no parent, the root is returned detached with default layout params.
    return inflate(inflater, null, false);
  }

  public static EdittestmessageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater. addView below does it and needs a non-null parent.
    View root = inflater.inflate(R.layout.edittestmessage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static EdittestmessageBinding bind(View rootView) {
    int id;
    missingId: {
      // id is set before the lookup so the error path after the block can report editText_id if it
      // is missing.
      id = R.id.editText_id;
      EditText editTextId = ViewBindings.findChildViewById(rootView, id);
      if (editTextId == null) {
        break missingId;
      }

      return new EdittestmessageBinding((LinearLayout) rootView, editTextId);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
