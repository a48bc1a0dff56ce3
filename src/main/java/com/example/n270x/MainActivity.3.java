package com.example.n270x;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Main screen. The sampling, settings and read-data pages all share one layout, and each page is
 * shown by switching individual views between VISIBLE and GONE. Device and session state is kept
 * in static fields so that it lasts for the whole process rather than for one activity instance.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * GetDbData fills this list. It is cleared only when the table has rows, so an empty table
     * leaves the previous records in place.
     */
    public List<myRecord> lstRecord = new ArrayList<>();

    /**
     * The private static fields below are reached through the synchronized static accessors, which
     * lock on MainActivity.class. The public static fields can also be written directly, and such
     * writes skip that lock.
     */
    private static boolean isLeckCheck ;
    public static boolean isOldVersion = true;
    private static boolean isConnectedFlag;
    public static boolean isSendVersionflag = true;
    public static boolean isOverOneHundred = false;
    public static int sendVersionTime = 0;
    public static boolean is133Version = false;
    public static boolean isChangeID = false;
    private static int ConnectedCount = 5;
    private static String _softName = "";


    private static boolean isQC = false;
    private static String _appType = "default";

    /**
     * 软件单位
     */
    public static String _softUnit = "psig";

    private static String runTimes = "0000";
    private static int Rcount ;
    private static String m_runTimes = "";
    private static String flowset = "000";
    private static String sysid = "";
    /**
     * The default is the four-letter text "NULL", not a null reference, so string methods can be
     * called on it before any serial number is set.
     */
    private static String sysSN = "NULL";
    private static String sysSN_back = "";
    //region 软件语言
    public static String _selectLang = "English";
    public static boolean isEnglish = true;
    //endregion
    private static boolean isShowTemp = false;



    private boolean isManualClick = false;
    private boolean isManualClick_lang = false;


    private static double m_RealFlow;
    private static double setTime ;


    private String dateselect = "";
    private String timeselect = "";


    //region 控件定义
    private Button bt_setId;
    private Button bt_setTimes;
    private Button bt_upload;

    private Button bt_readData;
    private Button bt_connectBt;
    private Button btn_shareData;
    private Button btn_deleteData;
    private Button bt_purgeSystem;
    private Button bt_setPara;
    private Button bt_LeakCheck;
    private Button bt_timeSelect;
    private Button bt_dateSelect;
    private Button btn_RunInfo;
    private Button btn_SN;

    private Button bt_host;
    private TextView _titile;

    private TextView _txtVersion;

    private TextView _txtMessage;
    private LineChart m_chart;
    private ListView m_lstView;
    private TextView _selectRecrod;
    private TextView _selectRecrodName;
    private TextView _totalNum1;


    private TextView tv_readMessage;
    private TextView tv_readMessage2;
    private TextView tv_readMessage3;

    private TextView txt_FlowPress;

    public static SQLiteDatabase db;
    private BottomNavigationView navigation;

    public RadioGroup radioGroup;

    private CheckBox checkbox5VTrigger;

    private boolean isShow5vTrigger = false;
    private TextView tv_linkState;
    public RadioGroup radioGroupUnit;
    private LinearLayout layoutContainer;
    //endregion


    public Sqlhelper sqlhelper;

    /**
     * Saves the chosen language, clears the manual-click flags and the picked date and time, then
     * relabels every control. "English" must match exactly, including case; any other value
     * selects the Chinese labels. The choice is saved before relabeling starts, so it stays stored
     * even if relabeling fails.
     */
    private void  SetLanguage(String selectItem){
        // Any exception lands in the empty catch below and ends this method silently. Controls
        // relabeled up to that point keep their new text, and ResetStatus is skipped.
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
                // An empty run time shows only the label. Otherwise the hours are appended, so a
                // run time of "12" gives the label followed by "12(h)".
                if(GetM_RunTime().isEmpty()){
                    runInfoStr = resource.getString(R.string.set_runInfo);
                }
                else {
                    runInfoStr = resource.getString(R.string.set_runInfo)+ GetM_RunTime()+"(h)";
                }

                btn_RunInfo.setText(runInfoStr);
                // GetSysSN_Back trims its value, so a backup number made only of spaces counts as
                // unset. The number shown comes from GetSysSN, not from the backup.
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

                tv_linkState.setText(resource.getText(R.string.not_connected));
                txt_FlowPress.setText("");



                // Drops the first 7 characters of the Chinese count text and puts the English
                // total label in front. The " :" separator is added only if something remains
                // after the cut.
                if(szTemp.contains("数据")) {
                    szTemp = szTemp.substring(7);
                    _totalNum1.setText(String.format("%s%s", resource.getText(R.string.total_data_number), !szTemp.isEmpty() ? " :" + szTemp : ""));
                }

                m_chart.getDescription().setText("Pressure-Flow Data");
                Legend chartLegend = m_chart.getLegend();
                LegendEntry[] entries =  chartLegend.getEntries();
                // Assumes the legend has at least two entries, pressure first and flow second.
                // With fewer entries, the index throws and the catch skips the navigation titles
                // and ResetStatus.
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
                // Drops the first 17 characters of the English count text. Text shorter than that
                // throws. Only the remainder is kept, and no Chinese label is placed in front of
                // it.
                if(szTemp.contains("Data")) {
                    szTemp = szTemp.substring(17);
                    _totalNum1.setText(szTemp);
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
            // Runs only when no step above threw.
            ResetStatus();
        }
        catch (Exception ex){


        }
    }

    //region 属性
    public static synchronized boolean GetIsLeckCheck() {
        return isLeckCheck;
    }

    public static synchronized void SetIsLeckCheck(boolean leckcheck) {
        isLeckCheck = leckcheck;
    }

    public static synchronized boolean GetConnectFlag() {
        return isConnectedFlag;
    }

    public static synchronized void SetConnectFlag(boolean state) {
        isConnectedFlag = state;
    }

    public static synchronized int GetConnectCount() {
        return ConnectedCount;
    }

    public static synchronized void SetConnectCount(int ConnectedCoun) {
        ConnectedCount = ConnectedCoun;
    }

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
        return sysSN_back.trim();
    }

    private static boolean isGetInterval = false;

    public static synchronized void SetIsGetInterval(boolean state){
        isGetInterval = state;
    }

    public static synchronized boolean GetIsGetInterval(){
        return isGetInterval;
    }

    private static int _interval = 5;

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
     * Locks this instance, not MainActivity.class, so it is not mutually exclusive with the static
     * GetUnit. The value is trimmed before it is stored and saved to preferences, so " psig " is
     * kept as "psig". A null value throws before anything is saved.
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
        // The argument is ignored. The only effect is clearing the language manual-click flag.
        isManualClick_lang = false;
    }

    /**
     * Reads every dataRecord row in ID order into lstRecord. Returns each record name once, with
     * names whose first row has the highest ID listed first. This local database hides the static
     * db field, and only this local one is closed.
     */
    public ArrayList<String> GetDbData(){
        SQLiteDatabase db  = sqlhelper.getReadableDatabase();
        ArrayList<String> myStrrecord = new ArrayList<>();


        try {
            // 查询dataRecord表
            Cursor cursor = db.query("dataRecord",null,null,null,null,null, "ID ASC");

            // 获取数据表有多少条数据
            int count = cursor.getCount();

            // On an empty table, lstRecord keeps its previous contents and an empty name list is
            // returned.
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
                    String isExit = cursor.getString(cursor.getColumnIndexOrThrow("backup1"));

                    myRecord cell = new myRecord();

                    // A null or non-numeric pressure or flow throws here and ends the loop. The
                    // rows read so far stay in lstRecord, and the names gathered so far are
                    // returned without the reversal below.
                    cell.pressure = Float.parseFloat(pressure);
                    cell.flow = Float.parseFloat(flow);
                    cell.time = time;
                    cell.name = name;
                    cell.unit=unit;
                    cell.backup1=isExit;
                    lstRecord.add(cell);
                    if(!myStrrecord.contains(name))
                        myStrrecord.add(name);
                }
            }

            // Names are collected in order of first appearance and then reversed. Rows A(1), B(2),
            // A(3) give [A, B], which becomes [B, A].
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
     * database errors reach the caller.
     */
    public List<myRecord> GetNeedDbDataByName(String reocrdName){
        List<myRecord> mr = new ArrayList<>();
        String [] where = {reocrdName};

        try (SQLiteDatabase db  = sqlhelper.getReadableDatabase()) {
            // 查询dataRecord表
            Cursor cursor = db.query("dataRecord",null,"name=?",where,null,null, "ID ASC");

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
                    String isExit = cursor.getString(cursor.getColumnIndexOrThrow("backup1"));

                    myRecord cell = new myRecord();

                    cell.pressure = Float.parseFloat(pressure);
                    cell.flow = Float.parseFloat(flow);
                    cell.time = time;
                    cell.name = name;
                    cell.unit=unit;
                    cell.backup1=isExit;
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
        // This name hides most controls. A later pageOneDis, pageMoreDis or pageTwoDis call makes
        // some of them visible again, for example the leak-check button on the sampling page.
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
            // For any other name the title is _softName as it stands, and that is an empty string
            // unless it has been set.
            _titile.setText(_softName);
        }
    }
    //endregion



    //region 设置界面
    private void pageMoreDis(){
        // Settings page. The Bluetooth connect button is not touched here and keeps whatever
        // visibility it had before.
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
        // The upload and host-setting buttons appear only when isQC is set.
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
        // Sampling page. The serial-number button is not touched here and keeps whatever
        // visibility it had before.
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
        // Read-data page. Sets every page-dependent control, so the result does not depend on
        // which page was shown before.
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
    //endregion
}
