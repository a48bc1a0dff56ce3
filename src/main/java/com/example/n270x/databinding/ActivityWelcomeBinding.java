/*
 * Binds the activity_welcome layout, whose LinearLayout root holds two buttons, four text views,
 * an inner LinearLayout and four spinners. inflate creates the tree from the layout resource and
 * optionally attaches it to a parent, then delegates to bind. bind resolves each of the eleven
 * child views by ID in a fixed order and passes them to the private constructor. Callers reach
 * views through the final public fields. Any missing ID aborts binding with a NullPointerException
 * that names it.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.n270x.R;

public final class ActivityWelcomeBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is the same object that was passed to bind, cast to LinearLayout.
   */
  private final LinearLayout rootView;

  public final Button btnCancel;

  public final Button btnSure;

  public final TextView itemLangs;

  public final TextView itemSoft;

  public final TextView itemSoftVersion;

  public final TextView itemTitle;

  public final LinearLayout layUnit;

  public final Spinner spinnerLangs;

  public final Spinner spinnerSoft;

  public final Spinner spinnerVersion;

  public final Spinner spinnerVersionCN;

  private ActivityWelcomeBinding(LinearLayout rootView, Button btnCancel,
      Button btnSure, TextView itemLangs, TextView itemSoft,
      TextView itemSoftVersion, TextView itemTitle,
      LinearLayout layUnit, Spinner spinnerLangs, Spinner spinnerSoft,
      Spinner spinnerVersion, Spinner spinnerVersionCN) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSure = btnSure;
    this.itemLangs = itemLangs;
    this.itemSoft = itemSoft;
    this.itemSoftVersion = itemSoftVersion;
    this.itemTitle = itemTitle;
    this.layUnit = layUnit;
    this.spinnerLangs = spinnerLangs;
    this.spinnerSoft = spinnerSoft;
    this.spinnerVersion = spinnerVersion;
    this.spinnerVersionCN = spinnerVersionCN;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityWelcomeBinding inflate(LayoutInflater inflater) {
    // Convenience overload with no parent, so the root keeps default layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  public static ActivityWelcomeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater, so parent only supplies layout params
    // here. The explicit addView below does the attaching, and that requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_welcome, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityWelcomeBinding bind(View rootView) {
    int id;
    // Lookups run in this order and stop at the first null. id is reassigned before every lookup,
    // so the code after the block knows which one failed. For example, if btnCancel and btnSure
    // resolve but item_langs does not, the exception names item_langs and the later IDs are never
    // searched.
    missingId: {
      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSure;
      Button btnSure = ViewBindings.findChildViewById(rootView, id);
      if (btnSure == null) {
        break missingId;
      }

      id = R.id.item_langs;
      TextView itemLangs = ViewBindings.findChildViewById(rootView, id);
      if (itemLangs == null) {
        break missingId;
      }

      id = R.id.item_soft;
      TextView itemSoft = ViewBindings.findChildViewById(rootView, id);
      if (itemSoft == null) {
        break missingId;
      }

      id = R.id.item_softVersion;
      TextView itemSoftVersion = ViewBindings.findChildViewById(rootView, id);
      if (itemSoftVersion == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.layUnit;
      LinearLayout layUnit = ViewBindings.findChildViewById(rootView, id);
      if (layUnit == null) {
        break missingId;
      }

      id = R.id.spinnerLangs;
      Spinner spinnerLangs = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLangs == null) {
        break missingId;
      }

      id = R.id.spinnerSoft;
      Spinner spinnerSoft = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSoft == null) {
        break missingId;
      }

      id = R.id.spinnerVersion;
      Spinner spinnerVersion = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVersion == null) {
        break missingId;
      }

      id = R.id.spinnerVersion_CN;
      Spinner spinnerVersionCN = ViewBindings.findChildViewById(rootView, id);
      if (spinnerVersionCN == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast fails with a ClassCastException
      // if the root is not a LinearLayout.
      return new ActivityWelcomeBinding((LinearLayout) rootView, btnCancel, btnSure, itemLangs,
          itemSoft, itemSoftVersion, itemTitle, layUnit, spinnerLangs, spinnerSoft, spinnerVersion,
          spinnerVersionCN);
    }
    // Reached only through a break. getResourceName maps the stored ID to its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
