/*
 * Wraps the content_scrolling layout root as a plain View with no child fields, so binding needs
 * only the root itself.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;

import com.example.n270x.R;

public final class ContentScrollingBinding implements ViewBinding {
  private final View rootView;

  private ContentScrollingBinding(View rootView) {
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

  public static ContentScrollingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ContentScrollingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated against parent for layout params only. Attachment, if requested, is the explicit
    // addView below.
    View root = inflater.inflate(R.layout.content_scrolling, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ContentScrollingBinding bind(View rootView) {
    // Null is the only failure case, since no child IDs are looked up and any view type is
    // accepted as the root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ContentScrollingBinding(rootView);
  }
}
