/*
 * Supplies spinner rows for end-pressure values. Open drop-down rows show the bare value. The
 * closed spinner shows the value with a language-dependent label and the current unit, both read
 * from MainActivity's static fields each time a row is bound.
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

public class EndPressAdapter extends ArrayAdapter<String> {
    private Context context;
    private List<String> values;

    public EndPressAdapter(Context context,List<String> values) {
        super(context, android.R.layout.simple_spinner_item, values);
        this.context = context;
        this.values = values;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row, and only its text and sizing are replaced
        // here. The height of 120 is in pixels and the text size is in dip.
        TextView label = (TextView) super.getDropDownView(position, convertView, parent);
        label.setText(values.get(position));
        label.setGravity(Gravity.CENTER);
        label.setHeight(120);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        return label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView label = (TextView) super.getView(position, convertView, parent);
        // Any _selectLang other than "English" picks the Chinese label. For example, value "10"
        // shows as "EndPressure 10(" followed by _softUnit and ")".
        if (MainActivity._selectLang.equals("English")){
            label.setText("EndPressure "+values.get(position)+"("+MainActivity._softUnit+")");
        }else{
            label.setText("结束压力 "+values.get(position)+"("+MainActivity._softUnit+")");
        }
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        return label;
    }
}
