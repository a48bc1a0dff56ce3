package com.example.n270x;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Dialog click handler that passes the values captured at construction, plus the dialog and the
 * pressed button, on to the activity.
 */
public final class IllustrationClickListener implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int[] intArray1;
    public final ImageView imageView;
    public final int[] intArray2;
    public final TextView textView;
    public final String[] stringArray1;
    public final String[] stringArray2;

    public IllustrationClickListener(MainActivity activity, int[] intArray1, ImageView imageView,
                                     int[] intArray2, TextView textView,
                                     String[] stringArray1, String[] stringArray2) {
        this.activity = activity;
        this.intArray1 = intArray1;
        this.imageView = imageView;
        this.intArray2 = intArray2;
        this.textView = textView;
        this.stringArray1 = stringArray1;
        this.stringArray2 = stringArray2;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Arguments must stay in this order; the two int arrays and the two String arrays would
        // still compile if swapped.
        activity.showNextStep(
                intArray1,
                imageView,
                intArray2,
                textView,
                stringArray1,
                stringArray2,
                dialog,
                which
        );
    }
}
