/*
 * Spinner adapter over a list of volume strings: the closed spinner shows the selected value with
 * a language-dependent prefix and a "(L)" suffix, while drop-down rows show the bare value, both
 * in the platform's simple spinner item layout.
 */
package com.example.n270x;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class SpinnerVolumeAdapter extends ArrayAdapter<String> {
	private Context context;
	private List<String> values;

	public SpinnerVolumeAdapter(Context context, List<String> objects) {
		super(context, android.R.layout.simple_spinner_item, objects);
		this.context = context;
		this.values = objects;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = (TextView)super.getView(position, convertView, parent);
		// Only an exact "English" in the shared MainActivity._selectLang gives the English prefix;
		// any other value gets the Chinese one. For the value "5" the English label is "Volume
		// 5(L)".
		view.setText(MainActivity._selectLang.equals("English")? "Volume "+values.get(position)+"(L)" : "体积 "+values.get(position)+"(L)");
		view.setGravity(Gravity.CENTER);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		return view;
	}

	@Override
	public View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		TextView view = (TextView)super.getDropDownView(position, convertView, parent);
		view.setText(values.get(position));
		view.setGravity(Gravity.CENTER);
		// setHeight takes pixels, while the text size above is in dp, so the row height does not
		// scale with screen density.
		view.setHeight(120);
		view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
		return view;
	}
}
