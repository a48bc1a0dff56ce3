package com.example.n270x;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.Entry;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    public Sqlhelper sqlhelper;

    public static SQLiteDatabase db;

    private TextView _titile;
    private TextView txt_FlowPress;
    private Button bt_readData, bt_host, bt_connectBt, bt_upload, bt_purgeSystem, bt_setId, bt_LeakCheck, bt_setPara,bt_setTimes, bt_dateSelect,bt_timeSelect,btn_deleteData,btn_shareData,btn_RunInfo,btn_SN;
    public static UDPClient mUDPClient;

    private static String _softName = "";
    public static String _selectLang = "English";
    public static boolean isEnglish = true;
    private double _lat =0, _lng = 0;
    private PowerManager.WakeLock mWakeLock;

    private LocationListener locationListener;
    private LocationManager locationManager;
    public RadioGroup radioGroup, radioGroupUnit;
    public RadioButton radioCN, radioEN, radiopsig, radioinHg;
    public static ArrayList<String> fileLst = new ArrayList<>();
    private LineChart m_chart;
    private ArrayAdapter<String> mAdapter;
    private TextView _selectRecrod, _selectRecrodName, _txtMessage, _txtVersion;
    private TextView tv_readMessage, tv_readMessage2, tv_readMessage3;
    private TextView tv_linkState;
    private TextView _totalNum1;

    private BottomNavigationView navigation;
    private ListView m_lstView;
    private LinearLayout layoutContainer;
    private CheckBox checkbox5VTrigger;
    private boolean isConnectedFlagBak;
    private BleObservable bleObservable;
    private int selectElavationIndex = 0;
    private int selectEedPressIndex = 0;
    private String _selectRecordname = "";
    private MyHandler myHandler = null;
    private boolean is5vTrigger = false;

    private void InitialApp() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // All setup runs in one try. An exception at any step, such as a non-numeric saved index
        // reaching parseInt, skips every later step and is only logged.
        try {

            locationManager = ((LocationManager) getSystemService(Context.LOCATION_SERVICE));
            locationListener = new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    _lat =  location.getLatitude();
                    _lng =  location.getLongitude();
                }
                // 定位禁用时调用
                @Override
                public void onProviderDisabled(String provider) {
                }
                // 定位启用时调用
                @Override
                public void onProviderEnabled(String provider) {
                }
                // 状态改变时调用
                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {

                }
            };

            PowerManager pM = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (pM != null) {
                // If the power service is unavailable, mWakeLock stays null.
                mWakeLock = pM.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            }
            _softName = "Nutech 2703";
            String lang2 = mySharedPreference.getSaveInfo(this, "softInfo", "unit");
            // The unit defaults to psig, and both stored spellings of inches of mercury are folded
            // into "in.Hg", the spelling the chart conversion compares against.
            if (lang2 == null) lang2 = "psig";
            if (lang2.equals("InHg")) lang2 = "in.Hg";
            else if( lang2.equals("inHg")) lang2 = "in.Hg";
            SetSoftUnit(lang2);

            String lang = mySharedPreference.getSaveInfo(this, "softInfo", "langs");
            if (lang == null)   lang = "English";
            _selectLang = lang;
            isEnglish = _selectLang.equals("English");
            String end = mySharedPreference.getSaveInfo(this, "softInfo", "EndPressIndex");
            if (end == null) end = "0";
            selectElavationIndex = Integer.parseInt(end);

            String tar = mySharedPreference.getSaveInfo(this, "softInfo", "Elevation");
            if (tar == null) tar = "1";
            selectEedPressIndex = Integer.parseInt(tar);
            sqlhelper = new Sqlhelper(this, "Nutech270x.db", null, 5);
            db = sqlhelper.getWritableDatabase();
            navigation = (BottomNavigationView) findViewById(R.id.navigation);
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            _titile = (TextView) findViewById(R.id.title270x);
            _txtMessage = (TextView) findViewById(R.id.txtMessage);
            _txtMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            m_chart = findViewById(R.id.Mchart);
            m_lstView = findViewById(R.id.list_view);
            // Single choice lets setItemChecked in LoadDataByItem mark one record at a time.
            m_lstView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            _selectRecrod = findViewById(R.id.selectRecrod);
            _selectRecrodName = findViewById(R.id.selectRecrodName);
            _totalNum1 = findViewById(R.id.totalNum1);
            bt_dateSelect = findViewById(R.id.btn2_dateSelect);
            layoutContainer = findViewById(R.id.layout_container);
            checkbox5VTrigger = findViewById(R.id.checkbox_5v_trigger);
            bt_timeSelect = findViewById(R.id.btn2_timeSelect);
            btn_SN = findViewById(R.id.btn_SN);
            btn_RunInfo = findViewById(R.id.btn_runTime);
            bt_setPara = findViewById(R.id.btn2_setPara);
            bt_setTimes = findViewById(R.id.btn2_setTime);
            bt_LeakCheck = findViewById(R.id.bt2_lcheck);
            bt_setId = findViewById(R.id.bt_setId);
            bt_purgeSystem = findViewById(R.id.bt_purgeSystem);
            bt_host = findViewById(R.id.bt_SettingHost);
            bt_upload = findViewById(R.id.bt_Upload);
            bt_connectBt = findViewById(R.id.bt_ConnectBT);
            btn_deleteData = findViewById(R.id.btnDelete);
            btn_shareData = findViewById(R.id.btnShare);
            _txtVersion = findViewById(R.id.txtVersion);
            bt_readData = findViewById(R.id.newData1);
            tv_linkState = findViewById(R.id.tv2_linkIc);
            txt_FlowPress = findViewById(R.id.txt_flow_press);

            radioGroupUnit = findViewById(R.id.radiogroupUnit);
            radiopsig = findViewById(R.id.radiopsig);
            radioinHg = findViewById(R.id.radioInHg);

            radioGroup = findViewById(R.id.radiogroup1);
            radioEN = findViewById(R.id.radioEN);
            radioCN = findViewById(R.id.radioCN);
            tv_readMessage = findViewById(R.id.tv_ReadMessage);
            tv_readMessage2 = findViewById(R.id.tv_ReadMessage2);
            tv_readMessage3 = findViewById(R.id.tv_ReadMessage3);
            bt_dateSelect.setOnClickListener(this);
            bt_timeSelect.setOnClickListener(this);
            bt_setPara.setOnClickListener(this);
            bt_setTimes.setOnClickListener(this);
            bt_LeakCheck.setOnClickListener(this);
            bt_setId.setOnClickListener(this);
            btn_RunInfo.setOnClickListener(this);
            btn_SN.setOnClickListener(this);
            bt_purgeSystem.setOnClickListener(this);
            bt_upload.setOnClickListener(this);
            bt_connectBt.setOnClickListener(this);
            bt_host.setOnClickListener(this);
            bt_readData.setOnClickListener(this);
            btn_shareData.setOnClickListener(this);
            btn_deleteData.setOnClickListener(this);
            _titile.setOnClickListener(this);
            _txtVersion.setOnClickListener(this);
            // The initial checks are set before the listeners below are attached, so restoring the
            // saved state does not call SetLanguage or SetUnit.
            if (isEnglish) radioEN.setChecked(true);
            else radioCN.setChecked(true);

            if (GetUnit().equals("psig")) radiopsig.setChecked(true);
            else radioinHg.setChecked(true);

            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    // The language stored is the button's displayed text with surrounding spaces
                    // removed.
                    _selectLang = (String) radioButton.getText();
                    _selectLang = _selectLang.trim();
                    SetLanguage(_selectLang);
                }
            });
            radioGroupUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = (RadioButton) findViewById(checkedId);
                    // The radio label text becomes the unit, so it must read exactly "psig" or
                    // "in.Hg" for the chart conversion to apply.
                    String unit = (String) radioButton.getText();
                    SetSoftUnit(unit);
                    SetUnit(unit);
                }
            });
            pageOneDis();
            SetConnectFlag(false);
            isConnectedFlagBak = true;
            SetVisibilityBySoft();
            fileLst = GetDbData();
            initLines();
            // The adapter keeps this list instance. Later changes must go to the same list,
            // followed by a notify on the adapter, to show up.
            mAdapter = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_list_item_1, fileLst);
            m_lstView.setAdapter(mAdapter);
            if (isEnglish) _totalNum1.setText("Total Data Number :" + fileLst.size());
            else _totalNum1.setText("总共数据记录:" + fileLst.size());
            setListViewHeightBasedOnChildren(m_lstView);
//列表点击事件监听
            m_lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    LoadDataByItem(position);
                }
            });

            // The receiver is started before the observer wraps the client. The observable is
            // built before the processor that is handed it.
            mUDPClient = new UDPClient();
            mUDPClient.listenStatus = true;
            mUDPClient.Receiver();
            Socket_Observer udp1_observer = new Socket_Observer(mUDPClient);
            bleObservable = new BleObservable();
            bleObservable.addObserver(udp1_observer);

            // 启动 N2703Helper 的处理器
            N2703Helper.startProcessor(bleObservable);

            myHandler = new MyHandler(this);
            Message message=new Message();
            message.what= 14;
            myHandler.sendMessage(message);

            // Start the UDP sender
            startUdpSender();
            // Start heartbeat scheduler
            startHeartbeatScheduler();

            checkbox5VTrigger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A 5V trigger replaces manual date selection, so the date button is disabled
                    // and dimmed to half opacity while checked.
                    bt_dateSelect.setEnabled(!isChecked);
                    bt_dateSelect.setAlpha(isChecked ? 0.5f : 1f);
                    is5vTrigger = isChecked;
                }
            });
        }
        catch (Exception e) {
            Log.d("TAG", "onCreate: " + e.getMessage());
        }
    }

    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        boolean isEn = isEnglish;
        String t1 = "去手动授权";
        if (isEn) t1 = "Manual Authorization";
        String t2 = "取消";
        if (isEn) t2 = "Cancel";
        builder.setMessage(isEn ? "Access to \"Camera\", \"WiFi\", \"Location\", and \"External Memory\" is required. Please grant permission in \"Application Information ->Permissions":"需要访问 “相机”，“Wifi”,“位置”，“外部存储器”，请到 “应用信息 -> 权限” 中授予");
        builder.setPositiveButton(t1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                // The settings screen opens in its own task, stays out of the back stack and does
                // not appear in recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(t2, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 关闭页面或者做其他操作
                finish();
                // finish() alone would leave the process running; the exit ends it when the user
                // declines to grant access.
                System.exit(0);
            }
        });
        builder.show();
    }

    /**
     * An empty permission array counts as all granted.
     */
    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the text between the first '(' and the first ')'. "a(b)c(d)" gives "b". With no
     * pair, or with ')' before '(', the input comes back unchanged.
     */
    public String extractMsg(String info) {
        int x1 = info.indexOf('(');
        int x2 = info.indexOf(')');
        if (x1 != -1 && x2 != -1 && x1 < x2) {
            String info2 = info.substring(x1 + 1, x2);
            return info2;
        } else return info;
     }

    /**
     * A new '(' restarts the capture, so nested text keeps only the innermost group: "(a(b)c)"
     * gives ["b"]. A ')' with no open '(' is ignored, and an unclosed '(' yields nothing.
     */
    public ArrayList<String> getValuesInsideParentheses(String text) {
        ArrayList<String> values = new ArrayList<>();

        int index = 0;
        int start = -1;
        while (index < text.length()) {
            char c = text.charAt(index);
            if (c == '(') {
                start = index + 1;
            } else if (c == ')' && start != -1) {
                values.add(text.substring(start, index));
                start = -1;
            }
            index++;
        }

        return values;
    }

    /**
     * The non-greedy match stops at the first ')': "(a)(b)" gives [a, b], but "(a(b)c)" gives
     * ["a(b"]. Any exception is swallowed, so a null message returns an empty list.
     */
    public List<String> extractMessageByRegular(String msg){

        List<String>  list=new ArrayList<String>();

        try {
            Pattern p= Pattern.compile("\\((.*?)\\)");
            Matcher m = p.matcher(msg);
            while(m.find()){
                // group() includes both parentheses, and the substring strips them.
                list.add((m.group().substring(1, m.group().length()-1)));
            }
        } catch (Exception e) {
        }
        return list;
    }

    private void PrepareDataForChart(List<myRecord> m_records) {
        ArrayList<String> timeArray = new ArrayList<>();
        ArrayList<Entry> pressModel = new ArrayList<Entry>();
        ArrayList<Entry> flowModelEntry = new ArrayList<Entry>();
        String unit = GetUnit();
        // The bounds start at 0 rather than at the first sample, so the axis range always includes
        // zero. Pressures 3 to 8 give minP -1 and maxP 9 after the margin.
        float maxF = 0, minF = 0, maxP = 0, minP = 0;

        for (int i = 0; i < m_records.size(); i++)
        {
            myRecord record = m_records.get(i);
            // Only rows without backup1 are plotted. LoadDataByItem reads its remarks from backup1
            // of the last row, so that row carries text rather than a sample.
            if (record.backup1 == null)
            {
                timeArray.add(record.time.concat("min"));

                // The conversion factor is 2.03602 in.Hg per psig, so a stored 10 psig plots as
                // 20.36 in.Hg and a stored 20.36 in.Hg plots as 10 psig. The record's own pressure
                // field is overwritten, so the objects in m_records hold display-unit values after
                // this call.
                if (record.unit.equals("psig") && unit.equals("in.Hg")) record.pressure *= 2.03602f;
                if (record.unit.equals("in.Hg") && unit.equals("psig")) record.pressure /= 2.03602f;
                // X is the index into the full record list, so a skipped remarks row leaves a gap
                // in X rather than shifting later points left.
                pressModel.add(new Entry(i, record.pressure));
                flowModelEntry.add(new Entry(i, record.flow));
                if (record.flow > maxF) maxF = record.flow;
                if (record.flow < minF) minF = record.flow;
                if (record.pressure > maxP) maxP = record.pressure;
                if (record.pressure < minP) minP = record.pressure;
            }
        }
        // leave a margin of 1 above and below the data range
        maxF += 1.0f;
        // A margin of 1 keeps the extreme points off the chart edges.
        minF -= 1.0f;
        maxP += 1.0f;
        minP -= 1.0f;
        UpdateChartData(pressModel, flowModelEntry, timeArray, maxP, minP, maxF, minF);
    }

    private void LoadDataByItem(int position) {
        try {
            _selectRecordname = fileLst.get(position);
            List<myRecord> m_records = GetNeedDbDataByName(_selectRecordname);
            // The last record supplies the remarks. An empty list throws here and falls through to
            // the catch, which shows only the name and leaves the chart and message lines
            // unchanged.
            myRecord md = m_records.get(m_records.size() - 1);
            String remarks2= "";
            if (md.backup1 != null) remarks2= md.backup1;
            PrepareDataForChart(m_records);
            _selectRecrodName.setText("--" + _selectRecordname);
            // Remarks hold up to three "&"-separated lines; any further parts are ignored. An
            // empty string splits into one empty part, which clears all three views.
            String[] splitMessage = remarks2.split("&");
            tv_readMessage.setText(splitMessage.length > 0 ? splitMessage[0] : "");
            tv_readMessage2.setText(splitMessage.length > 1 ? splitMessage[1] : "");
            tv_readMessage3.setText(splitMessage.length > 2 ? splitMessage[2] : "");
            m_lstView.setItemChecked(position, true);
        }
        catch (Exception ex) {
            _selectRecrodName.setText("--" + fileLst.get(position));
        }
    }

    /**
     * getChildAt indexes only the rows currently laid out, so rows scrolled off screen return null
     * and are skipped.
     */
    private void setlistViewColor() {
        for (int i = 0; i < fileLst.size(); i++) {
            if (m_lstView.getChildAt(i) != null) m_lstView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    private void SetUnit(String unit) {
        Legend lg = m_chart.getLegend();
        // Entry 0 is taken to be the pressure series. This throws if the legend has no entries
        // yet.
        LegendEntry lg0 = lg.getEntries()[0];
        lg0.label = "Pressure(" + unit + ")";
    }
}
