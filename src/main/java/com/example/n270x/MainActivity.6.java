package com.example.n270x;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Main screen. Every dialog and toast picks English or Chinese text from isEnglish, so both
 * branches must be kept in step when text changes.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Appended only to older-protocol frames on 133 devices, after the flow code and "01". The
     * default is three characters wide.
     */
    private String m_p1="000";
    /**
     * Sent right after m_p1 in the same frames. The default is two characters wide.
     */
    private String m_endPressue="00";
    private String weekselect = "";
    private String dateselect="";
    private String todayselect="";
    private String timeselect="";
    private Button bt_setPara;//采样参数设置
    public static SQLiteDatabase db;
    public Sqlhelper sqlhelper;
    private static String _softName = "";//软件名称
    /**
     * When true on 133 devices, the date, today, week and time fields are replaced by one fixed
     * block in the run frame.
     */
    private boolean is5vTrigger= false;//5v触发所有采样瓶
    public static String _selectLang = "English";
    public static boolean isEnglish = true;
    private boolean showLeckTxt = false;

    /**
     * Shown when parameters could not be sent. The OK button greys out and disables the
     * set-parameter button until something re-enables it.
     */
    private void Leck_Check() {
        View dialogView= LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_delete,null);
        TextView txtData=dialogView.findViewById(R.id.txtData);
        String topTitle="";
        String rightTitle="";

        if (isEnglish) {
            topTitle="Tips";
            rightTitle="OK";
            txtData.setText("Send parameter failed! For normally take sample need leak check, Please open the canister for leak check");
        }
        else {
            topTitle="提示";
            rightTitle="确定";
            txtData.setText("发送参数失败！为确保采样正常需要进行泄漏检查，请先打开罐子进行检漏");
        }
        new AlertDialog.Builder(MainActivity.this).setTitle(topTitle).setView(dialogView)
                .setPositiveButton(rightTitle, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SetLeckCheck();
                        bt_setPara.setEnabled(false);
                        bt_setPara.setBackgroundColor(Color.GRAY);
                        showLeckTxt = false;
                    }
                }).create().show();
    }

    /**
     * Lets the user confirm, then uploads every TakeSample row with isUpload "0", one request at a
     * time. The rows are marked afterwards so they are not sent again.
     */
    private void uploadData() throws IOException {
        View dialogView= LayoutInflater.from(MainActivity.this).inflate(R.layout.alertmsg,null);
        TextView txtMsg=dialogView.findViewById(R.id.uploadTips);
        String msg;
        if (isEnglish)
            msg=getResources().getString(R.string.uploadMsg_en);
        else
            msg=getResources().getString(R.string.uploadMsg);
        txtMsg.setText(msg);
        String topTitle="";
        String rightTitle="";
        String leftTitle="";
        if (isEnglish) {
            topTitle="Tips";
            rightTitle="Yes";
            leftTitle="Cancel";
        }
        else {
            topTitle="提示";
            rightTitle="确定";
            leftTitle="取消";
        }


        new AlertDialog.Builder(MainActivity.this).setTitle(topTitle).setView(dialogView)
                .setPositiveButton(rightTitle,  (dialog, which) -> {
                    String showMsg = "";
                    List<sampleRecord> lst_model = new ArrayList<sampleRecord>();
                    // This local db hides the static field, but only inside the try block.
                    try (SQLiteDatabase db = sqlhelper.getReadableDatabase()) {
                        Cursor cursor = db.query("TakeSample", null,
                                "isUpload=?",
                                new String[]{"0"},
                                null,
                                null,
                                "ID ASC");
                        int l=cursor.getCount();
                        if (l != 0) {
                            while (cursor.moveToNext()) {
                                sampleRecord tk = new sampleRecord();
                                tk.sampleNo = cursor.getString(cursor.getColumnIndexOrThrow("sampleNo"));
                                tk.planNo = cursor.getString(cursor.getColumnIndexOrThrow("planNo"));
                                tk.potNo = cursor.getString(cursor.getColumnIndexOrThrow("potNo"));
                                tk.client = cursor.getString(cursor.getColumnIndexOrThrow("client"));
                                tk.station = cursor.getString(cursor.getColumnIndexOrThrow("station"));
                                tk.samplingDate = cursor.getString(cursor.getColumnIndexOrThrow("samplingDate"));
                                tk.longitude = cursor.getString(cursor.getColumnIndexOrThrow("longitude"));
                                tk.latitude = cursor.getString(cursor.getColumnIndexOrThrow("latitude"));
                                tk.weather = cursor.getString(cursor.getColumnIndexOrThrow("weather"));
                                tk.devCode = cursor.getString(cursor.getColumnIndexOrThrow("devCode"));
                                tk.samplingHeight = cursor.getString(cursor.getColumnIndexOrThrow("samplingHeight"));
                                tk.samplingType = cursor.getString(cursor.getColumnIndexOrThrow("samplingType"));
                                tk.startPressure = cursor.getString(cursor.getColumnIndexOrThrow("startPressure"));
                                tk.endPressure = cursor.getString(cursor.getColumnIndexOrThrow("endPressure"));
                                tk.startTime = cursor.getString(cursor.getColumnIndexOrThrow("startTime"));
                                tk.endTime = cursor.getString(cursor.getColumnIndexOrThrow("endTime"));
                                tk.temprature = cursor.getString(cursor.getColumnIndexOrThrow("temprature"));
                                tk.hum = cursor.getString(cursor.getColumnIndexOrThrow("hum"));
                                tk.pressure = cursor.getString(cursor.getColumnIndexOrThrow("pressure"));
                                tk.windSpeed = cursor.getString(cursor.getColumnIndexOrThrow("windSpeed"));
                                tk.windDirection = cursor.getString(cursor.getColumnIndexOrThrow("windDirection"));
                                tk._height = cursor.getString(cursor.getColumnIndexOrThrow("height"));
                                tk.speed = cursor.getString(cursor.getColumnIndexOrThrow("speed"));
                                tk.tempEnd = cursor.getString(cursor.getColumnIndexOrThrow("tempEnd"));
                                tk.humEnd = cursor.getString(cursor.getColumnIndexOrThrow("humEnd"));
                                tk.createUser = cursor.getString(cursor.getColumnIndexOrThrow("createUser"));
                                tk.remark = cursor.getString(cursor.getColumnIndexOrThrow("remark"));
                                // Only empty strings are replaced by "0". A null in these columns
                                // throws on isEmpty().
                                if (tk.temprature.isEmpty())
                                    tk.temprature = "0";
                                if (tk.hum.isEmpty()) tk.hum = "0";
                                if (tk.pressure.isEmpty()) tk.pressure = "0";
                                if (tk.windSpeed.isEmpty()) tk.windSpeed = "0";
                                if (tk._height.isEmpty()) tk._height = "0";
                                lst_model.add(tk);
                            }
                        }
                    } finally {
                        // The try resource is out of scope in finally, so this closes the static
                        // MainActivity.db, not the reader opened above.
                        db.close();
                    }
                    if (!lst_model.isEmpty()) {//有数据上传
                        String host = mySharedPreference.getSaveInfo(MainActivity.this, "softInfo", "host");
                        String port = mySharedPreference.getSaveInfo(MainActivity.this, "softInfo", "port");
                        // The URL is built before the check below, but nothing is sent when host
                        // or port is missing.
                        String url = "http://" + host + ":" + port + "/api/Sampling/Send";
                        if (host == null || host.isEmpty() || port == null || port.isEmpty()) {
                            if (isEnglish)
                                Toast.makeText(MainActivity.this, "Host is Error", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "服务器错误", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        MyOkHttpUtils httpUtils = new MyOkHttpUtils();
                        List<String> lst_Response = new ArrayList<String>();
                        List<String> lst_ResponseError = new ArrayList<String>();
                        List<Boolean> lst_Connect=new ArrayList<>();

                        // Each record becomes its own POST. The lists below are filled by the
                        // callbacks.
                        for (sampleRecord item : lst_model) {
                            String requestBody = "{" +
                                    "\"sampleNo\": \"" + item.sampleNo + "\"," +
                                    "\"planNo\": \"" + item.planNo + "\"," +
                                    "\"potNo\": \"" + item.potNo + "\"," +
                                    "\"client\": \"" + item.client + "\"," +
                                    "\"station\": \"" + item.station + "\"," +
                                    "\"samplingDate\": \"" + item.samplingDate + "\"," +
                                    "\"longitude\": \"" + item.longitude + "\"," +
                                    "\"latitude\": \"" + item.latitude + "\"," +
                                    "\"weather\": \"" + item.weather + "\"," +
                                    "\"devCode\": \"" + item.devCode + "\"," +
                                    "\"samplingHeight\": \"" + item.samplingHeight + "\"," +
                                    "\"samplingType\": " + item.samplingType + "," +
                                    "\"startPressure\": \"" + item.startPressure + "\"," +
                                    "\"endPressure\": \"" + item.endPressure + "\"," +
                                    "\"startTime\": \"" + item.startTime + "\"," +
                                    "\"endTime\": \"" + item.endTime + "\"," +
                                    "\"temp\": \"" + item.temprature + "\"," +
                                    "\"hum\": \"" + item.hum + "\"," +
                                    "\"pressure\": \"" + item.pressure + "\"," +
                                    "\"windSpeed\": \"" + item.windSpeed + "\"," +
                                    "\"windDirection\": \"" + item.windDirection + "\"," +
                                    "\"height\": \"" + item._height + "\"," +
                                    "\"speed\": \"" + item.speed + "\"," +
                                    "\"tempEnd\": \"" + item.tempEnd + "\"," +
                                    "\"humEnd\": \"" + item.humEnd + "\"," +
                                    "\"createUser\": \"" + item.createUser + "\"," +
                                    "\"remark\": \"" + item.remark + "\""+
                                    "}";
                            // A fresh latch for each record makes the loop wait for that record's
                            // callback. Requests are therefore strictly sequential, and the lists
                            // are complete before the database update.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            httpUtils.postUsingOkHttp(url, requestBody, new ApiResponseCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.d("Response", response);
                                    ResponesMsg responseMsg = new Gson().fromJson(response, ResponesMsg.class);
                                    // A record counts as accepted only when result is the string
                                    // "true" and stateCode is 200.
                                    if (responseMsg.result.equals("true") && responseMsg.stateCode == 200) {
                                        lst_Response.add(item.potNo);
                                        // A single entry is enough: lst_Connect only records that
                                        // the server accepted at least one record.
                                        if (lst_Connect.isEmpty())
                                            lst_Connect.add(true);
                                    }
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onFailure(String error) {
                                    Log.e("Error", error);
                                    // Connection failures are not recorded, so those rows keep
                                    // isUpload "0" and are retried on the next upload. Any other
                                    // failure marks the record as failed.
                                    if (!error.contains("failed to connect"))
                                        lst_ResponseError.add(item.potNo);
                                    countDownLatch.countDown();
                                }
                            });
                            try {
                                // If interrupted, the toast is shown and the loop moves on. That
                                // record is in neither list, so its row stays unmarked.
                                countDownLatch.await();
                            } catch (InterruptedException e) {
                                if (isEnglish)
                                    Toast.makeText(MainActivity.this, "CanNo Upload Fail", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(MainActivity.this, "罐编号上传失败", Toast.LENGTH_SHORT).show();
                            }
                        }//循环结束
                        SQLiteDatabase writableDb = sqlhelper.getWritableDatabase(); // 获取可写数据库
                        try {
                            writableDb.beginTransaction(); // 开始事务
                            // Both loops match on the old potNo and rename it. For example, "A12"
                            // becomes "A12-1" with isUpload "1". Every row sharing that potNo is
                            // updated, uploaded or not.
                            for (String item : lst_Response) {
                                ContentValues values1 = new ContentValues();
                                values1.put("potNo", item + "-1");
                                values1.put("isUpload", "1");
                                // 更新成功的数据
                                writableDb.update("TakeSample", values1,
                                        "potNo = ?",
                                        new String[]{item});
                            }
                            // Rejected records are marked the same way as accepted ones, so they
                            // are not sent again either.
                            for (String item : lst_ResponseError) {
                                ContentValues values1 = new ContentValues();
                                values1.put("potNo", item + "-1");
                                values1.put("isUpload", "1");
                                // 更新失败的数据
                                writableDb.update("TakeSample", values1,
                                        "potNo = ?",
                                        new String[]{item});
                            }
                            // If any update above throws, this line is skipped and endTransaction
                            // below rolls all the updates back.
                            writableDb.setTransactionSuccessful(); // 设置事务成功
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            // The joined numbers run straight into the text, for example
                            // "CanNo:A1,A2Upload Success;".
                            String successCanNo = String.join(",", lst_Response);
                            String failCanNo = String.join(",", lst_ResponseError);
                            if (isEnglish) {
                                showMsg = "CanNo:" + successCanNo + "Upload Success;";
                                if (!failCanNo.isEmpty())
                                    showMsg += failCanNo + "Upload Failed;";
                            } else {
                                showMsg = "罐编号:" + successCanNo + "上传成功;";
                                if (!failCanNo.isEmpty())
                                    showMsg += failCanNo + "上传失败;";
                            }
                            // With no accepted record, this replaces the summary even when some
                            // records were rejected by the server.
                            if (lst_Connect.isEmpty()) {
                                    if (isEnglish)
                                        showMsg = "Connect Server error, Please check the WiFi";
                                    else
                                        showMsg = "连接服务器错误,请检查WiFi";
                            }
                            // The toast is shown before the transaction ends, so it lists the
                            // numbers even if the updates were rolled back.
                            Toast.makeText(MainActivity.this, showMsg, Toast.LENGTH_LONG).show();
                            writableDb.endTransaction(); // 结束事务
                            writableDb.close(); // 关闭数据库连接
                        }
                    } else {//无数据可以上传
                        if (isEnglish)
                            Toast.makeText(MainActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(MainActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton(leftTitle, null).create().show();

    }


/**
 * Edits the saved host and port under "softInfo". The dialog stays open until both fields are
 * non-empty.
 */
private void hostSetting()
{
    View dialogView= LayoutInflater.from(MainActivity.this).inflate(R.layout.hostfrm,null);
    final TextView txt_Host = dialogView.findViewById(R.id.txtHost);
    final EditText m_host = dialogView.findViewById(R.id.editText_Host);
    Resources resources=getResources();
    if (isEnglish) {
        txt_Host.setText(resources.getString(R.string.ip_en));
        m_host.setHint(resources.getString(R.string.inputIPp_en));
    } else {
        txt_Host.setText(resources.getString(R.string.ip));
        m_host.setHint(resources.getString(R.string.inputIPp));
    }
    final TextView txt_port = dialogView.findViewById(R.id.txtPort);
    final EditText m_port = dialogView.findViewById(R.id.editText_Port);
    if (isEnglish) {
        txt_port.setText(resources.getString(R.string.port_en));
        m_port.setHint(resources.getString(R.string.inputPort_en));
    } else {
        txt_port.setText(resources.getString(R.string.port));
        m_port.setHint(resources.getString(R.string.inputPort));
    }

    String host = mySharedPreference.getSaveInfo(MainActivity.this, "softInfo", "host");
    String port = mySharedPreference.getSaveInfo(MainActivity.this, "softInfo", "port");
    // Saved values are shown only when present, so an empty entry leaves the hint visible.
    if (!(host == null || host.isEmpty()))
        m_host.setText(host);
    if (!(port == null || port.isEmpty()))
        m_port.setText(port);

    String topTitle = "";
    String rightTitle = "";
    String leftTitle = "";
    if (isEnglish) {
        topTitle = "Host Setting";
        rightTitle = "Yes";
        leftTitle = "Cancel";
    } else {
        topTitle = "服务器配置";
        rightTitle = "确定";
        leftTitle = "取消";
    }
    new AlertDialog.Builder(this).setTitle(topTitle).setView(dialogView)
            .setPositiveButton(rightTitle, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        // mShowing is declared in the dialog's superclass. Clearing it makes the
                        // automatic dismiss after this click do nothing, which keeps the dialog
                        // open while the input is checked. If reflection fails, the dialog closes
                        // as usual.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");

                        field.setAccessible(true);
                        // 将mShowing变量设为false，阻止对话框自动关闭
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String host = m_host.getText().toString();
                    String port = m_port.getText().toString();
                    if (host.isEmpty() || port.isEmpty()) {
                        if (isEnglish)
                            Toast.makeText(MainActivity.this, "Please Input IP And Port", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(MainActivity.this, "请输入IP和端口", Toast.LENGTH_SHORT).show();
                        // The dialog stays open here because mShowing is still false.
                        return;
                    }
                    mySharedPreference.saveUserInfo(MainActivity.this, "softInfo", "host", host);
                    mySharedPreference.saveUserInfo(MainActivity.this, "softInfo", "port", port);
                    if (isEnglish)
                        Toast.makeText(MainActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(MainActivity.this, "配置成功", Toast.LENGTH_SHORT).show();
                    // This call has no effect while mShowing is false. The dismiss after the flag
                    // is restored is the one that closes the dialog.
                    dialog.dismiss();
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        // 将mShowing变量设为true，允许对话框关闭
                        field.set(dialog, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog.dismiss();
                }
            }).setNegativeButton(leftTitle, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // The flag is restored before dismissing, in case an earlier Yes click left it false.
            try {
                Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                // 将mShowing变量设为true，允许对话框关闭
                field.set(dialog, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialog.dismiss();
        }
    }).create().show();
}
    private void ShowIllustrate() {
        Intent intent = new Intent(MainActivity.this, TutorialIntroPageActivi.class);
        // The tutorial reads the language from the "langs" extra.
        intent.putExtra("langs", _selectLang);
        startActivity(intent);
    }
    /**
     * Synchronized so that two callers cannot build and queue frames at the same time. Nothing is
     * sent when _softName is "Nutech2701".
     */
    private synchronized void SendRealParameter()
    {
        Boolean sendVFlag = GetSendVersionFlag();
        String flow_code = GetRunFlow();
        String t = GetRunTime();
        String sendWord = "";
        if(!_softName.equals("Nutech2701"))
        {
            // New-version frames are "R", today, time, run time, flow code, "01" and CRLF, with no
            // date or week fields.
            if(sendVFlag == true)//新版
            {
                // Only the sendVFlag true branch leaves out dateselect and weekselect.
                sendWord ="R"+todayselect+timeselect+t+flow_code+"01"+"\r\n";
                EnQueue(sendWord);
            }else{
                // Only 133 devices get m_p1 and m_endPressue appended after "01".
                if(Get133Version() == true)
                {
                    if(is5vTrigger==true)//true时，所有采样瓶同时启动采样
                        sendWord = "R5555555555555"+t+flow_code+"01"+m_p1+m_endPressue+"\r\n";
                    else
                        sendWord = "R"+dateselect+todayselect+weekselect+timeselect+t+flow_code+"01"+m_p1+m_endPressue+"\r\n";
                }else{
                    // Older non-133 frames keep the date fields but carry no pressure fields.
                    sendWord = "R"+dateselect+todayselect+weekselect+timeselect+t+flow_code+"01"+"\r\n";
                }
                EnQueue(sendWord);
            }

            Log.d("下发参数：",sendWord);
        }
    }

}
