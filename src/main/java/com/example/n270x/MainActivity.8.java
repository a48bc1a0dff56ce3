package com.example.n270x;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import com.google.zxing.integration.android.IntentIntegrator;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    private boolean sendFlag = false;
    private boolean showLeckTxt = false;

    /**
     * This flag is static and chooses between the _en and plain string resources and texts
     * throughout.
     */
    public static boolean isEnglish = true;

    public String recordName;
    public Sqlhelper sqlhelper;

    /**
     * This value is used as the air pressure when the field is left empty.
     */
    private String temp_airPress = "-14.7";//大气压
    /**
     * This value is used, padded to six characters, as endPressure in every new sample record.
     */
    private String temp_endPress = "-1.5";//结束压力

    private sampleRecord QC_sampleRecord = null;

    private double _lat = 0;
    private double _lng = 0;

    public List<myRecord> lstRecord_temp = new ArrayList<myRecord>();

    private String _readStr = "";
    private EditText editCanNo,editSmpleNo;
    private TextView tv_readMessage,tv_readMessage2,tv_readMessage3;
    private boolean isScanCan=false;

    /**
     * This list is static, so it is shared by all instances. It is cleared whenever a new record
     * name is accepted.
     */
    public static List<Integer> sendReadtxtLst = new ArrayList<>();


    private void takeSampleInput() {

        LayoutInflater ll = LayoutInflater.from(MainActivity.this);
        final View view = ll.inflate(R.layout.takesamplefrm, null);
        Resources rs = getResources();
        //客户
        TextView editClient_text = view.findViewById(R.id.txtClient);
        final EditText editText_client = view.findViewById(R.id.editText_client);
        editClient_text.setText(rs.getString(isEnglish ? R.string.ClientName_en : R.string.ClientName));
        editText_client.setHint(rs.getString(isEnglish ? R.string.InputClientName_en : R.string.InputClientName));

        //采样点
        TextView InputStation_text = view.findViewById(R.id.txtStation);
        final EditText editText_station = view.findViewById(R.id.editText_station);
        InputStation_text.setText(rs.getString(isEnglish ? R.string.station_en : R.string.station));
        editText_station.setHint(rs.getString(isEnglish ? R.string.InputStation_en : R.string.InputStation));
        //天气
        TextView txtWeather_text = view.findViewById(R.id.txtWeather);
        final EditText editText_weather = view.findViewById(R.id.editText_weather);
        txtWeather_text.setText(rs.getString(isEnglish ? R.string.weather_en : R.string.weather));
        editText_weather.setHint(rs.getString(isEnglish ? R.string.InputWeather_en : R.string.InputWeather));
        //设置数字输入，小数输入
        //创建一个InputFilter
        InputFilter inputFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //已有小数点时不允许再输入.
                if (source.equals(".") && dest.toString().contains(".")){
                    return "";
                }
                //只允许输入数字和小数点
                else if (!source.toString().matches("[0-9.]")){
                    return "";
                }
                return source;
            }
        };
        //高度
        TextView txtHeight_text = view.findViewById(R.id.txtHeight);
        final EditText editText_height = view.findViewById(R.id.editText_height);
        txtHeight_text.setText(rs.getString(isEnglish ? R.string.height_en : R.string.height));
        editText_height.setHint(rs.getString(isEnglish ? R.string.Inputheight_en : R.string.Inputheight));
        //为editText设置InputFilter
        editText_height.setFilters(new InputFilter[]{inputFilter});

        //温度
        TextView txtTemp_text = view.findViewById(R.id.txtTemp);
        final EditText editText_temp = view.findViewById(R.id.editText_temp);
        txtTemp_text.setText(rs.getString(isEnglish ? R.string.temperater_en : R.string.temperater));
        editText_temp.setHint(rs.getString(isEnglish ? R.string.InputTemp_en : R.string.InputTemp));
        editText_temp.setFilters(new InputFilter[]{inputFilter});

        //湿度
        TextView txtHum_text = view.findViewById(R.id.txtHum);
        final EditText editText_hum = view.findViewById(R.id.editText_hum);
        txtHum_text.setText(rs.getString(isEnglish ? R.string.hum_en : R.string.hum));
        editText_hum.setHint(rs.getString(isEnglish ? R.string.Inputhum_en : R.string.Inputhum));
        editText_hum.setFilters(new InputFilter[]{inputFilter});

        //大气压
        TextView txtAirPress_text = view.findViewById(R.id.txtAirPress);
        final EditText editText_airpressure = view.findViewById(R.id.editText_airpressure);
        txtAirPress_text.setText(rs.getString(isEnglish ? R.string.airpressure_en : R.string.airpressure));
        editText_airpressure.setHint(rs.getString(isEnglish ? R.string.InputAir_en : R.string.InputAir));
        editText_airpressure.setFilters(new InputFilter[]{inputFilter});

        //风速
        TextView txtWindspeed_text = view.findViewById(R.id.txtWindspeed);
        final EditText editText_windSpeed = view.findViewById(R.id.editText_windSpeed);
        txtWindspeed_text.setText(rs.getString(isEnglish ? R.string.windSpeed_en : R.string.windSpeed));
        editText_windSpeed.setHint(rs.getString(isEnglish ? R.string.InputwindSpeed_en : R.string.InputwindSpeed));
        editText_windSpeed.setFilters(new InputFilter[]{inputFilter});

        //风向
        TextView txtWindDire_text = view.findViewById(R.id.txtWindDire);
        final EditText editText_windDirection = view.findViewById(R.id.editText_windDirection);
        txtWindDire_text.setText(rs.getString(isEnglish ? R.string.windDirection_en : R.string.windDirection));
        editText_windDirection.setHint(rs.getString(isEnglish ? R.string.InputwindDirection_en : R.string.InputwindDirection));

        //海拔
        TextView txtElevator_text = view.findViewById(R.id.txtElevator);
        final EditText editText_elevator = view.findViewById(R.id.editText_elevator);
        txtElevator_text.setText(rs.getString(isEnglish ? R.string.elevator_en : R.string.elevator));
        editText_elevator.setHint(rs.getString(isEnglish ? R.string.Inputelevator_en : R.string.Inputelevator));
        editText_elevator.setFilters(new InputFilter[]{inputFilter});

        //操作员
        TextView txtUser_text = view.findViewById(R.id.txtUser);
        final EditText editText_createUser = view.findViewById(R.id.editText_createUser);
        txtUser_text.setText(rs.getString(isEnglish ? R.string.createUser_en : R.string.createUser));
        editText_createUser.setHint(rs.getString(isEnglish ? R.string.InputcreateUser_en : R.string.InputcreateUser));

        //备注
        TextView txtRemark_text = view.findViewById(R.id.txtRemarks);
        final EditText editText_remark = view.findViewById(R.id.editText_remark);
        txtRemark_text.setText(rs.getString(isEnglish ? R.string.remark_en : R.string.remark));

        //罐编号二维码
        TextView editCanNo_text = view.findViewById(R.id.txtCanNo);
        editCanNo_text.setText(rs.getString(isEnglish ? R.string.CanNo_en : R.string.CanNo));
        editCanNo = view.findViewById(R.id.editText_potNo);
        editCanNo.setHint(rs.getString(isEnglish ? R.string.ScanCanNo_en : R.string.ScanCanNo));
        Drawable drawable = editCanNo.getCompoundDrawablesRelative()[2];
        editCanNo.setOnTouchListener((view_, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Only an ACTION_UP whose x is 400 px or more and whose y lies within the field's
                // height starts a scan. The end-side compound drawable must also exist. Returning
                // true consumes that touch; any other touch falls through to normal editing.
                if (drawable != null && x >= 400 && x <= editCanNo.getRight()
                        && y >= 0 && y <= editCanNo.getHeight()) {
                    // 点击EditText右边图标时扫码
                    IntentIntegrator integratorCan = new IntentIntegrator(MainActivity.this);
                    integratorCan.setCaptureActivity(CustomCaptureActivity.class);
                    integratorCan.setOrientationLocked(true);
                    integratorCan.setDesiredBarcodeFormats("QR_CODE");
                    integratorCan.setPrompt("Scan QR code");
                    // This is set before the scan starts so the scan can be told apart as coming
                    // from the can-number field. The sample-number field sets it to false.
                    isScanCan=true;
                    integratorCan.initiateScan();
                    return true;
                }
            }
            return  false;
        });

        //采样本二维码
        TextView editSmpleNo_text = view.findViewById(R.id.txtSampleNo);
        editSmpleNo_text.setText(rs.getString(isEnglish ? R.string.SampleNo_en : R.string.SampleNo));
        editSmpleNo = view.findViewById(R.id.editText_SampleNo);
        editSmpleNo.setHint(rs.getString(isEnglish ? R.string.ScanSampleNo_en : R.string.ScanSampleNo));

        InputFilter filterNoChinese = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    char character = source.charAt(i);
                    // 判断字符是否为中文
                    if (character >= 0x4E00 && character <= 0x9FFF) {
                        return "";  // 如果是中文，返回空字符串，不允许输入
                    }
                }
                return null;  // 如果不是中文，允许输入
            }
        };
        InputFilter filterLength = new InputFilter.LengthFilter(16);

        // Order matters here: characters are screened first, and then the length cap of 16 trims
        // what remains.
        editSmpleNo.setFilters(new InputFilter[]{filterNoChinese, filterLength});
        Drawable editSmpleNo_drawable = editSmpleNo.getCompoundDrawablesRelative()[2];
        editSmpleNo.setOnTouchListener((View view_, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (editSmpleNo_drawable != null && x >= 400 && x <= editSmpleNo.getRight()
                        && y >= 0 && y <= editSmpleNo.getHeight()) {
                    // 点击EditText右边图标时扫码
                    IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                    integrator.setCaptureActivity(CustomCaptureActivity.class);
                    integrator.setOrientationLocked(false);
                    integrator.setDesiredBarcodeFormats("QR_CODE");
                    integrator.setPrompt("Scan QR code");
                    isScanCan=false;
                    integrator.initiateScan();
                    return true;
                }

            }
            return false;

        });

        String title = isEnglish ? "Enter Sample Record" : "输入样品记录";
        String button1String = isEnglish ? "Yes" : "确定";
        String button2String = isEnglish ? "Cancel" : "取消";

        // Being non-cancelable means only the two buttons can close the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle(title)
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(button1String, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //输入有误时保持弹窗不关闭
                        try {
                            // Dialog's dismiss does nothing while mShowing is false, and the
                            // AlertDialog button handler dismisses after onClick returns. Clearing
                            // the flag here keeps the dialog open whenever a validation step below
                            // returns early. The field is looked up on the superclass because it
                            // is declared in Dialog, not AlertDialog.
                            Field field = dialog.getClass()
                                    .getSuperclass().getDeclaredField(
                                            "mShowing" );
                            field.setAccessible( true );
                            // 将mShowing变量设为false，使按钮点击后不关闭对话框
                            field.set(dialog, false );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // ';' is stripped from every free-text field. Numeric fields instead go
                        // through CheckInput and are rejected when it returns "error".
                        String editCanNo_text = editCanNo.getText().toString().trim().replace(";", "");
                        String editChunNo_text = editSmpleNo.getText().toString().trim().replace(";", "");
                        String editText_client_text = editText_client.getText().toString().trim().replace(";", "");
                        String editText_station_text = editText_station.getText().toString().trim().replace(";", "");
                        String editText_weather_text = editText_weather.getText().toString().trim().replace(";", "");
                        String editText_height_text = CheckInput(editText_height.getText().toString().trim());
                        // Fields are checked in form order, and only the first invalid one is
                        // reported. The can number is checked after all numeric fields, so a
                        // missing scan is reported last.
                        if (editText_height_text.equals("error"))
                        {
                            if(isEnglish)
                                Toast.makeText(MainActivity.this, "Invaild input:" + rs.getString(R.string.height_en), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "无效输入：" + rs.getString(R.string.height), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String editText_temp_text = CheckInput(editText_temp.getText().toString().trim());
                        if (editText_temp_text.equals("error"))
                        {
                            if(isEnglish)
                                Toast.makeText(MainActivity.this, "Invaild input:" + rs.getString(R.string.temperater_en), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "无效输入：" + rs.getString(R.string.temperater), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String editText_hum_text = CheckInput(editText_hum.getText().toString().trim());
                        if (editText_hum_text.equals("error"))
                        {
                            if(isEnglish)
                                Toast.makeText(MainActivity.this, "Invaild input:" + rs.getString(R.string.hum_en), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "无效输入：" + rs.getString(R.string.hum), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String editText_airpressure_text = CheckInput(editText_airpressure.getText().toString().trim());
                        if (editText_airpressure_text.equals("error"))
                        {
                            if(isEnglish)
                                Toast.makeText(MainActivity.this, "Invaild input:" + rs.getString(R.string.airpressure_en), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "无效输入：" + rs.getString(R.string.airpressure), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String editText_windSpeed_text = CheckInput(editText_windSpeed.getText().toString().trim());
                        if (editText_windSpeed_text.equals("error"))
                        {
                            if(isEnglish)
                                Toast.makeText(MainActivity.this, "Invaild input:" + rs.getString(R.string.windSpeed_en), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "无效输入：" + rs.getString(R.string.windSpeed), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String editText_windDirection_text = editText_windDirection.getText().toString().trim().replace(";", "");
                        String editText_elevator_text = CheckInput(editText_elevator.getText().toString().trim());
                        if (editText_elevator_text.equals("error"))
                        {
                            if(isEnglish)
                                Toast.makeText(MainActivity.this, "Invaild input:" + rs.getString(R.string.elevator_en), Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "无效输入：" + rs.getString(R.string.elevator), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String editText_createUser_text = editText_createUser.getText().toString().trim().replace(";", "");
                        String editText_remark_text = editText_remark.getText().toString().trim().replace(";", "");


                        // A record cannot be saved without a can number. The sample number may be
                        // empty.
                        if (editCanNo_text.isEmpty()) {
                            if (isEnglish)
                                Toast.makeText(MainActivity.this, "Please Scan QRCode", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "请扫描罐二维码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        try {
                            QC_sampleRecord = getSampleRecord(editChunNo_text, editCanNo_text, editText_client_text, editText_station_text, editText_weather_text, editText_height_text, editText_temp_text, editText_hum_text, editText_airpressure_text, editText_windSpeed_text, editText_windDirection_text, editText_elevator_text, editText_createUser_text, editText_remark_text);
                        } finally {
                            //最后发送该条命令到机器
                            MainActivity.SetSysSN_Back(editChunNo_text);
                            // The trailing '#' ends the command, so any '#' in the payload becomes
                            // '$'. A stored value of A#1 gives HA$1#. nameinput turns '$' back
                            // into '#'.
                            String H = "H" + GetSysSN_Back().replace("#", "$") + "#";
                            MainActivity.this.EnQueue(H);
                        }


                        try {
                            //利用反射把mShowing恢复为true,让dismiss能关闭dialog
                            Field field = dialog.getClass()
                                    .getSuperclass().getDeclaredField(
                                            "mShowing" );
                            field.setAccessible( true);
                            // 将mShowing变量设为true，表示对话框已显示
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }).setNegativeButton(button2String, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 与上述同理
                        try {
                            // This runs in case an earlier positive click left mShowing false;
                            // otherwise Cancel could not close the dialog.
                            Field field = dialog.getClass()
                                    .getSuperclass().getDeclaredField(
                                            "mShowing" );
                            field.setAccessible( true );
                            field.set(dialog, true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }).create();
        alertDialog.show();
    }
    private sampleRecord getSampleRecord(String editChunNo_text, String editCanNo_text, String editText_client_text, String editText_station_text, String editText_weather_text, String editText_height_text, String editText_temp_text, String editText_hum_text, String editText_airpressure_text, String editText_windSpeed_text, String editText_windDirection_text, String editText_elevator_text, String editText_createUser_text, String editText_remark_text)
    {
        // Empty optional inputs fall back to fixed defaults. Height, wind speed and elevation
        // become "0". Temperature and humidity become "000". Air pressure becomes temp_airPress.
        sampleRecord temp_sampleRecord = new sampleRecord();
        temp_sampleRecord.devCode = GetSysID();
        temp_sampleRecord.sampleNo = editChunNo_text;
        temp_sampleRecord.planNo = "";
        temp_sampleRecord.potNo = editCanNo_text;
        temp_sampleRecord.client = editText_client_text;
        temp_sampleRecord.station = editText_station_text;
        // The coordinates are 0 unless _lat and _lng were set elsewhere before saving.
        temp_sampleRecord.longitude = Double.toString(_lng);
        temp_sampleRecord.latitude = Double.toString(_lat);
        temp_sampleRecord.weather = editText_weather_text;
        temp_sampleRecord.samplingHeight = editText_height_text.isEmpty() ? "0" : editText_height_text;
        temp_sampleRecord.samplingType = "2";
        temp_sampleRecord.startPressure = "000000";
        // The default "-1.5" pads to "00-1.5", because only leading spaces are replaced.
        temp_sampleRecord.endPressure = padLeftZeros(temp_endPress, 6);
        // The end-time placeholder is five digits when GetIsOverHundred() is true, otherwise four.
        temp_sampleRecord.endTime = GetIsOverHundred()?"00000":"0000";
        temp_sampleRecord.temprature = editText_temp_text.isEmpty() ? "000" : padLeftZeros(editText_temp_text, 3);
        temp_sampleRecord.hum = editText_hum_text.isEmpty() ? "000" : padLeftZeros(editText_hum_text, 3);
        temp_sampleRecord.pressure = editText_airpressure_text.isEmpty() ? temp_airPress : editText_airpressure_text;
        temp_sampleRecord.windSpeed = editText_windSpeed_text.isEmpty() ? "0" : editText_windSpeed_text;
        temp_sampleRecord.windDirection = editText_windDirection_text;
        temp_sampleRecord._height = editText_elevator_text.isEmpty() ? "0" : editText_elevator_text;
        // The end values are padded even when empty, so an empty temperature or humidity gives
        // "000" here too.
        temp_sampleRecord.tempEnd = padLeftZeros(editText_temp_text,3);
        temp_sampleRecord.humEnd = padLeftZeros(editText_hum_text,3);
        temp_sampleRecord.createUser = editText_createUser_text;
        temp_sampleRecord.remark = editText_remark_text;
        return temp_sampleRecord;
    }
    private void ShowLeckTxtInfo()
    {
        // The dialog is shown only when showLeckTxt is true; otherwise the method does nothing.
        if (showLeckTxt == false)
            return;
        LayoutInflater ll = LayoutInflater.from(MainActivity.this);
        View view = ll.inflate(R.layout.layout_delete, null);
        TextView txtData = view.findViewById(R.id.txtData);
        txtData.setTextColor(Color.BLACK);
        Resources rs = MainActivity.this.getResources();

        String title = isEnglish ? "Tips" : "提示";
        String button1String = isEnglish ? "OK" : "确定";

        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(button1String, null)
                .create();
        alertDialog.show();
        txtData.setText(rs.getText(isEnglish ? R.string.leak_info : R.string.leak_info_cn));
    }
    public String padLeftZeros(String inputString, int length) {
        // A value is right-aligned in a field of length characters, then every space becomes '0'.
        // For example, "25" with length 3 gives "025" and "" gives "000". Spaces inside the input
        // also turn into '0', and strings longer than length come back unchanged.
        return String.format("%" + length + "s", inputString).replace(' ', '0');
    }
    private void nameinput() {
        // A record name can only be entered while a device is connected.
        if(GetConnectFlag()==false)
        {
            Toast.makeText(MainActivity.this, isEnglish?"No Device":"设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater ll = LayoutInflater.from(MainActivity.this);
        View view = ll.inflate(R.layout.record_name, null);
        EditText editText_name = view.findViewById(R.id.editText_name);

        String title = isEnglish ? "Please Enter The Record Name" : "请输入记录名称";
        String button1String = isEnglish ? "Yes" : "确定";
        String button2String = isEnglish ? "Cancel" : "取消";

        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(button1String, (dialog, which) -> {
                    // 获取点击"确定"按钮时的操作
                    String inputName = editText_name.getText().toString().trim();

                    if (!inputName.isEmpty()) {
                        // The name is built as input, then "-" and the serial number with '$'
                        // turned back to '#', then "-" and the system ID. The serial part is left
                        // out when it reads "NULL". For example, run1 with A$1 and 7 gives
                        // run1-A#1-7. recordName is assigned even when the name then turns out to
                        // exist.
                        recordName = inputName + (GetSysSN().equals("NULL") ? "" : "-" + GetSysSN().replace("$", "#")) + "-" + GetSysID();
                        // 读取sqlhelper数据库是否已经存在同名的记录名
                        try (SQLiteDatabase db = sqlhelper.getReadableDatabase()) {
                            Cursor cursor = db.query("dataRecord", new String[]{"name"},
                                    "name=?", new String[]{recordName},
                                    null, null, null);

                            // 判断是否存在同名记录
                            if (cursor.getCount() > 0) {
                                // 存在同名记录，弹窗提示
                                Toast.makeText(MainActivity.this, isEnglish ? "Already Exist Record:" + recordName : "已存在的记录:" + recordName, Toast.LENGTH_SHORT).show();
                            } else {
                                // All read buffers, collected records, the sent-command list and
                                // the counters are reset before D000 is queued. This way every
                                // reply to it lands in an empty state.
                                tv_readMessage.setText("");
                                tv_readMessage2.setText("");
                                tv_readMessage3.setText("");
                                _readStr = "";
                                lstRecord_temp.clear();
                                sendReadtxtLst.clear();// 清空发送记录命令的列表
                                sendFlag = false;
                                SetIsGetInterval(false);
                                SetRcount(0);
                                EnQueue("D000\r\n");
                            }

                            // 使用完毕后关闭游标
                            cursor.close();
                        }
                    } else {
                        // An empty or all-space name leaves all state untouched.
                        Toast.makeText(MainActivity.this, isEnglish ? "Please Input Name" : "请输入名称", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(button2String, null)
                .create();

        alertDialog.show();
    }
}
