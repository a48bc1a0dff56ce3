/*
 * Spinner adapter for run-time choices: drop-down rows show each string, and the closed view shows
 * a prefixed label. That label holds either the entry at the selected position or, when
 * MainActivity.isCostom is set, the custom flow and time kept in MainActivity. The last view built
 * by getView is kept in _view so ChangeTxt can relabel the closed spinner directly for a given
 * position, without waiting for the adapter to redraw.
 */
package com.example.n270x;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StyleSpinnerAdapter extends ArrayAdapter<String> {
	private Context mContext;
	/**
	 * A separate ArrayList built from the array; all three display methods read labels from it by
	 * position.
	 */
	private List mTagDatas;
	private String[] mStringArray;
	/**
	 * The last view returned by getView; it is null until the spinner first draws, and then
	 * ChangeTxt does nothing.
	 */
	public View _view;

	public StyleSpinnerAdapter(Context context, String[] strings) {
		super(context, android.R.layout.simple_spinner_item, strings);
		mContext = context;
		mStringArray = strings;
		mTagDatas = new ArrayList(Arrays.asList(mStringArray));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as is; only when none is given is the layout inflated, against
		// the parent for its layout params but not attached to it.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		}
		TextView tv = convertView.findViewById(android.R.id.text1);
		tv.setText(""+mTagDatas.get(position));
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		tv.setHeight(120);
		tv.setGravity(Gravity.CENTER);
		return convertView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		}

		TextView tv = convertView.findViewById(android.R.id.text1);
		// Custom mode ignores position. With a flow of 500 and a time of 24 the English label
		// reads "Select Run Time 500(ml/min)24(h)", with no space between the two parts.
		if(MainActivity.isCostom) {
			if (MainActivity._selectLang.equals("English")) {
				tv.setText("Select Run Time " + MainActivity.costomFlow + "(ml/min)" + MainActivity.costomTime + "(h)");
			} else {
				tv.setText("选择运行时间 " + MainActivity.costomFlow + "(ml/min)" + MainActivity.costomTime + "(小时)");
			}
		} else {
			if (MainActivity._selectLang.equals("English")) {
				tv.setText("Select Run Time " + mTagDatas.get(position));
			} else {
				tv.setText("选择运行时间 " + mTagDatas.get(position));
			}
		}
		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); // 设置大小
		tv.setGravity(Gravity.CENTER);
		tv.setHeight(110);
		tv.setTextColor(Color.rgb(0,0,0));
		// MATCH_PARENT in both directions with weight 1 makes the label fill its parent.
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		_view = convertView;
		return convertView;
	}
	/**
	 * Rewrites the closed label from mTagDatas at pos, even in custom mode, and its Chinese text
	 * carries a colon that getView's does not. Any exception, such as one from an out-of-range
	 * pos, is caught and the old text stays.
	 */
	public void ChangeTxt(int pos){
		try{
			if(_view != null) {
				TextView tv = _view.findViewById(android.R.id.text1);

				if (MainActivity._selectLang.equals("English")) {
					tv.setText("Select Run Time " + mTagDatas.get(pos));
				} else {
					tv.setText("选择运行时间: " + mTagDatas.get(pos));
				}
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); // 设置大小
				tv.setGravity(Gravity.CENTER);
				tv.setHeight(110);
				tv.setTextColor(Color.rgb(0,0,0));
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
			    // forceLayout marks the view to be measured and laid out again on the next layout
			    // pass, so the new height and params take effect.
			    _view.refreshDrawableState();
				_view.forceLayout();
			}
		}catch (Exception e){
		}
	}
}
