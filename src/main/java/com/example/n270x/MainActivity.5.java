package com.example.n270x;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Screen for setting run time and flow and for sending them, or a QC record, to the connected
 * device.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    /**
     * Static, so the language choice is shared across instances.
     */
    public static boolean isEnglish = true;

    /**
     * Chooses the QC record message instead of the real parameters when sending.
     */
    private static boolean isQC = false;

    private Date _selectTime;
    private boolean isSyncTime = false;//时间同步

    private Button btn_RunInfo;

    private String temp_airPress = "-14.7";//临时气压
    private String temp_endPress = "-1.5";

    private String downloadMsg = "";

    private sampleRecord QC_sampleRecord = null;

    private double CurrentPress = 0.0;//当前压力值

    //结束压力
    private final List<String> endPressPSI_Strs = Arrays.asList("-1.5", "-2", "-2.5", "-3", "-3.5");

    private String dateselect = "";
    private String timeselect = "";

    /**
     * Pressure codes with three and two digits; the zero values mean no pressure data.
     */
    private String m_p1 = "000";
    private String m_endPressue = "00";

    /**
     * When set, start date and time are not required and not checked against now.
     */
    private boolean is5vTrigger = false;

    private void SetRunInfo() {
        //设置运行信息
        if (!GetConnectFlag()) {
            Toast.makeText(this, isEnglish ? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
        } else {
            Resources resources = getResources();
            LayoutInflater inflater = LayoutInflater.from(this);
            final View flowTimeView = inflater.inflate(R.layout.setflowtime_frm, null);
            final LinearLayout layout = (LinearLayout) flowTimeView.findViewById(R.id.lay_flow_time);
            TextView calcTitle = (TextView) flowTimeView.findViewById(R.id.calcTitle);
            TextView txtElevator_new = (TextView) flowTimeView.findViewById(R.id.txtElevator_new);
            Spinner spinnerElevator = (Spinner) flowTimeView.findViewById(R.id.spinnerElevator);
            final TextView txtElevator_unit = (TextView) flowTimeView.findViewById(R.id.txtElevator_unit);
            TextView txtEndPress_new = (TextView) flowTimeView.findViewById(R.id.txtEndPress_new);
            Spinner spinnerEndPress = (Spinner) flowTimeView.findViewById(R.id.spinnerEndPress);
            final TextView txtEndPress_unit = (TextView) flowTimeView.findViewById(R.id.txtEndPress_unit);
            if (!GetUnit().equals("psig")) {
                String.format("±%.2f", 1.527015);
                String[] arr_inHg = resources.getStringArray(R.array.items_press_inHg);
                ArrayAdapter<String> adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr_inHg);
                adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //将adapter 添加到spinner中
                spinnerEndPress.setAdapter(adapter1);
            } else {
                String[] arr_psi = resources.getStringArray(R.array.items_press_psi);
                ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arr_psi);
                adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //将adapter 添加到spinner中
                spinnerEndPress.setAdapter(adapter2);
            }

            spinnerElevator.setSelection(0);//默认选中第一项
            // Index 3 is "-3" in the PSI end-pressure list, used as the default.
            spinnerEndPress.setSelection(3);//默认选中第四项

            TextView txtVolume = (TextView) flowTimeView.findViewById(R.id.txtVolume);
            final EditText editVolumeText = (EditText) flowTimeView.findViewById(R.id.editText_volume);
            TextView txtTime = (TextView) flowTimeView.findViewById(R.id.txtTime);
            final EditText editTime = (EditText) flowTimeView.findViewById(R.id.editText_runTime);
            final CheckBox cb_custom = (CheckBox) flowTimeView.findViewById(R.id.cb_custom);
            TextView txtFlow = (TextView) flowTimeView.findViewById(R.id.txtFlow);
            final EditText editFlow = (EditText) flowTimeView.findViewById(R.id.editText_flow);
            TextView txtTime_new = (TextView) flowTimeView.findViewById(R.id.txtTime_new);
            final EditText editTimeNew = (EditText) flowTimeView.findViewById(R.id.editText_runTime_new);

            calcTitle.setText(isEnglish ? resources.getText(R.string.flow_and_time) : resources.getText(R.string.flow_and_time_cn));
            txtElevator_new.setText(isEnglish ? resources.getText(R.string.elevator_en) : resources.getText(R.string.elevator));
            txtEndPress_new.setText((isEnglish ? resources.getString(R.string.end_press) : resources.getString(R.string.end_press_cn)) + "(" + GetUnit() + ")：");
            txtVolume.setText(isEnglish ? resources.getText(R.string.volume) : resources.getText(R.string.volume_cn));
            txtTime.setText(isEnglish ? resources.getText(R.string.runTime) : resources.getText(R.string.runTime_cn));
            String hintVolume = isEnglish ? resources.getString(R.string.SetVolume) : resources.getString(R.string.SetVolume_cn);
            String hintTime = isEnglish ? resources.getString(R.string.setRunTime) : resources.getString(R.string.setRunTime_cn);
            editVolumeText.setHint(hintVolume);
            editTime.setHint(hintTime);
            cb_custom.setText(isEnglish ? resources.getText(R.string.custom) : resources.getText(R.string.custom_cn));
            txtFlow.setText(isEnglish ? resources.getText(R.string.Flow) : resources.getText(R.string.Flow_cn));
            String hintFlow = isEnglish ? resources.getString(R.string.SetFlow) : resources.getString(R.string.SetFlow_cn);
            txtTime_new.setText(isEnglish ? resources.getText(R.string.runTime) : resources.getText(R.string.runTime_cn));
            editTimeNew.setHint("");
            editFlow.setHint("");
            editTimeNew.setEnabled(false);
            editFlow.setEnabled(false);

            spinnerElevator.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View first, int position, long id) {
                    String valueStr = parent.getItemAtPosition(position).toString();
                    // Standard-atmosphere pressure at the selected elevation in psia, minus 14.7
                    // to give gauge pressure. For elevation 1000: 14.695949 * (1 -
                    // 1000/44300)^5.256 ≈ 13.03, so -1.67 is shown as "-1.7" psig, or -3.4 after
                    // the 2.03602 psi-to-inHg factor.
                    double baseValue = 14.695949 * Math.pow((1 - (Double.valueOf(valueStr) / 44300)), 5.256) - 14.7;
                    if (GetUnit().equals("psig")) {
                        txtElevator_unit.setText(String.format("%.1f", baseValue));
                    } else {
                        txtElevator_unit.setText(String.format("%.1f", baseValue * 2.03602));
                    }

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            cb_custom.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    //控制编辑框内提示文字
                    disableViewGroup(layout, !isChecked);
                    // The lay_flow_time group gets the opposite state to the custom fields, and
                    // only the active group shows hints.
                    editVolumeText.setHint(isChecked ? "" : hintVolume);
                    editTime.setHint(isChecked ? "" : hintTime);
                    editTimeNew.setHint(!isChecked ? "" : hintTime);
                    editFlow.setHint(!isChecked ? "" : hintFlow);
                    editFlow.setEnabled(isChecked);
                    editTimeNew.setEnabled(isChecked);
                }
            });

            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    // Each of the four fields accepts one dot and one digit after it. With "12."
                    // the input "5" is accepted; with "12.5" any further input is rejected,
                    // wherever it is inserted. Deletions pass, because returning "" for an empty
                    // source changes nothing.
                    if (source.equals(".") && dest.toString().contains(".")) {
                        return "";
                    }
                    // A dot at index 0 is not matched by > 0, so a leading-dot value is not
                    // limited to one decimal.
                    if (dest.toString().indexOf(".") > 0) {//检测到小数点
                        if (dest.toString().length() > dest.toString().indexOf(".") + 1) {
                            return "";
                        }
                    }

                    return null;
                }
            };


            editVolumeText.setFilters(new InputFilter[]{inputFilter});
            editTime.setFilters(new InputFilter[]{inputFilter});
            editTimeNew.setFilters(new InputFilter[]{inputFilter});
            editFlow.setFilters(new InputFilter[]{inputFilter});

            AlertDialog.Builder customizeDialog =
                    new AlertDialog.Builder(MainActivity.this);
            customizeDialog.setTitle("");
            customizeDialog.setView(flowTimeView);
            String positiveText = isEnglish ? "Yes" : "确定";
            String negativeText = isEnglish ? "Cancel" : "取消";
            customizeDialog.setPositiveButton(positiveText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                // Hiding the dialog's private mShowing flag from Dialog turns the
                                // automatic dismiss after this handler into a no-op, so every
                                // early return below keeps the dialog open with the input intact.
                                // If the field lookup fails, the trace is printed and the dialog
                                // closes on every click as usual.
                                Field field = dialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                // 将mShowing变量设为false，表示对话框已关闭
                                field.set(dialog, false);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            boolean isCheck = cb_custom.isChecked();
                            String time = editTime.getText().toString().trim();
                            String flow = editFlow.getText().toString().trim();
                            String volume = editVolumeText.getText().toString().trim();
                            String timeNew = editTimeNew.getText().toString().trim();

                            // && binds tighter than ||. Custom mode needs timeNew and flow;
                            // standard mode needs time and volume.
                            if (!isCheck && time.isEmpty() || isCheck && timeNew.isEmpty()) {
                                Toast.makeText(MainActivity.this, isEnglish ? "Run time not allow null" : "时间不可为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (isCheck && flow.isEmpty()) {
                                Toast.makeText(MainActivity.this, isEnglish ? "Flow not allow null" : "流速不可为空", Toast.LENGTH_SHORT).show();
                                return;
                            } else if (!isCheck && volume.isEmpty()) {
                                Toast.makeText(MainActivity.this, isEnglish ? "Volume not allow null" : "体积不可为空", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            double runTime = isCheck ? Double.valueOf(timeNew) : Double.valueOf(time);
                            //验证时间
                            try {
                                // Limits are exclusive, so the largest accepted values are 168.0,
                                // 36.0 or 24.0 hours. The version flag overrides the over-hundred
                                // choice.
                                double maxTime = GetIsOverHundred() ? 168.1 : 36.1;
                                maxTime = GetSendVersionFlag() ? 24.1 : maxTime;
                                if (runTime >= maxTime || runTime < 0.1) {
                                    if (isEnglish) {
                                        Toast.makeText(MainActivity.this, "Time value over " + maxTime + " or input error", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MainActivity.this, "时间大于" + maxTime + "或输入错误", Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                }
                            } catch (Exception e) {
                                Toast.makeText(MainActivity.this, isEnglish ? "Input error" : "输入错误", Toast.LENGTH_SHORT).show();
                            }

                            SetRunDoubleTime(runTime);//设置/保存时间
                            SetSendRuntime(runTime);//设置运行时间发送
                            SetM_RunTime(String.valueOf(runTime));

                            // The same flow limits apply again in SendFinalParameter.
                            double maxflow = GetAppType().equals("default") ? 50 : 99.9;
                            double sendFlowDouble;
                            if (isCheck) {
                                sendFlowDouble = Double.valueOf(flow);

                                if (sendFlowDouble > maxflow || sendFlowDouble < 0.1) {
                                    try {
                                        if (isEnglish) {
                                            Toast.makeText(MainActivity.this, "Flow value over " + maxflow + " or input error", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(MainActivity.this, "流速大于" + maxflow + "或输入错误", Toast.LENGTH_SHORT).show();
                                        }
                                        return;
                                    } catch (Exception e) {
                                        Toast.makeText(MainActivity.this, isEnglish ? "Input error" : "输入错误", Toast.LENGTH_SHORT).show();
                                    }
                                }
                                // Custom flow carries no pressure data, so both pressure codes go
                                // back to zeros.
                                m_p1 = "000";
                                m_endPressue = "00";

                                // Flow is sent as tenths in three digits, truncated: 12.3 gives
                                // "123", 2.5 gives "025".
                                SetRunFlow(String.format("%03d", (int) (sendFlowDouble * 10)));//流速保存
                            } else {
                                try {
                                    double value = Double.valueOf(volume);
                                    double baseValue = 14.695949 * Math.pow((1 - (Double.valueOf(spinnerElevator.getSelectedItem().toString()) / 44300)), 5.256);

                                    temp_airPress = String.format("%.2f", baseValue);

                                    // Absolute pressure rounded to 0.1 and scaled by 10 gives a
                                    // three-digit code: 14.70 gives "147", 9.8 gives "98" padded
                                    // to "098".
                                    String m_p12 = String.valueOf((int) (Math.abs(Double.valueOf(String.format("%.1f", baseValue))) * 10));
                                    m_p1 = m_p12.length() < 3 ? "0" + m_p12 : m_p12;


                                    // The value is reparsed from the two-decimal string, so the
                                    // flow calculation uses the same rounded pressure that
                                    // temp_airPress holds.
                                    baseValue = Double.parseDouble(temp_airPress);
                                    // The position always indexes the PSI list, whatever unit the
                                    // spinner displays. The inHg array therefore has to hold the
                                    // same five levels in the same order; any other position
                                    // throws and ends in the catch below.
                                    temp_endPress = endPressPSI_Strs.get(spinnerEndPress.getSelectedItemPosition());
                                    double displayValue = Double.valueOf(temp_endPress);

                                    // End pressure in tenths with a two-digit width: -1.5 gives
                                    // "15", -2 gives "20".
                                    m_endPressue = String.valueOf((int) (Math.abs(displayValue) * 10));

                                    if (m_endPressue.length() < 2) {
                                        m_endPressue = "0" + m_endPressue;
                                    }

                                    // Flow in mL/min = volume * 1000 * (absolute pressure after
                                    // the end drop / 14.69) / run minutes. Example: volume 6, end
                                    // -3, base 14.70, 24 h gives 6000 * 11.70/14.69 / 1440 ≈ 3.32,
                                    // saved as 3.3 and sent as "033".
                                    double calValue = value * 1000 * ((displayValue + baseValue) / 14.69) / (runTime * 60);
                                    sendFlowDouble = Double.parseDouble(String.format("%.1f", calValue));

                                    SetRunFlow(String.format("%03d", new Double(sendFlowDouble * 10).intValue()));//流速保存
                                } catch (Exception e) {
                                    // Any parse or format failure resets the saved flow to "000",
                                    // which SendFinalParameter treats as run info not set.
                                    Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                                    SetRunFlow("000");
                                    return;
                                }
                            }

                            // Custom flow was already checked above; this check also covers the
                            // calculated flow from volume mode.
                            if (sendFlowDouble > maxflow || sendFlowDouble < 0.1) {
                                try {
                                    if (isEnglish) {
                                        Toast.makeText(MainActivity.this, "Flow value over " + maxflow + " or input error", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(MainActivity.this, "流速大于" + maxflow + "或输入错误", Toast.LENGTH_SHORT).show();
                                    }
                                    return;
                                } catch (Exception e) {
                                    Toast.makeText(MainActivity.this, isEnglish ? "Input error" : "输入错误", Toast.LENGTH_SHORT).show();

                                }

                            }

                            Setm_RealFlow(sendFlowDouble);
                            btn_RunInfo.setText(isEnglish ? " Run Info " + sendFlowDouble + "mL/min " + String.valueOf(runTime) + "h" : " 运行信息 " + sendFlowDouble + "mL/min " + String.valueOf(runTime) + "h");

                            // mShowing must be set back to true before dismiss(), or dismiss()
                            // sees a dialog that is not showing and leaves it on screen.
                            try {
                                Field field = dialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                // 将mShowing变量设为true，使对话框可以关闭
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            dialog.dismiss();
                            return;

                        }
                    });
            customizeDialog.setNegativeButton(negativeText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A failed Yes click leaves mShowing false, so Cancel has to restore
                            // it before dismiss() can close the dialog.
                            try {
                                Field field = dialog.getClass().getSuperclass()
                                        .getDeclaredField("mShowing");
                                field.setAccessible(true);
                                // 将mShowing变量设为true，使对话框可以关闭
                                field.set(dialog, true);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                            return;
                        }
                    });
            customizeDialog.create().show();
        }
    }

    /**
     * Run time is sent as whole hours plus truncated minutes: 1.5 gives "0130", or "00130" when
     * the device is over-hundred, which allows three hour digits.
     */
    private static void SetSendRuntime(double runTime) {
        int min, hour;
        hour = (int) runTime;
        min = (int) ((runTime - hour) * 60);
        String runTimes = GetIsOverHundred() ?

                String.format("%03d", hour)
                        + String.format("%02d", min)
                : String.format("%02d", hour)
                + String.format("%02d", min);
        SetRunTime(runTimes);
    }

    private void SendQCtxtMsg() {
        //质控下发信息
        if (QC_sampleRecord == null) {
            Toast.makeText(MainActivity.this, isEnglish ? "Please set QC Info frist by set sample No." : "请先通过设置样品编号设置质控信息", Toast.LENGTH_SHORT).show();
            return;
        }
        // 'Z' is a quoted literal, so the time is written in the default time zone, not converted
        // to UTC.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        QC_sampleRecord.samplingDate = sdf.format(_selectTime);
        QC_sampleRecord.startTime = sdf.format(_selectTime);
        QC_sampleRecord.speed = Double.toString(Getm_RealFlow());
        // The device message is an "X;" prefix followed by the fields in this order, each ending
        // in ";", with CRLF at the end. Changing the field order changes the message the device
        // receives.
        downloadMsg = "X;"
                + QC_sampleRecord.potNo + ";"
                + QC_sampleRecord.client + ";"
                + QC_sampleRecord.devCode + ";"
                + QC_sampleRecord.sampleNo + ";"
                + QC_sampleRecord.planNo + ";"
                + QC_sampleRecord.station + ";"
                + QC_sampleRecord.samplingDate + ";"
                + QC_sampleRecord.longitude + ";"
                + QC_sampleRecord.latitude + ";"
                + QC_sampleRecord.weather + ";"
                + QC_sampleRecord.samplingHeight + ";"
                + QC_sampleRecord.samplingType + ";"
                + QC_sampleRecord.startPressure + ";"
                + QC_sampleRecord.endPressure + ";"
                + QC_sampleRecord.startTime + ";"
                + QC_sampleRecord.endTime + ";"
                + QC_sampleRecord.temprature + ";"
                + QC_sampleRecord.hum + ";"
                + QC_sampleRecord.pressure + ";"
                + QC_sampleRecord.windSpeed + ";"
                + QC_sampleRecord.windDirection + ";"
                + QC_sampleRecord._height + ";"
                + QC_sampleRecord.speed + ";"
                + QC_sampleRecord.tempEnd + ";"
                + QC_sampleRecord.humEnd + ";"
                + QC_sampleRecord.createUser + ";"
                + QC_sampleRecord.remark + ";\r\n";

        EnQueue(downloadMsg);
    }

    /**
     * The checks run in order and the first failure stops the send: connection, time sync, start
     * date and time (skipped for 5 V trigger), start not in the past, then run info set.
     */
    private void SendFinalParameter() {
        //最终下发各项参数
        //判断是否链接设备
        String realFlow = GetRunFlow();
        if (!GetConnectFlag()) {
            Toast.makeText(MainActivity.this, isEnglish ? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        } else if (!isSyncTime) {
            Toast.makeText(MainActivity.this, isEnglish ? "Please sync time frist" : "请先同步时间", Toast.LENGTH_SHORT).show();
            return;
        } else if (!is5vTrigger && (dateselect.isEmpty() || timeselect.isEmpty())) {
            Toast.makeText(MainActivity.this, isEnglish ? "Please Set Start Date And Start Time" : "请设置开始日期和时间", Toast.LENGTH_SHORT).show();
            return;
        } else if (!is5vTrigger && _selectTime.before(new Date(System.currentTimeMillis()))) {
            Toast.makeText(MainActivity.this, isEnglish ? "Select Time Cannot Be Earlier Than Now" : "选择的时间不能早于当前", Toast.LENGTH_SHORT).show();
            return;
        } else if (realFlow.equals("000")) {
            Toast.makeText(MainActivity.this, isEnglish ? "Please Set Run Info First" : "请先设置运行信息", Toast.LENGTH_SHORT).show();
            return;
        }
        boolean isLimitDevice = false;
        Double deviceMaxTime = 168.1;
        // Old-version devices are limited to 24 h and other devices that are not over-hundred to
        // 36 h. Over-hundred devices are not limited.
        if (GetOldVersion()) {
            //旧版24h
            isLimitDevice = true;
            deviceMaxTime = 24.1;
        } else {
            if (!GetIsOverHundred()) {
                isLimitDevice = true;
                deviceMaxTime = 36.1;
            }

        }

        Double appRunTime = GetRunDoubleTime();

        Double maxFlow = GetAppType().equals("default") ? 50.0 : 99.9;
        Double deviceFlow = Getm_RealFlow();


        // The limit is shown minus 0.1, for example 24.0h. Run time is re-encoded because the
        // connected device may need a different hour width than when run info was set.
        if (isLimitDevice && appRunTime > deviceMaxTime) {
            Double maxTime = deviceMaxTime - 0.1;
            Toast.makeText(MainActivity.this, isEnglish ? String.format("Current device max run time is %sh,Please set new run Info", maxTime) : String.format("当前设备最大运行时间为%sh,请设置新的运行信息", maxTime), Toast.LENGTH_SHORT).show();
            return;
        } else {
            SetSendRuntime(appRunTime);//重新设置时间
        }

        if (deviceFlow > maxFlow) {
            //显示出错
            Toast.makeText(MainActivity.this, isEnglish ? String.format("Current device max flow is %smL/min,Please set new run Info", maxFlow) : String.format("当前设备最大流速为%smL/min,请设置新的运行信息", maxFlow), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("测试流速下发", realFlow);

        // The current pressure is compared directly with -13. At this level the user must confirm
        // before the send goes on.
        if (CurrentPress > -13) {
            String leckMsg = isEnglish ? GetUnit().equals("psig") ? "Can pressure is over -13 psig,May be the can is air leckage,Whether to continue?" : "Can pressure is over -23.8 in.Hg,May be the can is air leckage, Whether to continue?" :
                    GetUnit().equals("psig") ? "罐压大于-13psig，罐子可能存在漏气，是否继续？" : "罐压大于-23.8in.Hg，罐子可能存在漏气，是否继续？";
            LayoutInflater inflater = LayoutInflater.from(this);
            final View flowTimeView = inflater.inflate(R.layout.layout_delete, null);
            TextView txtData = flowTimeView.findViewById(R.id.txtData);
            String title = isEnglish ? "Tips" : "提示";
            String on = isEnglish ? "Yes" : "确定";
            String off = isEnglish ? "Cancel" : "取消";
            txtData.setText(leckMsg);
            AlertDialog.Builder customizeDialog =
                    new AlertDialog.Builder(MainActivity.this);
            customizeDialog.setTitle(title);
            customizeDialog.setView(flowTimeView);
            customizeDialog.setPositiveButton(on,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // A leak check runs first when none has been done. Otherwise QC mode
                            // sends the QC record and normal mode sends the real parameters. This
                            // must match the branch below.
                            if (!GetIsLeckCheck()) {
                                Leck_Check();
                            } else {
                                if (isQC) {
                                    SendQCtxtMsg();
                                } else {
                                    SendRealParameter();
                                }
                            }
                        }
                    });
            customizeDialog.setNegativeButton(off,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
            customizeDialog.create().show();
        } else {
            if (!GetIsLeckCheck()) {
                Leck_Check();
            } else {
                if (isQC) {
                    SendQCtxtMsg();
                } else {
                    SendRealParameter();
                }
            }
        }

    }
}
