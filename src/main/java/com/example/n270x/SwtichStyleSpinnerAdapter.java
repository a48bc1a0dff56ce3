/*
 * Spinner adapter for choosing the language: drop-down rows list the given strings, but the closed
 * view always shows the current MainActivity._selectLang with an English or Chinese prefix,
 * whatever item is selected. The last closed view is kept so ChangeTxt can repaint it after the
 * language changes.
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

public class SwtichStyleSpinnerAdapter extends ArrayAdapter<String> {
	private Context mContext;
	private List mTagDatas;
	private String[] mStringArray;
	/**
	 * The view last returned by getView; ChangeTxt does nothing while it is still null.
	 */
	private View _view;

	public SwtichStyleSpinnerAdapter(Context context, String[] strings) {
		super(context, android.R.layout.simple_spinner_item, strings);
		mContext = context;
		mStringArray = strings;
		mTagDatas = new ArrayList(Arrays.asList(mStringArray));
	}

	@Override
	public View getDropDownView(int position, View convertView, ViewGroup parent) {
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
		// A recycled row is reused; otherwise the platform's simple spinner item is inflated
		// without attaching it to the parent.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(mContext);
			convertView = inflater.inflate(android.R.layout.simple_spinner_item, parent, false);
		}
		TextView tv = convertView.findViewById(android.R.id.text1);

		// The label ignores position: "English" gives "Language English", and any other value v
		// gives the Chinese prefix followed by v.
		if(MainActivity._selectLang.equals("English")){
			tv.setText("Language "+MainActivity._selectLang);
		}
		else{
			tv.setText("语言 "+MainActivity._selectLang);
		}

		tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); // 设置大小
		tv.setGravity(Gravity.CENTER);
		tv.setHeight(110);
		tv.setTextColor(Color.rgb(0,0,0));
		tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
		_view = convertView;
		return convertView;
	}
	/**
	 * Reapplies getView's label and styling to the last closed view, so a language change shows at
	 * once. Any exception is caught and ignored.
	 */
	public void ChangeTxt(int pos){
		try {
			if (_view != null) {
				TextView tv = _view.findViewById(android.R.id.text1);
				if(MainActivity._selectLang.equals("English")){
					tv.setText("Language "+MainActivity._selectLang);
				}
				else{
					tv.setText("语言 "+MainActivity._selectLang);
				}
				tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15); // 设置大小
				tv.setGravity(Gravity.CENTER);
				tv.setHeight(110);
				tv.setTextColor(Color.rgb(0,0,0));
				tv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));
				// Makes the view update its drawable state.
				_view.refreshDrawableState();
			}
		}catch (Exception e){
		}
	}
}
