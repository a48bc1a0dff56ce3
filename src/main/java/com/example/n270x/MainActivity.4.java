package com.example.n270x;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.ParcelUuid;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static boolean isSendMsg = false;
    private static boolean isQC=false;
    public static String _selectLang = "English";
    public static boolean isEnglish = true;
    private BleManager bleManager;
    private ArrayAdapter<String> deviceAdapter;
    private ArrayList<BluetoothDevice> foundDevices = new ArrayList<>();
    private boolean isScanning = true;
    @Override
    public void onClick(View view) {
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
                    // An upload failure only shows a toast, and isSendMsg is still set below.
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
        // This runs after every click, including on views not handled by the switch above.
        isSendMsg = true;
    }

    private void showBleScanDialog() {
        // 1. 重置设备列表
        foundDevices.clear();
        // A fresh adapter is built each time and foundDevices is cleared just before it, so the
        // two lists start empty and aligned.
        deviceAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

        //加载并解析XML字符串语言
        Resources resources=getResources();
        String choose_bt=resources.getString(R.string.choose_bt_cn);
        String cancel=resources.getString(R.string.cancel_cn);
        // The Chinese strings are loaded first and replaced only when the selected language is
        // exactly "English".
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
                    bluetoothAdapter.cancelDiscovery();
                    stopBleScan(); // 取消扫描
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
            // A new BleManager is created for every selection. The scan is stopped first so no
            // further results are added while connecting.
            bleManager.connect(device);

            dialog.dismiss();
        });

        dialog.show();

        // 5. 启动BLE扫描
        startDiscovery();
    }

    private BluetoothAdapter bluetoothAdapter;
    private ScanCallback scanCallback;
    private BluetoothLeScanner bluetoothLeScanner;

    private void startDiscovery() {
        // This must be set back to true because stopBleScan leaves it false, and otherwise every
        // result from the new scan would be ignored.
        isScanning=true;
        N2703Helper.isBT=false;
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Resources resources=getResources();
        String open_bt=resources.getString(R.string.open_bt_cn);
        if(_selectLang.equals("English")){
            open_bt=resources.getString(R.string.open_bt);
        }
        // With no adapter or Bluetooth disabled, the scanner and callback are not created and only
        // a toast is shown.
        if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
            // 获取BLE扫描器
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

            // 创建扫描回调
            scanCallback = new ScanCallback() {
                // foundDevices and deviceAdapter are appended together, so a list position maps to
                // the same device. Duplicates are skipped by BluetoothDevice equality, which
                // compares addresses. Devices that report no name are never listed.
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    // 1. 检查扫描状态
                    if (!isScanning) {
                        // Results that arrive after stopBleScan has cleared isScanning are
                        // dropped.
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

            // Only devices advertising this service UUID are reported to the callback.
            List<ScanFilter> filters = new ArrayList<>();

            //过滤UUID
            filters.add(new ScanFilter.Builder()
                    .setServiceUuid(ParcelUuid.fromString("00001000-0000-1000-8000-00805F9B34FB")).build());

            bluetoothLeScanner.startScan(filters, settings, scanCallback);
            Log.d("BLE", "BLE scan start");
        } else {
            Toast.makeText(this, open_bt, Toast.LENGTH_SHORT).show();
        }
    }

    // 停止BLE扫描的方法
    private void stopBleScan() {
        // This does nothing if no scan was ever started, for example when Bluetooth was off.
        if (bluetoothLeScanner != null && scanCallback != null) {
            isScanning = false;
            bluetoothLeScanner.stopScan(scanCallback);
            Log.d("BLE", "停止BLE扫描");
        }
    }

    private void SetSN() {
        // Setting the sample number requires a connection. Without one, no dialog is shown.
        if (!GetConnectFlag()) {
            Toast.makeText(this, isEnglish ? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
            return;
        }

        // isQC is a private static that starts false and is never changed here, so the input
        // dialog branch below is the one that runs.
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
                            for (int i = start; i < end; i++) {
                                char c = source.charAt(i);
                                // Any character in U+4E00–U+9FFF rejects the whole inserted chunk,
                                // so a paste containing one such character inserts nothing.
                                if (c >= '\u4e00' && c <= '\u9fff') {
                                    return "";
                                }
                            }
                            // Returning null accepts the input unchanged.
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
                        // The input is checked after trimming. On empty input the toast is shown
                        // and nothing is queued, but the positive button still closes the dialog.
                        if (Name.isEmpty()) {
                            Toast.makeText(MainActivity.this, isEnglish ? "Not allow null" : "不可为空", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        SetSysSN_Back(Name);
                        // '#' ends the message, so any '#' inside the number is sent as '$'. For
                        // example, "A#1" is queued as "HA$1#".
                        String value = "H" + GetSysSN_Back().replace("#", "$") + "#";
                        EnQueue(value);
                    })
                    .setNegativeButton(cancel_string, null);

            AlertDialog newDialog = builder.create();
            newDialog.show();
        }
    }

    /**
     * Despite the name, this sets the group and every nested descendant to the given enabled
     * value, so passing true re-enables them all.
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
     * mStep is an instance field and showIllustration never resets it. Reopening the illustration
     * resumes at the last step shown, not at step 0.
     */
    private int mStep = 0;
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
        // The dialog opens at the current mStep, which may be left over from an earlier opening.
        imgView.setImageResource(isEnglish ? imgEnglish[mStep] : imgChina[mStep]);
        msgInfo.setText(isEnglish ? str_english[mStep] : str_china[mStep]);

        //创建各种按钮控件
        final AlertDialog dialogNew = new AlertDialog.Builder(this).setTitle("").setView(view)
                .setPositiveButton(strNext, (dialog, which) -> showNextStep(imgEnglish, imgView, imgChina, msgInfo, str_english, str_china, dialog, which))
                .setNegativeButton(strPreview, (dialog, which) -> {
                    try {
                        // The field is looked up on the superclass of the dialog's runtime class.
                        // If the lookup or the set throws, the exception is only printed and the
                        // button then closes the dialog as a normal AlertDialog button does.
                        Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
                        field.setAccessible(true);
                        //   将mShowing设为false，使点击按钮后对话框不关闭
                        field.set(dialog, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mStep--;
                    // The step index never goes below 0, so Previous on the first step keeps
                    // showing step 0.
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
                    // While mShowing is false, the close view is the only control here that ends
                    // the dialog, so this restore must stay before dismiss.
                    field.set(dialogNew, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialogNew.dismiss();
            }
        });
    }

    void showNextStep(int []imgEnglish,ImageView imgView,int[] imgChina, TextView msgInfo, String str_english[], String str_china[],DialogInterface dialog, int which) {
        //保持当前对话框不关闭
        try {
            // This runs the same mShowing trick as the previous button. If reflection fails,
            // pressing Next advances mStep once and the dialog closes.
            Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            //   将mShowing设为false，使点击按钮后对话框不关闭
            field.set(dialog, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mStep++;
        // With 17 entries, mStep stays at 16 once the last step is reached.
        if (mStep >= imgEnglish.length) {
           mStep = imgEnglish.length-1;
        }

        imgView.setImageResource(isEnglish ? imgEnglish[mStep] : imgChina[mStep]);
        msgInfo.setText(isEnglish ? str_english[mStep] : str_china[mStep]);
    }

}
