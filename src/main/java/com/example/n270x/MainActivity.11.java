package com.example.n270x;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.icu.util.Calendar;
import android.icu.util.TimeZone;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static SQLiteDatabase db;
    private static double setTime;
    public static boolean isNeedLeakConfirm=false;
    public static String _softUnit="psig";
    public static String _selectLang="English";
    public static boolean isEnglish=true;
    public static ArrayList<String> fileLst=new ArrayList<>();
    public String recordName;
    public Sqlhelper sqlhelper;
    private String downloadMsg="";
    private boolean isSyncTime=false;
    private ArrayAdapter<String> mAdapter;
    private sampleRecord QC_sampleRecord =null;
    private ListView m_lstView;
    private Button bt_LeakCheck;
    private Button bt_readData;
    private Button bt_setPara;
    private Button btn_SN;
    private Button btn_deleteData;
    private Button btn_shareData;
    public List<myRecord> lstRecord_temp = new ArrayList<myRecord>();
    /**
     * Index 0 is blank so that weekday codes 1 to 7 map directly to Mon through Sun.
     */
    private final String[] weekArr = {"","Mon","Tue","Wed","Thu","Fri","Sat","Sun"};
    public static List<Integer> sendReadtxtLst=new ArrayList<>();
    private String str_leckcheck="";
    private TextView _totalNum1,tv_readMessage,tv_readMessage2,tv_readMessage3;
    private boolean isShow5vTrigger=false;
    private TextView tv_linkState,_txtVersion;
    private TextView txt_FlowPress;
    private CheckBox checkbox5VTrigger;
    private boolean sendStartFlag=false;
    private boolean showLeckTxt=false;
    /**
     * Handles every UI update for this screen, switching on msg.what. Cases read and write the
     * enclosing activity's fields and views directly; mActivity is only checked for null and is
     * never dereferenced.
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
                    case 11://显示采样器信息
                        lm_runInfo lminfo=(lm_runInfo)msg.obj;
                        txt_FlowPress.setText(lminfo.msg);
                        txt_FlowPress.setTextColor(getColor(R.color.colorPrimaryDark));
                        SetVisible();
                        tv_linkState.setText(isEnglish?"(ID: "+lminfo.id+")":"(ID: "+lminfo.id+")");
                        tv_linkState.setTextColor(getColor(R.color.colorPrimaryDark));
                        // Status "2" is treated as sampling in progress, and leak checking is
                        // blocked until another status arrives.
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
                        btn_SN.setText((isEnglish? "Sampler No. ":"样品编号 ")+GetSysSN_Back());
                        break;
                    case 16:
                        // The dialog stays open until case 10 hides it.
                        ProgressDialogUtils.showProgressDialog(MainActivity.this,isEnglish? "Data Loading...":"数据加载中...");
                        break;
                    case 17:
                        SendRealParameter();
                        break;
                    case 1://参数设置完成
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        // Zero-pads the hour and minute by writing tens and units separately. For
                        // example, 9:05 becomes "09:05", where plain concatenation would give
                        // "9:5". Cases 2 to 7 repeat this pattern.
                        String tempTime=Integer.toString(calendar.get(Calendar.HOUR_OF_DAY) /10)+calendar.get(Calendar.HOUR_OF_DAY) %10+":"+calendar.get(Calendar.MINUTE) /10+calendar.get(Calendar.MINUTE) %10;
                        String nowDownLoadMsg="";
                        List<String> downLoadLst=(List<String>)msg.obj;
                        // The previous QC record, download message and leak-check state are
                        // cleared before the result is reported.
                        QC_sampleRecord =null;
                        downloadMsg="";
                        SetIsLeckCheck(false);
                        // The detailed message reads indices 0 to 7, so it needs at least eight
                        // entries. A null list, or one with seven or fewer entries, falls back to
                        // the plain completion text.
                        if(downLoadLst==null||downLoadLst.size()<=7){
                            nowDownLoadMsg=isEnglish?": Parameter Settings Completed!":": 参数设置已完成!";
                            addMessage(tempTime,nowDownLoadMsg);
                        }else {

                            if (isEnglish) {
                                // The weekday code indexes weekArr, so it must be 1 (Mon) to 7
                                // (Sun). A value of 0 yields an empty day name.
                                Integer downLoadInt = Integer.parseInt(downLoadLst.get(5));
                                nowDownLoadMsg = String.format(" Run Time Info: %s-%s-%s %s:%s,%s,%smin,%smL/min", downLoadLst.get(0), downLoadLst.get(1), downLoadLst.get(2), downLoadLst.get(3), downLoadLst.get(4), weekArr[downLoadInt.intValue()], downLoadLst.get(6), downLoadLst.get(7));
                            } else {
                                // The Chinese text prints the raw weekday number after 星期 instead
                                // of looking it up in weekArr.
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
                        Calendar secondCalendar = Calendar.getInstance();
                        secondCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String syncTime=Integer.toString(secondCalendar.get(Calendar.HOUR_OF_DAY) /10)+secondCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+secondCalendar.get(Calendar.MINUTE) /10+secondCalendar.get(Calendar.MINUTE) %10;
                        String receivdSyncTimeRes="";
                        List<String> receivdSyncTimeResLst=(List<String>)msg.obj;
                        // Hour, minute and weekday sit at indices 0 to 2, so fewer than three
                        // entries gives the plain completion text.
                        if(receivdSyncTimeResLst==null||receivdSyncTimeResLst.size()<=2){
                            receivdSyncTimeRes=isEnglish?"Time Settings Completed!":"时间设置已完成!";
                            addMessage(syncTime+": ",receivdSyncTimeRes);
                        }else {
                            if (isEnglish) {
                                Integer i = Integer.parseInt(receivdSyncTimeResLst.get(2));
                                receivdSyncTimeRes = String.format("Sync Time Info:%s:%s,%s", receivdSyncTimeResLst.get(0), receivdSyncTimeResLst.get(1), weekArr[i.intValue()]);
                                addMessage(syncTime + ": ", receivdSyncTimeRes);
                            } else {
                                receivdSyncTimeRes = String.format("同步时间信息:%s:%s,星期%s", receivdSyncTimeResLst.get(0), receivdSyncTimeResLst.get(1), receivdSyncTimeResLst.get(2));
                                addMessage(syncTime + ": ", receivdSyncTimeRes);
                            }
                        }
                        // This is set whether or not the detailed sync info arrived.
                        isSyncTime=true;
                        break;
                    case 3://ID设置完成
                        Calendar thirdCalendar = Calendar.getInstance();
                        thirdCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String idTime=Integer.toString(thirdCalendar.get(Calendar.HOUR_OF_DAY) /10)+thirdCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+thirdCalendar.get(Calendar.MINUTE) /10+thirdCalendar.get(Calendar.MINUTE) %10;

                        addMessage(idTime+": ",isEnglish?"Id Settings Completed!":"ID设置已完成!");
                        break;
                    case 4://执行泄漏检查
                        Calendar fivethCalendar = Calendar.getInstance();
                        fivethCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String leckcheckTime=Integer.toString(fivethCalendar.get(Calendar.HOUR_OF_DAY) /10)+fivethCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+fivethCalendar.get(Calendar.MINUTE) /10+fivethCalendar.get(Calendar.MINUTE) %10;
                        addMessage(leckcheckTime+": ",isEnglish?"Leak Check Start!":"开始泄漏检查!");
                        break;
                    case 5://已开始泄漏检查
                        Calendar sixthCalendar = Calendar.getInstance();
                        sixthCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String leckcheckingTime=Integer.toString(sixthCalendar.get(Calendar.HOUR_OF_DAY) /10)+sixthCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+sixthCalendar.get(Calendar.MINUTE) /10+sixthCalendar.get(Calendar.MINUTE) %10;

                        addMessage(leckcheckingTime+": ",isEnglish?"Leak Check Has Started!":"已开始泄漏检查!");
                        break;
                    case 6://泄漏检测成功通知
                        // Both the pass case and the fail case mark the leak check as done. Only a
                        // pass re-enables the parameter button.
                        SetIsLeckCheck(true);
                        bt_setPara.setEnabled(true);
                        bt_setPara.setBackground(getDrawable(R.drawable.button_style));
                        Calendar votelCalendar = Calendar.getInstance();
                        votelCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String lpTime=Integer.toString(votelCalendar.get(Calendar.HOUR_OF_DAY) /10)+votelCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+votelCalendar.get(Calendar.MINUTE) /10+votelCalendar.get(Calendar.MINUTE) %10;

                        addMessage(lpTime+": ",isEnglish?"Leak Check Has Passed: "+str_leckcheck:"泄漏检查已通过："+str_leckcheck);
                        // The QR command is queued only when confirmation is required.
                        if(isNeedLeakConfirm)
                            EnQueue("QR\r\n");
                        break;
                    case 7://泄漏检测失败通知
                        SetIsLeckCheck(true);
                        showLeckTxt=true;
                        Calendar thirteenthCalendar = Calendar.getInstance();
                        thirteenthCalendar.setTimeZone(TimeZone.getTimeZone(getCurrentTimeZone()));
                        String llpTime=Integer.toString(thirteenthCalendar.get(Calendar.HOUR_OF_DAY) /10)+thirteenthCalendar.get(Calendar.HOUR_OF_DAY) %10+":"+thirteenthCalendar.get(Calendar.MINUTE) /10+thirteenthCalendar.get(Calendar.MINUTE) %10;

                        addMessage(llpTime+": ",isEnglish?"Leak Check Failed: "+str_leckcheck:"泄漏检查失败："+str_leckcheck);
                        break;
                    case 8://获取版本信息处理
                        SetSendVersionFlag(false);
                        SetChangeID(false);
                        MsgInfo msgInfo=(MsgInfo)msg.obj;
                        if(isEnglish)
                            _txtVersion.setText("AN:V2.3.25.0619 Hardware:"+msgInfo.msgOne.toString());
                        else
                            _txtVersion.setText("安卓:V2.3.25.0619 硬件："+msgInfo.msgOne.toString());
                        // The 5V trigger checkbox appears only after version info arrives, and
                        // only when isShow5vTrigger is set.
                        if(isShow5vTrigger)
                            checkbox5VTrigger.setVisibility(View.VISIBLE);
                        else
                            checkbox5VTrigger.setVisibility(View.GONE);
                        break;
                    case 9://采样信息处理
                        MsgInfo sampleInfo=(MsgInfo)msg.obj;
                        sampleRecord sampleRecord=sampleInfo._sampleRecord;
                        tv_readMessage.setText(sampleInfo.msgOne);
                        tv_readMessage2.setText(sampleInfo.msgTwo);
                        tv_readMessage3.setText(sampleInfo.msgThree);

                        if(sampleRecord!=null) {
                            // defaults kept when the start time cannot be parsed
                            String newEndTime="",newStartTime="",newStartPre="0",newEndPre="-1.5";
                            // The same formatter parses the start time and formats the end time.
                            // Because of this, the quoted 'Z' round-trips unchanged and both
                            // values are in the formatter's own time zone.
                            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

                            newStartTime=sampleRecord.startTime.trim();
                            // The end time stays equal to the start time unless the start parses
                            // and the minute offset is applied.
                            newEndTime=newStartTime;
                            int addTime=0;
                            try {
                                // endTime arrives as a minute count and has its spaces removed.
                                // Adding it can roll past midnight: a start at 23:50 plus 30 gives
                                // 00:20 on the next day.
                                addTime = Integer.parseInt(sampleRecord.endTime.trim().replace(" ", ""));
                                Date startDate = sdf1.parse(newStartTime);
                                Calendar c = Calendar.getInstance();
                                c.setTime(startDate);
                                c.add(Calendar.MINUTE, addTime);
                                newEndTime = sdf1.format(c.getTime());

                                // Any "-" anywhere marks the value as negative. The dashes are
                                // stripped and the parsed magnitude is negated. For example, " -3"
                                // becomes "-3.0", and "5" is stored as "5.0" because the value
                                // passes through Double.
                                if (sampleRecord.endPressure.contains("-")) {
                                    double m_flow = Double.parseDouble(sampleRecord.endPressure.trim().replace("-", ""));
                                    newEndPre = m_flow * -1 + "";
                                } else {
                                    newEndPre = Double.parseDouble(sampleRecord.endPressure.trim()) + "";
                                }

                                // This is parsed after the end pressure. If the start time fails
                                // to parse first, neither pressure is reached, and both keep their
                                // defaults of "0" and "-1.5".
                                if (sampleRecord.startPressure.contains("-")) {
                                    double m_flow = Double.parseDouble(sampleRecord.startPressure.trim().replace("-", ""));
                                    newStartPre = m_flow * -1 + "";
                                } else {
                                    newStartPre = Double.parseDouble(sampleRecord.startPressure.trim()) + "";
                                }
                            }catch (ParseException e){

                            }

                            // This is an upsert keyed on potNo: every existing row with that potNo
                            // is updated, and a new row is inserted only when none exists.
                            boolean isContains=false;
                            try (SQLiteDatabase readDb = sqlhelper.getReadableDatabase()) {
                                Cursor newcursor=readDb.query("TakeSample",null,"potNo=?",new String[]{sampleRecord.potNo},null,null,"ID ASC");
                                if(newcursor.getCount()!=0){
                                    isContains=true;
                                }
                            } finally {
                                MainActivity.db.close();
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
                            // The raw start time is stored, while the end time comes from the
                            // trimmed value.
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

                        // Marks that sample data is being received. Case 10 clears it again.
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
                        // The chart is rebuilt on every tenth buffered record. This includes an
                        // empty buffer, since 0 % 10 is 0.
                        if(lstRecord_temp.size()%10==0){
                            PrepareDataForChart(lstRecord_temp);
                        }

                        break;
                    case 10:
                        // Appends one last record carrying the text currently shown in
                        // tv_readMessage3. After that, the whole buffer is written in a single
                        // transaction.
                        myRecord temp=new myRecord();
                        temp.backup1= tv_readMessage3.getText().toString();
                        temp.name=recordName;
                        lstRecord_temp.add(temp);
                        SQLiteDatabase enquetedb = sqlhelper.getWritableDatabase();

                        enquetedb.beginTransaction();
                        try{
                            for(int i=0;i<lstRecord_temp.size();i++){
                                ContentValues _values=new ContentValues();
                                _values.put("name",lstRecord_temp.get(i).name);
                                _values.put("time",lstRecord_temp.get(i).time);
                                // Float.valueOf throws on a null or non-numeric pressure or flow.
                                // In that case setTransactionSuccessful is skipped, so no row of
                                // the batch is kept.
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
                            // The buffer is cleared in finally, so a failed batch is discarded
                            // rather than retried.
                            lstRecord_temp.clear();
                        }

                        fileLst.clear();
                        // fileLst is replaced by the list GetDbData returns, and the adapter is
                        // then refilled from it.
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
                        // Shows the first stored record, or resets the chart lines when there is
                        // none.
                        if(!fileLst.isEmpty())
                            LoadDataByItem(0);
                        else
                            initLines();

                        SetRcount(0);
                        sendReadtxtLst.clear();
                        sendStartFlag=false;
                        // Closes the progress dialog that case 16 opened.
                        ProgressDialogUtils.hideProgressDialog();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    /**
     * Registers itself with the given Observable on construction. update does nothing, so
     * notifications have no effect here.
     */
    public class Socket_Observer implements Observer {

        private Observable observable;
        public Socket_Observer(Observable o) {
            this.observable = o;
            observable.addObserver(this);
        }

        @Override
        public void update(java.util.Observable o, Object arg) {

        }
    }

}
