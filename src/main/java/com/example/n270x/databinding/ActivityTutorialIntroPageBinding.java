/*
 * Binds the activity_tutorial_intro_page layout to typed fields. inflate builds the view tree from
 * the layout resource and passes it to bind. bind looks up six child views by ID and hands them,
 * with the RelativeLayout root, to the private constructor. The resulting object holds only final
 * references, so callers reach views through its fields and getRoot instead of repeated lookups.
 * Both inflate overloads end in bind, which throws as soon as any required ID is absent.
 */
package com.example.n270x.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.n270x.R;

public final class ActivityTutorialIntroPageBinding implements ViewBinding {
  /**
   * Top of the inflated tree. bind casts the given view to RelativeLayout, so a root of another
   * type fails there with a ClassCastException.
   */
  private final RelativeLayout rootView;

  public final Button btnNext;

  public final Button btnPreview;

  public final Button doneButton;

  public final ImageView imageTutorial;

  public final TextView msgInfo;

  public final LinearLayout tutorialLayout;

  private ActivityTutorialIntroPageBinding(RelativeLayout rootView, Button btnNext,
      Button btnPreview, Button doneButton, ImageView imageTutorial,
      TextView msgInfo, LinearLayout tutorialLayout) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPreview = btnPreview;
    this.doneButton = doneButton;
    this.imageTutorial = imageTutorial;
    this.msgInfo = msgInfo;
    this.tutorialLayout = tutorialLayout;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityTutorialIntroPageBinding inflate(LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params derived from a parent and is
    // returned detached.
    return inflate(inflater, null, false);
  }

  public static ActivityTutorialIntroPageBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing parent together with false lets the inflater build layout params from parent without
    // attaching. Attaching happens below only when requested, and attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_tutorial_intro_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTutorialIntroPageBinding bind(View rootView) {
    int id;
    // Each step stores the ID before its lookup, so a break leaves id naming the first missing
    // view. For example, if btn_next is found but btn_preview is not, the message reports
    // btn_preview and the later IDs are never searched.
    missingId: {
      id = R.id.btn_next;
      Button btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_preview;
      Button btnPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.done_button;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.image_tutorial;
      ImageView imageTutorial = ViewBindings.findChildViewById(rootView, id);
      if (imageTutorial == null) {
        break missingId;
      }

      id = R.id.msgInfo;
      TextView msgInfo = ViewBindings.findChildViewById(rootView, id);
      if (msgInfo == null) {
        break missingId;
      }

      id = R.id.tutorial_layout;
      LinearLayout tutorialLayout = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayout == null) {
        break missingId;
      }

      return new ActivityTutorialIntroPageBinding((RelativeLayout) rootView, btnNext, btnPreview,
          doneButton, imageTutorial, msgInfo, tutorialLayout);
    }
    // Turns the numeric ID into its resource name so the exception text can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
