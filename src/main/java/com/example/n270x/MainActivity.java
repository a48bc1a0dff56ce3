/*
 * Runs the sampler app from one activity: user choices become text commands, and the device's text
 * replies become screen updates and SQLite rows. A one-second heartbeat queues a status request
 * (L), the next history read (E plus three digits) or a version request (V), and one sender thread
 * sends messageQueue over UDP, 200 ms apart. Socket_Observer.update picks a parser by each reply's
 * first letter and posts numbered messages to MyHandler, which changes views, tables and read
 * state. Device state sits in static fields behind synchronized accessors. Parameters go out only
 * after time-sync and leak-check replies set their flags.
 */
package com.example.n270x;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.ParcelUuid;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Main screen. The sampling, settings and read-data pages all share one layout, and each page is
 * shown by switching individual views between VISIBLE and GONE. Device and session state is kept
 * in static fields so that it lasts for the whole process rather than for one activity instance.
 * It sets run time and flow and sends them, or a QC record, to the connected device.
 * Every dialog and toast picks English or Chinese text from isEnglish, so both
 * branches must be kept in step when text changes.
 * Device replies come in through the nested observer, which posts parsed results to
 * myHandler as numbered messages; any parse failure in a record posts what = 13.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Log tag used only by the two onRestart log lines.
     */
    public static final String LIFECYCLE = "MainActivity:Lifecycle";
    /**
     * Created in InitialApp only when the power service is available, so onResume and onPause
     * check for null before using it.
     */
    private PowerManager.WakeLock mWakeLock;
    /**
     * Created in onCreate. It decides whether InitialApp runs at all, and permission results are
     * forwarded to it.
     */
    private BlePermissionManager blePermissionManager;

    public static int SendState;
    /**
     * Opened writable in InitialApp. Several methods declare a local db that hides this field and
     * close only their local handle.
     */
    public static SQLiteDatabase db;
    /**
     * Created and set listening in InitialApp. The sender thread writes every queued command
     * through it, and Socket_Observer registers on it to receive the replies.
     */
    public static UDPClient mUDPClient;
    /**
     * This list is static, so it is shared by all instances. It is cleared whenever a new record
     * name is accepted. Static, so indexes already read are shared by every instance of this activity.
     */
    public static List<Integer> sendReadtxtLst = new ArrayList<>();
    /**
     * Set from each V reply to whether the version is below 1.32. It starts true, so before any V
     * reply the device counts as old. While true, SendFinalParameter caps run time below 24.1 h
     * and ReadData labels row n with (n + 1) intervals.
     */
    public static boolean isOldVersion = true;
    /**
     * True until a V reply arrives (the V parser and message 8 both clear it) and back to true in
     * ResetStatus. While true, confirmRunInfo caps run time below 24.1 h and SendRealParameter
     * uses the short R layout that starts with the weekday digit.
     */
    public static boolean isSendVersionflag = true;
    /**
     * Set by each L reply: true only when the parenthesised form has more than five groups. When
     * true, run time is sent with three hour digits, D and R replies are read at shifted offsets,
     * and run time may reach 168 h.
     */
    public static boolean isOverOneHundred = false;
    public static int sendVersionTime = 0;
    /**
     * Set from a V reply to whether the version is 1.33 or above. Such devices get the two
     * pressure codes, or the fixed 5V block, at the end of the long R frame.
     */
    public static boolean is133Version = false;
    /**
     * Set from a V reply at version 1.43 or above. When a leak check then passes, message 6 also
     * queues QR.
     */
    public static boolean isNeedLeakConfirm = false;//是否需要泄露确认
    /**
     * Set true by an L reply whose ID differs from the stored one, false when the ID matches or
     * when a V reply arrives.
     */
    public static boolean isChangeID = false;
    /**
     * Set after every click in onClick and cleared by the next addMessage, so the first log line
     * after a click is shown even when the same text is already in the log.
     */
    public static boolean isSendMsg = false;
    /**
     * Set once in InitialApp. SetVisibilityBySoft and SendRealParameter compare it with one fixed
     * name, which would hide most controls and keep the R frame from being sent.
     */
    private static String _softName = "";//软件名称
    /**
     * Selects the QC paths: the sample-record dialog instead of the sample-number one, the upload
     * and host buttons on the settings page, the X message instead of an R frame, and reading a QC
     * record out of a D reply.
     */
    private static boolean isQC = false;//是否QC模式
    /**
     * Set from the first parenthesised group of a V reply and back to "default" in ResetStatus.
     * "default" caps flow at 50 mL/min and purges at 50; any other value allows 99.9.
     */
    private static String _appType = "default";
    /**
     * 软件单位
     */
    public static String _softUnit = "psig";
    /**
     * Run time as sent: two hour digits then two minute digits, or three hour digits on an
     * over-hundred device, as built by SetSendRuntime.
     */
    private static String runTimes = "0000";
    /**
     * Run hours as entered, used in the run-info button text; empty means no run info has been set
     * yet.
     */
    private static String m_runTimes = "";
    /**
     * Flow in tenths of mL/min as three digits, for example 8.5 mL/min as "085". "000" means no
     * valid run info, and SendFinalParameter refuses to send then.
     */
    private static String flowset = "000";
    public static String costomFlow = "";
    public static String costomTime = "";
    /**
     * False at the start of each record read. ReadData parses the sample interval from the first E
     * reply and then sets it, so later replies are not reparsed.
     */
    private static boolean isGetInterval = false;
    /**
     * Minutes between stored samples, 5 unless an E reply gives another value; each row's time
     * label is its index times this value.
     */
    private static int _interval = 5;
    /**
     * ID from the last L reply. It is cleared when the link times out, so the next L reply differs
     * from it and triggers a reset.
     */
    private static String sysid = "";
    /**
     * Sample number from the fifth group of an L reply. "NULL" means none: it is then left out of
     * record names and the sample-number button is hidden.
     */
    private static String sysSN = "NULL";
    /**
     * Sample number typed or scanned by the user and sent in the H command; the getter trims it.
     */
    private static String sysSN_back = "";
    /**
     * Saved under "langs"; only the exact text "English" selects English.
     */
    public static String _selectLang = "English";
    /**
     * Static, so the language choice is shared across instances. It chooses between the _en and plain string resources and texts
     * throughout.
     */
    public static boolean isEnglish = true;  //是否显示英文
    public static boolean isCostom = false;
    /**
     * Record names from GetDbData, newest first. A list view position indexes into it, so it must
     * stay in the adapter's order.
     */
    public static ArrayList<String> fileLst = new ArrayList<>();
    private static boolean isShowTemp = false;

    private TextView _selectRecrod;
    private TextView _selectRecrodName;
    /**
     * Start date and time chosen in getSelectDate. SendFinalParameter refuses one already past,
     * and SendQCtxtMsg formats it as the QC sampling date and start time.
     */
    private Date _selectTime;
    private TextView _titile;
    private TextView _totalNum1;
    private TextView _txtMessage;
    private TextView _txtVersion;
    private BleManager bleManager;
    private BleObservable bleObservable;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeScanner bluetoothLeScanner;
    private Button bt_LeakCheck;
    private Button bt_connectBt;
    private Button bt_dateSelect;
    private Button bt_host;
    private Button bt_purgeSystem;
    private Button bt_readData;
    private Button bt_setId;
    private Button bt_setPara;//采样参数设置
    private Button bt_setTimes;
    private Button bt_timeSelect;
    private Button bt_upload;
    private Button btn_RunInfo;
    private Button btn_SN;
    private Button btn_deleteData;
    private Button btn_shareData;
    private CheckBox checkbox5VTrigger;
    private ArrayAdapter<String> deviceAdapter;
    private EditText editCanNo;
    private EditText editSmpleNo;
    private ElevationAdapter elevationAdapter;
    private EndPressAdapter endPressAdapter;
    private LinearLayout layoutContainer;
    private LocationListener locationListener;
    private LocationManager locationManager;
    private ArrayAdapter<String> mAdapter;
    private LineChart m_chart;
    private ListView m_lstView;
    private BottomNavigationView navigation;
    public RadioButton radioCN;
    public RadioButton radioEN;
    public RadioGroup radioGroup;
    public RadioGroup radioGroupUnit;
    public RadioButton radioinHg;
    public RadioButton radiopsig;
    private ScanCallback scanCallback;
    private Date selectDate;
    /**
     * Pressure and flow data sets, created by the first showChart call. UpdateChartData reuses
     * them, so showChart must have run first, which initLines in InitialApp ensures.
     */
    private LineDataSet set1;
    private LineDataSet set2;
    private String spinnerText;
    public Sqlhelper sqlhelper;
    private TextView tv_linkState;
    private TextView tv_readMessage;
    private TextView tv_readMessage2;
    private TextView tv_readMessage3;
    private TextView txt_FlowPress;
    /**
     * Devices in the same order as the rows of deviceAdapter, so a clicked row's position picks
     * its device.
     */
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    /**
     * Cleared by stopBleScan, so scan results that arrive after stopping are not added.
     */
    private boolean isScanning = true;
    /**
     * V requests still to send; ResetStatus sets it to 5. While it is above zero and the link is
     * up, the heartbeat sends V instead of L or E and skips the timeout countdown.
     */
    private int getVersionCount = 0;
    /**
     * Page of the illustration dialog, 0 to 16. It is kept between openings, so the dialog reopens
     * on the page last shown.
     */
    private int mStep = 0;
    /**
     * Flipped on each heartbeat tick while a failed leak check is shown, which makes the warning
     * icon blink once a second.
     */
    private boolean isDrawableVisible = true; // 标记 Drawable 是否可见
    private boolean isReadError = false;
    /**
     * Set when a T reply is handled and cleared by ResetStatus; SendFinalParameter requires it.
     */
    private boolean isSyncTime = false;//时间同步
    /**
     * True while an E request sent by setDataMsg waits for its reply. readDataFormE accepts a row
     * only then, and setDataMsg sends nothing more until it is cleared.
     */
    private boolean sendFlag = false;
    /**
     * True from the D reply until message 10 saves the record; while true the heartbeat keeps the
     * loading dialog up.
     */
    private boolean sendStartFlag = false;
    /**
     * Set by a failed leak check (message 7). The version text then blinks a warning icon and
     * opens the leak information when tapped.
     */
    private boolean showLeckTxt = false;
    /**
     * Ambient pressure in psi at the chosen elevation, two decimals, from the last volume-mode run
     * info. It fills the QC air pressure when that field is left empty.
     */
    private String temp_airPress = "-14.7";//临时气压
    /**
     * Psig end pressure picked in the last volume-mode run info; getSampleRecord pads it to six
     * characters for the QC record.
     */
    private String temp_endPress = "-1.5";//结束压力
    /**
     * Monday at index 1. The T and R parsers turn the device's Sunday-first digit into this order
     * (1 becomes 7, the others drop by one) before indexing it.
     */
    private final String[] weekArr = {"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * This table starts on Sunday at index 1, the order of Calendar.DAY_OF_WEEK, so device weekday
     * digits 1-7 map without an offset.
     */
    final String[] weekDay = {"", "Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sta."};
    /**
     * Start time as four digits HHmm, copied into timeselect.
     */
    public String setTimes = "0000";
    private boolean isManualClick = false;
    private boolean isManualClick_lang = false;
    private String sysidbak = "";
    /**
     * Pressure text of the last leak-check result, appended to the pass or fail log line.
     */
    private String str_leckcheck = "";
    /**
     * Whole days from today to the start date as two digits, for example "01"; more than 99 is
     * refused when picked.
     */
    private String weekselect = "";
    /**
     * Start date as yyMMdd. Empty means no start date, which SendFinalParameter refuses unless 5V
     * trigger is on; SetLanguage clears it.
     */
    private String dateselect = "";
    /**
     * Calendar day-of-week digit of the start date, Sunday being 1.
     */
    private String todayselect = "";
    /**
     * Start time HHmm. Empty blocks sending in the same way as dateselect, and SetLanguage clears
     * it too.
     */
    private String timeselect = "";
    /**
     * Pressure codes with three and two digits; the zero values mean no pressure data. Appended only to older-protocol frames on 133 devices, after the flow code and "01". The
     * default is three characters wide.
     */
    private String m_p1 = "000";
    /**
     * End pressure in tenths of psig without its sign, two digits: -3 gives "30", -1.5 gives "15".
     * The "00" value pairs with m_p1's "000" when flow is custom.
     */
    private String m_endPressue = "00";
    private MyHandler myHandler = null; // 用于从子线程发送界面更新消息
    /**
     * Tells onActivityResult which field gets a scan result: the can number when true, the sample
     * number when false.
     */
    private boolean isScanCan = false;
    /**
     * When set, start date and time are not required and not checked against now. On 133 devices, the date, today, week and time fields are replaced by one fixed
     * block in the run frame.
     */
    private boolean is5vTrigger = false;//5v触发所有采样瓶
    /**
     * Set when a V reply contains "5V"; only then is the 5V trigger box shown on the sampling
     * page.
     */
    private boolean isShow5vTrigger = false;

    //region 底部导航
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Each item shows its page by switching views. An unknown item falls back to
            // SetVisibilityBySoft and returns false, which leaves the selection where it was.
            switch (item.getItemId()) {
                case R.id.navigation_dashboard:
                    pageTwoDis();
                    return true;
                case R.id.navigation_home:
                    pageOneDis();
                    return true;
                case R.id.navigation_more:
                    pageMoreDis();
                    return true;
                default:
                    SetVisibilityBySoft();
                    return false;
            }
        }
    };
    //endregion

    //region 蓝牙扫描与回调
    private final ScanCallback scanCallback2 = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            BluetoothDevice device = result.getDevice();
            String name = device.getName();
            // 只添加有名称且未发现过的设备
            if (device.getName() != null && !foundDevices.contains(device)) {
                foundDevices.add(device);
                deviceAdapter.add(name + "\n" + device.getAddress());
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            Log.e("MainActivity", "扫描失败: " + errorCode);
        }
    };

    private boolean bleReceiverRegistered;
    private final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Classic-discovery results. A device joins the list only with a name and only once,
            // keeping foundDevices and the adapter rows in the same order.
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null && device.getName() != null
                        && !foundDevices.contains(device)) {
                    foundDevices.add(device);
                    deviceAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
        }
    };

    /**
     * Connection events from BleManager. Each toast is posted with runOnUiThread, so it is shown
     * on the main thread whichever thread calls back.
     */
    private final BleManager.BleCallback bleCallback = new BleManager.BleCallback() {
        @Override
        public void onConnected() {
            runOnUiThread(() -> Toast.makeText(MainActivity.this,
                    isEnglish ? "Bluetooth Connected" : "蓝牙已连接", Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onDisconnected() {
            // A lost link stops the N2703Helper processor before the toast is posted.
            N2703Helper.stopProcessor();
            runOnUiThread(() -> Toast.makeText(MainActivity.this,
                    isEnglish ? "Bluetooth Disconnected" : "蓝牙已断开", Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onNotifyEnabled() {
            // Marks the BLE path active and writes one fixed eight-byte frame once notifications
            // are on.
            N2703Helper.isBT = true;
            bleManager.write(new byte[]{4, 0, 0, 0, 1, 0, 0, 0});
        }

        @Override
        public void onDataReceived(byte[] data) {
            Log.d("MainActivity", "收到数据: " + Arrays.toString(data));
            // ASCII text, decoded as the UDP receiver decodes a datagram.
            N2703Helper.LoadMsg(new String(data));
        }

        @Override
        public void onServiceReady() {
        }
    };
    //endregion

    //region 生命周期
    @Override
    protected void onRestart() {
        //overridable
        Log.e(LIFECYCLE, "onRestart() is Running__before super's called");
        super.onRestart();
        Log.e(LIFECYCLE, "onRestart() is Running__after super's called");
    }

    @Override
    protected void onStart() {
        //overridable
        super.onStart();
    }

    @Override
    protected void onResume() {
        //overridable
        super.onResume();
        // The 6000 ms timeout lets the lock release by itself even if onPause never comes.
        if (mWakeLock != null) {
            mWakeLock.acquire(6000); // 获取 WakeLock
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWakeLock != null) {
            mWakeLock.release(); // 释放 WakeLock
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();

        ProgressDialogUtils.hideProgressDialog(); //加载进度条消失

        // Clearing isRunning ends the sender loop; the interrupt below wakes it from a sleep or a
        // take so it sees the flag.
        isRunning = false;
        getVersionCount = 0;
        // Shutting the scheduler down stops any further heartbeat ticks.
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (udpSenderThread != null) {
            udpSenderThread.interrupt();
        }
        // startDiscovery registers the receiver when it starts classic discovery.
        if (bleReceiverRegistered) {
            // The receiver is registered only once classic discovery has started, so the flag
            // guards against unregistering one that was never registered.
            unregisterReceiver(bleReceiver);
        }
    }
    //endregion


    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Volatile because the sender thread reads it while onDestroy writes it on the main thread.
     */
    private volatile boolean isRunning = true;
    private ScheduledExecutorService scheduler;
    /**
     * The only thread that takes from messageQueue, so commands go out in the order they were
     * queued.
     */
    private Thread udpSenderThread;

    //region 底部控件状态
    private static boolean isConnectedFlag = false, isLeckCheck = false;
    private boolean isConnectedFlagBak = false;
    /**
     * Reset to 5 by every reply and lowered by one per heartbeat tick, so about five seconds
     * without a reply drop the link. At zero it is set to 0 and the next tick takes it below zero,
     * so the drop runs once per silence.
     */
    private static int ConnectedCount = 5;


    /**
     * Index of the next history row to request. It is set to 0 when a read starts and after it is
     * saved, and advanced by readDataFormE.
     */
    private static int Rcount = 0;
    /**
     * Flow in mL/min as last validated; shown on the send-parameter button and checked again
     * against the device's limit before sending.
     */
    private static double m_RealFlow = 0;
    /**
     * Run time in hours as last validated; SendFinalParameter re-encodes it for the connected
     * device.
     */
    private static double setTime = 0;

    //endregion


    private String downloadMsg = "";
    /**
     * QC record built by takeSampleInput. SendQCtxtMsg needs it, and message 1 clears it, so each
     * QC run needs a record entered again.
     */
    private sampleRecord QC_sampleRecord = null;
    /**
     * Last GPS fix, 0.0 until the first one arrives; copied into QC records.
     */
    private double _lat = 0.0, _lng = 0.0;
    /**
     * Read from preferences in InitialApp.
     */
    private int selectElavationIndex = 0;
    private int selectEedPressIndex = 0;
    /**
     * Raw pressure from the last L reply whose ID matched, in psig whatever the display unit;
     * above -13, SendFinalParameter asks before going on.
     */
    private double CurrentPress = 0;//当前压力值
    /**
     * Name of the record shown on the read page. Empty means none, and delete and share refuse
     * then.
     */
    private String _selectRecordname = "";
    private String setid = "";
    /**
     * Name given to every row of the record being read, built in nameinput.
     */
    public String recordName;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (blePermissionManager != null) {
            blePermissionManager.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 初始化权限管理器并传递回调
        blePermissionManager = new BlePermissionManager(this);
        // InitialApp runs only once the permission manager reports success; otherwise the activity
        // finishes and the process exits.
        blePermissionManager.checkPermissionsAndStartScan(
                this::InitialApp,
                () -> {
                    finish();
                    System.exit(0);
                }
        );
    }
    //region 存储数组列表
    public List<myRecord> lstRecord = new ArrayList<>();
    /**
     * Rows of the record being read: data rows in order, then one header row added when the read
     * ends. It is cleared after saving and when a new read starts.
     */
    public List<myRecord> lstRecord_temp = new ArrayList<>();

    //endregion
    //region 与硬件通信相关接口和队列
    private String _readStr = "";

    private static final int QUEUE_CAPACITY = 100;
    /**
     * Unbounded, so put never blocks the caller; only the sender thread takes from it.
     */
    private final BlockingQueue<String> messageQueue = new LinkedBlockingQueue<>();
    /**
     * Starts the one sender thread. Each command is sent as its platform-default bytes and the
     * thread then sleeps 200 ms, so two commands never leave closer together than that.
     */
    private void startUdpSender() {
        udpSenderThread = new Thread(() -> {
            while (isRunning) {
                try {
                    // An empty queue sends the loop straight back to its isRunning check instead
                    // of blocking in take.
                    if (messageQueue.isEmpty()) continue;
                    String message = messageQueue.take();
                    byte[] data = message.getBytes();
                    mUDPClient.send(data, data.length);

                    Thread.sleep(200);
                    Log.d("发送线程", "Sent: " + message);
                } catch (Exception e) {
                    Log.e("发送线程", "UDP send error: ", e);
                }
            }
        });
        udpSenderThread.start();
    }
    /**
     * Any thread may call this; the message waits behind all earlier ones.
     */
    private void EnQueue(String message) {
        try {
            messageQueue.put(message);
            Log.d("MJ", "EnQueue: " + message);
        } catch (InterruptedException e) {
            Log.d("MJ", "EnQueue: error:" + e.getMessage());
        }
    }

    /**
     * End pressures in psig, indexed by the end-pressure spinner position even when the spinner
     * lists in.Hg values. A position past the fifth entry throws, and confirmRunInfo catches that.
     */
    private final List<String> endPressPSI_Strs = Arrays.asList(
            "-1.5",
            "-2",
            "-2.5",
            "-3",
            "-3.5"
    );
    //endregion
    private void startHeartbeatScheduler() {
        // 每秒发送读取实时数据或查询版本的指令
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // Each tick posts one runnable to the UI thread, so its view and field work runs there.
        // Ticks start at once and repeat every 1000 ms.
        Runnable heartbeatTask = () -> runOnUiThread(() -> {
            // A tick that arrives while the activity is finishing does nothing.
            if (isFinishing()) return;

            // 优先处理版本号请求
            if (getVersionCount > 0 && isConnectedFlag) {
                // Version requests win: while some remain and the link is up, the tick sends V and
                // shows the loading dialog, and neither the timeout countdown nor a read command
                // runs that second.
                EnQueue("V\r\n");
                getVersionCount--;
                ProgressDialogUtils.showProgressDialog(this, isEnglish ? "Loading..." : "加载中...");


            }
            else {
                // 连接状态检测
                ConnectedCount--;
                // At zero the link counts as lost. The ID is cleared, so the next L reply counts
                // as a new device and resets state again.
                if (GetConnectCount() == 0) {
                    SetConnectFlag(false);//断开连接状态
                    SetSysID("");//清空ID
                    ResetStatus();//重置状态
                    ConnectedCount = 0;//初始化
                }

                // The loading dialog follows sendStartFlag, which the D reply sets and message 10
                // clears.
                if(sendStartFlag){
                    ProgressDialogUtils.showProgressDialog(this, isEnglish ? "Data Loading..." : "数据加载中...");
                }else {
                    ProgressDialogUtils.hideProgressDialog(); //加载进度条消失
                }

                if (isConnectedFlag) {
                    //这里写闪烁
                    if (showLeckTxt) {
                        // After a failed leak check the warning icon blinks; otherwise it is
                        // removed.
                        toggleDrawableVisibility();
                    } else {
                        _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    // While disconnected, the status, version text and 5V box return to their idle
                    // state. ResetStatus runs once while old flow text is still shown, since it
                    // clears that text.
                    tv_linkState.setText(isEnglish ? "Not Connected." : "未连接.");
                    if (!txt_FlowPress.getText().toString().isEmpty()) {
                        ResetStatus();//重置状态
                    }
                    tv_linkState.setTextColor(getColor(R.color.colorNotLink));
                    Resources resources = getResources();
                    if (isEnglish) _txtVersion.setText(resources.getText(R.string.soft_version));
                    else _txtVersion.setText(resources.getText(R.string.soft_version_cn));
                    checkbox5VTrigger.setVisibility(View.GONE);
                }

                // 生成读取指令
                if (sendReadtxtLst.isEmpty()) {
                    // With no rows read yet the tick polls status with L.
                    EnQueue("L\r\n");
                } else {
                    // 查询下一条历史记录，编号补足三位
                    Integer lastIndex = sendReadtxtLst.get(sendReadtxtLst.size() - 1);
                    // During a read the tick asks each second for the row after the last one
                    // received, beside the request setDataMsg makes; readDataFormE drops a row it
                    // already has.
                    int nextNumber = lastIndex + 1;
                    // Three digits with leading zeros: after row 41 it sends E042. From 1000 on,
                    // the hundreds part has two digits, so the number takes four.
                    String readCommand = "E" + (nextNumber / 100) + (nextNumber % 100 / 10) + (nextNumber % 10) + "\r\n";
                    EnQueue(readCommand);
                }
            }
        });
        // The runnable only posts to the UI thread, so a busy UI thread delays the work, not the
        // schedule.
        scheduler.scheduleAtFixedRate(heartbeatTask, 0, 1000, TimeUnit.MILLISECONDS);
    }

    /**
     * Sets up everything after permissions. It all runs inside one try, so an exception is only
     * logged and every later step is skipped; the GPS request therefore comes last.
     */
    private void InitialApp() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        try {

            // The listener only stores the latest fix; its other callbacks do nothing.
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

            PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (powerManager != null) {
                mWakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "WakeLock");
            }
            _softName = "Nutech 2703";
            // Stored unit, "psig" when none; the spellings "InHg" and "inHg" both become "in.Hg".
            String unit = mySharedPreference.getSaveInfo(this, "softInfo", "unit");
            if (unit == null) unit = "psig";
            if (unit.equals("InHg")) unit = "in.Hg";
            else if( unit.equals("inHg")) unit = "in.Hg";
            SetSoftUnit(unit);

            String lang = mySharedPreference.getSaveInfo(this, "softInfo", "langs");
            // Language defaults to English when nothing is stored.
            if (lang == null)   lang = "English";
            _selectLang = lang;
            isEnglish = _selectLang.equals("English");
            // Defaults are "0" and "1". A stored text that is not an integer throws, and the catch
            // below then skips the rest of the set-up.
            String end = mySharedPreference.getSaveInfo(this, "softInfo", "EndPressIndex");
            if (end == null) end = "0";
            selectElavationIndex = Integer.parseInt(end);

            String tar = mySharedPreference.getSaveInfo(this, "softInfo", "Elevation");
            if (tar == null) tar = "1";
            selectEedPressIndex = Integer.parseInt(tar);
            // Opens the app database, schema version 5, and keeps a writable handle in the static
            // db.
            sqlhelper = new Sqlhelper(this, "Nutech270x.db", null, 5);
            db = sqlhelper.getWritableDatabase();
            // Views are bound before any listener or page method below touches them.
            navigation = findViewById(R.id.navigation);
            navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
            _titile = findViewById(R.id.title270x);
            _txtMessage = findViewById(R.id.txtMessage);
            _txtMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
            m_chart = findViewById(R.id.Mchart);
            m_lstView = findViewById(R.id.list_view);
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
            // The radio buttons are checked before their listeners are set below, so starting up
            // does not save the language or unit again.
            if (isEnglish) radioEN.setChecked(true);
            else radioCN.setChecked(true);

            if (GetUnit().equals("psig")) radiopsig.setChecked(true);
            else radioinHg.setChecked(true);

            // The checked button's trimmed text becomes the language; only "English" selects
            // English in SetLanguage.
            radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = findViewById(checkedId);
                    _selectLang = (String) radioButton.getText();
                    _selectLang = _selectLang.trim();
                    SetLanguage(_selectLang);
                }
            });
            // The checked button's text becomes the unit: it is trimmed and saved, and the chart
            // legend's pressure label is renamed.
            radioGroupUnit.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    RadioButton radioButton = findViewById(checkedId);
                    String unit = (String) radioButton.getText();
                    SetSoftUnit(unit);
                    SetUnit(unit);
                }
            });
            // Starts on the sampling page, marked disconnected, then loads record names and draws
            // the empty chart before the list adapter is built.
            pageOneDis();
            SetConnectFlag(false);
            isConnectedFlagBak = true;
            SetVisibilityBySoft();
            fileLst = GetDbData();
            initLines();
            // The adapter shows fileLst; later refreshes clear and refill the adapter rather than
            // handing it a new list.
            mAdapter = new ArrayAdapter<String>(MainActivity.this,android.R.layout.simple_list_item_1, fileLst);
            m_lstView.setAdapter(mAdapter);
            if (isEnglish) _totalNum1.setText("Total Data Number :" + fileLst.size());
            else _totalNum1.setText("总共数据记录:" + fileLst.size());
            // The list is sized to all of its rows, so the page scrolls as a whole.
            setListViewHeightBasedOnChildren(m_lstView);
//列表点击事件监听
            m_lstView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    // A tap loads that record into the chart and the three text views.
                    LoadDataByItem(position);
                }
            });

            // The client starts receiving first. Socket_Observer registers itself on the client in
            // its constructor, and the same observer is also added to the BLE observable.
            mUDPClient = new UDPClient();
            mUDPClient.listenStatus = true;
            mUDPClient.Receiver();
            Socket_Observer udpObserver = new Socket_Observer(mUDPClient);
            bleObservable = new BleObservable();
            bleObservable.addObserver(udpObserver);

            // 启动 N2703Helper 的处理器
            N2703Helper.startProcessor(bleObservable);

            myHandler = new MyHandler(this);
            // Message 14 makes the handler run SetLanguage, which labels every view in the saved
            // language. Its ResetStatus also sets getVersionCount to 5, so the version is
            // requested once a device answers.
            Message message=new Message();
            message.what= 14;
            myHandler.sendMessage(message);

            // Start the UDP sender
            startUdpSender();
            // Start heartbeat scheduler
            startHeartbeatScheduler();

            // Checking 5V trigger disables and dims the start-date button and lets
            // SendFinalParameter skip the start-time checks.
            checkbox5VTrigger.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    bt_dateSelect.setEnabled(!isChecked);
                    bt_dateSelect.setAlpha(isChecked ? 0.5f : 1f);
                    is5vTrigger = isChecked;
                }
            });
            // GPS fixes fill the latitude and longitude of the sample records.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 5000, 0, locationListener);
        }
        catch (Exception e) {
            Log.d("TAG", "onCreate: " + e.getMessage());
        }
    }

    private void openAppDetails() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        boolean isEn = isEnglish;
        String authorizeText = "去手动授权";
        if (isEn) authorizeText = "Manual Authorization";
        String cancelText = "取消";
        if (isEn) cancelText = "Cancel";
        builder.setMessage(isEn ? "Access to \"Camera\", \"WiFi\", \"Location\", and \"External Memory\" is required. Please grant permission in \"Application Information ->Permissions":"需要访问 “相机”，“Wifi”,“位置”，“外部存储器”，请到 “应用信息 -> 权限” 中授予");
        builder.setPositiveButton(authorizeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + getPackageName()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            }
        });
        builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 关闭页面或者做其他操作
                finish();
                System.exit(0);
            }
        });
        builder.show();
    }

    private boolean checkPermissionAllGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public String extractMsg(String info) {
        int open = info.indexOf('(');
        int close = info.indexOf(')');
        if (open != -1 && close != -1 && open < close) {
            return info.substring(open + 1, close);
        } else return info;
     }

    /**
     * Collects the text of each innermost ( ) pair in one scan: "a(1)(2,3)" gives [1, 2,3]. A new
     * "(" restarts the group, so "(x(y)z)" gives only y, and a ")" with no open "(" is ignored.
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
     * Returns the text of each ( ) pair, matched lazily from left to right: "(0012)(-14.5)" gives
     * [0012, -14.5], and "(x(y)z)" gives [x(y]. No match gives an empty list, so callers that read
     * fixed indexes throw and their catch reports it.
     */
    public List<String> extractMessageByRegular(String msg){

        List<String>  list=new ArrayList<String>();

        try {
            Pattern p= Pattern.compile("\\((.*?)\\)");
            Matcher m = p.matcher(msg);
            while(m.find()){
                list.add((m.group().substring(1, m.group().length()-1)));
            }
        } catch (Exception e) {
        }
        return list;
    }

    /**
     * Builds chart entries from one record's rows. Header rows, which carry backup1, are skipped.
     * Each axis range starts at 0, so it always includes zero, and then gets 1 of margin: flows
     * from 2 to 5 give a flow axis from -1 to 6.
     */
    private void PrepareDataForChart(List<myRecord> m_records) {
        ArrayList<String> timeArray = new ArrayList<>();
        ArrayList<Entry> pressModel = new ArrayList<Entry>();
        ArrayList<Entry> flowModelEntry = new ArrayList<Entry>();
        String unit = GetUnit();
        float maxF = 0, minF = 0, maxP = 0, minP = 0;

        for (int i = 0; i < m_records.size(); i++)
        {
            myRecord record = m_records.get(i);
            if (record.backup1 == null)
            {
                // Entries use the row index as x. The header row is the last row, so skipping it
                // leaves no gap.
                timeArray.add(record.time.concat("min"));

                // Pressure is converted in place into the current unit with the factor 2.03602,
                // while the row's unit field keeps its old value.
                if (record.unit.equals("psig") && unit.equals("in.Hg")) record.pressure *= 2.03602f;
                if (record.unit.equals("in.Hg") && unit.equals("psig")) record.pressure /= 2.03602f;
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
        minF -= 1.0f;
        maxP += 1.0f;
        minP -= 1.0f;
        UpdateChartData(pressModel, flowModelEntry, timeArray, maxP, minP, maxF, minF);
    }

    /**
     * Shows the record at a list position: the chart from its rows, and the first three
     * '&'-separated parts of its last row's backup1 in the text views. A name with no rows makes
     * get(-1) throw, and then only the name is shown.
     */
    private void LoadDataByItem(int position) {
        try {
            _selectRecordname = fileLst.get(position);
            List<myRecord> m_records = GetNeedDbDataByName(_selectRecordname);
            myRecord md = m_records.get(m_records.size() - 1);
            String remarks2= "";
            if (md.backup1 != null) remarks2= md.backup1;
            PrepareDataForChart(m_records);
            _selectRecrodName.setText("--" + _selectRecordname);
            String[] splitMessage = remarks2.split("&");
            tv_readMessage.setText(splitMessage.length > 0 ? splitMessage[0] : "");
            tv_readMessage2.setText(splitMessage.length > 1 ? splitMessage[1] : "");
            tv_readMessage3.setText(splitMessage.length > 2 ? splitMessage[2] : "");
            // The row stays highlighted through the single-choice list mode.
            m_lstView.setItemChecked(position, true);
        }
        catch (Exception ex) {
            _selectRecrodName.setText("--" + fileLst.get(position));
        }
    }

    private void setlistViewColor() {
        for (int i = 0; i < fileLst.size(); i++) {
            if (m_lstView.getChildAt(i) != null) m_lstView.getChildAt(i).setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Renames only the pressure legend entry; the chart is not redrawn here.
     */
    private void SetUnit(String unit) {
        Legend lg = m_chart.getLegend();
        LegendEntry lg0 = lg.getEntries()[0];
        lg0.label = "Pressure(" + unit + ")";
    }

    /**
     * Saves and applies a language. Besides relabelling, it clears the chosen start date and time
     * and ends with ResetStatus, which clears time sync and leak check, so after a change the time
     * must be synced, leaks checked and the start chosen again.
     */
    private void  SetLanguage(String selectItem){
        try {
            mySharedPreference.saveUserInfo(MainActivity.this,"softInfo","langs",selectItem);
            _selectLang = selectItem;

            isManualClick = false;
            isManualClick_lang = false;
            dateselect = "";
            timeselect = "";

            Resources resource = this.getResources();

            GetAppType();

            if(selectItem.equals("English")){
                isEnglish = true;
                bt_setTimes.setText(resource.getText(R.string.sync_time));
                bt_dateSelect.setText(resource.getText(R.string.select_start_date));
                checkbox5VTrigger.setText("5V Trigger");
                bt_timeSelect.setText(resource.getText(R.string.select_start_time));
                String runInfoStr = "";
                // Run info is shown with its hours once set, otherwise as the bare label.
                if(GetM_RunTime().isEmpty()){
                    runInfoStr = resource.getString(R.string.set_runInfo);
                }
                else {
                    runInfoStr = resource.getString(R.string.set_runInfo)+ GetM_RunTime()+"(h)";
                }

                btn_RunInfo.setText(runInfoStr);
                // The test uses the number the user entered, but the text shows the number the
                // device reported.
                if(GetSysSN_Back().isEmpty()){
                    String snInfoStr = resource.getString(R.string.set_scan_sn);
                    btn_SN.setText(snInfoStr);
                }
                else {
                    String snInfoStr = resource.getString(R.string.scan_sn)+ GetSysSN();
                    btn_SN.setText(snInfoStr);
                }

                bt_setPara.setText(resource.getText(R.string.send_parameter));
                bt_LeakCheck.setText(resource.getText(R.string.leak_check));
                bt_setId.setText(resource.getText(R.string.set_id));

                bt_purgeSystem.setText(resource.getText(R.string.purge_system));
                bt_host.setText(resource.getText(R.string.host_setting));
                bt_upload.setText(resource.getText(R.string.upload_data));
                bt_connectBt.setText(resource.getText(R.string.scan_bt));
                btn_shareData.setText(resource.getText(R.string.share_data));
                btn_deleteData.setText(resource.getText(R.string.delete_data));
                bt_readData.setText(resource.getText(R.string.read_data));
                _selectRecrod.setText(resource.getText(R.string.data_record));
                _txtVersion.setText(resource.getText(R.string.soft_version));
                String szTemp = _totalNum1.getText().toString();

                // Link state and the flow and pressure line are cleared; the next matching L reply
                // fills them again.
                tv_linkState.setText(resource.getText(R.string.not_connected));
                txt_FlowPress.setText("");



                // Drops the Chinese count label up to its colon and puts the English total label
                // in front. The " :" separator is added only if something remains after the cut.
                if(szTemp.contains("数据")) {
                    szTemp = szTemp.substring(szTemp.indexOf(':') + 1);
                    _totalNum1.setText(String.format("%s%s", resource.getText(R.string.total_data_number), !szTemp.isEmpty() ? " :" + szTemp : ""));
                }

                // Legend entries are renamed in place; index 0 is pressure and 1 is flow, as
                // showChart creates them.
                m_chart.getDescription().setText("Pressure-Flow Data");
                Legend chartLegend = m_chart.getLegend();
                LegendEntry[] entries =  chartLegend.getEntries();
                entries[0].label = "Pressure("+GetUnit()+")";
                entries[1].label = "Flow Rate(mL/min)";

                //底部导航1
                navigation.getMenu().findItem(R.id.navigation_home).setTitle("Sample");
                //底部导航2
                navigation.getMenu().findItem(R.id.navigation_more).setTitle("Setting");
                //底部导航3
                navigation.getMenu().findItem(R.id.navigation_dashboard).setTitle("Loading");
            }
            else{
                isEnglish = false;
                bt_setTimes.setText(resource.getText(R.string.sync_time_cn));
                bt_dateSelect.setText(resource.getText(R.string.select_start_date_cn));
                checkbox5VTrigger.setText("5V触发");
                bt_timeSelect.setText(resource.getText(R.string.select_start_time_cn));
                String runInfoStr = "";
                if(GetM_RunTime().isEmpty()){
                    runInfoStr = resource.getString(R.string.set_runInfo_cn);
                }
                else {
                    runInfoStr = resource.getString(R.string.set_runInfo_cn)+ GetM_RunTime()+"(h)";
                }
                btn_RunInfo.setText(runInfoStr);
                if(GetSysSN_Back().isEmpty()){
                    String snInfoStr = resource.getString(R.string.set_scan_sn_cn);
                    btn_SN.setText(snInfoStr);
                }
                else {
                    String snInfoStr = resource.getString(R.string.scan_sn_cn)+ GetSysSN();
                    btn_SN.setText(snInfoStr);
                }
                bt_setPara.setText(resource.getText(R.string.send_parameter_cn));
                bt_LeakCheck.setText(resource.getText(R.string.leak_check_cn));
                bt_setId.setText(resource.getText(R.string.set_id_cn));
                bt_purgeSystem.setText(resource.getText(R.string.purge_system_cn));
                bt_host.setText(resource.getText(R.string.host_setting_cn));
                bt_upload.setText(resource.getText(R.string.upload_data_cn));
                bt_connectBt.setText(resource.getText(R.string.scan_bt_cn));
                btn_shareData.setText(resource.getText(R.string.share_data_cn));
                btn_deleteData.setText(resource.getText(R.string.delete_data_cn));
                bt_readData.setText(resource.getText(R.string.read_data_cn));
                _selectRecrod.setText(resource.getText(R.string.data_record_cn));
                _txtVersion.setText(resource.getText(R.string.soft_version_cn));
                tv_linkState.setText(resource.getText(R.string.not_connected_cn));
                txt_FlowPress.setText("");
                String szTemp = _totalNum1.getText().toString();
                // Replaces the English count label (its first 17 characters) with the Chinese one
                // and keeps the rest. Text shorter than that throws.
                if(szTemp.contains("Data")) {
                    szTemp = szTemp.substring(17);
                    _totalNum1.setText("总共数据记录" + szTemp);
                }

                Legend chartLegend = m_chart.getLegend();
                LegendEntry[] entries =  chartLegend.getEntries();
                entries[0].label = "压力曲线("+GetUnit()+")　　";
                entries[1].label = "流速曲线(mL/min)";
                m_chart.getDescription().setText("压力-流速 数据");

                //底部导航1
                navigation.getMenu().findItem(R.id.navigation_home).setTitle("采样");
                //底部导航2
                navigation.getMenu().findItem(R.id.navigation_more).setTitle("设置");
                //底部导航3
                navigation.getMenu().findItem(R.id.navigation_dashboard).setTitle("加载");
            }

            isManualClick_lang = false;
            ResetStatus();
        }
        catch (Exception ex){


        }
    }

    //region 属性
    public static synchronized boolean GetIsLeckCheck() {
        // Like every static synchronized accessor here it takes the class lock, so the observer
        // and UI threads see each other's writes. The flag turns true on both a passed and a
        // failed leak check (messages 6 and 7) and false in ResetStatus and when parameters are
        // acknowledged; while false, SendFinalParameter shows the leak-check prompt instead of
        // sending.
        return isLeckCheck;
    }

    public static synchronized void SetIsLeckCheck(boolean leckcheck) {
        isLeckCheck = leckcheck;
    }

    public static synchronized boolean GetConnectFlag() {
        // True after any non-empty reply, false once the heartbeat countdown reaches zero.
        return isConnectedFlag;
    }

    public static synchronized void SetConnectFlag(boolean state) {
        isConnectedFlag = state;
    }

    public static synchronized int GetConnectCount() {
        return ConnectedCount;
    }

    /**
     * Called with 5 on every reply.
     */
    public static synchronized void SetConnectCount(int count) {
        ConnectedCount = count;
    }

    /**
     * Called with each L reply's ID and with "" when the link times out.
     */
    public static synchronized void  SetSysID(String id){
        sysid = id;
    }

    public static synchronized String GetSysID(){
        return sysid;
    }

    public static synchronized void SetSysSN(String id){
        sysSN = id;
    }
    public static synchronized String GetSysSN(){
        return sysSN;
    }
    public static synchronized void SetSysSN_Back(String id){
        sysSN_back = id;
    }
    public static synchronized String GetSysSN_Back(){
        // Trimmed on every read, so a number of only spaces counts as empty.
        return sysSN_back.trim();
    }

    public static synchronized void SetIsGetInterval(boolean state){
        isGetInterval = state;
    }

    public static synchronized boolean GetIsGetInterval(){
        return isGetInterval;
    }

    public static synchronized void SetInterval(int interval){
        _interval = interval;
    }

    public static synchronized int GetInterval(){
        return _interval;
    }


    public static synchronized  void SetShowTemp(boolean state){
    }

    public static synchronized  boolean GetShowTemp(){
        return isShowTemp;
    }

    public static  synchronized void SetSendVersionFlag(boolean  isSendVersion){
        isSendVersionflag = isSendVersion;
    }

    public static  synchronized boolean GetSendVersionFlag(){
        return isSendVersionflag;
    }

    public static  synchronized void SetVersionTime(int time){
        sendVersionTime = time;
    }

    public static  synchronized int GetVersionTime(){
        return sendVersionTime;
    }

    public static  synchronized  void SetChangeID(boolean state){
        isChangeID = state;
    }

    public  static  synchronized  boolean GetChangeID(){
        return  isChangeID;
    }

    /**
     * Written by each L reply, so it follows the last device that answered.
     */
    public static synchronized void SetIsOverHundred(boolean state){
        isOverOneHundred = state;
    }

    public static synchronized boolean GetIsOverHundred(){
        return isOverOneHundred;
    }

    public static synchronized void Set133Version(boolean  state){
        is133Version = state;
    }

    public static  synchronized  boolean Get133Version(){
        return is133Version;
    }

    public static synchronized void SetOldVersion(boolean  state){
        isOldVersion = state;
    }

    public static synchronized Boolean GetOldVersion(){
        return isOldVersion;
    }

    public  static synchronized  void SetRunFlow(String flow){
        flowset = flow;
        System.out.println("当前流速"+ flow);
    }

    public  static  synchronized String GetRunFlow(){
        return flowset;
    }

    public static synchronized void SetAppType(String app){
        _appType = app;
    }
    public static synchronized String GetAppType(){
        return  _appType;
    }

    /**
     * Synchronized on the activity, not the class like the static getter. It trims the value and
     * saves it to preferences each time.
     */
    public synchronized void  SetSoftUnit(String value){
        _softUnit = value.trim();
        mySharedPreference.saveUserInfo(MainActivity.this,"softInfo","unit",_softUnit);
    }

    public static synchronized String GetUnit(){
        return _softUnit;
    }

    public static synchronized void SetRcount(int  count){
        Rcount = count;
    }

    public static synchronized int GetRcount(){
        return Rcount;
    }

    public  static  synchronized  void SetRunDoubleTime(double time){
        setTime = time;
        System.out.println("当前设置运行时间"+ time);
    }

    public  static  synchronized double GetRunDoubleTime(){
        return setTime;
    }

    public  static  synchronized  void Setm_RealFlow(double value){
        m_RealFlow = value;
    }
    public  static  synchronized double Getm_RealFlow(){
        return m_RealFlow;
    }

    public  static  synchronized  void SetRunTime(String time){
        runTimes = time;
        System.out.println("当前运行时间："+runTimes);
    }

    public  static  synchronized String GetRunTime(){
        return runTimes;
    }

    public  static  synchronized  void SetM_RunTime(String time){
        m_runTimes = time;
        System.out.println("当前运行时间："+m_runTimes);
    }

    public  static  synchronized String GetM_RunTime(){
        return m_runTimes;
    }
    //endregion

    private void RefreshCombox(String value){
        isManualClick_lang = false;
    }

    /**
     * Reads every dataRecord row in ID order into lstRecord and returns the distinct names.
     * lstRecord is cleared only when the table has rows, so an emptied table leaves the old rows
     * in it. Any error is swallowed and the names gathered so far come back, perhaps not yet
     * reversed.
     */
    public ArrayList<String> GetDbData(){
        SQLiteDatabase db  = sqlhelper.getReadableDatabase();
        ArrayList<String> myStrrecord = new ArrayList<>();


        // 查询dataRecord表
        try (Cursor cursor = db.query("dataRecord",null,null,null,null,null, "ID ASC")) {

            // 获取数据表有多少条数据
            int count = cursor.getCount();

            if(count != 0) {
                // 清理数据
                lstRecord.clear();

                // 解析数据
                while (cursor.moveToNext()) {
                    String name =  cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));

                    String pressure = cursor.getString(cursor.getColumnIndexOrThrow("pressure"));
                    String flow = cursor.getString(cursor.getColumnIndexOrThrow("flow"));
                    String unit= cursor.getString(cursor.getColumnIndexOrThrow("unit"));
                    String backup1 = cursor.getString(cursor.getColumnIndexOrThrow("backup1"));

                    myRecord cell = new myRecord();

                    cell.pressure = Float.parseFloat(pressure);
                    cell.flow = Float.parseFloat(flow);
                    cell.time = time;
                    cell.name = name;
                    cell.unit=unit;
                    cell.backup1=backup1;
                    lstRecord.add(cell);
                    // A name is added once, at its first row.
                    if(!myStrrecord.contains(name))
                        myStrrecord.add(name);
                }
            }

            // Reversal puts the record saved last at the top of the list.
            Collections.reverse(myStrrecord);

        }
        catch (Exception ex){
        }
        finally {
            // 关闭数据库
            db.close();
        }

        return  myStrrecord;
    }

    /**
     * Returns the rows whose name matches, in ID order, or an empty list when none match. The name
     * is passed as a bound argument, not joined into the SQL text. There is no catch, so parse and
     * database errors reach the caller. This local database hides the static db field, and only
     * this local one is closed.
     */
    public List<myRecord> GetNeedDbDataByName(String reocrdName){
        List<myRecord> mr = new ArrayList<>();
        String [] where = {reocrdName};

        SQLiteDatabase db  = sqlhelper.getReadableDatabase();
        // 查询dataRecord表
        try (Cursor cursor = db.query("dataRecord",null,"name=?",where,null,null, "ID ASC")) {

            // 获取数据表有多少条数据
            int count = cursor.getCount();

            if(count != 0) {

                // 解析数据
                while (cursor.moveToNext()) {
                    String name =  cursor.getString(cursor.getColumnIndexOrThrow("name"));
                    String time = cursor.getString(cursor.getColumnIndexOrThrow("time"));

                    String pressure = cursor.getString(cursor.getColumnIndexOrThrow("pressure"));
                    String flow = cursor.getString(cursor.getColumnIndexOrThrow("flow"));
                    String unit= cursor.getString(cursor.getColumnIndexOrThrow("unit"));
                    String backup1 = cursor.getString(cursor.getColumnIndexOrThrow("backup1"));

                    myRecord cell = new myRecord();

                    cell.pressure = Float.parseFloat(pressure);
                    cell.flow = Float.parseFloat(flow);
                    cell.time = time;
                    cell.name = name;
                    cell.unit=unit;
                    cell.backup1=backup1;
                    mr.add(cell);
                }
            }
        }
        finally {
            db.close();
        }
        return mr;
    }
    //region 根据软件设置显示
    private void SetVisibilityBySoft(){
        // For the one name checked here, navigation and most buttons are hidden and the three
        // read-result lines shown; any other name only becomes the title.
        if(_softName.equals("Nutech2701")) {
            _titile.setText("Nutech2701");
            navigation.setVisibility(View.GONE);
            bt_LeakCheck.setVisibility(View.GONE);
            bt_purgeSystem.setVisibility(View.GONE);
            bt_upload.setVisibility(View.GONE);
            bt_connectBt.setVisibility(View.GONE);
            bt_host.setVisibility(View.GONE);
            bt_readData.setVisibility(View.GONE);
            radioGroupUnit.setVisibility(View.GONE);
            btn_SN.setVisibility(View.GONE);
            btn_RunInfo.setVisibility(View.GONE);
            radioGroup.setVisibility(View.GONE);


            tv_readMessage.setVisibility(View.VISIBLE);
            tv_readMessage2.setVisibility(View.VISIBLE);
            tv_readMessage3.setVisibility(View.VISIBLE);

            bt_setTimes.setFocusable(true);

        }
        else{
            _titile.setText(_softName);
        }
    }
    //endregion



    //region 设置界面
    private void pageMoreDis(){
        // Settings page: ID, purge, unit and language controls, with upload and host only in QC
        // mode.
        bt_dateSelect.setVisibility(View.GONE);
        bt_timeSelect.setVisibility(View.GONE);

        checkbox5VTrigger.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.GONE);
        btn_SN.setVisibility(View.GONE);
        btn_RunInfo.setVisibility(View.GONE);

        bt_setPara.setVisibility(View.GONE);
        bt_setTimes.setVisibility(View.GONE);
        _txtMessage.setVisibility(View.VISIBLE);
        bt_setId.setVisibility(View.VISIBLE);

        bt_purgeSystem.setVisibility(View.VISIBLE);
        if(isQC){
            bt_upload.setVisibility(View.VISIBLE);
            bt_host.setVisibility(View.VISIBLE);
        }
        else {
            bt_upload.setVisibility(View.GONE);
            bt_host.setVisibility(View.GONE);
        }
        radioGroupUnit.setVisibility(View.VISIBLE);
        radioGroup.setVisibility(View.VISIBLE);
        bt_LeakCheck.setVisibility(View.GONE);

        _txtVersion.setVisibility(View.VISIBLE);
        _selectRecrod.setVisibility(View.GONE);
        _selectRecrodName.setVisibility(View.GONE);
        _totalNum1.setVisibility(View.GONE);

        btn_shareData.setVisibility(View.GONE);
        btn_deleteData.setVisibility(View.GONE);
        bt_readData.setVisibility(View.GONE);


        m_chart.setVisibility(View.GONE);
        m_lstView.setVisibility(View.GONE);

        tv_readMessage.setVisibility(View.GONE);
        tv_readMessage2.setVisibility(View.GONE);
        tv_readMessage3.setVisibility(View.GONE);

    }
    //endregion

    //region 采样界面
    private void pageOneDis(){
        // Sampling page. The sample-number button keeps its visibility here; SetVisible decides it
        // on each L reply.
        bt_dateSelect.setVisibility(View.VISIBLE);
        if(isShow5vTrigger)
            checkbox5VTrigger.setVisibility(View.VISIBLE);
        else
            checkbox5VTrigger.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.VISIBLE);
        bt_timeSelect.setVisibility(View.GONE);
        btn_RunInfo.setVisibility(View.VISIBLE);

        bt_setPara.setVisibility(View.VISIBLE);
        bt_setTimes.setVisibility(View.VISIBLE);
        _txtMessage.setVisibility(View.VISIBLE);
        bt_setId.setVisibility(View.GONE);
        bt_purgeSystem.setVisibility(View.GONE);
        bt_host.setVisibility(View.GONE);
        bt_upload.setVisibility(View.GONE);
        bt_connectBt.setVisibility(View.GONE);
        radioGroupUnit.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);
        bt_LeakCheck.setVisibility(View.VISIBLE);

        _txtVersion.setVisibility(View.VISIBLE);
        _selectRecrod.setVisibility(View.GONE);
        _selectRecrodName.setVisibility(View.GONE);
        _totalNum1.setVisibility(View.GONE);

        btn_shareData.setVisibility(View.GONE);
        btn_deleteData.setVisibility(View.GONE);
        bt_readData.setVisibility(View.GONE);

        m_chart.setVisibility(View.GONE);
        m_lstView.setVisibility(View.GONE);

        tv_readMessage.setVisibility(View.GONE);
        tv_readMessage2.setVisibility(View.GONE);
        tv_readMessage3.setVisibility(View.GONE);


    }
    //endregion

    //region 读数据界面
    private  void pageTwoDis(){
        // Read page: record list, chart, read, share and delete buttons, and the three result
        // lines.
        bt_dateSelect.setVisibility(View.GONE);
        checkbox5VTrigger.setVisibility(View.GONE);
        layoutContainer.setVisibility(View.GONE);
        bt_timeSelect.setVisibility(View.GONE);
        btn_SN.setVisibility(View.GONE);
        btn_RunInfo.setVisibility(View.GONE);

        bt_setPara.setVisibility(View.GONE);
        bt_setTimes.setVisibility(View.GONE);
        _txtMessage.setVisibility(View.GONE);
        bt_setId.setVisibility(View.GONE);
        bt_purgeSystem.setVisibility(View.GONE);
        bt_upload.setVisibility(View.GONE);
        bt_connectBt.setVisibility(View.GONE);
        bt_host.setVisibility(View.GONE);
        radioGroupUnit.setVisibility(View.GONE);
        radioGroup.setVisibility(View.GONE);
        bt_LeakCheck.setVisibility(View.GONE);
        _txtVersion.setVisibility(View.GONE);
        _selectRecrod.setVisibility(View.VISIBLE);
        _selectRecrodName.setVisibility(View.VISIBLE);
        _totalNum1.setVisibility(View.VISIBLE);
        bt_readData.setVisibility(View.VISIBLE);
        m_chart.setVisibility(View.VISIBLE);
        m_lstView.setVisibility(View.VISIBLE);

        btn_shareData.setVisibility(View.VISIBLE);
        btn_deleteData.setVisibility(View.VISIBLE);

        tv_readMessage.setVisibility(View.VISIBLE);
        tv_readMessage2.setVisibility(View.VISIBLE);
        tv_readMessage3.setVisibility(View.VISIBLE);
    }
    @Override
    public void onClick(View view) {
        // Each button runs its action.
        switch (view.getId()) {
            case R.id.txtVersion:
                ShowLeckTxtInfo();
                break;
            case R.id.btn_runTime:
                SetRunInfo();
                break;
            case R.id.btn_SN:
                SetSN();
                break;
            case R.id.newData1:
                nameinput();
                break;
            case R.id.bt_setId:
                idInput();
                break;
            case R.id.bt_Upload:
                try {
                    uploadData();
                } catch (IOException e) {
                    Toast.makeText(this, isEnglish ? "CanNo Upload Fail"  : "罐编号上传失败", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt2_lcheck:
                CheckSystem();
                break;
            case R.id.bt_purgeSystem:
                purgeSystem();
                break;
            case R.id.bt_SettingHost:
                hostSetting();
                break;
            case R.id.btn2_setPara:
                SendFinalParameter();
                break;
            case R.id.title270x:
                showIllustration();
                break;
            case R.id.btnDelete:
                deleteDataByName();
                break;
            case R.id.btnShare:
                shareDataByName();
                break;
            case R.id.bt_ConnectBT:
                showBleScanDialog();
                break;
            case R.id.btn2_setTime:
                SyncTimeNow();
                break;
            case R.id.btn2_timeSelect:
                getSelectTime();
                break;
            case R.id.btn2_dateSelect:
                getSelectDate();
                break;
        }
        // Set after every click, so the next log message is shown even if its text is already
        // there.
        isSendMsg = true;
    }

    /**
     * Opens a device list and starts scanning. The list and adapter are new each time, so
     * positions match foundDevices.
     */
    private void showBleScanDialog() {
        // 1. 重置设备列表
        foundDevices.clear();
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

        //加载并解析XML字符串语言
        Resources resources=getResources();
        String choose_bt=resources.getString(R.string.choose_bt_cn);
        String cancel=resources.getString(R.string.cancel_cn);
        if(_selectLang.equals("English")){
            choose_bt=resources.getString(R.string.choose_bt);
            cancel=resources.getString(R.string.cancel);
        }
        // 2. 创建对话框布局
        View dialogView = LayoutInflater.from(MainActivity.this).inflate(R.layout.ble_scan, null);
        ListView deviceList = dialogView.findViewById(R.id.ble_list_view);
        deviceList.setAdapter(deviceAdapter);

        // 3. 创建对话框
        AlertDialog dialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle(choose_bt)
                .setView(dialogView)
                .setNegativeButton(cancel, (d, w) -> {
                    // Cancel stops both classic discovery and the BLE scan.
                    bluetoothAdapter.cancelDiscovery();
                    stopBleScan(); // 取消扫描
                })
                // Back or a tap outside the dialog stops the scan as Cancel does.
                .setOnCancelListener(d -> {
                    bluetoothAdapter.cancelDiscovery();
                    stopBleScan();
                })
                .create();

        // 4. 设置设备点击监听
        deviceList.setOnItemClickListener((parent, view, position, id) -> {
            // 停止扫描
            stopBleScan();

            // 获取选中设备
            BluetoothDevice device = foundDevices.get(position);

            // 初始化并连接
            bleManager = new BleManager(this,bleCallback);
            // A new BleManager is made for each chosen device, with bleCallback for its events.
            bleManager.connect(device);

            dialog.dismiss();
        });

        // The dialog is shown before scanning starts, so the first results land in a visible list.
        dialog.show();

        // 5. 启动BLE扫描
        startDiscovery();
    }

    /**
     * Scans by BLE, filtered to one service UUID, and by classic discovery at the same time, both
     * feeding foundDevices. N2703Helper.isBT stays false until notifications are on for a
     * connection. With Bluetooth off or absent it only shows a toast.
     */
    private void startDiscovery() {
        isScanning=true;
        N2703Helper.isBT=false;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Resources resources=getResources();
        String open_bt=resources.getString(R.string.open_bt_cn);
        if(_selectLang.equals("English")){
            open_bt=resources.getString(R.string.open_bt);
        }
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // 获取BLE扫描器
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

            // 创建扫描回调
            scanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    // 1. 检查扫描状态
                    if (!isScanning) {
                        return;
                    }

                    // 2. 获取设备对象
                    BluetoothDevice device = result.getDevice();

                    // 3. 添加有效设备（自动去重）
                    if (device != null && device.getName() != null && !foundDevices.contains(device)) {
                        // 4. 添加到列表
                        foundDevices.add(device);

                        // 5. 更新适配器
                        deviceAdapter.add(device.getName() + "\n" + device.getAddress());
                    }

                    // 6. 记录日志
                    Log.d("BLE", "发现设备：" + device.getName() + " - " + device.getAddress());
                }

                @Override
                public void onScanFailed(int errorCode) {
                    Log.e("BLE", "扫描失败：" + errorCode);
                }
            };

            // 开始扫描
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                    .build();

            List<ScanFilter> filters = new ArrayList<>();

            //过滤UUID
            filters.add(new ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid.fromString("00001000-0000-1000-8000-00805F9B34FB")).build());

            // Low-latency mode reports devices fastest at the cost of more power.
            bluetoothLeScanner.startScan(filters, settings, scanCallback);
            // Devices found by classic discovery join the scan dialog's list.
            registerReceiver(bleReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
            bleReceiverRegistered = true;
            bluetoothAdapter.startDiscovery();
            Log.d("BLE", "BLE scan start");
        } else {
            Toast.makeText(this, open_bt, Toast.LENGTH_SHORT).show();
        }
    }

    // 停止BLE扫描的方法
    private void stopBleScan() {
        // Does nothing until a scan has started. Clearing isScanning also makes results already on
        // their way be ignored.
        if (bluetoothLeScanner != null && scanCallback != null) {
            isScanning = false;
            bluetoothLeScanner.stopScan(scanCallback);
            Log.d("BLE", "停止BLE扫描");
        }
    }

    /**
     * Asks for a sample number and sends it as an H command, or in QC mode opens the full
     * sample-record dialog. A connected device is required.
     */
    private void SetSN() {
        if (!GetConnectFlag()) {
            Toast.makeText(this, isEnglish ? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }

        if(isQC){
            takeSampleInput();
        }else {
            // 创建一个新的布局，包含一个新的EditText
            View view = LayoutInflater.from(this).inflate(R.layout.record_name, null);

            // 获取新的EditText
            EditText editText_name = view.findViewById(R.id.editText_name);

            // 添加过滤器，过滤掉所有汉字字符
            editText_name.setFilters(new InputFilter[]{
                    new InputFilter() {
                        @Override
                        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                            // Any CJK ideograph (U+4E00 to U+9FFF) rejects the whole inserted
                            // chunk, so a paste with one such character adds nothing. The length
                            // filter then limits the text to 16 characters.
                            for (int i = start; i < end; i++) {
                                char c = source.charAt(i);
                                if (c >= '\u4e00' && c <= '\u9fff') {
                                    return "";
                                }
                            }
                            return null;
                        }
                    },
                    new InputFilter.LengthFilter(16)
            });

            // 构建一个新的对话框
            String please_set_sampleNo = isEnglish ? "Please Set The Sample No." : "请设置样品编号";
            String ok_string = isEnglish ? "Yes" : "确定";
            String cancel_string = isEnglish ? "Cancel" : "取消";

            AlertDialog.Builder builder = new AlertDialog.Builder(this)
                    .setTitle(please_set_sampleNo) // 设置标题
                    .setView(view)
                    .setPositiveButton(ok_string, (dialog, which) -> {
                        String Name = editText_name.getText().toString().trim();
                        if (Name.isEmpty()) {
                            Toast.makeText(MainActivity.this, isEnglish ? "Not allow null" : "不可为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        SetSysSN_Back(Name);
                        // '#' ends the H command, so a '#' inside the number is sent as '$':
                        // "AB#1" becomes "HAB$1#". nameinput turns '$' back into '#' when it uses
                        // the device-reported number.
                        String value = "H" + GetSysSN_Back().replace("#", "$") + "#";
                        EnQueue(value);
                    })
                    .setNegativeButton(cancel_string, null);

            AlertDialog newDialog = builder.create();
            newDialog.show();
        }
    }

    /**
     * Sets the enabled state of the group and, recursively, of every view inside it.
     */
    private void disableViewGroup(ViewGroup viewGroup, boolean enabled) {
        viewGroup.setEnabled(enabled);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ViewGroup) {
                disableViewGroup((ViewGroup) child, enabled);
            } else {
                child.setEnabled(enabled);
            }
        }
    }
    /**
     * Shows the 17-page how-to dialog at page mStep. Next and Previous keep it open by setting
     * Dialog's private mShowing field to false before the button's own dismiss; the close text
     * sets it back to true and dismisses. If reflection fails, the stack trace is printed and the
     * dialog closes as usual.
     */
    private void showIllustration() {
        //加载一个新的布局
        View view = LayoutInflater.from(this).inflate(R.layout.illustration, null);

        Resources resources = getResources();

        //英文图片资源
        int[] imgEnglish = new int[]{R.drawable.step_join1,
                R.drawable.step_join2,
                R.drawable.step_join3,
                R.drawable.step_join4,
                R.drawable.step_join5,
                R.drawable.step_join6,
                R.drawable.step_join7,
                R.drawable.step_join8,
                R.drawable.step_join9,
                R.drawable.step_join10,
                R.drawable.step_join11,
                R.drawable.step_join12,
                R.drawable.step_join13,
                R.drawable.step_join14,
                R.drawable.step_join15,
                R.drawable.step_join16,
                R.drawable.step_join17};

       //中文图片资源
        final int[] imgChina = new int[]{R.drawable.step_join1,
                R.drawable.step_join2,
                R.drawable.step_join3,
                R.drawable.step_join4,
                R.drawable.step_join5,
                R.drawable.step_join6,
                R.drawable.step_join7,
                R.drawable.step_join8_cn,
                R.drawable.step_join9_cn,
                R.drawable.step_join10_cn,
                R.drawable.step_join11_cn,
                R.drawable.step_join12_cn,
                R.drawable.step_join13_cn,
                R.drawable.step_join14,
                R.drawable.step_join15_cn,
                R.drawable.step_join16_cn,
                R.drawable.step_join17_cn};

        //搜集中文文本信息
        String str_china[] = new String[]{"取出采样设备和采样罐",
                "检查采样弯管是否正确安装过滤片",
                "安装和更换过滤片\r\n1.使用两个9/16扳手，拧开防雨罩\r\n2.放入过滤片后，安装防雨罩",
                "使用扳手安装采样弯管",
                "使用扳手将已连接采样弯管的设备安装至采样真空罐",
                "顺时针拧开苏玛罐阀门，准备开始采样",
                "打开仪器电源开关，请确认屏幕是否正常显示",
                "进行[泄漏检查]并等待结果(大概需要一分钟左右)，检漏通过后再采样",
                "点击[同步时间]按钮用来同步仪器时间",
                "设置采样参数（日期，时间，体积，海拔，结束罐压后自动计算出流速）(结束罐压是一个参考值，采样罐最终压力受环境影响(例如温度)会发生变化)",
                "自定义设置采样流速和采样时间",
                "点击[发送参数]按钮下发采样参数(系统自动检查当前压力状态)",
                "在消息界面确认参数是否下发成功",
                "在仪器界面确认参数是否下发成功",
                "采样结束后读取数据",
                "完成数据读取",
                "分享数据(导出数据进行分析或查验)"};

        //搜集英文文本信息
        String str_english[] = new String[]{"Take out the sampler and canister",
                "Check if the sampling elbow is correctly fitted with a filter",
                "Install and replace the filter\r\n1.Use two 9/16 wrenches to unscrew the rain cap\r\n2.Insert the filter and reattach the rain cap",
                "Use a wrench to install the sampling elbow",
                "Use a wrench to attach the sampler to the vacuum canister",
                "Turn the canister valve clockwise to prepare for sampling",
                "Turn on the sampler’s power switch and confirm if the screen displays normally",
                "Perform a Leak Check and wait for the result for approximately one minute,Begin sampling only after passing the leak check",
                "Click the Sync Time button to synchronize the instrument's time",
                "Set the sampling parameters like date, time, volume, elevation, final canister pressure for automatic flow rate calculation. Note: The final canister pressure is a reference value and may vary due to environmental factors like temperature",
                "Customize the sampling flow rate and duration",
                "Click the Send Parameters button to send the sampling parameters. The system will automatically check the current pressure",
                "Confirm in the App/software interface whether the parameters were successfully sent",
                "Confirm on the instrument interface whether the parameters were successfully sent",
                "Read the data after sampling is completed",
                "Complete data reading",
                "Export the data for analysis or audit"};

        //加载按钮文字
        String strNext = resources.getString(R.string.nextstep);
        String strPreview = resources.getString(R.string.previewstep);
        if (!isEnglish) {
            strNext = resources.getString(R.string.nextstep_cn);
            strPreview = resources.getString(R.string.previewstep_cn);
        }

        //对变量进行初始化
        TextView close = view.findViewById(R.id.item_close);
        ImageView imgView = view.findViewById(R.id.item_imgView);
        TextView msgInfo = view.findViewById(R.id.item_msgInfo);
        // Both image arrays and both text arrays have 17 entries, so mStep indexes all four.
        imgView.setImageResource(isEnglish ? imgEnglish[mStep] : imgChina[mStep]);
        msgInfo.setText(isEnglish ? str_english[mStep] : str_china[mStep]);

        //创建各种按钮控件
        final AlertDialog dialogNew = new AlertDialog.Builder(this).setTitle("").setView(view)
                .setPositiveButton(strNext, new IllustrationClickListener(this, imgEnglish, imgView, imgChina, msgInfo, str_english, str_china))
                .setNegativeButton(strPreview, (dialog, which) -> {
                    try {
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        //   将mShowing设为false，使点击按钮后对话框不关闭
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Previous stops at the first page.
                    mStep--;
                    if (mStep < 0) {
                        mStep = 0;
                    }

                    imgView.setImageResource(isEnglish ? imgEnglish[mStep] : imgChina[mStep]);
                    msgInfo.setText(isEnglish ? str_english[mStep] : str_china[mStep]);
                })
                .create();

        dialogNew.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 恢复mShowing，使dismiss能关闭对话框
                try {
                    Field field = dialogNew.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialogNew, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogNew.dismiss();
            }
        });
    }

    /**
     * Next button's work: keeps the dialog open, moves one page on and stops at the last.
     */
    void showNextStep(int []imgEnglish,ImageView imgView,int[] imgChina, TextView msgInfo, String str_english[], String str_china[],DialogInterface dialog, int which) {
        //保持当前对话框不关闭
        try {
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            //   将mShowing设为false，使点击按钮后对话框不关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mStep++;
        if (mStep >= imgEnglish.length) {
           mStep = imgEnglish.length-1;
        }

        imgView.setImageResource(isEnglish ? imgEnglish[mStep] : imgChina[mStep]);
        msgInfo.setText(isEnglish ? str_english[mStep] : str_china[mStep]);
    }

    /**
     * Builds the run-info dialog: either volume, elevation and end pressure, from which flow is
     * worked out, or a custom flow and run time. Its Yes button is handled by confirmRunInfo. A
     * connected device is required.
     */
    private void SetRunInfo() {
        //设置运行信息
        if (!GetConnectFlag()) {
            Toast.makeText(this, isEnglish ? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
        } else {
            Resources resources = getResources();
            LayoutInflater inflater = LayoutInflater.from(this);
            final View flowTimeView = inflater.inflate(R.layout.setflowtime_frm, null);
            final LinearLayout layout = flowTimeView.findViewById(R.id.lay_flow_time);
            TextView calcTitle = flowTimeView.findViewById(R.id.calcTitle);
            TextView txtElevator_new = flowTimeView.findViewById(R.id.txtElevator_new);
            Spinner spinnerElevator = flowTimeView.findViewById(R.id.spinnerElevator);
            final TextView txtElevator_unit = flowTimeView.findViewById(R.id.txtElevator_unit);
            TextView txtEndPress_new = flowTimeView.findViewById(R.id.txtEndPress_new);
            Spinner spinnerEndPress = flowTimeView.findViewById(R.id.spinnerEndPress);
            final TextView txtEndPress_unit = flowTimeView.findViewById(R.id.txtEndPress_unit);
            // End-pressure choices are listed in the current unit, but confirmRunInfo uses the
            // chosen position, not the text.
            if (!GetUnit().equals("psig")) {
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
            // Position 3 is -3 psig in endPressPSI_Strs.
            spinnerEndPress.setSelection(3);//默认选中第四项

            TextView txtVolume = flowTimeView.findViewById(R.id.txtVolume);
            final EditText editVolumeText = flowTimeView.findViewById(R.id.editText_volume);
            TextView txtTime = flowTimeView.findViewById(R.id.txtTime);
            final EditText editTime = flowTimeView.findViewById(R.id.editText_runTime);
            final CheckBox cb_custom = flowTimeView.findViewById(R.id.cb_custom);
            TextView txtFlow = flowTimeView.findViewById(R.id.txtFlow);
            final EditText editFlow = flowTimeView.findViewById(R.id.editText_flow);
            TextView txtTime_new = flowTimeView.findViewById(R.id.txtTime_new);
            final EditText editTimeNew = flowTimeView.findViewById(R.id.editText_runTime_new);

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
                    // Gauge pressure at the chosen elevation. For 1000: (1 − 1000/44300)^5.256 ≈
                    // 0.8869, times 14.695949 ≈ 13.03, minus 14.7 ≈ −1.7 psig, shown as −3.4 in
                    // in.Hg after × 2.03602.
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

            // The custom box swaps which fields take input; see switchRunInfoFields.
            cb_custom.setOnCheckedChangeListener(new RunInfoCheckedListener(this, layout, editVolumeText,
                    hintVolume, editTime, hintTime, editTimeNew, editFlow, hintFlow));

            // Allows one dot and one digit after it. A second dot is dropped, and once the text
            // has a dot after its first character and a digit after that dot, every insert is
            // dropped wherever the cursor is: "12." takes "5" to give "12.5", then nothing more.
            InputFilter inputFilter = new InputFilter() {
                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    if (source.toString().equals(".") && dest.toString().contains(".")) {
                        return "";
                    }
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
            // Yes runs confirmRunInfo, which keeps the dialog open on bad input.
            customizeDialog.setPositiveButton(positiveText, new RunInfoClickListener(this, cb_custom,
                    editTime, editFlow, editVolumeText, editTimeNew, spinnerElevator, spinnerEndPress));
            // Cancel sets mShowing back to true, since a rejected Yes left it false, and then
            // dismisses.
            customizeDialog.setNegativeButton(negativeText,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
     * SetRunInfo's custom check box: switches between the calculated and the custom fields.
     */
    void switchRunInfoFields(LinearLayout layout, EditText editVolumeText,
            String hintVolume, EditText editTime, String hintTime, EditText editTimeNew, EditText editFlow,
            String hintFlow, CompoundButton compoundButton, boolean isChecked) {
        //控制编辑框内提示文字
        disableViewGroup(layout, !isChecked);
        // Checked: the volume group is disabled and the custom flow and time fields take the hints
        // and input. Unchecked: the reverse.
        editVolumeText.setHint(isChecked ? "" : hintVolume);
        editTime.setHint(isChecked ? "" : hintTime);
        editTimeNew.setHint(!isChecked ? "" : hintTime);
        editFlow.setHint(!isChecked ? "" : hintFlow);
        editFlow.setEnabled(isChecked);
        editTimeNew.setEnabled(isChecked);
    }

    /**
     * SetRunInfo's Yes button: checks the input, works out the flow and keeps the run info.
     */
    void confirmRunInfo(CheckBox cb_custom, EditText editTime,
            EditText editFlow, EditText editVolumeText, EditText editTimeNew, Spinner spinnerElevator,
            Spinner spinnerEndPress, DialogInterface dialog, int which) {
        // With mShowing false, the dialog's own dismiss after this click does nothing, so each
        // early return below leaves it open for correction.
        try {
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

        // Each mode checks only its own fields: run time from that mode's field, then flow in
        // custom mode or volume otherwise.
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

        double runTime;
        //验证时间
        try {
            // A lone "." passes the input filter and fails to parse here.
            runTime = isCheck ? Double.valueOf(timeNew) : Double.valueOf(time);
            // The cap is exclusive and picked in this order: 168.1 h for an over-hundred device,
            // otherwise 36.1 h, and 24.1 h whenever no V reply has come yet. So 24.0 passes before
            // a V reply and 24.1 fails.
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
            return;
        }

        // Run time is stored before flow is checked, so a later flow error leaves the new time
        // with flow code "000" or with the old flow.
        SetRunDoubleTime(runTime);//设置/保存时间
        SetSendRuntime(runTime);//设置运行时间发送
        SetM_RunTime(String.valueOf(runTime));

        // 50 mL/min for the default app type, 99.9 otherwise.
        double maxflow = GetAppType().equals("default") ? 50 : 99.9;
        double sendFlowDouble;
        if (isCheck) {
            try {
                sendFlowDouble = Double.valueOf(flow);
            } catch (NumberFormatException e) {
                Toast.makeText(MainActivity.this, isEnglish ? "Input error" : "输入错误", Toast.LENGTH_SHORT).show();
                return;
            }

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
            // Custom flow carries no pressure data, so both pressure codes go back to zero.
            m_p1 = "000";
            m_endPressue = "00";

            // Flow code in tenths, truncated: 12.34 mL/min gives 123, sent as "123".
            SetRunFlow(String.format("%03d", (int) (sendFlowDouble * 10)));//流速保存
        } else {
            try {
                double value = Double.valueOf(volume);
                // Absolute ambient pressure in psi at the chosen elevation, about 13.03 at 1000.
                double baseValue = 14.695949 * Math.pow((1 - (Double.valueOf(spinnerElevator.getSelectedItem().toString()) / 44300)), 5.256);

                temp_airPress = String.format(Locale.US, "%.2f", baseValue);

                // That pressure in tenths, rounded to one decimal first: 13.03 becomes "13.0",
                // then 130, padded to three digits when shorter.
                String m_p12 = String.valueOf((int) (Math.abs(Double.valueOf(String.format(Locale.US, "%.1f", baseValue))) * 10));
                m_p1 = m_p12.length() < 3 ? "0" + m_p12 : m_p12;


                baseValue = Double.parseDouble(temp_airPress);
                // The end pressure comes from the psig list by position, whatever unit the spinner
                // shows.
                temp_endPress = endPressPSI_Strs.get(spinnerEndPress.getSelectedItemPosition());
                double displayValue = Double.valueOf(temp_endPress);

                // Two-digit tenths without sign: -3 gives "30", -1.5 gives "15".
                m_endPressue = String.valueOf((int) (Math.abs(displayValue) * 10));

                if (m_endPressue.length() < 2) {
                    m_endPressue = "0" + m_endPressue;
                }

                // Flow from volume, pressures and time: volume 6, end -3, ambient 13.03 and 8 h
                // give 6000 × (10.03 / 14.69) / 480 ≈ 8.53, rounded to 8.5 and coded "085".
                double calValue = value * 1000 * ((displayValue + baseValue) / 14.69) / (runTime * 60);
                sendFlowDouble = Double.parseDouble(String.format(Locale.US, "%.1f", calValue));

                SetRunFlow(String.format("%03d", (int) (sendFlowDouble * 10)));//流速保存
            } catch (Exception e) {
                // Any parse error, including a spinner position outside the psig list, shows its
                // message and marks run info unset with "000".
                Toast.makeText(MainActivity.this, e.getMessage(), Toast.LENGTH_LONG).show();
                SetRunFlow("000");
                return;
            }
        }

        // Custom flow was already checked above; this check also covers the
        // calculated flow from volume mode, whose code was saved above and is
        // reset to "000" (run info not set), as the catch does.
        if (sendFlowDouble > maxflow || sendFlowDouble < 0.1) {
            SetRunFlow("000");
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

        // Only a flow that passed every check is kept and shown on the button.
        Setm_RealFlow(sendFlowDouble);
        btn_RunInfo.setText(isEnglish ? " Run Info " + sendFlowDouble + "mL/min " + String.valueOf(runTime) + "h" : " 运行信息 " + sendFlowDouble + "mL/min " + String.valueOf(runTime) + "h");

        // mShowing back to true so this dismiss closes the dialog.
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

    /**
     * Run time is sent as whole hours plus truncated minutes: 1.5 gives "0130", or "00130" when
     * the device is over-hundred, which allows three hour digits. The small margin keeps 2.3,
     * whose fraction is stored just below 0.3, at 18 minutes.
     */
    private static void SetSendRuntime(double runTime) {
        int min, hour;
        hour = (int) runTime;
        min = (int) ((runTime - hour) * 60 + 1e-6);
        String runTimes = GetIsOverHundred() ?

                String.format("%03d", hour)
                        + String.format("%02d", min)
                : String.format("%02d", hour)
                + String.format("%02d", min);
        SetRunTime(runTimes);
    }

    /**
     * Builds the QC X message, fields separated by ';', and queues it. The device's X reply makes
     * the handler send the R frame, so in QC mode the R frame follows the X reply. Both sampling
     * date and start time come from _selectTime; free-text fields had ';' removed when entered.
     */
    private void SendQCtxtMsg() {
        //质控下发信息
        if (QC_sampleRecord == null) {
            Toast.makeText(MainActivity.this, isEnglish ? "Please set QC Info frist by set sample No." : "请先通过设置样品编号设置质控信息", Toast.LENGTH_SHORT).show();
            return;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        QC_sampleRecord.samplingDate = sdf.format(_selectTime);
        QC_sampleRecord.startTime = sdf.format(_selectTime);
        QC_sampleRecord.speed = Double.toString(Getm_RealFlow());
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
     * Checks, in order: connection, time sync, start date and time unless 5V trigger, start not
     * past, run info set, then the device's run-time and flow limits. After an optional
     * can-pressure warning it sends, or shows the leak-check prompt when no leak check has
     * finished yet.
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
        // Old devices allow under 24.1 h and newer ones under 36.1 h; over-hundred devices are not
        // limited here.
        boolean isLimitDevice = false;
        Double deviceMaxTime = 168.1;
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


        // The limit is exclusive, as in the run info dialog, and shown minus 0.1, for example
        // 24.0h. Run time is re-encoded because the connected device may need a different hour
        // width than when run info was set.
        if (isLimitDevice && appRunTime >= deviceMaxTime) {
            Double maxTime = deviceMaxTime - 0.1;
            Toast.makeText(MainActivity.this, isEnglish ? String.format("Current device max run time is %sh,Please set new run Info", maxTime) : String.format("当前设备最大运行时间为%sh,请设置新的运行信息", maxTime), Toast.LENGTH_SHORT).show();
            return;
        } else {
            SetSendRuntime(appRunTime);//重新设置时间
        }

        // The app type may have changed since run info was set, so the flow limit is checked
        // again.
        if (deviceFlow > maxFlow) {
            //显示出错
            Toast.makeText(MainActivity.this, isEnglish ? String.format("Current device max flow is %smL/min,Please set new run Info", maxFlow) : String.format("当前设备最大流速为%smL/min,请设置新的运行信息", maxFlow), Toast.LENGTH_SHORT).show();
            return;
        }

        Log.d("测试流速下发", realFlow);

        // CurrentPress is the raw psig value, so the test is against -13 psig in either display
        // unit.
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
                            // Yes takes the same path as the branch without a warning below.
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

    /**
     * Explains that a leak check is needed; OK starts one through SetLeckCheck.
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
     * HTML escaping is off, so characters such as <, >, & and ' go out as they are instead of as
     * Unicode escapes.
     */
    private static final Gson JSON_TEXT = new GsonBuilder().disableHtmlEscaping().create();

    /** A text as a JSON string, its quotes, backslashes and control characters escaped. */
    private static String jsonText(String text) {
        // String.valueOf turns a null field into the text null, so it is sent as the JSON string
        // "null", not JSON null.
        return JSON_TEXT.toJson(String.valueOf(text));
    }

    /**
     * Uploads QC rows not yet uploaded, after a confirm. Rows are read on the main thread; the
     * POSTs run on a new thread one at a time, each waiting on a latch for its callback, and the
     * rows are then marked in one transaction.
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
                    List<sampleRecord> lst_model = new ArrayList<sampleRecord>();
                    // This local db hides the static field; the finally closes it.
                    SQLiteDatabase db = sqlhelper.getReadableDatabase();
                    try (Cursor cursor = db.query("TakeSample", null,
                                "isUpload=?",
                                new String[]{"0"},
                                null,
                                null,
                                "ID ASC")) {
                        if (cursor.getCount() != 0) {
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
                                // Empty numeric fields are sent as "0"; the others go as stored.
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
                        db.close();
                    }
                    if (!lst_model.isEmpty()) {//有数据上传
                        String host = mySharedPreference.getSaveInfo(MainActivity.this, "softInfo", "host");
                        String port = mySharedPreference.getSaveInfo(MainActivity.this, "softInfo", "port");
                        String url = "http://" + host + ":" + port + "/api/Sampling/Send";
                        // Host and port come from hostSetting; the URL is built before this check
                        // but used only when both are set.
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
                        // callbacks. The posts and the waits for their replies run off the main
                        // thread, and the toasts are posted back to it.
                        new Thread(() -> {
                        String showMsg = "";
                        for (sampleRecord item : lst_model) {
                            // samplingType does not go through jsonText, so its stored text enters
                            // the JSON as a bare value; getSampleRecord stores 2.
                            String requestBody = "{" +
                                    "\"sampleNo\": " + jsonText(item.sampleNo) + "," +
                                    "\"planNo\": " + jsonText(item.planNo) + "," +
                                    "\"potNo\": " + jsonText(item.potNo) + "," +
                                    "\"client\": " + jsonText(item.client) + "," +
                                    "\"station\": " + jsonText(item.station) + "," +
                                    "\"samplingDate\": " + jsonText(item.samplingDate) + "," +
                                    "\"longitude\": " + jsonText(item.longitude) + "," +
                                    "\"latitude\": " + jsonText(item.latitude) + "," +
                                    "\"weather\": " + jsonText(item.weather) + "," +
                                    "\"devCode\": " + jsonText(item.devCode) + "," +
                                    "\"samplingHeight\": " + jsonText(item.samplingHeight) + "," +
                                    "\"samplingType\": " + item.samplingType + "," +
                                    "\"startPressure\": " + jsonText(item.startPressure) + "," +
                                    "\"endPressure\": " + jsonText(item.endPressure) + "," +
                                    "\"startTime\": " + jsonText(item.startTime) + "," +
                                    "\"endTime\": " + jsonText(item.endTime) + "," +
                                    "\"temp\": " + jsonText(item.temprature) + "," +
                                    "\"hum\": " + jsonText(item.hum) + "," +
                                    "\"pressure\": " + jsonText(item.pressure) + "," +
                                    "\"windSpeed\": " + jsonText(item.windSpeed) + "," +
                                    "\"windDirection\": " + jsonText(item.windDirection) + "," +
                                    "\"height\": " + jsonText(item._height) + "," +
                                    "\"speed\": " + jsonText(item.speed) + "," +
                                    "\"tempEnd\": " + jsonText(item.tempEnd) + "," +
                                    "\"humEnd\": " + jsonText(item.humEnd) + "," +
                                    "\"createUser\": " + jsonText(item.createUser) + "," +
                                    "\"remark\": " + jsonText(item.remark) +
                                    "}";
                            // One latch per record makes the loop wait for that record's callback
                            // before posting the next. countDown and await also make the
                            // callback's list writes visible to this thread.
                            CountDownLatch countDownLatch = new CountDownLatch(1);
                            httpUtils.postUsingOkHttp(url, requestBody, new ApiResponseCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Log.d("Response", response);
                                    ResponesMsg responseMsg;
                                    try {
                                        responseMsg = new Gson().fromJson(response, ResponesMsg.class);
                                    } catch (JsonParseException e) {
                                        responseMsg = null;
                                    }
                                    // A record counts as accepted only when result is the string
                                    // "true" and stateCode is 200. An empty or unreadable body is
                                    // not accepted, and the wait below still ends.
                                    if (responseMsg != null && "true".equals(responseMsg.result) && responseMsg.stateCode == 200) {
                                        lst_Response.add(item.potNo);
                                        if (lst_Connect.isEmpty())
                                            lst_Connect.add(true);
                                    }
                                    countDownLatch.countDown();
                                }

                                @Override
                                public void onFailure(String error) {
                                    Log.e("Error", error);
                                    // A "failed to connect" error leaves the row untouched, so it
                                    // is sent again next time; any other failure is marked like a
                                    // success.
                                    if (!error.contains("failed to connect"))
                                        lst_ResponseError.add(item.potNo);
                                    countDownLatch.countDown();
                                }
                            });
                            try {
                                countDownLatch.await();
                            } catch (InterruptedException e) {
                                runOnUiThread(() -> {
                                if (isEnglish)
                                    Toast.makeText(MainActivity.this, "CanNo Upload Fail", Toast.LENGTH_SHORT).show();
                                else
                                    Toast.makeText(MainActivity.this, "罐编号上传失败", Toast.LENGTH_SHORT).show();
                                });
                            }
                        }//循环结束
                        // Marking happens after every post has finished, through a new writable
                        // handle closed in the finally.
                        SQLiteDatabase writableDb = sqlhelper.getWritableDatabase(); // 获取可写数据库
                        try {
                            writableDb.beginTransaction(); // 开始事务
                            // Successes and other failures alike get "-1" added to potNo and
                            // isUpload set to "1". Later uploads skip them, and a new record with
                            // the same can number no longer matches them.
                            for (String item : lst_Response) {
                                ContentValues values1 = new ContentValues();
                                values1.put("potNo", item + "-1");
                                values1.put("isUpload", "1");
                                // 更新成功的数据
                                writableDb.update("TakeSample", values1,
                                        "potNo = ?",
                                        new String[]{item});
                            }
                            for (String item : lst_ResponseError) {
                                ContentValues values1 = new ContentValues();
                                values1.put("potNo", item + "-1");
                                values1.put("isUpload", "1");
                                // 更新失败的数据
                                writableDb.update("TakeSample", values1,
                                        "potNo = ?",
                                        new String[]{item});
                            }
                            writableDb.setTransactionSuccessful(); // 设置事务成功
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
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
                            // lst_Connect has an entry only when some record was accepted, so if
                            // none was, the summary becomes the connection error text even when
                            // the server answered.
                            if (lst_Connect.isEmpty()) {
                                    if (isEnglish)
                                        showMsg = "Connect Server error, Please check the WiFi";
                                    else
                                        showMsg = "连接服务器错误,请检查WiFi";
                            }
                            // The toast is posted before the transaction ends, so it lists the
                            // numbers even if the updates were rolled back.
                            String shownMsg = showMsg;
                            runOnUiThread(() -> Toast.makeText(MainActivity.this, shownMsg, Toast.LENGTH_LONG).show());
                            writableDb.endTransaction(); // 结束事务
                            writableDb.close(); // 关闭数据库连接
                        }
                        }).start();
                    } else {//无数据可以上传
                        if (isEnglish)
                            Toast.makeText(MainActivity.this, "No Data", Toast.LENGTH_SHORT).show();
                        else
                            Toast.makeText(MainActivity.this, "暂无数据", Toast.LENGTH_SHORT).show();
                    }
                }).setNegativeButton(leftTitle, null).create().show();

    }


/**
 * Edits the server host and port. Empty input shows a toast and keeps the dialog open through
 * mShowing; the values are saved exactly as typed.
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
    // Saved values fill the fields; missing ones leave the hints showing.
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
                        return;
                    }
                    mySharedPreference.saveUserInfo(MainActivity.this, "softInfo", "host", host);
                    mySharedPreference.saveUserInfo(MainActivity.this, "softInfo", "port", port);
                    if (isEnglish)
                        Toast.makeText(MainActivity.this, "Setting Success", Toast.LENGTH_SHORT).show();
                    else
                        Toast.makeText(MainActivity.this, "配置成功", Toast.LENGTH_SHORT).show();
                    // This first dismiss does nothing while mShowing is false; the second, after
                    // restoring it, closes the dialog.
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
        intent.putExtra("langs", _selectLang);
        startActivity(intent);
    }
    /**
     * Builds and queues the R frame from the start, run-time and flow codes. Before a V reply it
     * uses the short layout; after one, the long layout starts with yyMMdd, weekday digit and
     * two-digit day count. Devices at 1.33 or above also get m_p1 and m_endPressue, or with 5V
     * trigger a fixed block replacing the start fields. Nothing is sent for the one software name
     * checked here.
     */
    private synchronized void SendRealParameter()
    {
        Boolean sendVFlag = GetSendVersionFlag();
        String flow_code = GetRunFlow();
        String t = GetRunTime();
        String sendWord = "";
        if(!_softName.equals("Nutech2701"))
        {
            if(sendVFlag == true)//新版
            {
                // Weekday digit, HHmm, run time, flow and "01": weekday 3, time 0930, run "0800"
                // and flow "085" give R30930080008501.
                sendWord ="R"+todayselect+timeselect+t+flow_code+"01"+"\r\n";
                EnQueue(sendWord);
            }else{
                if(Get133Version() == true)
                {
                    if(is5vTrigger==true)//true时，所有采样瓶同时启动采样
                        sendWord = "R5555555555555"+t+flow_code+"01"+m_p1+m_endPressue+"\r\n";
                    else
                        sendWord = "R"+dateselect+todayselect+weekselect+timeselect+t+flow_code+"01"+m_p1+m_endPressue+"\r\n";
                }else{
                    sendWord = "R"+dateselect+todayselect+weekselect+timeselect+t+flow_code+"01"+"\r\n";
                }
                EnQueue(sendWord);
            }

            Log.d("下发参数：",sendWord);
        }
    }

	/**
	 * Confirms, then starts a leak check; a connected device is required.
	 */
	private void CheckSystem(){
		if (!GetConnectFlag()) {
			Toast.makeText(this, isEnglish? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		LayoutInflater inflater=LayoutInflater.from(this);
		// 引入自定义布局文件
		final View dialogView = inflater.inflate(R.layout.layout_delete,null);
		TextView txtShow=dialogView.findViewById(R.id.txtData);

		String title="提示";
		String positiveText="确定";
		String negativeText="取消";
		if(isEnglish){
			title="Tips";
			positiveText="Yes";
			negativeText="Cancel";
			txtShow.setText("Start Check System?");
		}else{
			title="提示";
			positiveText="确定";
			negativeText="取消";
			txtShow.setText("开始系统检漏?");
		}
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(dialogView)
				.setPositiveButton(positiveText, (dialog, which) -> {
					SetLeckCheck();
					bt_setPara.setEnabled(false);
					bt_setPara.setBackgroundColor(Color.GRAY);
					showLeckTxt=false;
				})
				.setNegativeButton(negativeText, null)
				.create()
				.show();
	}
	/**
	 * Queues Q and greys the send-parameter button until a passing reply (message 6) or
	 * ResetStatus enables it again. Replies QS, QN, QO and QF become messages 4, 5, 6 and 7.
	 */
	private void SetLeckCheck(){
		if (!GetConnectFlag()) {
			Toast.makeText(this, isEnglish? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
			return;
		}

		EnQueue("Q\r\n");

		bt_setPara.setEnabled(false);
		bt_setPara.setBackgroundColor(Color.GRAY);
		showLeckTxt=false;
	}
	/**
	 * Deletes every row of the selected record after a confirm, the name bound as an argument,
	 * then reloads the list and shows the newest record or an empty chart.
	 */
	private void deleteDataByName(){
 		// 弹框，点击确定后再删除数据
 		if(_selectRecordname.isEmpty()){
 			if(isEnglish){
 				Toast.makeText(this,"Please Select Record First",Toast.LENGTH_SHORT).show();
 			}else{
 				Toast.makeText(this,"请先选择数据记录",Toast.LENGTH_SHORT).show();
 			}
 			return;
 		}
 		String name=_selectRecordname;
 		String deletePrompt="确定删除 ";
 		LayoutInflater inflater=LayoutInflater.from(this);
 		String title="提示";
 		String positiveText="确定";
 		String negativeText="取消";
 		if(isEnglish){
 			deletePrompt="Whether To Delete ";
 			title="Tips";
 			positiveText="Yes";
 			negativeText="Cancel";
 		}else{
 			deletePrompt="确定删除 ";
 			title="提示";
 			positiveText="确定";
 			negativeText="取消";
 		}
 		// 引入自定义布局文件
		final View dialogView = inflater.inflate(R.layout.layout_delete,null);
		TextView txtShow=dialogView.findViewById(R.id.txtData);
		txtShow.setText(deletePrompt+name+"?");
 		new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(dialogView)
				.setPositiveButton(positiveText, (dialog, which) -> {
					// try-with-resources closes the database once the delete has run.
					try (SQLiteDatabase db = sqlhelper.getWritableDatabase()) {
						db.execSQL("DELETE FROM dataRecord WHERE name = ?;", new Object[]{name});
					}
					fileLst.clear();
 					fileLst=GetDbData();
					mAdapter.clear();
					mAdapter.addAll(fileLst);
 					mAdapter.notifyDataSetChanged();
 					if (fileLst.size() > 0) {
 						LoadDataByItem(0);
 					}else{
 						_selectRecordname = "";
 						_selectRecrodName.setText("");
						tv_readMessage.setText("");
						tv_readMessage2.setText("");
						tv_readMessage3.setText("");
 						initLines();
 					}
 					setListViewHeightBasedOnChildren(m_lstView);
 					if(isEnglish){
 						_totalNum1.setText("Total Data Number : " + fileLst.size());
 					}else{
 						_totalNum1.setText("总共数据记录 : " + fileLst.size());
 					}
 				})
 				.setNegativeButton(negativeText, null)
 				.create()
 				.show();
 	}


	/**
	 * Writes the selected record as CSV and hands it to FileShareUtils. Names with a '-', which
	 * nameinput always produces, get header lines from the last row's backup1 plus the current
	 * device ID; then come a blank line, the column header and one line per data row in the
	 * current unit.
	 */
	private void shareDataByName(){
		// 分享所选记录的数据
		if(_selectRecordname.isEmpty()){
			if(isEnglish){
				Toast.makeText(this,"Please Select Record First",Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(this,"请先选择数据记录",Toast.LENGTH_SHORT).show();
			}
			return;
		}
		List<String> fileRecords=new ArrayList<>() ;
		List<String> fileMessages = new ArrayList<>();
		List<myRecord> testDataList=GetNeedDbDataByName(_selectRecordname);

		String curUnit=GetUnit();
		String header="Time(min),Pressure("+curUnit+"),Flow Rate(mL/min)";
		String fName="";
		if (_selectRecordname.contains("-")) {
			String[] ds=_selectRecordname.split("-");
			int len=ds.length;
			fName=ds[len-1];
			// Header lines are read from the last record's backup1, joined by '&'. A record with no
			// header row ends in a data row, whose backup1 is null.
			myRecord rd=testDataList.get(testDataList.size()-1);
			String oriPreDesc=rd.backup1;
			if(oriPreDesc!=null && !oriPreDesc.isEmpty() && oriPreDesc.contains("&")){
				String[] strArray = oriPreDesc.split("&");
				for(String s:strArray){
					fileMessages.add(s);
				}
			}
			String devID=isEnglish? "DeviceId" : "设备Id";
			fileMessages.add(String.format("%s,%s",devID,GetSysID()));
		}
		fileMessages.add("");
		String strUnit="";
		for(int i=0;i<testDataList.size();i++){
			myRecord rd=testDataList.get(i);
			if(rd.backup1==null) {//不是校验标识
				// Pressure is converted to the current unit in place, as in PrepareDataForChart.
				if(rd.unit.equals("psig") &&curUnit.equals("in.Hg")){
					rd.pressure = rd.pressure * 2.03602F;
				}
				if(rd.unit.equals("in.Hg") &&curUnit.equals("psig")){
					rd.pressure = rd.pressure / 2.03602F;
				}
				if(strUnit.equals("")){
					// strUnit takes the name of the first data row and is passed to shareCsvFile.
					strUnit=rd.name;
				}
				// Locale.US keeps the decimal separator a dot, so commas stay the only column
				// separators; pressure gets four decimals.
				String s=rd.time+","+ String.format(Locale.US, "%.4f",rd.pressure)+","+rd.flow;
				fileRecords.add(s);
			}
		}
		fileMessages.add(header);
		for(String s:fileRecords){
			fileMessages.add(s);
		}
		FileShareUtils.shareCsvFile(this, fileMessages, strUnit);
	}
	/**
	 * Confirms, syncs the device time, and two seconds later queues the purge run.
	 */
	private void purgeSystem(){
		LayoutInflater inflater=LayoutInflater.from(this);
		// 引入自定义布局文件
		final View dialogView = inflater.inflate(R.layout.layout_delete,null);
		TextView txtShow=dialogView.findViewById(R.id.txtData);
		String title="提示";
		String positiveText="确定";
		String negativeText="取消";
		if(isEnglish){
			title="Tips";
			positiveText="Yes";
			negativeText="Cancel";
			txtShow.setText("Start Purge System?");
		}else{
			title="提示";
			positiveText="确定";
			negativeText="取消";
			txtShow.setText("开始吹扫系统?");
		}
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(dialogView)
				.setPositiveButton(positiveText, (dialog, which) -> {
					// Both commands go through the queue, so the purge frame is queued at least
					// two seconds after T.
					SyncTimeNow();
					Handler handler = new Handler(Looper.getMainLooper());
					// 同步时间后延迟2秒再发送吹扫指令
					handler.postDelayed(new Runnable() {
						@Override
						public void run() {
							SetPurgeSystem();
							System.out.println("延迟一次执行的代码");

						}
					}, 2000);

				})
				.setNegativeButton(negativeText, null)
				.create()
				.show();
	}
	/**
	 * Queues an R frame that starts today at the current time and runs 72 hours at the highest
	 * flow: run time "7200" ("07200" on over-hundred devices) in SetSendRuntime's form, flow code
	 * 500 or 999, stored as 50.0 or 99.9 mL/min. The long layouts put "00" where the day count
	 * goes, and the 1.33 form ends with "0100000", that is "01" with zero pressure codes.
	 */
	private void SetPurgeSystem(){
		Boolean sysFlag=GetSendVersionFlag();
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat sf2 = new SimpleDateFormat("yyMMdd");
		SimpleDateFormat sf3 = new SimpleDateFormat("HHmm");
		String dd=sf2.format(d);
		String tt=sf3.format(d);

		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// Sunday is 1, as in SyncTimeNow and the start date.
		int currentDay=cal.get(Calendar.DAY_OF_WEEK);

		String m_Hour="500";
		if(GetAppType().equals("default")) {
			m_Hour="500";
		}else{
			m_Hour="999";
		}
		Setm_RealFlow(Double.valueOf(m_Hour) / 10.0);
		SetRunDoubleTime(72);

		String m25="7200";
		if(GetIsOverHundred()){
			m25="07200";
		}

		String sce="";

		if (sysFlag) {
			sce = "R" + currentDay + tt + "720050001";
			sce = sce + "\r\n";
		}else if(Get133Version()){
			sce = "R" + dd + currentDay + "00"+tt + m25+m_Hour+"0100000";
			sce = sce + "\r\n";
		}else {
			sce = "R" + dd + currentDay + "00"+tt + "7200" + m_Hour + "01";
			sce = sce + "\r\n";
		}

		EnQueue(sce);
	}
	//使用BigDecimal避免除法精度问题规定使用div来  防止精度丢失
	public double div(double v1, double v2, int scale) {
		if (scale < 0) {
			throw new IllegalArgumentException("The Scale Must Be A Positive Integer Or Zero");
		}
		BigDecimal b1 = new BigDecimal(Double.toString(v1));
		BigDecimal b2 = new BigDecimal(Double.toString(v2));
		return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	private void requestMyPermissions(){
		String[] perms = {
				"android.permission.READ_EXTERNAL_STORAGE",
				"android.permission.WRITE_EXTERNAL_STORAGE",
				"android.permission.ACCESS_FINE_LOCATION",
				"android.permission.ACCESS_WIFI_STATE",
				"android.permission.CAMERA",
		};
		boolean isAll = checkPermissionAllGranted(perms);
		if (!isAll) {
			ActivityCompat.requestPermissions(this, perms, MY_PERMISSION_REQUEST_CODE);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
		if (result != null) {
			if (result.getContents() != null) {
				String scanResult = result.getContents();
				if(isScanCan){
					if (scanResult.contains("#")) {
						String[] strings = scanResult.split("#", -1);
						// 获取最后一个字符串
						String lastString = strings[strings.length - 1];
						editCanNo.setText(lastString.trim());
					}
				}else{
					editSmpleNo.setText(scanResult);
				}
			} else{
				if(isScanCan){
					editCanNo.setText("");
				}else{
					editSmpleNo.setText("");
				}
			}
		}
	}
	/**
	 * Normalises a number field: empty stays empty, text with a dot goes through Double ("05.50"
	 * gives "5.5", "12." gives "12.0"), other text through Integer ("007" gives "7"). Anything
	 * unparsable, such as "-" or a number too large for an int, gives "error".
	 */
	private String CheckInput(String sText) {
		String reString="error";
		if(sText.isEmpty()){
			reString=sText;
		}else {
			try {
				if (sText.contains(".")) {
					reString=String.valueOf(Double.parseDouble(sText));
				}else{
					reString=String.valueOf(Integer.parseInt(sText));
				}
			} catch (NumberFormatException ex) {
				reString="error";
			}
		}
		return reString;

	}


    /**
     * QC sample-record dialog. Fields are checked on Yes, ';' is removed from free text because it
     * separates X message fields, and the record goes to QC_sampleRecord; the sample number is
     * then sent as an H command. Tapping the end icon of either number field starts a QR scan.
     */
    private void takeSampleInput() {

        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        final View view = inflater.inflate(R.layout.takesamplefrm, null);
        Resources rs = getResources();
        //客户
        TextView txtClient_text = view.findViewById(R.id.txtClient);
        final EditText editText_client = view.findViewById(R.id.editText_client);
        txtClient_text.setText(rs.getString(isEnglish ? R.string.ClientName_en : R.string.ClientName));
        editText_client.setHint(rs.getString(isEnglish ? R.string.InputClientName_en : R.string.InputClientName));

        //采样点
        TextView txtStation_text = view.findViewById(R.id.txtStation);
        final EditText editText_station = view.findViewById(R.id.editText_station);
        txtStation_text.setText(rs.getString(isEnglish ? R.string.station_en : R.string.station));
        editText_station.setHint(rs.getString(isEnglish ? R.string.InputStation_en : R.string.InputStation));
        //天气
        TextView txtWeather_text = view.findViewById(R.id.txtWeather);
        final EditText editText_weather = view.findViewById(R.id.editText_weather);
        txtWeather_text.setText(rs.getString(isEnglish ? R.string.weather_en : R.string.weather));
        editText_weather.setHint(rs.getString(isEnglish ? R.string.InputWeather_en : R.string.InputWeather));
        //设置数字输入，小数输入
        //创建一个InputFilter
        InputFilter inputFilter = new InputFilter() {
            // A dot is refused when one is already there, and any chunk holding something other
            // than digits, '.' or '-' is refused whole.
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                //已有小数点时不允许再输入.
                if (source.toString().contains(".") && dest.toString().contains(".")){
                    return "";
                }
                // Digits, dots and minus signs only, typed or pasted; CheckInput rejects a value
                // that is not a number.
                else if (!source.toString().matches("[-0-9.]*")){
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
        TextView txtCanNo_text = view.findViewById(R.id.txtCanNo);
        txtCanNo_text.setText(rs.getString(isEnglish ? R.string.CanNo_en : R.string.CanNo));
        editCanNo = view.findViewById(R.id.editText_potNo);
        editCanNo.setHint(rs.getString(isEnglish ? R.string.ScanCanNo_en : R.string.ScanCanNo));
        Drawable drawable = editCanNo.getCompoundDrawablesRelative()[2];
        editCanNo.setOnTouchListener((view_, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Only an ACTION_UP on the end-side compound drawable (x past the text area) and
                // within the field's height starts a scan. The drawable must also exist. Returning
                // true consumes that touch; any other touch falls through to normal editing.
                if (drawable != null && x >= editCanNo.getWidth() - editCanNo.getTotalPaddingEnd() && x <= editCanNo.getRight()
                        && y >= 0 && y <= editCanNo.getHeight()) {
                    // 点击EditText右边图标时扫码
                    IntentIntegrator integratorCan = new IntentIntegrator(MainActivity.this);
                    integratorCan.setCaptureActivity(CustomCaptureActivity.class);
                    integratorCan.setOrientationLocked(true);
                    integratorCan.setDesiredBarcodeFormats("QR_CODE");
                    integratorCan.setPrompt("Scan QR code");
                    isScanCan=true;
                    integratorCan.initiateScan();
                    return true;
                }
            }
            return  false;
        });

        //采样本二维码
        TextView txtSampleNo_text = view.findViewById(R.id.txtSampleNo);
        txtSampleNo_text.setText(rs.getString(isEnglish ? R.string.SampleNo_en : R.string.SampleNo));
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

        // No CJK ideographs and at most 16 characters, as in the plain sample-number dialog.
        editSmpleNo.setFilters(new InputFilter[]{filterNoChinese, filterLength});
        Drawable editSmpleNo_drawable = editSmpleNo.getCompoundDrawablesRelative()[2];
        editSmpleNo.setOnTouchListener((View view_, MotionEvent event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Here the icon area is a fixed x of 400 pixels or more, not the measured padding
                // used for the can field.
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

        // Not cancelable, so only the two buttons close it.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this)
                .setTitle(title)
                .setCancelable(false)
                .setView(view)
                .setPositiveButton(button1String, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //输入有误时保持弹窗不关闭
                        try {
                            // mShowing false keeps the dialog open on each early return below.
                            Field field = dialog.getClass()
                                    .getSuperclass().getDeclaredField(
                                            "mShowing" );
                            field.setAccessible( true );
                            // 将mShowing变量设为false，使按钮点击后不关闭对话框
                            field.set(dialog, false );
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        String editCanNo_text = editCanNo.getText().toString().trim().replace(";", "");
                        String editChunNo_text = editSmpleNo.getText().toString().trim().replace(";", "");
                        String editText_client_text = editText_client.getText().toString().trim().replace(";", "");
                        String editText_station_text = editText_station.getText().toString().trim().replace(";", "");
                        String editText_weather_text = editText_weather.getText().toString().trim().replace(";", "");
                        // Each number field goes through CheckInput; an "error" result names the
                        // field and stops.
                        String editText_height_text = CheckInput(editText_height.getText().toString().trim());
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


                        // A can number is required; the sample number may be empty.
                        if (editCanNo_text.isEmpty()) {
                            if (isEnglish)
                                Toast.makeText(MainActivity.this, "Please Scan QRCode", Toast.LENGTH_SHORT).show();
                            else
                                Toast.makeText(MainActivity.this, "请扫描罐二维码", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The finally sends the H command even if building the record throws; the
                        // exception then leaves the dialog open.
                        try {
                            QC_sampleRecord = getSampleRecord(editChunNo_text, editCanNo_text, editText_client_text, editText_station_text, editText_weather_text, editText_height_text, editText_temp_text, editText_hum_text, editText_airpressure_text, editText_windSpeed_text, editText_windDirection_text, editText_elevator_text, editText_createUser_text, editText_remark_text);
                        } finally {
                            //最后发送该条命令到机器
                            MainActivity.SetSysSN_Back(editChunNo_text);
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
    /**
     * Fills a QC record from checked input and current state. Fixed-width fields use padLeftZeros,
     * which puts zeros before a minus sign: an end pressure of "-3" becomes "0000-3", which
     * message 9 later reads back as -3.0. The end time is a zero run time, four or five digits as
     * for run time.
     */
    private sampleRecord getSampleRecord(String editChunNo_text, String editCanNo_text, String editText_client_text, String editText_station_text, String editText_weather_text, String editText_height_text, String editText_temp_text, String editText_hum_text, String editText_airpressure_text, String editText_windSpeed_text, String editText_windDirection_text, String editText_elevator_text, String editText_createUser_text, String editText_remark_text)
    {
        sampleRecord temp_sampleRecord = new sampleRecord();
        temp_sampleRecord.devCode = GetSysID();
        temp_sampleRecord.sampleNo = editChunNo_text;
        temp_sampleRecord.planNo = "";
        temp_sampleRecord.potNo = editCanNo_text;
        temp_sampleRecord.client = editText_client_text;
        temp_sampleRecord.station = editText_station_text;
        temp_sampleRecord.longitude = Double.toString(_lng);
        temp_sampleRecord.latitude = Double.toString(_lat);
        temp_sampleRecord.weather = editText_weather_text;
        temp_sampleRecord.samplingHeight = editText_height_text.isEmpty() ? "0" : editText_height_text;
        temp_sampleRecord.samplingType = "2";
        temp_sampleRecord.startPressure = "000000";
        temp_sampleRecord.endPressure = padLeftZeros(temp_endPress, 6);
        temp_sampleRecord.endTime = GetIsOverHundred()?"00000":"0000";
        // Empty temperature and humidity become "000"; "25" becomes "025".
        temp_sampleRecord.temprature = editText_temp_text.isEmpty() ? "000" : padLeftZeros(editText_temp_text, 3);
        temp_sampleRecord.hum = editText_hum_text.isEmpty() ? "000" : padLeftZeros(editText_hum_text, 3);
        // Empty air pressure falls back to the ambient psi from the last volume-mode run info, or
        // "-14.7" if there was none.
        temp_sampleRecord.pressure = editText_airpressure_text.isEmpty() ? temp_airPress : editText_airpressure_text;
        temp_sampleRecord.windSpeed = editText_windSpeed_text.isEmpty() ? "0" : editText_windSpeed_text;
        temp_sampleRecord.windDirection = editText_windDirection_text;
        temp_sampleRecord._height = editText_elevator_text.isEmpty() ? "0" : editText_elevator_text;
        temp_sampleRecord.tempEnd = padLeftZeros(editText_temp_text,3);
        temp_sampleRecord.humEnd = padLeftZeros(editText_hum_text,3);
        temp_sampleRecord.createUser = editText_createUser_text;
        temp_sampleRecord.remark = editText_remark_text;
        return temp_sampleRecord;
    }
    /**
     * Shows the leak information only after a failed check; the text is set after the dialog is
     * shown.
     */
    private void ShowLeckTxtInfo()
    {
        if (showLeckTxt == false)
            return;
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View view = inflater.inflate(R.layout.layout_delete, null);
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
    /**
     * Left-pads with zeros to the given width: ("12", 3) gives "012". Longer text is left as it
     * is, and spaces already in the text also become zeros.
     */
    public String padLeftZeros(String inputString, int length) {
        return String.format("%" + length + "s", inputString).replace(' ', '0');
    }
    /**
     * Starts reading the device's stored record under a new name: the input, the device sample
     * number with '$' turned back into '#' unless there is none, and the ID. "A1" with number S$2
     * and ID 0012 gives A1-S#2-0012. An existing name is refused.
     */
    private void nameinput() {
        if(GetConnectFlag()==false)
        {
            Toast.makeText(MainActivity.this, isEnglish?"No Device":"设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(MainActivity.this);
        View view = inflater.inflate(R.layout.record_name, null);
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
                                tv_readMessage.setText("");
                                tv_readMessage2.setText("");
                                tv_readMessage3.setText("");
                                _readStr = "";
                                lstRecord_temp.clear();
                                sendReadtxtLst.clear();// 清空发送记录命令的列表
                                sendFlag = false;
                                SetIsGetInterval(false);
                                SetRcount(0);
                                // Read state is cleared first so the new rows start at 0. The D
                                // reply (message 9) then requests row 0.
                                EnQueue("D000\r\n");
                            }

                            // 使用完毕后关闭游标
                            cursor.close();
                        }
                    } else {
                        Toast.makeText(MainActivity.this, isEnglish ? "Please Input Name" : "请输入名称", Toast.LENGTH_SHORT).show();
                    }
                })
                .setNegativeButton(button2String, null)
                .create();

        alertDialog.show();
    }

    // 创建ID发送界面并发送到设备
    private void idInput() {
        // 加载布局文件
        View view = LayoutInflater.from(this).inflate(R.layout.edittestmessage, null);
        // Sends a device ID as "I" plus the text. Fewer than four characters after trimming shows
        // the title as a toast.
        final EditText edit = view.findViewById(R.id.editText_id);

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
                            // The command goes out only when the untrimmed text is exactly four
                            // characters: "AB12" gives IAB12, and longer or space-padded text
                            // sends nothing.
                            setid = "I" + edit.getText();//设备ID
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
        // Requests row Rcount in three digits unless it was already received or a request is still
        // outstanding: Rcount 7 sends E007. Called after the D reply and after each accepted row.
        int i = GetRcount();

        if (!sendFlag) {
            if (!sendReadtxtLst.contains(i)) {
                sendFlag = true;
                EnQueue("E" + i / 100 + i % 100 / 10 + i % 10 + "\r\n");
            }
        }
    }

    // 根据选择的画面 设置界面元素显示或隐藏
    private void SetVisible() {
        // Sample-number button on the sampling page only when the device reported a number; ID
        // button on the settings page only when it did not.
        int i = navigation.getSelectedItemId();
        switch (i) {
            case R.id.navigation_home:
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

    /**
     * Swaps the warning icon on or off on each call; the heartbeat calls it once a second.
     */
    private void toggleDrawableVisibility() {
        if (isDrawableVisible) {
            // 如果 Drawable 可见,则隐藏它
            _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            // 如果 Drawable 不可见,则添加它
            Drawable drawableEnd = ContextCompat.getDrawable(this, R.drawable.warning);
            _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, drawableEnd, null);
        }
        isDrawableVisible = !isDrawableVisible; // 切换可见性标志
    }

    //同步时间
    private void SyncTimeNow() {
        // Sends T with the weekday digit (Sunday 1), two-digit hour and two-digit minute in the
        // phone's current zone: Tuesday 09:05 gives T30905.
        Calendar c = Calendar.getInstance();
        TimeZone currentTimeZone = TimeZone.getDefault();
        long currentTimeMillis = System.currentTimeMillis();
        int rawOffset = currentTimeZone.getOffset(currentTimeMillis);
        // getOffset includes daylight saving. An offset of 19800000 ms gives 5 hours 30 minutes,
        // so the zone becomes GMT+5:30.
        int hours = rawOffset / (1000 * 60 * 60);
        // A negative offset such as −12600000 ms gives hours −3 and minutes 30, so the zone
        // becomes GMT-3:30.
        int minutes = Math.abs(rawOffset / (1000 * 60)) % 60;
        //设置时区为当前设备默认时区
        c.setTimeZone(TimeZone.getTimeZone("GMT" + (rawOffset < 0 ? "-" : "+") + Math.abs(hours) + ":" + minutes / 10 + minutes % 10));
        int weekday = c.get(Calendar.DAY_OF_WEEK);

        EnQueue("T" + String.valueOf(weekday) + c.get(Calendar.HOUR_OF_DAY) / 10 + c.get(Calendar.HOUR_OF_DAY) % 10
                + String.valueOf(c.get(Calendar.MINUTE) / 10) + c.get(Calendar.MINUTE) % 10 + "\r\n");
    }

    /**
     * 添加消息方法
     */
    public void addMessage(String time, String strInfo) {
        // Newest line goes on top. A line whose text is already anywhere in the log is skipped
        // unless a click came since the last message. It runs on the UI thread, so any thread may
        // call it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String orginStr = _txtMessage.getText().toString().trim();
                if (orginStr.isEmpty()) {
                    orginStr = time + strInfo;
                } else {
                    if (!orginStr.contains(strInfo) || isSendMsg) {
                        orginStr = time + strInfo + "\r\n" + orginStr;
                    }
                }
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
                String selectDay = year + "-" + (mMonth = (month + 1) / 10 + "" + (month + 1) % 10) + "-" + (mDay = dayOfMonth / 10 + "" + dayOfMonth % 10);
                Log.d("测试", selectDay);
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                String now = df.format(new Date(System.currentTimeMillis()));

                try {
                    SimpleDateFormat formats = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
                    selectDate = formats.parse(selectDay);
                    Date currentDate = new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000);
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
                String strWeekday = weekDay[mCalendar.get(Calendar.DAY_OF_WEEK)];
                String selectDayName = isEnglish ? "Select Start Data: " : "选择开始日期: ";
                selectDayName += selectDay + " (" + strWeekday + ")";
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
        // Picks the start date, then the time. A time before now is refused. It stores
        // _selectTime, the two-digit day count from today, yyMMdd, the weekday digit and HHmm, all
        // used by SendRealParameter.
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
                                            _selectTime = selected;

                                            /***********  作用不明的代码  ************/
                                            //当前零点时间
                                            Date today = formatDateOnly.parse(formatDateOnly.format(now));
                                            // 计算天数差
                                            long diff = (selected.getTime() - today.getTime()) / (1000 * 60 * 60 * 24);
                                            // Days from today's midnight to the chosen moment,
                                            // whole days only: tomorrow at 08:00 is 32 hours, so
                                            // "01". Three digits are refused, though _selectTime
                                            // was already set above. The date that follows uses
                                            // the year's last two digits and month + 1, since the
                                            // picker counts months from 0.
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
        // Shows a Chinese text, or its English form when English is on; translate knows three
        // texts and returns any other unchanged.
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

    /**
     * Sets only the time of day on the date in selectDate. It is refused while no date is stored
     * or when the result is already past.
     */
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
                            selectDate_Time = dateFormat.format(selectDate) + " " + selectDate_Time;
                            _selectTime = dateTimeFormat.parse(selectDate_Time);
                        } catch (ParseException p) {
                            _selectTime = null;
                        }
                        if (_selectTime.before(new Date(System.currentTimeMillis()))) {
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
        // The zone ID, so that getTimeZone finds the same zone, daylight saving included.
        return tz.getID();
    }

    // 画面设定 记录信息 获取数据
    private void ReadData(String str) {
        // Handles one E reply. The first reply of a read also gives the sample interval; then
        // pressure, flow, the device's row count and an optional row index are taken out, and the
        // row is stored only if it is the one expected. When the expected index reaches the count,
        // message 10 saves the record. Any parse error posts message 13.
        try {
            if (!GetIsGetInterval()) {
                // The interval is the last two characters when the text ends in '#' (removed
                // first) or '0', otherwise the last one: "...15#" gives 15, "...10" gives 10,
                // "...5" gives 5. A non-number gives 5.
                if (str.endsWith("#") || str.endsWith("0")) {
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
            int index = -1;
            int count_int;
            int number;
            int newnumber;

            // Parenthesised form: (pressure)(flow)(count) and optionally (index). Otherwise the
            // text is split at the letters E, F and S: "E-3.2F5.0S12" plus one more character
            // gives -3.2, 5.0 and count 12, the last character being dropped.
            if (str.contains("(") || str.contains(")")) {
                List<String> lst = extractMessageByRegular(str);
                yld = lst.get(0);
                rate = lst.get(1);
                count = lst.get(2);
                if (lst.size() > 3) {
                    index = Integer.parseInt(lst.get(3));
                }
            } else {
                String[] str_list = str.split("[EFS]", -1);
                yld = str_list[1].trim();
                rate = str_list[2].trim();
                String count_old = str_list[3].trim();
                count = count_old.substring(0, count_old.length() - 1);//去除末尾字符
            }
            count_int = Integer.parseInt(count);
            System.out.println("MJMJMJMJeeeeee：" + count);
            number = GetRcount();
            // Old devices label row n with (n + 1) intervals, newer ones with n: row 3 at 5
            // minutes is 20 or 15.
            if (GetOldVersion()) {
                newnumber = number + 1;
            } else {
                newnumber = number;
            }
            String timeIntervalMinute = String.valueOf(newnumber * GetInterval());

            // Without an index, the rows held so far must equal Rcount; with one, the index must.
            // A one-row record also ends on count 1 with index 0 once Rcount has reached 1.
            if (index == -1) {
                if (number < count_int && number == lstRecord_temp.size()) {
                    readDataFormE(number, yld, rate, timeIntervalMinute);
                }
                if (number == count_int && number == lstRecord_temp.size()) {
                    Message message = new Message();
                    message.what = 10;
                    myHandler.sendMessage(message);
                }
            } else {
                if (number < count_int && number == index) {
                    readDataFormE(number, yld, rate, timeIntervalMinute);
                }
                if ((number == count_int && count_int == index)
                        || (number == 1 && count_int == 1 && index == 0)) {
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

    /**
     * Stores row number once, and only while a request is outstanding; advancing Rcount and
     * clearing sendFlag let setDataMsg ask for the next. Values are rounded to two decimals:
     * -3.456 becomes -3.46.
     */
    private void readDataFormE(int number, String yld, String rate, String timeIntervalMinute) {
        //多线程时读取到两个
        if (!sendReadtxtLst.contains(number) && sendFlag) {
            sendReadtxtLst.add(number);
            SetRcount(number + 1);
            sendFlag = false;
            float value = Float.parseFloat(yld);
            float rate_value = Float.parseFloat(rate);
            myRecord Record = new myRecord();
            Record.pressure = Math.round(value * 100) / 100f;
            Record.flow = Math.round(rate_value * 100) / 100f;
            Record.time = timeIntervalMinute;
            Record.name = recordName;
            // Rows keep the unit current at read time, so a later unit change converts them when
            // shown.
            Record.unit = GetUnit();
            lstRecord_temp.add(Record);
            Message message = new Message();
            message.what = 12;
            myHandler.sendMessage(message);
        }
    }

    // 关闭设备后重置一些变量
    private void ResetStatus() {
        // Puts version, leak-check, sync and app-type state back to defaults so the next device
        // answer is detected afresh, and asks for the version five more times. The loading dialog
        // is hidden only when no row request is outstanding.
        SetVersionTime(0);
        SetIsLeckCheck(false);
        SetSendVersionFlag(true);
        Set133Version(false);
        isNeedLeakConfirm = false;
        isSyncTime = false;
        SetSysSN("NULL");
        SetAppType("default");
        showLeckTxt = false;
        getVersionCount = 5;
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
        // Empty chart: six zero points labelled 0min to 5min on axes from -1 to 1.
        ArrayList<String> x = new ArrayList<>();
        ArrayList<Entry> yForH = new ArrayList<>();
        ArrayList<Entry> yForL = new ArrayList<>();

        for (int i = 0; i < 6; i++) {
            x.add(String.valueOf(i).concat("min")); //X轴 单位（分钟）
            yForH.add(new Entry(i, 0f));
            yForL.add(new Entry(i, 0f));
        }
        showChart(yForH, yForL, x, 1f, -1f, 1f, -1f);
    }

    /**
     * Sets up axes and legend and puts the data in. The first call creates the two data sets, red
     * pressure on the left axis and blue flow on the right; later calls replace their values. At
     * scale 1 it zooms five times horizontally about the centre, otherwise it resets the zoom.
     */
    public void showChart(ArrayList<Entry> pressureEntries,
                          ArrayList<Entry> flowEntries,
                          ArrayList<String> Datas,
                          Float pressureMax,
                          Float pressureMin,
                          Float flowMax,
                          Float flowMin) {

        m_chart.setDrawBorders(false);

        m_chart.getDescription().setText("Pressure-Flow Data");
        m_chart.getDescription().setTextSize(10f);
        m_chart.getDescription().setTextColor(Color.BLACK);

        m_chart.setScaleEnabled(false);
        // 获取右侧Y的坐标轴
        YAxis rightAxis = m_chart.getAxisRight();
        rightAxis.setTextColor(Color.BLUE);
        rightAxis.setAxisMaximum(flowMax);
        rightAxis.setAxisMinimum(flowMin);
        rightAxis.setAxisLineColor(Color.BLUE);
        rightAxis.setLabelCount(5);
        rightAxis.setDrawGridLines(true);
        rightAxis.setDrawZeroLine(true);
        rightAxis.setGranularityEnabled(true);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return decimalFormat.format(value);
            }
        });

        // 获取此图表的左侧Y坐标轴
        YAxis leftAxis = m_chart.getAxisLeft();
        leftAxis.setTextColor(Color.RED);
        leftAxis.setDrawGridLines(true);
        leftAxis.setAxisLineColor(Color.RED);
        leftAxis.setGranularityEnabled(true);
        leftAxis.setDrawZeroLine(true);
        leftAxis.setEnabled(true);
        leftAxis.setLabelCount(5);
        leftAxis.setAxisMaximum(pressureMax);
        leftAxis.setAxisMinimum(pressureMin);
        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return decimalFormat.format(value);
            }
        });

        //获取此图表的x轴
        XAxis xAxis = m_chart.getXAxis();
        xAxis.setTextColor(Color.parseColor("#333333"));
        xAxis.setTextSize(10f);
        xAxis.setGranularity(1);
        xAxis.setLabelRotationAngle(0);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setValueFormatter(new IndexAxisValueFormatter(Datas));
        xAxis.setEnabled(true);

        //Chart的下方一个Legend
        Legend l = m_chart.getLegend();
        l.setForm(Legend.LegendForm.SQUARE);
        l.setFormSize(8f);

        List<LegendEntry> legends = new ArrayList<>();
        LegendEntry legendEntry1 = new LegendEntry();
        legendEntry1.form = Legend.LegendForm.SQUARE;
        legendEntry1.formSize = 10f;
        legendEntry1.formColor = Color.RED;
        legendEntry1.label = "Pressure("+ GetUnit() +")";
        legendEntry1.formLineWidth = 100f;

        LegendEntry legendEntry2 = new LegendEntry();
        legendEntry2.form = Legend.LegendForm.SQUARE;
        legendEntry2.formSize = 10f;
        legendEntry2.formColor = Color.BLUE;
        legendEntry2.label = "Flow Rate(mL/min)";
        legendEntry2.formLineWidth = 100f;

        legends.add(legendEntry1);
        legends.add(legendEntry2);
        l.setCustom(legends.toArray(new LegendEntry[]{}));
        l.setFormLineWidth(20f);
        l.setTextSize(10f);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        l.setDrawInside(false);
        l.setEnabled(true);

        if (m_chart.getScaleX() == 1f) {
            m_chart.zoomToCenter(5f,1f);
        } else {
            ((BarLineChartTouchListener) m_chart.getOnTouchListener()).stopDeceleration();
            m_chart.fitScreen();
        }

        // The description set above is replaced by a disabled one, so no description is drawn.
        Description description = new Description();
        description.setEnabled(false);
        m_chart.setDescription(description);

        if (m_chart.getData() != null && m_chart.getData().getDataSetCount() > 0) {

            set1 = (LineDataSet) m_chart.getData().getDataSetByIndex(0);
            set2 = (LineDataSet) m_chart.getData().getDataSetByIndex(1);

            set1.setValues(pressureEntries);
            set2.setValues(flowEntries);

            m_chart.getData().notifyDataChanged();
            m_chart.notifyDataSetChanged();
        } else {

            // 创建 LineDataSet
            set1 = new LineDataSet(pressureEntries, "Pressure(" + GetUnit() + ")");
            set1.setAxisDependency(YAxis.AxisDependency.LEFT);
            set1.setDrawValues(false);
            set1.setColor(Color.RED);
            set1.setValueTextColor(Color.RED);
            set1.setCircleColor(Color.RED);
            set1.setLineWidth(2f);
            set1.setCircleRadius(1f);
            set1.setCircleHoleRadius(0.5f);
            set1.setHighLightColor(Color.RED);
            set1.setDrawCircleHole(false);

            set2 = new LineDataSet(flowEntries, "Flow Rate(mL/min)");
            set2.setDrawValues(false);
            set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
            set2.setColor(Color.BLUE);
            set2.setValueTextColor(Color.BLUE);
            set2.setCircleColor(Color.BLUE);
            set2.setLineWidth(2f);
            set2.setCircleRadius(1f);
            set2.setCircleHoleRadius(0.5f);
            set2.setDrawCircleHole(false);
            set2.setHighLightColor(Color.BLUE);
            LineData chartData = new LineData(set1, set2);
            chartData.setValueTextColor(Color.BLACK);
            chartData.setValueTextSize(10f);
            m_chart.setData(chartData);
        }

        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        m_chart.animateX(2500);

        m_chart.setTouchEnabled(true);
        m_chart.setPinchZoom(false);
        m_chart.setDragEnabled(true);
        m_chart.setScaleEnabled(false);
        m_chart.invalidate();
        m_chart.setMaxVisibleValueCount(Integer.MAX_VALUE);

    }

    // 自适应Listview的item列表.
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        // Sets the list's height to its full content: each row measured without limits, plus
        // dividers between rows. Three 48-pixel rows with 1-pixel dividers give 146.
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight
                + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() -1));//listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Replaces both data sets' values and the axis ranges, with five evenly spaced labels on each
     * axis, fits all points across the width and resets zoom. set1 and set2 must already exist.
     */
    public void UpdateChartData(ArrayList<Entry> pressureEntries,
                                ArrayList<Entry> flowEntries,
                                ArrayList<String> Datas,
                                Float pressureMax,
                                Float pressureMin,
                                Float flowMax,
                                Float flowMin) {

        set1.setValues(pressureEntries);

        set2.setValues(flowEntries);

        LineData chartData = new LineData(set1, set2);

        m_chart.setData(chartData);

        XAxis xAxis = m_chart.getXAxis();

        YAxis rightAxis = m_chart.getAxisRight();

        rightAxis.setAxisMaximum(flowMax);
        rightAxis.setAxisMinimum(flowMin);
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return decimalFormat.format(value);
            }
        });
        rightAxis.setLabelCount(5, true);

        YAxis leftAxis = m_chart.getAxisLeft();

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                return decimalFormat.format(value);
            }
        });
        leftAxis.setAxisMaximum(pressureMax);
        leftAxis.setAxisMinimum(pressureMin);
        leftAxis.setLabelCount(5, true);

        m_chart.setVisibleXRange(0, Datas.size());

        xAxis.setValueFormatter(new IndexAxisValueFormatter(Datas));

        ((BarLineChartTouchListener) m_chart.getOnTouchListener()).stopDeceleration();
        m_chart.fitScreen();
        m_chart.invalidate();
    }

    private float[] getMaxAndMin(ArrayList<Float> datas) {
        Float max_value = datas.get(0);
        Float min_value = datas.get(0);
        float[] max_min = {0f, 0f};
        for (int i = 1; i < datas.size(); i++) {
            if (datas.get(i) > max_value) {
                max_value = datas.get(i);
            }

            if (datas.get(i) < min_value) {
                min_value = datas.get(i);
            }

        }

        max_min[0] = max_value;
        max_min[1] = min_value;
        return max_min;
    }

    private void SyncTime() {
    }
    /**
     * Runs on the looper of the thread that created it in InitialApp, so views and tables change
     * on that thread. Codes: 1 R acknowledged, 2 T, 3 I, 4 and 5 leak check started, 6 passed, 7
     * failed, 8 version, 9 D reply, 10 read finished, 11 status, 12 row stored, 13 reset, 14
     * language, 17 X acknowledged, 18 H acknowledged.
     */
    private class MyHandler extends Handler {
        private WeakReference<MainActivity> mActivity;
        MyHandler(MainActivity activity){
            mActivity =new WeakReference<MainActivity>(activity);
        }
        @Override
        public void handleMessage(Message msg) {

            if (null != mActivity) {
                switch (msg.what) {
                    // Status line, ID and leak button. Status "2" disables the leak check and
                    // labels it as sampling.
                    case 11://显示采样器信息
                        lm_runInfo lminfo=(lm_runInfo)msg.obj;
                        txt_FlowPress.setText(lminfo.msg);
                        txt_FlowPress.setTextColor(getColor(R.color.colorPrimaryDark));
                        SetVisible();
                        tv_linkState.setText("(ID: "+lminfo.id+")");
                        tv_linkState.setTextColor(getColor(R.color.colorPrimaryDark));
                        if(lminfo.status.equals("2")){
                            bt_LeakCheck.setText(isEnglish?"Leak Check(Sampling)":"泄漏检查(采样中)");
                            bt_LeakCheck.setEnabled(false);
                            bt_LeakCheck.setBackgroundColor(Color.GRAY);
                        }else{
                            bt_LeakCheck.setText(isEnglish?"Leak Check":"泄漏检查");
                            bt_LeakCheck.setEnabled(true);
                            bt_LeakCheck.setBackground(getDrawable(R.drawable.button_style));
                        }
                        break;
                    case 18:
                        // H acknowledged: the button shows the number the user entered.
                        btn_SN.setText((isEnglish? "Sampler No. ":"样品编号 ")+GetSysSN_Back());
                        break;
                    case 16:
                        ProgressDialogUtils.showProgressDialog(MainActivity.this,isEnglish? "Data Loading...":"数据加载中...");
                        break;
                    case 17:
                        // X acknowledged: the R frame follows.
                        SendRealParameter();
                        break;
                    // R acknowledged. The QC record and leak-check flag are cleared, so the next
                    // send needs a new leak check. A reply with the eight parsed fields is logged
                    // in full, the weekday through weekArr in English; fewer fields give a plain
                    // completion line.
                    case 1://参数设置完成
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String tempTime=Integer.toString(calendar.get(Calendar.HOUR_OF_DAY) /10)+calendar.get(Calendar.HOUR_OF_DAY) %10+":"+calendar.get(Calendar.MINUTE) /10+calendar.get(Calendar.MINUTE) %10;
                        String nowDownLoadMsg="";
                        List<String> downLoadLst=(List<String>)msg.obj;
                        QC_sampleRecord =null;
                        downloadMsg="";
                        SetIsLeckCheck(false);
                        if(downLoadLst==null||downLoadLst.size()<=7){
                            nowDownLoadMsg=isEnglish?": Parameter Settings Completed!":": 参数设置已完成!";
                            addMessage(tempTime,nowDownLoadMsg);
                        }else {

                            if (isEnglish) {
                                int downLoadInt = Integer.parseInt(downLoadLst.get(5));
                                nowDownLoadMsg = String.format(" Run Time Info: %s-%s-%s %s:%s,%s,%smin,%smL/min", downLoadLst.get(0), downLoadLst.get(1), downLoadLst.get(2), downLoadLst.get(3), downLoadLst.get(4), weekArr[downLoadInt], downLoadLst.get(6), downLoadLst.get(7));
                            } else {
                                nowDownLoadMsg = String.format(" 运行时间信息: %s-%s-%s %s:%s,星期%s,%s分钟,%smL/min", downLoadLst.get(0), downLoadLst.get(1), downLoadLst.get(2), downLoadLst.get(3), downLoadLst.get(4), downLoadLst.get(5), downLoadLst.get(6), downLoadLst.get(7));
                            }
                            addMessage(tempTime, nowDownLoadMsg);
                        }
                        if(isEnglish)
                            bt_setPara.setText("Send Parameter: "+Getm_RealFlow()+"mL/min "+GetRunDoubleTime()+"h");
                        else
                            bt_setPara.setText("发送参数: "+Getm_RealFlow()+"mL/min "+GetRunDoubleTime()+"h");

                        break;
                    case 2://同步时间指令
                        Calendar syncCalendar = Calendar.getInstance();
                        syncCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String syncTime=Integer.toString(syncCalendar.get(Calendar.HOUR_OF_DAY) /10)+syncCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+syncCalendar.get(Calendar.MINUTE) /10+syncCalendar.get(Calendar.MINUTE) %10;
                        String receivdSyncTimeRes="";
                        List<String> receivdSyncTimeResLst=(List<String>)msg.obj;
                        // Three parsed fields: hour, minute, and weekday 1 to 7 counted from
                        // Monday.
                        if(receivdSyncTimeResLst==null||receivdSyncTimeResLst.size()<=2){
                            receivdSyncTimeRes=isEnglish?"Time Settings Completed!":"时间设置已完成!";
                            addMessage(syncTime+": ",receivdSyncTimeRes);
                        }else {
                            if (isEnglish) {
                                int weekdayIndex = Integer.parseInt(receivdSyncTimeResLst.get(2));
                                receivdSyncTimeRes = String.format("Sync Time Info:%s:%s,%s", receivdSyncTimeResLst.get(0), receivdSyncTimeResLst.get(1), weekArr[weekdayIndex]);
                                addMessage(syncTime + ": ", receivdSyncTimeRes);
                            } else {
                                receivdSyncTimeRes = String.format("同步时间信息:%s:%s,星期%s", receivdSyncTimeResLst.get(0), receivdSyncTimeResLst.get(1), receivdSyncTimeResLst.get(2));
                                addMessage(syncTime + ": ", receivdSyncTimeRes);
                            }
                        }
                        // Any T reply, parsed or not, counts as synced.
                        isSyncTime=true;
                        break;
                    case 3://ID设置完成
                        Calendar idCalendar = Calendar.getInstance();
                        idCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String idTime=Integer.toString(idCalendar.get(Calendar.HOUR_OF_DAY) /10)+idCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+idCalendar.get(Calendar.MINUTE) /10+idCalendar.get(Calendar.MINUTE) %10;

                        addMessage(idTime+": ",isEnglish?"Id Settings Completed!":"ID设置已完成!");
                        break;
                    case 4://执行泄漏检查
                        Calendar leakStartCalendar = Calendar.getInstance();
                        leakStartCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String leckcheckTime=Integer.toString(leakStartCalendar.get(Calendar.HOUR_OF_DAY) /10)+leakStartCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+leakStartCalendar.get(Calendar.MINUTE) /10+leakStartCalendar.get(Calendar.MINUTE) %10;
                        addMessage(leckcheckTime+": ",isEnglish?"Leak Check Start!":"开始泄漏检查!");
                        break;
                    case 5://已开始泄漏检查
                        Calendar leakStartedCalendar = Calendar.getInstance();
                        leakStartedCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String leckcheckingTime=Integer.toString(leakStartedCalendar.get(Calendar.HOUR_OF_DAY) /10)+leakStartedCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+leakStartedCalendar.get(Calendar.MINUTE) /10+leakStartedCalendar.get(Calendar.MINUTE) %10;

                        addMessage(leckcheckingTime+": ",isEnglish?"Leak Check Has Started!":"已开始泄漏检查!");
                        break;
                    case 6://泄漏检测成功通知
                        // Passed: parameters may be sent again; devices at 1.43 or above are sent
                        // QR.
                        SetIsLeckCheck(true);
                        bt_setPara.setEnabled(true);
                        bt_setPara.setBackground(getDrawable(R.drawable.button_style));
                        Calendar leakPassCalendar = Calendar.getInstance();
                        leakPassCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String leakPassTime=Integer.toString(leakPassCalendar.get(Calendar.HOUR_OF_DAY) /10)+leakPassCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+leakPassCalendar.get(Calendar.MINUTE) /10+leakPassCalendar.get(Calendar.MINUTE) %10;

                        addMessage(leakPassTime+": ",isEnglish?"Leak Check Has Passed: "+str_leckcheck:"泄漏检查已通过："+str_leckcheck);
                        if(isNeedLeakConfirm)
                            EnQueue("QR\r\n");
                        break;
                    case 7://泄漏检测失败通知
                        // Failed also marks the check as done, but the send button stays greyed
                        // from when the check started until ResetStatus, and the warning icon
                        // starts blinking.
                        SetIsLeckCheck(true);
                        showLeckTxt=true;
                        Calendar leakFailCalendar = Calendar.getInstance();
                        leakFailCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String leakFailTime=Integer.toString(leakFailCalendar.get(Calendar.HOUR_OF_DAY) /10)+leakFailCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+leakFailCalendar.get(Calendar.MINUTE) /10+leakFailCalendar.get(Calendar.MINUTE) %10;

                        addMessage(leakFailTime+": ",isEnglish?"Leak Check Failed: "+str_leckcheck:"泄漏检查失败："+str_leckcheck);
                        break;
                    case 8://获取版本信息处理
                        // Version acknowledged; the whole reply is shown after the app version.
                        SetSendVersionFlag(false);
                        SetChangeID(false);
                        MsgInfo msgInfo=(MsgInfo)msg.obj;
                        if(isEnglish)
                            _txtVersion.setText("AN:V2.3.25.0619 Hardware:"+msgInfo.msgOne);
                        else
                            _txtVersion.setText("安卓:V2.3.25.0619 硬件："+msgInfo.msgOne);
                        if(isShow5vTrigger)
                            checkbox5VTrigger.setVisibility(View.VISIBLE);
                        else
                            checkbox5VTrigger.setVisibility(View.GONE);
                        break;
                    case 9://采样信息处理
                        // D reply: its three texts go on the read page, any QC record inside it is
                        // saved, and then row requests start.
                        MsgInfo sampleInfo=(MsgInfo)msg.obj;
                        sampleRecord sampleRecord=sampleInfo._sampleRecord;
                        tv_readMessage.setText(sampleInfo.msgOne);
                        tv_readMessage2.setText(sampleInfo.msgTwo);
                        tv_readMessage3.setText(sampleInfo.msgThree);

                        if(sampleRecord!=null) {
                            // defaults kept when the start time or a number cannot be parsed
                            String newEndTime="",newStartTime="",newStartPre="0",newEndPre="-1.5";
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                            // End time is the start time plus the run minutes: a start at 08:00
                            // with "480" gives 16:00. Pressures are read with '-' removed and
                            // negated, so "0000-3" gives -3.0. A parse failure keeps the defaults
                            // set above.
                            newStartTime=sampleRecord.startTime.trim();
                            newEndTime=newStartTime;
                            int addTime=0;
                            try {
                                addTime = Integer.parseInt(sampleRecord.endTime.trim().replace(" ", ""));
                                Date startDate = sdf1.parse(newStartTime);
                                Calendar c = Calendar.getInstance();
                                c.setTime(startDate);
                                c.add(Calendar.MINUTE, addTime);
                                newEndTime = sdf1.format(c.getTime());

                                if (sampleRecord.endPressure.contains("-")) {
                                    double m_flow = Double.parseDouble(sampleRecord.endPressure.trim().replace("-", ""));
                                    newEndPre = m_flow * -1 + "";
                                } else {
                                    newEndPre = Double.parseDouble(sampleRecord.endPressure.trim()) + "";
                                }

                                if (sampleRecord.startPressure.contains("-")) {
                                    double m_flow = Double.parseDouble(sampleRecord.startPressure.trim().replace("-", ""));
                                    newStartPre = m_flow * -1 + "";
                                } else {
                                    newStartPre = Double.parseDouble(sampleRecord.startPressure.trim()) + "";
                                }
                            }catch (ParseException | NumberFormatException e){

                            }

                            // Insert or update, matched by can number.
                            boolean isContains=false;
                            // The read handle is closed before the write below opens its own.
                            SQLiteDatabase readDb = sqlhelper.getReadableDatabase();
                            try (Cursor newcursor=readDb.query("TakeSample",null,"potNo=?",new String[]{sampleRecord.potNo},null,null,"ID ASC")) {
                                if(newcursor.getCount()!=0){
                                    isContains=true;
                                }
                            } finally {
                                readDb.close();
                            }
                            ContentValues cValue =new ContentValues();
                            cValue.put("potNo",sampleRecord.potNo);
                            cValue.put("client",sampleRecord.client);
                            cValue.put("devCode",sampleRecord.devCode);
                            cValue.put("sampleNo",sampleRecord.sampleNo);
                            cValue.put("planNo",sampleRecord.planNo);
                            cValue.put("station",sampleRecord.station);
                            cValue.put("samplingDate",sampleRecord.samplingDate);
                            cValue.put("longitude",sampleRecord.longitude);
                            cValue.put("latitude",sampleRecord.latitude);
                            cValue.put("weather",sampleRecord.weather);
                            cValue.put("samplingHeight",sampleRecord.samplingHeight);
                            cValue.put("samplingType",sampleRecord.samplingType);
                            cValue.put("startPressure",newStartPre);
                            cValue.put("endPressure",newEndPre);
                            cValue.put("startTime",sampleRecord.startTime);
                            cValue.put("endTime",newEndTime);
                            cValue.put("temprature",sampleRecord.temprature);
                            cValue.put("hum",sampleRecord.hum);
                            cValue.put("pressure",sampleRecord.pressure);
                            cValue.put("windSpeed",sampleRecord.windSpeed);
                            cValue.put("windDirection",sampleRecord.windDirection);
                            cValue.put("height",sampleRecord._height);
                            cValue.put("speed",sampleRecord.speed);
                            cValue.put("tempEnd",sampleRecord.tempEnd);
                            cValue.put("humEnd",sampleRecord.humEnd);
                            cValue.put("createUser",sampleRecord.createUser);
                            cValue.put("remark",sampleRecord.remark);
                            cValue.put("isUpload",sampleRecord.isUpload);
                            if(isContains){
                                SQLiteDatabase db = sqlhelper.getWritableDatabase();
                                db.update("TakeSample",cValue,"potNo = ?",new String[]{sampleRecord.potNo});
                                db.close();
                            }else{
                                SQLiteDatabase db = sqlhelper.getWritableDatabase();
                                db.insert("TakeSample",null,cValue);
                                db.close();
                            }
                        }

                        // Loading dialog on, then row 0 is requested.
                        sendStartFlag=true;
                        setDataMsg();
                        break;
                    case 13:
                        ResetStatus();
                        break;
                    case 14:
                        SetLanguage(_selectLang);
                        break;
                    case 15:
                        SetUnit(_softUnit);
                        break;
                    case 12:
                        setDataMsg();
                        // Every tenth stored row redraws the chart from the rows so far.
                        if(lstRecord_temp.size()%10==0){
                            PrepareDataForChart(lstRecord_temp);
                        }

                        break;
                    case 10:
                        // Read finished: a header row holding the third text view's text is
                        // appended, all rows go in inside one transaction, and the list, count and
                        // chart are refreshed before the read state is reset.
                        myRecord temp=new myRecord();
                        temp.backup1= tv_readMessage3.getText().toString();
                        temp.name=recordName;
                        lstRecord_temp.add(temp);
                        // One transaction puts the whole record in at once; an insert reports most
                        // errors by returning -1, and a throw rolls everything back.
                        SQLiteDatabase enquetedb = sqlhelper.getWritableDatabase();

                        enquetedb.beginTransaction();
                        try{
                            for(int i=0;i<lstRecord_temp.size();i++){
                                ContentValues _values=new ContentValues();
                                _values.put("name",lstRecord_temp.get(i).name);
                                _values.put("time",lstRecord_temp.get(i).time);
                                _values.put("pressure",Float.valueOf(lstRecord_temp.get(i).pressure));
                                _values.put("flow",Float.valueOf(lstRecord_temp.get(i).flow));
                                _values.put("unit",lstRecord_temp.get(i).unit);
                                _values.put("backup1",lstRecord_temp.get(i).backup1);
                                enquetedb.insert("dataRecord",null,_values);
                            }
                            enquetedb.setTransactionSuccessful();
                        }finally {
                            enquetedb.endTransaction();
                            enquetedb.close();
                            // Rows are cleared even when an insert throws.
                            lstRecord_temp.clear();
                        }

                        fileLst.clear();
                        fileLst=GetDbData();

                        mAdapter.clear();
                        mAdapter.addAll(fileLst);
                        mAdapter.notifyDataSetChanged();
                        setListViewHeightBasedOnChildren(m_lstView);
                        if(isEnglish)
                            _totalNum1.setText("Total Data Number : "+fileLst.size());
                        else
                            _totalNum1.setText("总共数据记录 : "+fileLst.size());
                        bt_readData.setEnabled(true);
                        btn_deleteData.setEnabled(true);
                        btn_shareData.setEnabled(true);
                        // The newest record is shown, since GetDbData puts it first.
                        if(!fileLst.isEmpty())
                            LoadDataByItem(0);
                        else
                            initLines();

                        // Counters and list are reset last, so the heartbeat goes back to polling
                        // with L.
                        SetRcount(0);
                        sendReadtxtLst.clear();
                        sendStartFlag=false;
                        ProgressDialogUtils.hideProgressDialog();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Registers itself with the given Observable on construction, and parses each reply that
     * the Observable passes on.
     */
    public class Socket_Observer implements Observer {

        /**
         * The UDP client it registered on in the constructor.
         */
        private Observable observable;
        public Socket_Observer(Observable o) {
            this.observable = o;
            observable.addObserver(this);
        }

        @Override
        public void update(Observable ob, Object o) {
            // Only UDPClient sources are parsed. Every non-empty reply marks the link up and
            // refills the countdown before its first letter picks the parser; an unknown letter
            // does only that.
            if(ob instanceof UDPClient) {
                String s_rec = (String) o;
                s_rec = s_rec.trim();
                if(s_rec.isEmpty()){
                    return;
                }
                String receive_first_str = s_rec.substring(0, 1);
                SetConnectFlag(true);
                SetConnectCount(5);

                switch (receive_first_str) {
                    case "I":
                        try{
                            Message msg = new Message();
                            msg.what = 3;
                            myHandler.sendMessage(msg);
                        }catch(Exception e){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }
                        break;
                    // 连接信息
                    case "L":
                        try{

                            String id;
                            String press = "0";
                            String flow = "";
                            String status = "0";

                            // Old form without parentheses: under 17 characters the ID is "Null";
                            // otherwise ID is characters 1 to 4, then pressure of 8 characters
                            // when it starts with '-', else 7, then 5 characters of flow.
                            // "L0012-14.5000002.5" gives 0012, -14.5000 and 002.5.
                            if(!s_rec.contains("(") && !s_rec.contains(")")){
                                SetIsOverHundred(false);
                                // 旧协议长度的处理
                                if(s_rec.length() < 17){
                                    id = "Null";
                                }else {
                                    id = s_rec.substring(1, 5);
                                    String press_Float_Symbol = s_rec.substring(5, 6);
                                    if(press_Float_Symbol.equals("-")){
                                        press = s_rec.substring(5, 13);
                                        flow = s_rec.substring(13, 18);
                                    }else{
                                        press = s_rec.substring(5, 12);
                                        flow = s_rec.substring(12, 17);
                                    }
                                }
                            } else {
                                // Parenthesised form: ID, pressure, flow, one group not read,
                                // sample number, then status; a sixth group marks the device over
                                // one hundred.
                                List<String> connectMsg = extractMessageByRegular(s_rec);
                                if(connectMsg.size() > 2){
                                    id = connectMsg.get(0);
                                    press = connectMsg.get(1);
                                    flow = connectMsg.get(2);
                                    if(connectMsg.size() > 4){
                                        SetSysSN(connectMsg.get(4).trim());
                                    }
                                    if(connectMsg.size() > 5){
                                        status = connectMsg.get(5).trim();
                                        SetIsOverHundred(true);
                                    } else {
                                        SetIsOverHundred(false);
                                    }
                                } else {
                                    id = "error";
                                    press = "";
                                    flow = "";
                                }
                            }

                            // An ID other than the stored one resets state and skips the display;
                            // the new ID is stored below, so the next reply with it is shown. The
                            // first reply after start or a timeout always differs from the cleared
                            // ID.
                            if(GetSysID().equals(id) == false){
                                SetChangeID(true);
                                Message msg = new Message();
                                msg.what = 13;
                                myHandler.sendMessage(msg);
                            } else{
                                SetChangeID(false);
                                double re_press = Double.parseDouble(press);
                                double re_flow = Double.parseDouble(flow);
                                CurrentPress = re_press;
                                double re_pressIn = 0.0;
                                if(GetUnit().equals("in.Hg")){
                                    re_pressIn = re_press * 2.03602d;
                                }
                                else{
                                    re_pressIn = re_press;
                                }
                                String unit = GetUnit();
                                // Status line: flow with two decimals and pressure with four,
                                // converted to in.Hg when that unit is chosen.
                                String receive_info_str = "F:" + String.format("%.2f",re_flow) +"(mL/min)"
                                        + "P:" + String.format("%.4f",re_pressIn) + "(" + unit + ")";
                                lm_runInfo runInfo = new lm_runInfo();
                                runInfo.msg = receive_info_str;
                                runInfo.status = status;
                                runInfo.id = id;
                                Message msg = new Message();
                                msg.what = 11;
                                msg.obj = runInfo;
                                myHandler.sendMessage(msg);
                            }

                            SetSysID(id);
                        }catch(Exception e){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }
                        break;
                    case "Q":
                        try{
                            // Second letter: S started, N started already, O passed, F failed. The
                            // pressure text is a fixed slice of the reply in psig, or in in.Hg
                            // rebuilt from its first two groups as start minus end.
                            String receive_second_str = s_rec.substring(1, 2);
                            switch(receive_second_str){
                                case "F":
                                    Message msg = new Message();
                                    msg.what = 7;
                                    str_leckcheck = s_rec.substring(9,40);

                                    if(GetUnit().equals("in.Hg")){
                                        List<String> connectMsg = extractMessageByRegular(s_rec);
                                        double d1 = Double.parseDouble(connectMsg.get(0)); //获取数据
                                        double d2 = Double.parseDouble(connectMsg.get(1)); //获取数据
                                        d1 = d1 * 2.03602; //转换成in
                                        d2 = d2 * 2.03602; //转换成in
                                        double difference = d1 - d2;
                                        str_leckcheck = "(" + String.format("%.4f", d1) + ")" + " - " + "(" + String.format("%.4f", d2) + ")" +  " = " + String.format("%.4f",difference);
                                    }
                                    else{
                                        str_leckcheck = s_rec.substring(9,40);
                                    }
                                    msg.obj = str_leckcheck;
                                    myHandler.sendMessage(msg);
                                    break;
                                case "N":
                                    msg = new Message();
                                    msg.what = 5;
                                    myHandler.sendMessage(msg);
                                    break;
                                case "O":
                                    msg = new Message();
                                    msg.what = 6;
                                    // 按当前单位换算
                                    if(GetUnit().equals("in.Hg")){
                                        List<String> connectMsg = extractMessageByRegular(s_rec);
                                        double d1 = Double.parseDouble(connectMsg.get(0)); //获取数据
                                        double d2 = Double.parseDouble(connectMsg.get(1)); //获取数据
                                        d1 = d1 * 2.03602; //转换成in
                                        d2 = d2 * 2.03602; //转换成in

                                        double difference = d1 - d2;
                                        str_leckcheck = "(" + String.format("%.4f", d1) + ")" + " - " + "(" + String.format("%.4f", d2) + ")" +  " = " + String.format("%.4f",difference);
                                    }
                                    else{
                                        str_leckcheck = s_rec.substring(6,37);
                                    }
                                    msg.obj = str_leckcheck;
                                    myHandler.sendMessage(msg);
                                    break;
                                case "S":
                                    msg = new Message();
                                    msg.what = 4;
                                    myHandler.sendMessage(msg);
                                    break;
                            }

                        }
                        catch(Exception e){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }
                        break;
                    // 时间
                    case "T":
                        try{
                            List<String> connectMsg = new ArrayList<>();
                            // A parenthesised group of at least five characters: device weekday
                            // digit, then two pairs of digits. "(31015)" gives 10, 15 and weekday
                            // 2.
                            if(s_rec.contains("(") || s_rec.contains(")")){
                                String select = extractMessageByRegular(s_rec).get(0);
                                if(select.length() >= 5){
                                    int deviceDay = Integer.parseInt(select.substring(0, 1));

                                    // Device digits count from Sunday as 1; this maps them onto
                                    // weekArr, Monday 1 to Sunday 7.
                                    int weekday = deviceDay - 1 == 0 ?  7 : (deviceDay - 1);
                                    String min = select.substring(1, 3);
                                    String sec = select.substring(3, 5);
                                    connectMsg.add(min);
                                    connectMsg.add(sec);
                                    connectMsg.add(String.valueOf(weekday));
                                }
                            }

                            Message msg = new Message();
                            msg.obj = connectMsg;
                            msg.what = 2;
                            myHandler.sendMessage(msg);
                        }
                        catch(Exception e){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }

                        break;
                    case "R":
                        try{
                            List<String> connectMsg = new ArrayList<>();

                            // Groups: the 13-character start block (yyMMdd, weekday digit,
                            // two-digit day count, HHmm, as in the long R frame), the run time and
                            // the flow code. "0800" becomes 480 minutes and "085" becomes 8.5.
                            if(s_rec.contains("(") || s_rec.contains(")")){
                                List<String> regularMsg = extractMessageByRegular(s_rec);
                                String select = regularMsg.get(0);
                                String select1 = regularMsg.get(1);
                                String select2 = regularMsg.get(2);
                                if(select.length() >= 12 && select1.length() >= 3 && select2.length() >= 2){

                                    if(select.length() > 13){
                                        select = select.substring(0, 13);
                                    }
                                    String Year = select.substring(0, 2);
                                    String Month = select.substring(2, 4);
                                    String Day = select.substring(4, 6);
                                    int _week = Integer.parseInt(select.substring(6, 7)) - 1;
                                    Integer week = _week == 0 ?  7 : _week;
                                    String hh = select.substring(9, 11);
                                    String mm = select.substring(11, 13);

                                    String hhm = "";
                                    String mmm = "";
                                    if(GetIsOverHundred()){
                                        // 小时为三位数
                                        hhm = select1.substring(0, 3);
                                        mmm = select1.substring(3, 5);
                                    }
                                    else{
                                        // 小时为两位数
                                        hhm = select1.substring(0, 2);
                                        mmm = select1.substring(2, 4);
                                    }

                                    if(select2.length() > 3){
                                        select2 = select2.substring(0, 3);
                                    }

                                    Integer val = Integer.parseInt(hhm)*60 + Integer.parseInt(mmm);
                                    String valHHMM = String.valueOf(val);

                                    // 设置流量除以10
                                    String valLPM = String.valueOf(Double.parseDouble(select2) / 10d);

                                    connectMsg.add(Year);
                                    connectMsg.add(Month);
                                    connectMsg.add(Day);
                                    connectMsg.add(hh);
                                    connectMsg.add(mm);
                                    connectMsg.add(String.valueOf(week));
                                    connectMsg.add(valHHMM);
                                    connectMsg.add(valLPM);
                                }
                            }
                            Message msg = new Message();
                            msg.obj = connectMsg;
                            msg.what = 1;
                            myHandler.sendMessage(msg);
                        }
                        catch(Exception e){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }

                        break;
                    case "D":
                        try{
                            String leak_msgThreeTime = "";

                            // Fixed positions: set weekday at 1 and time at 2 to 5, run minutes at
                            // 6 to 9 (6 to 10 over one hundred), then actual weekday and time, one
                            // place further on for over-hundred devices. 480 run minutes reads "
                            // (8 Hours 0 Minutes)".
                            int runMinutes = Integer.parseInt(GetIsOverHundred() ? s_rec.substring(6, 11).trim()
                                    : s_rec.substring(6, 10).trim());
                            String runTime = " (" + runMinutes / 60 + " Hours " + runMinutes % 60 + " Minutes)";
                            String HM = (GetIsOverHundred() ? s_rec.substring(12, 14) : s_rec.substring(11, 13))
                                    + ":" + (GetIsOverHundred() ? s_rec.substring(14, 16) : s_rec.substring(13, 15));

                            String leak_msgTwoStart;
                            String leak_msg;
                            if(isEnglish){
                                leak_msgTwoStart = "Last Start Time Is Set To:  "
                                        + weekDay[Integer.parseInt(s_rec.substring(1, 2))]
                                        + s_rec.substring(2, 4) + ":" + s_rec.substring(4, 6) + runTime + "\r\n";
                                leak_msg = "Actual Or Manual Start Time : "
                                        + weekDay[Integer.parseInt(GetIsOverHundred() ? s_rec.substring(11, 12) : s_rec.substring(10, 11))]
                                        + HM;
                            }
                            else{
                                leak_msgTwoStart = "最后一次开始时间设置为:  "
                                        + weekDay[Integer.parseInt(s_rec.substring(1, 2))]
                                        + s_rec.substring(2, 4) + ":" + s_rec.substring(4, 6) + runTime + "\r\n";
                                leak_msg = "实际或手动开始时间: "
                                        + weekDay[Integer.parseInt(GetIsOverHundred() ? s_rec.substring(11, 12) : s_rec.substring(10, 11))]
                                        + HM;
                            }

                            sampleRecord record = null;
                            // Over-hundred replies carry the leak result first as
                            // "start,end,code", code "0" meaning pass; the QC text is then the
                            // second group, otherwise the first.
                            if(s_rec.contains("(") && s_rec.contains(")")){
                                ArrayList<String> connectMsg = getValuesInsideParentheses(s_rec);
                                String lk_r0 = "";
                                String lk_r1;
                                if(GetIsOverHundred()){
                                    lk_r0 = connectMsg.get(0);
                                }
                                if(connectMsg.size() > 1 && GetIsOverHundred()){
                                    lk_r1 = connectMsg.get(1);
                                }
                                else{
                                    lk_r1 = connectMsg.get(0);
                                }
                                String leakReturn = "";
                                if(lk_r0.isEmpty() == false){
                                    String[] splitCon = lk_r0.split(",", -1);
                                    String s_C = splitCon[2];
                                    double d1 = 0d;
                                    double d2 = 0d;
                                    double sub = 0d;
                                    String pressureDrop = "";

                                    if(GetUnit().equals("psig")){
                                        d1 = Double.parseDouble(splitCon[0]);
                                        d2 = Double.parseDouble(splitCon[1]);
                                        sub = d1 - d2;
                                        pressureDrop = String.format("(%.4f)", d1) + "-" + String.format("(%.4f)", d2) + "=" + String.format("%.4f", sub);
                                    }
                                    else{
                                        d1 = Double.parseDouble(splitCon[0]) * 2.03602;
                                        d2 = Double.parseDouble(splitCon[1]) * 2.03602;
                                        sub = d1 - d2;
                                        pressureDrop = String.format("(%.4f)", d1) + "-" + String.format("(%.4f)", d2) + "=" + String.format("%.4f", sub);
                                    }

                                    leakReturn = isEnglish ? "Leak Check Result," + ((s_C.equals("0"))?"Pass":"Fail") + "[" + pressureDrop + "]" :
                                            "泄漏检查结果," + ((s_C.equals("0"))?"通过":"失败") + "[" + pressureDrop + "]";

                                }
                                String[] msg_all;
                                // The QC text has the field order of SendQCtxtMsg's X message,
                                // index 0 being its leading field; fewer than 28 fields give no
                                // record.
                                if(lk_r1.contains(";") && isQC == true){
                                    msg_all = lk_r1.split(";", -1);
                                    if(msg_all.length >= 28){
                                        record = new sampleRecord();
                                        record.potNo = msg_all[1];
                                        record.client = msg_all[2];
                                        record.devCode= msg_all[3];
                                        record.sampleNo = msg_all[4];
                                        record.planNo= msg_all[5];
                                        record.station= msg_all[6];
                                        record.samplingDate = msg_all[7];
                                        record.longitude = msg_all[8];
                                        record.latitude = msg_all[9];
                                        record.weather = msg_all[10];
                                        record.samplingHeight = msg_all[11];
                                        record.samplingType = msg_all[12];
                                        record.startPressure = msg_all[13];
                                        record.endPressure = msg_all[14];
                                        record.startTime = msg_all[15];
                                        record.endTime = msg_all[16];
                                        record.temprature = msg_all[17];
                                        record.hum = msg_all[18];
                                        record.pressure = msg_all[19];
                                        record.windSpeed = msg_all[20];
                                        record.windDirection = msg_all[21];
                                        record._height= msg_all[22];
                                        record.speed = msg_all[23];
                                        record.tempEnd = msg_all[24];
                                        record.humEnd = msg_all[25];
                                        record.createUser = msg_all[26];
                                        record.remark = msg_all[27];
                                        record.isUpload = "0";// 记录尚未上传
                                    }
                                }
                                // A third group "yy,MM,dd,flow" builds the five '&'-joined header
                                // parts that LoadDataByItem and the CSV export read back.
                                if(connectMsg.size() > 2) {
                                    String[] splitS = connectMsg.get(2).split(",");
                                    String rundayname = "Sample Date";
                                    String runtimename = "Running Time";
                                    String lpm = "Set Flow";
                                    String source = "Sample No.";
                                    if (!isEnglish) {
                                        rundayname = "采样日期";
                                        runtimename = "运行时间";
                                        lpm = "设置流速";
                                        source = "样品编号";
                                    }
                                    String rundayValue = rundayname + "," + splitS[0] + "-" + splitS[1] + "-" + splitS[2] + " " + HM;
                                    String runtimevalue = runtimename + "," + runTime;
                                    String lmpvalue = lpm + "(mL/min)," + splitS[3];

                                    String last =  source + "," + GetSysSN();

                                    leak_msgThreeTime = leakReturn + "&" + rundayValue + "&" + runtimevalue + "&" + last + "&" + lmpvalue;
                                }

                            }

                            Message msg = new Message();
                            msg.what = 9;
                            MsgInfo info = new MsgInfo();
                            info.msgOne = leak_msgTwoStart;
                            info.msgTwo = leak_msg;
                            // Without the third group the header is just the two start lines.
                            info.msgThree = leak_msgThreeTime.isEmpty() ? (leak_msgTwoStart + "&" + leak_msg) : leak_msgThreeTime;
                            info._sampleRecord = record;
                            msg.obj = info;
                            myHandler.sendMessage(msg);

                        }catch(Exception e){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }
                        break;
                    // 运行数据
                    case "E":
                        ReadData(s_rec);
                        break;
                    case "V":
                        try{
                            // 版本信息
                            SetSendVersionFlag(false);
                            SetChangeID(false);
                            // Version digits after v or V: "V1.43" gives 1.43. It is compared as a
                            // decimal, so "V1.5" counts above 1.43; no match gives 0, an old
                            // device.
                            String pattern = "[vV]([1-9]\\d*)\\.(\\d+)";
                            // 创建 Pattern 对象  判断版本
                            Pattern r = Pattern.compile(pattern);
                            Matcher m = r.matcher(s_rec);
                            String value = "0";
                            if (m.find()){
                                value = m.group(1) + "." + m.group(2);
                            }
                            double value_double = Double.parseDouble(value);
                            boolean _is133Version = value_double >= 1.33;
                            boolean _isOldVersion = value_double < 1.32;
                            boolean _is143Version = value_double >= 1.43;
                            isNeedLeakConfirm = _is143Version;
                            // Any "5V" in the reply turns the trigger option on.
                            isShow5vTrigger = s_rec.contains("5V");
                            Set133Version(_is133Version);
                            SetOldVersion(_isOldVersion);
                            // The first parenthesised group is the app type, "default" when there
                            // is none.
                            List<String> connectMsg = extractMessageByRegular(s_rec);
                            String _appType = "default";
                            if(connectMsg != null && !connectMsg.isEmpty()){
                                _appType = connectMsg.get(0);
                            }
                            SetAppType(_appType);
                            Message msg = new Message();
                            msg.what = 8;
                            MsgInfo info = new MsgInfo();
                            info.msgOne = s_rec;
                            info.msgTwo = _appType;
                            msg.obj = info;
                            myHandler.sendMessage(msg);
                        }catch(Exception e){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }
                        break;
                    case "H":
                        Message msg = new Message();
                        msg.what = 18;
                        myHandler.sendMessage(msg);
                        break;
                    case "X":
                        msg = new Message();
                        msg.what = 17;
                        myHandler.sendMessage(msg);
                        break;
                }

                System.out.println("显示：" + s_rec);
            }
        }

        public void display() {

        }
    }

    public class DecimalFormatter implements IAxisValueFormatter {
        private DecimalFormat format;

        public DecimalFormatter() {
            format = new DecimalFormat("###,###,##0.00");
        }

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return format.format(value);
        }
    }

}
