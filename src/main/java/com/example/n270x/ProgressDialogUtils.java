/*
 * Keeps one shared progress dialog behind a weak reference. Showing reuses it or builds a new one
 * for the given Activity, and hiding dismisses it and clears the reference so the next show builds
 * a fresh dialog.
 */
package com.example.n270x;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.lang.ref.WeakReference;

public class ProgressDialogUtils {
    private static WeakReference<ProgressDialog> progressDialogRef = new WeakReference<>(null);
    public synchronized static void showProgressDialog(Context context, String message) {
        // 检查context是否为Activity并且未被销毁
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return;
        }
        ProgressDialog progressDialog = progressDialogRef.get();
        // A dialog that is still referenced keeps the Activity it was first built with, even if a
        // different context is passed now.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialogRef = new WeakReference<>(progressDialog);
        }

        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public synchronized static void hideProgressDialog() {
        ProgressDialog progressDialog = progressDialogRef.get();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // 清理引用
        progressDialogRef.clear();
    }
}
