/*
 * Spinner adapter for unit names that inflates its own rows. The drop-down lists each name
 * plainly, while the closed spinner prefixes it with "Unit " or its Chinese label depending on
 * MainActivity._selectLang. The last view built by getView is kept so that ChangeTxt can rewrite
 * its text later without the spinner rebinding.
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

public class NewStyleSpinnerAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private String[] mStringArray;
    private List mTagDatas;
    private View _view;

    public NewStyleSpinnerAdapter(Context context, String[] strings) {
        super(context, android.R.layout.simple_spinner_item, strings);
        mContext = context;
        mStringArray = strings;
        // Rows read their text from this list copy of the array, so writes to the array after
        // construction do not change what is shown.
        mTagDatas = new ArrayList(Arrays.asList(strings));
    }

    //对下拉列表层数据处理
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {

		/*
		 * 下面的是重写的重点, 下拉的伸展有数据设配器来控制
		 * */
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        // A reused convertView already holds a text1 view from the same layout, so only its text
        // and sizing are reset. The height is in pixels and the text size in dip.
        TextView textView = convertView.findViewById(android.R.id.text1);
        textView.setText("" + mTagDatas.get(position));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setHeight(120);
        textView.setGravity(Gravity.CENTER);
        return convertView;
    }

    //对显示层数据处理
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

		/*
		 * 如果 convertView 不为空则直接复用, 否则创建一个新的 view
		 * */
        if (convertView == null) {
            LayoutInflater mInflater = LayoutInflater.from(mContext);
            convertView = mInflater.inflate(android.R.layout.simple_spinner_item, parent, false);
        }

        TextView textView = convertView.findViewById(android.R.id.text1);
        // Any language value other than "English" selects the Chinese prefix.
        if (MainActivity._selectLang.equals("English")){
            textView.setText("Unit "+mTagDatas.get(position));
        }else {
            textView.setText("单位 "+mTagDatas.get(position));
        }
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        textView.setGravity(Gravity.CENTER);
        textView.setHeight(110);
        textView.setTextColor(Color.rgb(0, 0, 0));
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT , 1));
        // Only the most recent view is kept, so ChangeTxt affects whichever row getView built
        // last.
        _view = convertView;
        return convertView;
    }

    /**
     * Repeats getView's styling on the kept view, using the text for the given position. It does
     * nothing before getView has run, and an out-of-range position throws and is swallowed by the
     * catch.
     */
    public void ChangeTxt(int position){
        try {
            if (_view != null) {
                TextView textView = _view.findViewById(android.R.id.text1);
                if (MainActivity._selectLang.equals("English")){
                    textView.setText("Unit "+mTagDatas.get(position));
                }else {
                    textView.setText("单位 "+mTagDatas.get(position));
                }
                textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                textView.setGravity(Gravity.CENTER);
                textView.setHeight(110);
                textView.setTextColor(Color.rgb(0, 0, 0));
                textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT , 1));
                _view.refreshDrawableState();
            }
        }catch (Exception ex){

        }
    }
}
