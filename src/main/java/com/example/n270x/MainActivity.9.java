package com.example.n270x;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import com.github.mikephil.charting.data.Entry;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so indexes already read are shared by every instance of this activity.
     */
    public static List<Integer> sendReadtxtLst = new ArrayList<>();
    public static boolean isNeedLeakConfirm = false;
    public static boolean isSendMsg = false;
    public static boolean isEnglish = true;
    private Date _selectTime;
    private TextView _txtMessage;
    private TextView _txtVersion;
    private Button bt_LeakCheck;
    private Button bt_dateSelect;
    private Button bt_readData;
    private Button bt_setId;
    private Button bt_setPara;
    private Button bt_timeSelect;
    private Button btn_SN;
    private Button btn_deleteData;
    private Button btn_shareData;
    private BottomNavigationView navigation;
    public String recordName;
    private Date selectDate;
    private TextView txt_FlowPress;
    private int getVersionCount = 0;
    private boolean sendFlag = false;
    private boolean showLeckTxt = false;
    private String setid = "";

    // 画面设定 记录信息 保存的列表
    public List<myRecord> lstRecord_temp = new ArrayList<>();
    final String[] weekDay = {"", "Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sta."};
    public String setTimes = "0000";
    private String weekselect = "";
    private String dateselect = "";
    private String todayselect = "";
    private String timeselect = "";
    private MyHandler myHandler = null;

    // 创建ID发送界面并发送到设备
    private void idInput() {
        // 加载布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.edittestmessage, null);
        final EditText edit = (EditText) view.findViewById(R.id.editText_id);

        String title = MainActivity.isEnglish ? "Please Enter The Four Characters ID" : "请输入4个长度的ID";
        String btnPossibleText = MainActivity.isEnglish ? "Yes" : "确定";
        String btnNegativeText = MainActivity.isEnglish ? "Cancel" : "取消";
        new AlertDialog.Builder(this).
                setTitle(title).
                setView(view).
                setPositiveButton(btnPossibleText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //设置确认按钮的回调事件
                        if (edit.getText().toString().trim().length() < 4) {
                            Toast.makeText(MainActivity.this, title, Toast.LENGTH_SHORT).show();
                        } else {
                            setid = "I" + edit.getText();//设备ID
                            // The untrimmed text is used, so only input of exactly four characters
                            // is sent: "AB12" gives "IAB12\r\n". Longer input, or input with
                            // padding spaces, is silently ignored.
                            if (setid.length() == 5) {
                                // 发送ID
                                EnQueue(setid + "\r\n");
                            }
                        }
                    }
                }).
                setNegativeButton(btnNegativeText, null).
                create().
                show();

    }

    // 重发读取设备里的数据的指令
    private void setDataMsg() {
        int i = GetRcount();

        // Only one read request can be outstanding. sendFlag stays true until readDataFormE
        // accepts a reply. An index already in sendReadtxtLst is never requested again.
        if (!sendFlag) {
            if (!sendReadtxtLst.contains(i)) {
                sendFlag = true;
                // Builds the read request as "E" plus the record index padded to three digits:
                // index 7 gives "E007\r\n" and index 123 gives "E123\r\n". Indexes of 1000 or more
                // produce four digits.
                EnQueue("E" + i / 100 + i % 100 / 10 + i % 10 + "\r\n");
            }
        }
    }

    // 根据选择的画面 设置界面元素显示或隐藏
    private void SetVisible() {
        int i = navigation.getSelectedItemId();
        switch (i) {
            case R.id.navigation_home:
                // "NULL" is the text marker set by ResetStatus for "no serial number". It is not a
                // null reference.
                if (!GetSysSN().equals("NULL")) {
                    btn_SN.setVisibility(View.VISIBLE);
                } else {
                    btn_SN.setVisibility(View.GONE);
                }
                break;
            case R.id.navigation_more:
                if (GetSysSN().equals("NULL")) {
                    bt_setId.setVisibility(View.VISIBLE);
                } else {
                    bt_setId.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    private boolean isDrawableVisible = true; // 标记 Drawable 是否可见

    private void toggleDrawableVisibility() {
        if (isDrawableVisible) {
            // 如果 Drawable 可见,则隐藏它
            _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // 如果 Drawable 不可见,则添加它
            Drawable drawableEnd = ContextCompat.getDrawable(this, R.drawable.warning);
            _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEnd, null);
        }
        // The flag starts true, so the first call removes the end drawable.
        isDrawableVisible = !isDrawableVisible; // 切换可见性标志
    }

    private boolean isSyncTime = false;

    //同步时间
    private void SyncTimeNow() {
        Calendar c = Calendar.getInstance();
        TimeZone currentTimeZone = TimeZone.getDefault();
        long currentTimeMillis = System.currentTimeMillis();
        int rawOffset = currentTimeZone.getOffset(currentTimeMillis);
        // Integer division keeps whole hours only. getOffset includes daylight saving. An offset
        // of 19800000 ms gives 5, so the zone becomes GMT+5:00.
        int hours = rawOffset / (1000 * 60 * 60);
        //设置时区为当前设备默认时区
        c.setTimeZone(TimeZone.getTimeZone("GMT" + (hours < 0 ? "" : "+") + String.valueOf(hours) + ":00"));
        int weekday = c.get(Calendar.DAY_OF_WEEK);

        // The sync message is "T", then the day of week (1 = Sunday to 7), then HH and mm padded
        // to two digits. Tuesday 09:05 gives "T30905\r\n".
        EnQueue("T" + String.valueOf(weekday) + c.get(Calendar.HOUR_OF_DAY) / 10 + c.get(Calendar.HOUR_OF_DAY) % 10
                + String.valueOf(c.get(Calendar.MINUTE) / 10) + c.get(Calendar.MINUTE) % 10 + "\r\n");
    }

    /**
     * 添加消息方法
     */
    public void addMessage(String time, String strInfo) {
        // The update is posted to the UI thread, so this method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String orginStr = _txtMessage.getText().toString().trim();
                if (orginStr.isEmpty()) {
                    orginStr = time + strInfo;
                } else {
                    // Text already shown is not added again unless isSendMsg forces it. The newest
                    // line goes on top.
                    if (!orginStr.contains(strInfo) || isSendMsg) {
                        orginStr = time + strInfo + "\r\n" + orginStr;
                    }
                }
                // isSendMsg is cleared after every call, so forcing applies to one message only.
                isSendMsg = false;
                _txtMessage.setText(orginStr);
            }
        });
    }

    /**
     * 选择开始日期（旧版）
     */
    private void getSelectDate_old() {
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
        //初始化一个DatePickerDialog对象
        DatePickerDialog dialog = new DatePickerDialog(MainActivity.this, 0, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                String mMonth, mDay;
                // The picker's month is zero-based, hence the +1. Month and day are padded by hand
                // to two digits: month 2, day 5 give "03" and "05".
                String selectDay = year + "-" + (mMonth = (month + 1) / 10 + "" + (month + 1) % 10) + "-" + (mDay = dayOfMonth / 10 + "" + dayOfMonth % 10);
                Log.d("测试", selectDay);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                String now = df.format(new Date((long) (System.currentTimeMillis())));

                try {
                    SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                    selectDate = formats.parse(selectDay);
                    // Comparing against now minus 24 hours lets today, parsed as midnight, pass
                    // and refuses every earlier day.
                    Date currentDate = new Date((long) (System.currentTimeMillis() - 24 * 60 * 60 * 1000));
                    if (selectDate.before(currentDate)) {
                        if (isEnglish) {
                            Toast.makeText(MainActivity.this, "Select Date Cannot Be Earlier Than Now", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivity.this, "选择的日期不能早于当前", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    SimpleDateFormat formatsNow = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                    Date nowDate = formatsNow.parse(now);
                    // Whole days from today's midnight must fit in two digits. 0 to 9 are padded
                    // to "00" to "09", and 100 or more is refused, so the range is 0 to 99.
                    long days = (selectDate.getTime() - nowDate.getTime()) / (1000 * 60 * 60 * 24);
                    weekselect = String.valueOf(days);
                    if (weekselect.length() > 2) {
                        if (isEnglish) {
                            Toast.makeText(MainActivity.this, "Days Between Over 100", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MainActivity.this, "天数超过100天", Toast.LENGTH_SHORT).show();
                        }
                        return;
                    } else if (weekselect.length() == 1) {
                        weekselect = "0" + weekselect;
                    }
                    // dateselect is six digits: the last two digits of the year, then MM and dd.
                    dateselect = String.valueOf(year).substring(2) + mMonth + mDay;
                } catch (ParseException p) {
                    if (isEnglish) {
                        Toast.makeText(MainActivity.this, "Date Parse Error", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MainActivity.this, "日期转换错误", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }

                //将选择的日期赋给Calendar对象
                mCalendar.set(year, month, dayOfMonth);
                // weekDay is indexed by DAY_OF_WEEK (1 to 7), so index 0 is never read.
                String strWeekday = weekDay[mCalendar.get(Calendar.DAY_OF_WEEK)];
                String selectDayName = isEnglish ? "Select Start Data: " : "选择开始日期: ";
                selectDayName += selectDay + " (" + strWeekday + ")";
                // todayselect holds the DAY_OF_WEEK number, 1 to 7, as text.
                todayselect = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK));
                bt_dateSelect.setText(selectDayName);
                bt_dateSelect.setTextSize(15);
            }
        }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));

        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 选择开始日期和时间
     */
    private void getSelectDate() {
        final Calendar mCalendar = Calendar.getInstance();
        TimeZone currentTimeZone = TimeZone.getTimeZone(getCurrentTimeZone());
        mCalendar.setTimeZone(currentTimeZone);
        //初始日期选择框
        DatePickerDialog dialog = new DatePickerDialog(MainActivity.this, 0,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        mCalendar.set(year, month, dayOfMonth);
                        //时间选择框
                        TimePickerDialog timePickerDialog = new TimePickerDialog(MainActivity.this, 0,
                                new TimePickerDialog.OnTimeSetListener() {
                                    @Override
                                    public void onTimeSet(TimePicker timeView, int hourOfDay, int minute) {
                                        // Zero padding matches the "yyyy-MM-dd HH:mm" pattern
                                        // parsed below.
                                        String selectedTime = String.format(Locale.getDefault(),
                                                "%04d-%02d-%02d %02d:%02d", year, month + 1, dayOfMonth, hourOfDay, minute);
                                        Log.d("选择的时间", selectedTime);

                                        SimpleDateFormat formatDateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                                        SimpleDateFormat formatDateOnly = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

                                        try {
                                            Date selected = formatDateTime.parse(selectedTime);
                                            Date now = new Date();
                                            // 如果选中时间早于当前时间，提示
                                            if (selected.before(now)) {
                                                showToast("选择的时间不能早于当前");
                                                return;
                                            }
                                            // _selectTime is stored before the day-range check, so
                                            // it keeps this value even if that check returns.
                                            _selectTime = selected;

                                            /***********  作用不明的代码  ************/
                                            //当前零点时间
                                            Date today = formatDateOnly.parse(formatDateOnly.format(now));
                                            // 计算天数差
                                            long diff = (selected.getTime() - today.getTime()) / (1000 * 60 * 60 * 24);
                                            weekselect = String.valueOf(diff);
                                            if (weekselect.length() > 2) {
                                                showToast("天数超过100天");
                                                return;
                                            } else if (weekselect.length() == 1) {
                                                weekselect = "0" + weekselect;
                                            }
                                            // 设置选择日期的月份和天数
                                            dateselect = String.format("%02d%02d%02d",
                                                    Integer.parseInt(String.valueOf(year).substring(2)), month + 1, dayOfMonth);
                                            /*********************************************/

                                            mCalendar.set(year, month, dayOfMonth, hourOfDay, minute);
                                            // 获取星期几名称
                                            String weekDayStr = weekDay[mCalendar.get(Calendar.DAY_OF_WEEK)];
                                            String fullDateTime = String.format(Locale.getDefault(),
                                                    "%s: %s (%s)", isEnglish ? "Select Start Date" : "选择开始日期",
                                                    selectedTime, weekDayStr);
                                            todayselect = String.valueOf(mCalendar.get(Calendar.DAY_OF_WEEK));

                                            // 设置时间时分
                                            setTimes = String.format("%02d%02d", hourOfDay, minute);
                                            timeselect = setTimes;

                                            bt_dateSelect.setText(selectedTime);//显示选择的日期时间
                                            bt_dateSelect.setTextSize(15);

                                        } catch (ParseException e) {
                                            showToast("日期转换错误");
                                        }
                                    }
                                }, mCalendar.get(Calendar.HOUR_OF_DAY), mCalendar.get(Calendar.MINUTE), true
                        );
                        timePickerDialog.show();
                    }
                }, mCalendar.get(Calendar.YEAR), mCalendar.get(Calendar.MONTH), mCalendar.get(Calendar.DAY_OF_MONTH)
        );

        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 辅助方法：根据语言设置提示
     */
    private void showToast(String messageCN) {
        // Only the exact Chinese keys listed in translate are turned into English. Any other text
        // is shown as given.
        if (isEnglish) {
            messageCN = translate(messageCN);
        }
        Toast.makeText(this, messageCN, Toast.LENGTH_SHORT).show();
    }
    /**
     * 翻译常用中文提示词（如需其他可扩展）
     */
    private String translate(String msg) {
        switch (msg) {
            case "选择的时间不能早于当前": return "Selected time cannot be earlier than now";
            case "天数超过100天": return "Days between exceeds 100";
            case "日期转换错误": return "Date parse error";
            default: return msg;
        }
    }

    private void getSelectTime() {
        final Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));

        TimePickerDialog dialog = new TimePickerDialog(MainActivity.this,
                0,
                new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view,
                                          int hour,
                                          int minute) {
                        // In this class selectDate is set only by getSelectDate_old.
                        if (selectDate == null) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Please Select Start Date First", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "请先选择开始日期", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String selectDate_Time = hour / 10 + "" + hour % 10 + ":" + minute / 10 + "" + minute % 10;
                        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            // The chosen time is joined to the previously picked date before
                            // parsing.
                            selectDate_Time = dateFormat.format(selectDate) + " " + selectDate_Time;
                            _selectTime = dateTimeFormat.parse(selectDate_Time);
                        } catch (ParseException p) {
                            _selectTime = null;
                        }
                        if (_selectTime.before(new Date((long) System.currentTimeMillis()))) {
                            if (isEnglish) {
                                Toast.makeText(MainActivity.this, "Select Time Cannot Be Earlier Than Now", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(MainActivity.this, "选择的时间不能早于当前", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        String selectDay = isEnglish ? "Select Start Time: " : "选择开始时间: ";
                        selectDay += selectDate_Time;
                        bt_timeSelect.setText(selectDay);
                        bt_timeSelect.setTextSize(15);
                        // Same HHmm layout as the date-and-time picker: 9:05 gives "0905".
                        setTimes = hour / 10 + "" + hour % 10 + minute / 10 + "" + minute % 10;
                        timeselect = setTimes;
                    }
                },
                mCalendar.get(Calendar.HOUR_OF_DAY),
                mCalendar.get(Calendar.MINUTE),
                true //true：采用24小时制，false：采用12小时制
        );

        dialog.show();
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
    }

    /**
     * 获取当前时区
     */
    public static String getCurrentTimeZone() {
        TimeZone tz = TimeZone.getDefault();
        // This returns a short display name for standard time, not a zone ID.
        return tz.getDisplayName(false, TimeZone.SHORT);
    }

    // 画面设定 记录信息 获取数据
    private void ReadData(String str) {
        try {
            if (!GetIsGetInterval()) {
                // The interval is taken once, from the first reply, until SetIsGetInterval is
                // cleared. If the reply ends in "#" or "0", the "#" is removed and the last two
                // characters are parsed ("...10#" gives 10). Otherwise only the last character is
                // parsed ("...5" gives 5). Text that is not a number falls back to 5.
                if (str.endsWith("#") || str.endsWith("0")) {
                    // The "#" is removed from str itself, so the parsing below also sees the text
                    // without it.
                    str = str.replace("#", "");
                    try {
                        SetInterval(Integer.parseInt(str.substring(str.length() - 2)));
                    } catch (NumberFormatException err) {
                        SetInterval(5);
                    }
                } else {
                    try {
                        SetInterval(Integer.parseInt(str.substring(str.length() - 1)));
                    } catch (NumberFormatException err) {
                        SetInterval(5);
                    }
                }

                SetIsGetInterval(true);
            }

            String yld = "", rate = "", count = "";
            int integer = -1;
            int yldLst;
            int count_int;
            int number;
            int newnumber;

            // The bracketed form gives pressure, flow and total count, plus an optional record
            // index as a fourth item.
            if (str.contains("(") || str.contains(")")) {
                List<String> lst = extractMessageByRegular(str);
                yld = lst.get(0);
                rate = lst.get(1);
                count = lst.get(2);
                if (lst.size() > 3) {
                    integer = Integer.parseInt(lst.get(3));
                }
            } else {
                // The plain form is split at the letters E, F and S. Item 1 is pressure, item 2 is
                // flow, and item 3 is the count with its final character removed. The limit of -1
                // keeps empty trailing items, so the positions stay fixed.
                String[] str_list = str.split("[EFS]", -1);
                yld = str_list[1].trim();
                rate = str_list[2].trim();
                String count_old = str_list[3].trim();
                String count1 = count_old.substring(0, count_old.length() - 1);//去除末尾字符
                count = count1;
            }
            String count_now = count;
            yldLst = Integer.parseInt(count_now);
            System.out.println("MJMJMJMJeeeeee：" + count_now);
            count_int = yldLst;
            number = GetRcount();
            // For old firmware the time label is shifted by one interval.
            if (GetOldVersion()) {
                newnumber = number + 1;
            } else {
                newnumber = number;
            }
            // The time label is the index times the interval in minutes: index 3 with interval 5
            // gives "15".
            String timeIntervalMinute = String.valueOf(newnumber * GetInterval());

            // Without an explicit index, a reply is matched by position. It is used only when the
            // read index equals the number of records already stored.
            if (integer == -1) {
                if (number < count_int && number == lstRecord_temp.size()) {
                    readDataFormE(number, yld, rate, timeIntervalMinute);
                }
                // Reaching the total count sends what=10 to the handler.
                if (number == count_int && number == lstRecord_temp.size()) {
                    Message message = new Message();
                    message.what = 10;
                    myHandler.sendMessage(message);
                }
            } else {
                if (number < count_int && number == integer) {
                    readDataFormE(number, yld, rate, timeIntervalMinute);
                }
                // With an explicit index, completion is either index equal to count, or a
                // single-record device that answers with index 0 after its one record.
                if ((number == count_int && count_int == integer)
                        || (number == 1 && count_int == 1 && integer == 0)) {
                    Message message = new Message();
                    message.what = 10;
                    myHandler.sendMessage(message);
                }
            }
        } catch (Exception e) {
            bt_readData.setEnabled(true);
            btn_deleteData.setEnabled(true);
            btn_shareData.setEnabled(true);
            Message message = new Message();
            message.what = 13;
            myHandler.sendMessage(message);
        }
    }

    private void readDataFormE(int number, String yld, String rate, String timeIntervalMinute) {
        //多线程时读取到两个
        if (!sendReadtxtLst.contains(number) && sendFlag) {
            sendReadtxtLst.add(number);
            // The read index is advanced and sendFlag is cleared, so the next setDataMsg call asks
            // for the following record.
            SetRcount(number + 1);
            sendFlag = false;
            float value = Float.parseFloat(yld);
            float rate_value = Float.parseFloat(rate);
            myRecord Record = new myRecord();
            // Values are rounded to two decimals: 1.236 becomes 1.24.
            Record.pressure = Math.round(value * 100) / 100f;
            Record.flow = Math.round(rate_value * 100) / 100f;
            Record.time = timeIntervalMinute;
            Record.name = recordName;
            Record.unit = GetUnit();
            lstRecord_temp.add(Record);
            Message message = new Message();
            message.what = 12;
            myHandler.sendMessage(message);
        }
    }

    // 关闭设备后重置一些变量
    private void ResetStatus() {
        SetVersionTime(0);
        SetIsLeckCheck(false);
        SetSendVersionFlag(true);
        Set133Version(false);
        isNeedLeakConfirm = false;
        isSyncTime = false;
        // This restores the "NULL" marker that SetVisible checks.
        SetSysSN("NULL");
        SetAppType("default");
        showLeckTxt = false;
        getVersionCount = 5;
        // The progress dialog stays up while a read request is still outstanding.
        if (!sendFlag) {
            ProgressDialogUtils.hideProgressDialog();
        }
        txt_FlowPress.setText("");
        bt_setPara.setText(isEnglish ? "Send Parameter" : "发送参数");
        bt_setPara.setEnabled(true);
        bt_setPara.setBackground(getDrawable(R.drawable.button_style));
        bt_LeakCheck.setText(isEnglish ? "Leak Check" : "泄漏检查");
        bt_LeakCheck.setEnabled(true);
        bt_LeakCheck.setBackground(getDrawable(R.drawable.button_style));
    }

    /**
     * charts 方法
     * 初始化折线图的方法
     */
    private void initLines() {
        ArrayList<String> x = new ArrayList<>();
        ArrayList<Entry> yForH = new ArrayList<>();
        ArrayList<Entry> yForL = new ArrayList<>();

        // The chart is seeded with six zero points for minutes 0 to 5 in both series.
        for (int i = 0; i < 6; i++) {
            x.add(String.valueOf(i).concat("min")); //X轴 单位（分钟）
            yForH.add(new Entry(i, 0f));
            yForL.add(new Entry(i, 0f));
        }
        showChart(yForH, yForL, x, 1f, -1f, 1f, -1f);
    }

}
