/*
 * Dialog button handler that keeps the English and Chinese image and text arrays, the image view
 * and the message view given at construction. On each click it hands all of them, together with
 * the dialog and the pressed button, to MainActivity.showNextStep.
 */
package com.example.n270x;

import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.TextView;

public final class IllustrationClickListener implements android.content.DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final int[] imgEnglish;
    public final ImageView imgView;
    public final int[] imgChina;
    public final TextView msgInfo;
    public final String[] str_english;
    public final String[] str_china;

    public IllustrationClickListener(MainActivity activity, int[] imgEnglish, ImageView imgView,
                                     int[] imgChina, TextView msgInfo,
                                     String[] str_english, String[] str_china) {
        this.activity = activity;
        this.imgEnglish = imgEnglish;
        this.imgView = imgView;
        this.imgChina = imgChina;
        this.msgInfo = msgInfo;
        this.str_english = str_english;
        this.str_china = str_china;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The arrays are passed on as the same references that were stored, so any changes the
        // caller makes to them after construction are seen here.
        activity.showNextStep(
                imgEnglish,
                imgView,
                imgChina,
                msgInfo,
                str_english,
                str_china,
                dialog,
                which
        );
    }
}
