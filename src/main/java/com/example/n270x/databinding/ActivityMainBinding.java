/*
 * Binds the activity_main layout to typed, non-null fields so callers reach its views without
 * findViewById. Both inflate overloads end in bind, which looks up each required child by id in a
 * fixed order and stops at the first one missing, turning its id into a NullPointerException that
 * names it. When every lookup succeeds, bind passes all views to the private constructor, which
 * only stores them. The root ConstraintLayout is held twice, as rootView for getRoot and as the
 * public field container.
 */
package com.example.n270x.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.viewbinding.ViewBinding;
import android.viewbinding.ViewBindings;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.n270x.R;
import com.github.mikephil.charting.charts.LineChart;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Same object as container; kept private and returned by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names come from view ids with underscores dropped and the next letter capitalised;
   * Mchart has no underscore, so its leading capital stays.
   */
  @NonNull
  public final LineChart Mchart;

  /**
   * From bt2_lcheck: the underscore goes and l becomes L.
   */
  @NonNull
  public final Button bt2Lcheck;

  /**
   * From bt_ConnectBT: only the underscore goes, since C is already capital.
   */
  @NonNull
  public final Button btConnectBT;

  @NonNull
  public final Button btPurgeSystem;

  @NonNull
  public final Button btSetId;

  @NonNull
  public final Button btSettingHost;

  @NonNull
  public final Button btUpload;

  @NonNull
  public final Button btn2DateSelect;

  @NonNull
  public final Button btn2SetPara;

  @NonNull
  public final Button btn2SetTime;

  @NonNull
  public final Button btn2TimeSelect;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final Button btnRunTime;

  @NonNull
  public final Button btnSN;

  @NonNull
  public final Button btnShare;

  /**
   * From checkbox_5v_trigger: the digit after the first underscore has no case, and t after the
   * second becomes T.
   */
  @NonNull
  public final CheckBox checkbox5vTrigger;

  /**
   * Not a child lookup: bind casts the root itself to fill this, because
   * ViewBindings.findChildViewById skips the view it starts from.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LinearLayout layoutContainer;

  @NonNull
  public final ListView listView;

  /**
   * bind fails if the layout has no BottomNavigationView with id navigation.
   */
  @NonNull
  public final BottomNavigationView navigation;

  @NonNull
  public final Button newData1;

  @NonNull
  public final RadioButton radioCN;

  @NonNull
  public final RadioButton radioEN;

  @NonNull
  public final RadioButton radioInHg;

  @NonNull
  public final RadioGroup radiogroup1;

  @NonNull
  public final RadioGroup radiogroupUnit;

  @NonNull
  public final RadioButton radiopsig;

  @NonNull
  public final TextView selectRecrod;

  @NonNull
  public final TextView selectRecrodName;

  @NonNull
  public final TextView title270x;

  @NonNull
  public final TextView totalNum1;

  /**
   * From tv2_linkIc; the digit 2 stays before the dropped underscore.
   */
  @NonNull
  public final TextView tv2LinkIc;

  /**
   * tvReadMessage, tvReadMessage2 and tvReadMessage3 come from tv_ReadMessage, tv_ReadMessage2 and
   * tv_ReadMessage3.
   */
  @NonNull
  public final TextView tvReadMessage;

  @NonNull
  public final TextView tvReadMessage2;

  @NonNull
  public final TextView tvReadMessage3;

  /**
   * From txt_flow_press: both underscores go, giving txtFlowPress.
   */
  @NonNull
  public final TextView txtFlowPress;

  @NonNull
  public final TextView txtMessage;

  @NonNull
  public final TextView txtVersion;

  /**
   * Only bind calls this; arguments are positional and many share a type, so swapping two Buttons
   * in bind's call would compile yet bind the wrong views.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull LineChart Mchart,
      @NonNull Button bt2Lcheck, @NonNull Button btConnectBT, @NonNull Button btPurgeSystem,
      @NonNull Button btSetId, @NonNull Button btSettingHost, @NonNull Button btUpload,
      @NonNull Button btn2DateSelect, @NonNull Button btn2SetPara, @NonNull Button btn2SetTime,
      @NonNull Button btn2TimeSelect, @NonNull Button btnDelete, @NonNull Button btnRunTime,
      @NonNull Button btnSN, @NonNull Button btnShare, @NonNull CheckBox checkbox5vTrigger,
      @NonNull ConstraintLayout container, @NonNull LinearLayout layoutContainer,
      @NonNull ListView listView, @NonNull BottomNavigationView navigation,
      @NonNull Button newData1, @NonNull RadioButton radioCN, @NonNull RadioButton radioEN,
      @NonNull RadioButton radioInHg, @NonNull RadioGroup radiogroup1,
      @NonNull RadioGroup radiogroupUnit, @NonNull RadioButton radiopsig,
      @NonNull TextView selectRecrod, @NonNull TextView selectRecrodName,
      @NonNull TextView title270x, @NonNull TextView totalNum1, @NonNull TextView tv2LinkIc,
      @NonNull TextView tvReadMessage, @NonNull TextView tvReadMessage2,
      @NonNull TextView tvReadMessage3, @NonNull TextView txtFlowPress,
      @NonNull TextView txtMessage, @NonNull TextView txtVersion) {
    // Each assignment just stores the reference; no view is touched or configured here.
    this.rootView = rootView;
    this.Mchart = Mchart;
    this.bt2Lcheck = bt2Lcheck;
    this.btConnectBT = btConnectBT;
    this.btPurgeSystem = btPurgeSystem;
    this.btSetId = btSetId;
    this.btSettingHost = btSettingHost;
    this.btUpload = btUpload;
    this.btn2DateSelect = btn2DateSelect;
    this.btn2SetPara = btn2SetPara;
    this.btn2SetTime = btn2SetTime;
    this.btn2TimeSelect = btn2TimeSelect;
    this.btnDelete = btnDelete;
    this.btnRunTime = btnRunTime;
    this.btnSN = btnSN;
    this.btnShare = btnShare;
    this.checkbox5vTrigger = checkbox5vTrigger;
    this.container = container;
    this.layoutContainer = layoutContainer;
    this.listView = listView;
    this.navigation = navigation;
    this.newData1 = newData1;
    this.radioCN = radioCN;
    this.radioEN = radioEN;
    this.radioInHg = radioInHg;
    this.radiogroup1 = radiogroup1;
    this.radiogroupUnit = radiogroupUnit;
    this.radiopsig = radiopsig;
    this.selectRecrod = selectRecrod;
    this.selectRecrodName = selectRecrodName;
    this.title270x = title270x;
    this.totalNum1 = totalNum1;
    this.tv2LinkIc = tv2LinkIc;
    this.tvReadMessage = tvReadMessage;
    this.tvReadMessage2 = tvReadMessage2;
    this.tvReadMessage3 = tvReadMessage3;
    this.txtFlowPress = txtFlowPress;
    this.txtMessage = txtMessage;
    this.txtVersion = txtVersion;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attach, so the inflated root has no parent to build layout
   * parameters from its layout_ attributes.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so inflate returns the layout's own root, not the parent;
    // attaching, when asked, is done with addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the activity_main root; bind does not inflate, it only resolves and checks
   * the children.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // missing.
    int id;
    // Any break leaves this labelled block and skips the return, landing on the throw below;
    // falling through never happens because the block ends in return.
    missingId: {
      // Lookups run in field order, sorted by name with capitals first, so Mchart is checked
      // before bt2Lcheck and the first missing id in that order is reported even if later ones are
      // missing too.
      id = R.id.Mchart;
      // The type is inferred from the variable; a view with this id but another class would throw
      // ClassCastException, not reach the null check.
      LineChart Mchart = ViewBindings.findChildViewById(rootView, id);
      if (Mchart == null) {
        break missingId;
      }

      id = R.id.bt2_lcheck;
      Button bt2Lcheck = ViewBindings.findChildViewById(rootView, id);
      if (bt2Lcheck == null) {
        break missingId;
      }

      id = R.id.bt_ConnectBT;
      Button btConnectBT = ViewBindings.findChildViewById(rootView, id);
      if (btConnectBT == null) {
        break missingId;
      }

      id = R.id.bt_purgeSystem;
      Button btPurgeSystem = ViewBindings.findChildViewById(rootView, id);
      if (btPurgeSystem == null) {
        break missingId;
      }

      id = R.id.bt_setId;
      Button btSetId = ViewBindings.findChildViewById(rootView, id);
      if (btSetId == null) {
        break missingId;
      }

      id = R.id.bt_SettingHost;
      Button btSettingHost = ViewBindings.findChildViewById(rootView, id);
      if (btSettingHost == null) {
        break missingId;
      }

      id = R.id.bt_Upload;
      Button btUpload = ViewBindings.findChildViewById(rootView, id);
      if (btUpload == null) {
        break missingId;
      }

      id = R.id.btn2_dateSelect;
      Button btn2DateSelect = ViewBindings.findChildViewById(rootView, id);
      if (btn2DateSelect == null) {
        break missingId;
      }

      id = R.id.btn2_setPara;
      Button btn2SetPara = ViewBindings.findChildViewById(rootView, id);
      if (btn2SetPara == null) {
        break missingId;
      }

      id = R.id.btn2_setTime;
      Button btn2SetTime = ViewBindings.findChildViewById(rootView, id);
      if (btn2SetTime == null) {
        break missingId;
      }

      id = R.id.btn2_timeSelect;
      Button btn2TimeSelect = ViewBindings.findChildViewById(rootView, id);
      if (btn2TimeSelect == null) {
        break missingId;
      }

      id = R.id.btnDelete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btn_runTime;
      Button btnRunTime = ViewBindings.findChildViewById(rootView, id);
      if (btnRunTime == null) {
        break missingId;
      }

      id = R.id.btn_SN;
      Button btnSN = ViewBindings.findChildViewById(rootView, id);
      if (btnSN == null) {
        break missingId;
      }

      id = R.id.btnShare;
      Button btnShare = ViewBindings.findChildViewById(rootView, id);
      if (btnShare == null) {
        break missingId;
      }

      // checkbox_5v_trigger is checked before the root cast below, so a missing checkbox is
      // reported even when the root is not a ConstraintLayout.
      id = R.id.checkbox_5v_trigger;
      CheckBox checkbox5vTrigger = ViewBindings.findChildViewById(rootView, id);
      if (checkbox5vTrigger == null) {
        break missingId;
      }

      // Cast of the root itself, placed where container falls in name order; a root of another
      // class throws ClassCastException here, and the later ids are not checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.layout_container;
      LinearLayout layoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.list_view;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.navigation;
      BottomNavigationView navigation = ViewBindings.findChildViewById(rootView, id);
      if (navigation == null) {
        break missingId;
      }

      id = R.id.newData1;
      Button newData1 = ViewBindings.findChildViewById(rootView, id);
      if (newData1 == null) {
        break missingId;
      }

      id = R.id.radioCN;
      RadioButton radioCN = ViewBindings.findChildViewById(rootView, id);
      if (radioCN == null) {
        break missingId;
      }

      id = R.id.radioEN;
      RadioButton radioEN = ViewBindings.findChildViewById(rootView, id);
      if (radioEN == null) {
        break missingId;
      }

      id = R.id.radioInHg;
      RadioButton radioInHg = ViewBindings.findChildViewById(rootView, id);
      if (radioInHg == null) {
        break missingId;
      }

      id = R.id.radiogroup1;
      RadioGroup radiogroup1 = ViewBindings.findChildViewById(rootView, id);
      if (radiogroup1 == null) {
        break missingId;
      }

      id = R.id.radiogroupUnit;
      RadioGroup radiogroupUnit = ViewBindings.findChildViewById(rootView, id);
      if (radiogroupUnit == null) {
        break missingId;
      }

      id = R.id.radiopsig;
      RadioButton radiopsig = ViewBindings.findChildViewById(rootView, id);
      if (radiopsig == null) {
        break missingId;
      }

      id = R.id.selectRecrod;
      TextView selectRecrod = ViewBindings.findChildViewById(rootView, id);
      if (selectRecrod == null) {
        break missingId;
      }

      // selectRecrod sorts before selectRecrodName because it is a prefix of it.
      id = R.id.selectRecrodName;
      TextView selectRecrodName = ViewBindings.findChildViewById(rootView, id);
      if (selectRecrodName == null) {
        break missingId;
      }

      id = R.id.title270x;
      TextView title270x = ViewBindings.findChildViewById(rootView, id);
      if (title270x == null) {
        break missingId;
      }

      id = R.id.totalNum1;
      TextView totalNum1 = ViewBindings.findChildViewById(rootView, id);
      if (totalNum1 == null) {
        break missingId;
      }

      id = R.id.tv2_linkIc;
      TextView tv2LinkIc = ViewBindings.findChildViewById(rootView, id);
      if (tv2LinkIc == null) {
        break missingId;
      }

      id = R.id.tv_ReadMessage;
      TextView tvReadMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMessage == null) {
        break missingId;
      }

      id = R.id.tv_ReadMessage2;
      TextView tvReadMessage2 = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMessage2 == null) {
        break missingId;
      }

      id = R.id.tv_ReadMessage3;
      TextView tvReadMessage3 = ViewBindings.findChildViewById(rootView, id);
      if (tvReadMessage3 == null) {
        break missingId;
      }

      id = R.id.txt_flow_press;
      TextView txtFlowPress = ViewBindings.findChildViewById(rootView, id);
      if (txtFlowPress == null) {
        break missingId;
      }

      id = R.id.txtMessage;
      TextView txtMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtMessage == null) {
        break missingId;
      }

      id = R.id.txtVersion;
      TextView txtVersion = ViewBindings.findChildViewById(rootView, id);
      if (txtVersion == null) {
        break missingId;
      }

      // Reached only when every lookup found its view, so each field of the new binding is
      // non-null; rootView is passed again as container.
      return new ActivityMainBinding((ConstraintLayout) rootView, Mchart, bt2Lcheck, btConnectBT,
          btPurgeSystem, btSetId, btSettingHost, btUpload, btn2DateSelect, btn2SetPara, btn2SetTime,
          btn2TimeSelect, btnDelete, btnRunTime, btnSN, btnShare, checkbox5vTrigger, container,
          layoutContainer, listView, navigation, newData1, radioCN, radioEN, radioInHg, radiogroup1,
          radiogroupUnit, radiopsig, selectRecrod, selectRecrodName, title270x, totalNum1,
          tv2LinkIc, tvReadMessage, tvReadMessage2, tvReadMessage3, txtFlowPress, txtMessage,
          txtVersion);
    }
    // getResourceName gives the package:type/name form, ending in id/btnDelete for a missing
    // btnDelete.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException from bind, so no caller ever gets a binding
    // with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
