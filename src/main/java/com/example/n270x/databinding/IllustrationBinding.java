/*
 * Binds the illustration layout, a ConstraintLayout root holding two TextViews, itemClose and
 * itemMsgInfo, and an ImageView, itemImgView. inflate produces the tree and hands it to bind. bind
 * resolves the three children in order and builds the binding, or throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.example.n270x.databinding;

import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.n270x.R;

/**
 * ViewBinding for {@code illustration} layout.
 */
public final class IllustrationBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView itemClose;

  public final ImageView itemImgView;

  public final TextView itemMsgInfo;

  private IllustrationBinding(ConstraintLayout rootView, TextView itemClose,
      ImageView itemImgView, TextView itemMsgInfo) {
    this.rootView = rootView;
    this.itemClose = itemClose;
    this.itemImgView = itemImgView;
    this.itemMsgInfo = itemMsgInfo;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static IllustrationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static IllustrationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater only uses parent for layout params here. The explicit addView attaches the root
    // when asked.
    View root = inflater.inflate(R.layout.illustration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static IllustrationBinding bind(View rootView) {
    int id;
    // If item_close resolves but item_imgView does not, id still holds item_imgView when the break
    // fires, so that is the name reported.
    missingId: {
      id = R.id.item_close;
      TextView itemClose = ViewBindings.findChildViewById(rootView, id);
      if (itemClose == null) {
        break missingId;
      }

      id = R.id.item_imgView;
      ImageView itemImgView = ViewBindings.findChildViewById(rootView, id);
      if (itemImgView == null) {
        break missingId;
      }

      id = R.id.item_msgInfo;
      TextView itemMsgInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemMsgInfo == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails at this cast rather than in the lookups.
      return new IllustrationBinding((ConstraintLayout) rootView, itemClose, itemImgView,
          itemMsgInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
