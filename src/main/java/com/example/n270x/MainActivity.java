package com.example.n270x;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineDataSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static final String LIFECYCLE = "MainActivity:Lifecycle";
    private PowerManager.WakeLock mWakeLock;
    private BlePermissionManager blePermissionManager;

    public static int SendState;
    public static SQLiteDatabase db;
    public static UDPClient mUDPClient;
    public static List<Integer> sendReadtxtLst = new ArrayList<>();
    public static boolean isOldVersion = true;
    public static boolean isSendVersionflag = true;
    public static boolean isOverOneHundred = false;
    public static int sendVersionTime = 0;
    public static boolean is133Version = false;
    public static boolean isNeedLeakConfirm = false;
    public static boolean isChangeID = false;
    public static boolean isSendMsg = false;
    private static String _softName = "";
    private static boolean isQC = false;
    private static String _appType = "default";
    public static String _softUnit = "psig";
    private static String runTimes = "0000";
    private static String m_runTimes = "";
    private static String flowset = "000";
    public static String costomFlow = "";
    public static String costomTime = "";
    private static boolean isGetInterval = false;
    private static int _interval = 5;
    private static String sysid = "";
    private static String sysSN = "NULL";
    private static String sysSN_back = "";
    public static String _selectLang = "English";
    public static boolean isEnglish = true;
    public static boolean isCostom = false;
    public static ArrayList<String> fileLst = new ArrayList<>();
    private static boolean isShowTemp = false;

    private TextView _selectRecrod;
    private TextView _selectRecrodName;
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
    private Button bt_setPara;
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
    private LineDataSet set1;
    private LineDataSet set2;
    private String spinnerText;
    public Sqlhelper sqlhelper;
    private TextView tv_linkState;
    private TextView tv_readMessage;
    private TextView tv_readMessage2;
    private TextView tv_readMessage3;
    private TextView txt_FlowPress;
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    private boolean isScanning = true;
    private int getVersionCount = 0;
    private int mStep = 0;
    private boolean isDrawableVisible = true;
    private boolean isReadError = false;
    private boolean isSyncTime = false;
    private boolean sendFlag = false;
    private boolean sendStartFlag = false;
    private boolean showLeckTxt = false;
    private String temp_airPress = "-14.7";
    private String temp_endPress = "-1.5";
    /**
     * Index 0 is left empty so day numbers 1 to 7 index the array directly; this table starts the
     * week on Monday.
     */
    private final String[] weekArr = {"", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};
    /**
     * This table starts on Sunday at index 1, the order of Calendar.DAY_OF_WEEK.
     */
    final String[] weekDay = {"", "Sun.", "Mon.", "Tues.", "Wed.", "Thur.", "Fri.", "Sta."};
    public String setTimes = "0000";
    private boolean isManualClick = false;
    private boolean isManualClick_lang = false;
    private String sysidbak = "";
    private String str_leckcheck = "";
    private String weekselect = "";
    private String dateselect = "";
    private String todayselect = "";
    private String timeselect = "";
    private String m_p1 = "000";
    private String m_endPressue = "00";
    private MyHandler myHandler = null;
    private boolean isScanCan = false;
    private boolean is5vTrigger = false;
    private boolean isShow5vTrigger = false;

    //region 底部导航
    private final BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem item) {
            // Returning true shows the item as selected; the default case returns false, so an
            // unknown item is not selected.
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

    private final BroadcastReceiver bleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                BluetoothDevice device = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Same rule as the LE scan callback, since both paths fill the same list and
                // adapter.
                if (device != null && device.getName() != null
                        && !foundDevices.contains(device)) {
                    foundDevices.add(device);
                    deviceAdapter.add(device.getName() + "\n" + device.getAddress());
                }
            }
        }
    };

    private final BleManager.BleCallback bleCallback = new BleManager.BleCallback() {
        @Override
        public void onConnected() {
            runOnUiThread(() -> Toast.makeText(MainActivity.this,
                    isEnglish ? "Bluetooth Connected" : "蓝牙已连接", Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onDisconnected() {
            // Stop the processor before the toast so no further data is handled on a dead link.
            // runOnUiThread posts the toast to the main thread whichever thread delivers the
            // callback.
            N2703Helper.stopProcessor();
            runOnUiThread(() -> Toast.makeText(MainActivity.this,
                    isEnglish ? "Bluetooth Disconnected" : "蓝牙已断开", Toast.LENGTH_SHORT).show());
        }

        @Override
        public void onNotifyEnabled() {
            // Mark the Bluetooth path before writing the first command once notifications are on.
            N2703Helper.isBT = true;
            bleManager.write(new byte[]{4, 0, 0, 0, 1, 0, 0, 0});
        }

        @Override
        public void onDataReceived(byte[] data) {
            Log.d("MainActivity", "收到数据: " + Arrays.toString(data));
            N2703Helper.LoadMsg("L(0001)(30.0)(-14.7)(1234)(25.0)");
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
        if (mWakeLock != null) {
            // The timeout makes the lock release itself after 6 seconds even if onPause is never
            // reached.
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

        // Cleared before the interrupt below, so the sender thread sees false when it wakes and
        // leaves its loop.
        isRunning = false;
        getVersionCount = 0;
        if (scheduler != null) {
            scheduler.shutdown();
        }
        if (udpSenderThread != null) {
            udpSenderThread.interrupt();
        }
    }
    //endregion


    private static final int MY_PERMISSION_REQUEST_CODE = 10000;
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    /**
     * Volatile because the sender thread reads it while the main thread clears it.
     */
    private volatile boolean isRunning = true;
    private ScheduledExecutorService scheduler;
    private Thread udpSenderThread;

    //region 底部控件状态
    private static boolean isConnectedFlag = false, isLeckCheck = false;
    private boolean isConnectedFlagBak = false;
    /**
     * Starts at 5, so from start-up five ticks pass before the countdown reaches zero.
     */
    private static int ConnectedCount = 5;


    private static int Rcount = 0;
    private static double m_RealFlow = 0;
    private static double setTime = 0;

    //endregion


    private String downloadMsg = "";
    private sampleRecord QC_sampleRecord = null;
    private double _lat = 0.0, _lng = 0.0;
    private int selectElavationIndex = 0;
    private int selectEedPressIndex = 0;
    private double CurrentPress = 0;
    private String _selectRecordname = "";
    private String setid = "";
    public String recordName;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (blePermissionManager != null) {
            // Only the request code and the grant results are passed on; the permission names are
            // not used.
            blePermissionManager.onRequestPermissionsResult(requestCode, grantResults);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 初始化权限管理器并传递回调
        blePermissionManager = new BlePermissionManager(this);
        // InitialApp runs only after the permission check passes; otherwise the activity finishes
        // and the process exits.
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
    public List<myRecord> lstRecord_temp = new ArrayList<>();

    //endregion
    //region 与硬件通信相关接口和队列
    private String _readStr = "";

    private static final int QUEUE_CAPACITY = 100;
    /**
     * Created without a bound, so put does not block and EnQueue never waits.
     */
    private final BlockingQueue<String> messageQueue = new LinkedBlockingQueue<>();
    private void startUdpSender() {
        udpSenderThread = new Thread(() -> {
            while (isRunning) {
                try {
                    // The 200 ms sleep after each send spaces the commands out, so at most about
                    // five go out per second however fast they are queued.
                    if (messageQueue.isEmpty()) continue;
                    String message = messageQueue.take();
                    // getBytes uses the platform default charset; the commands queued here are
                    // plain ASCII.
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
    private void EnQueue(String message) {
        try {
            messageQueue.put(message);
            Log.d("MJ", "EnQueue: " + message);
        } catch (InterruptedException e) {
            Log.d("MJ", "EnQueue: error:" + e.getMessage());
        }
    }

    /**
     * End-pressure choices in psi, from least to most negative; temp_endPress starts at the first
     * entry.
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
        // Each tick is posted to the main thread, so views and the non-volatile fields here are
        // only touched there. The isFinishing check stops the tick from updating views after the
        // activity has begun to close.
        Runnable heartbeatTask = () -> runOnUiThread(() -> {
            if (isFinishing()) return;

            // 优先处理版本号请求
            if (getVersionCount > 0 && isConnectedFlag) {
                EnQueue("V\r\n");
                getVersionCount--;
                ProgressDialogUtils.showProgressDialog(this, isEnglish ? "Loading..." : "加载中...");


            }
            else {
                // 连接状态检测
                ConnectedCount--;
                if (GetConnectCount() == 0) {
                    SetConnectFlag(false);//断开连接状态
                    SetSysID("");//清空ID
                    ResetStatus();//重置状态
                    ConnectedCount = 0;//初始化
                }

                // Runs every tick, so the dialog stays up exactly as long as sendStartFlag is set.
                // This is also what hides the dialog raised by the version branch once that branch
                // ends.
                if(sendStartFlag){
                    ProgressDialogUtils.showProgressDialog(this, isEnglish ? "Data Loading..." : "数据加载中...");
                }else {
                    ProgressDialogUtils.hideProgressDialog(); //加载进度条消失
                }

                if (isConnectedFlag) {
                    //这里写闪烁
                    if (showLeckTxt) {
                        toggleDrawableVisibility();
                    } else {
                        _txtVersion.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                    }
                } else {
                    tv_linkState.setText(isEnglish ? "Not Connected." : "未连接.");
                    // The reset runs only while the flow/pressure text still holds something, so a
                    // lasting disconnect does not reset the display on every tick.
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
                    EnQueue("L\r\n");
                } else {
                    // 查询下一条历史记录，编号补足三位
                    Integer lastIndex = sendReadtxtLst.get(sendReadtxtLst.size() - 1);
                    int nextNumber = lastIndex + 1;
                    // The record number is split into hundreds, tens and units so it always has at
                    // least three digits. For example, 7 gives "E007\r\n" and 42 gives "E042\r\n".
                    // The hundreds part is not reduced, so 1000 gives "E1000\r\n".
                    String new1_1 = "E" + (nextNumber / 100) + (nextNumber % 100 / 10) + (nextNumber % 10) + "\r\n";
                    EnQueue(new1_1);
                }
            }
        });
        // Starts at once and repeats every 1000 ms. A single-thread executor means ticks never
        // overlap.
        scheduler.scheduleAtFixedRate(heartbeatTask, 0, 1000, TimeUnit.MILLISECONDS);
    }
}
