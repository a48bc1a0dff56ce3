/*
 * Binds the alertmsg layout, a ConstraintLayout root with one required text view, uploadTips.
 * inflate builds the tree, and bind either resolves that single child or throws a
 * NullPointerException naming its ID.
 */
package com.example.n270x.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.TextView;

import com.example.n270x.R;

/**
 * ViewBinding for {@code alertmsg} layout.
 */
public final class AlertmsgBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView uploadTips;

  private AlertmsgBinding(ConstraintLayout rootView, TextView uploadTips) {
    this.rootView = rootView;
    this.uploadTips = uploadTips;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AlertmsgBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AlertmsgBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params. When attaching is requested, addView below does it, and
    // parent must then not be null.
    View root = inflater.inflate(R.layout.alertmsg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertmsgBinding bind(View rootView) {
    int id;
    // Even with only one required view, the labeled block records its ID in id, so the shared
    // error path can name it if the lookup returns null.
    missingId: {
      id = R.id.uploadTips;
      TextView uploadTips = ViewBindings.findChildViewById(rootView, id);
      if (uploadTips == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and any other type fails at this cast.
      return new AlertmsgBinding((ConstraintLayout) rootView, uploadTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
