package com.example.n270x;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Screen that takes device replies through the nested observer and posts parsed results to
 * myHandler as numbered messages; any parse failure in a record posts what = 13.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener{

    public static boolean isNeedLeakConfirm = false; //是否需要泄露确认
    private static boolean isQC = false;//是否QC模式
    public static boolean isEnglish = true;  //是否显示英文

    /**
     * Last pressure from an "L" record, stored before any in.Hg conversion.
     */
    private double CurrentPress = 0.0d;

    public class Socket_Observer implements Observer {
        @Override
        public void update(Observable ob, Object o) {
            if(ob instanceof UDPClient) {
                String s_rec = (String) o;
                s_rec = s_rec.trim();
                // A blank line is dropped before it can mark the link as connected.
                if(s_rec.isEmpty()){
                    return;
                }
                String receive_first_str = s_rec.substring(0, 1);
                // Any non-blank line counts as proof of life and resets the connection count to 5.
                SetConnectFlag(true);
                SetConnectCount(5);

                switch (receive_first_str) {
                    case "I":
                        try{
                            Message msg = new Message();
                            msg.what = 3;
                            myHandler.sendMessage(msg);
                        }catch(Exception www){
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

                            // With neither parenthesis present the record is read by fixed
                            // columns. A single stray parenthesis sends it to the grouped parser
                            // instead.
                            boolean contains = s_rec.contains("(");
                            if(!contains && !s_rec.contains(")")){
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
                                List<String> connectMsg = extractMessageByRegular(s_rec);
                                // Groups are id, pressure, flow, then an optional serial number at
                                // index 4. A sixth group (status) switches the three-digit-hour
                                // layout used by "R" and "D".
                                if(connectMsg.size() > 2){
                                    id = connectMsg.get(0);
                                    press = connectMsg.get(1);
                                    flow = connectMsg.get(2);
                                    if(connectMsg.size() > 3){
                                        connectMsg.get(3).trim();
                                    }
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

                            // An id change only posts 13 and shows no reading. Because the id is
                            // stored afterwards, the next line with the same id is displayed. If
                            // parsing throws first, the id is not stored.
                            if(GetSysID().equals(id) == false){
                                SetChangeID(true);
                                Message msg = new Message();
                                msg.what = 13;
                                myHandler.sendMessage(msg);
                            } else{
                                SetChangeID(false);
                                double re_press = Double.valueOf(press).doubleValue();
                                double re_flow = Double.valueOf(flow).doubleValue();
                                CurrentPress = re_press;
                                double re_pressIn = 0.0;
                                // The in.Hg display multiplies the raw value by 2.03602, e.g.
                                // 1.0000 becomes 2.0360. Every other unit shows the raw value.
                                if(GetUnit().equals("in.Hg")){
                                    re_pressIn = re_press * 2.03602d;
                                }
                                else{
                                    re_pressIn = re_press;
                                }
                                String lpmshow = GetUnit();
                                // Flow is shown with 2 decimals and pressure with 4, e.g.
                                // "F:150.00(mL/min)P:2.0360(in.Hg)".
                                String receive_info_str = "F:" + String.format("%.2f",re_flow) +"(mL/min)"
                                        + "P:" + String.format("%.4f",re_pressIn) + "(" + lpmshow + ")";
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
                        }catch(Exception www111){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }
                        break;
                    case "Q":
                        try{
                            // The second character selects the leak-check sub-result. An unlisted
                            // character posts nothing.
                            String receive_second_str = s_rec.substring(1, 2);
                            switch(receive_second_str){
                                case "F":
                                    Message msg = new Message();
                                    msg.what = 7;
                                    // This runs before the unit check, so an "F" line shorter than
                                    // 40 chars throws even in in.Hg mode.
                                    str_leckcheck = s_rec.substring(9,40);

                                    if(GetUnit().equals("in.Hg")){
                                        List<String> connectMsg = null;
                                        connectMsg = extractMessageByRegular(s_rec);
                                        // The first two groups are two pressures. Their converted
                                        // difference is shown, e.g. 10.0 and 9.5 give 20.3602 -
                                        // 19.3422 = 1.0180.
                                        double d1 = Double.parseDouble(connectMsg.get(0)); //获取数据
                                        double d2 = Double.parseDouble(connectMsg.get(1)); //获取数据
                                        d1 = d1 * 2.03602; //转换成in
                                        d2 = d2 * 2.03602; //转换成in
                                        Double main = d1 - d2;
                                        str_leckcheck = "(" + String.format("%.4f", d1) + ")" + " - " + "(" + String.format("%.4f", d2) + ")" +  " = " + String.format("%.4f",main);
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
                                        List<String> connectMsg = null;
                                        connectMsg = extractMessageByRegular(s_rec);
                                        double d1 = Double.parseDouble(connectMsg.get(0)); //获取数据
                                        double d2 = Double.parseDouble(connectMsg.get(1)); //获取数据
                                        d1 = d1 * 2.03602; //转换成in
                                        d2 = d2 * 2.03602; //转换成in

                                        Double sub = d1 - d2;
                                        str_leckcheck = "(" + String.format("%.4f", d1) + ")" + " - " + "(" + String.format("%.4f", d2) + ")" +  " = " + String.format("%.4f",sub);
                                    }
                                    else{
                                        // The "O" layout starts 3 columns earlier than "F", so the
                                        // raw text is taken from columns 6-36.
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
                        catch(Exception www){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }
                        break;
                    // 时间
                    case "T":
                        try{
                            // When there are no parentheses or the group is under 5 chars, an
                            // empty list is still posted with what = 2.
                            List<String> connectMsg = new ArrayList<>();
                            boolean contains = s_rec.contains("(");
                            boolean contains1 = s_rec.contains(")");
                            if(contains || contains1){
                                String select = extractMessageByRegular(s_rec).get(0);
                                if(select.length() >= 5){
                                    Integer c = Integer.parseInt(select.substring(0, 1));

                                    // The device weekday digit is shifted down by one with 1
                                    // wrapping to 7, e.g. "31530" gives minute "15", second "30"
                                    // and day 2.
                                    Integer val = c - 1 == 0 ?  7 : (c - 1);
                                    String min = select.substring(1, 3);
                                    String sec = select.substring(3, 5);
                                    connectMsg.add(min);
                                    connectMsg.add(sec);
                                    connectMsg.add(String.valueOf(val));
                                }
                            }

                            Message msg = new Message();
                            msg.obj = connectMsg;
                            msg.what = 2;
                            myHandler.sendMessage(msg);
                        }
                        catch(Exception www1111){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }

                        break;
                    case "R":
                        try{
                            List<String> connectMsg = new ArrayList<>();

                            boolean contains = s_rec.contains("(");
                            boolean contains1 = s_rec.contains(")");
                            if(contains || contains1){
                                List<String> regularMsg = extractMessageByRegular(s_rec);
                                String select = regularMsg.get(0);
                                String select1 = regularMsg.get(1);
                                String select2 = regularMsg.get(2);
                                // All three groups must be present, or get(1)/get(2) throws and
                                // the record is reported as 13.
                                if(select.length() >= 12 && select1.length() >= 3 && select2.length() >= 2){

                                    if(select.length() > 13){
                                        select = select.substring(0, 13);
                                    }
                                    // The first group is YYMMDD, then a weekday digit. Characters
                                    // 7-8 are skipped, then hhmm. Anything past 13 chars is
                                    // ignored.
                                    String Year = select.substring(0, 2);
                                    String Month = select.substring(2, 4);
                                    String Day = select.substring(4, 6);
                                    int _week = Integer.parseInt(select.substring(6, 7)) - 1;
                                    Integer week = _week == 0 ?  7 : _week;
                                    String hh = select.substring(9, 11);
                                    String mm = select.substring(11, 13);

                                    String hhm = "";
                                    String mmm = "";
                                    // The hour width comes from the last "L" record, so an "R"
                                    // line read before any "L" uses the two-digit layout.
                                    // Three-digit hours need a second group of at least 5 chars,
                                    // or the line throws.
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
                                    String setLPM = select2;

                                    // Run length is converted to minutes, e.g. "10230" with
                                    // three-digit hours gives 102*60+30 = 6150.
                                    Integer val = Integer.parseInt(hhm)*60 + Integer.parseInt(mmm);
                                    String valHHMM = String.valueOf(val);

                                    // 设置流量除以10
                                    Double C = Double.parseDouble(setLPM);
                                    Double D = 10d;
                                    Double E = C / D;
                                    String valLPM = String.valueOf(E);

                                    // The handler reads this list by position, so the order must
                                    // stay Year, Month, Day, hh, mm, week, minutes, flow.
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
                        catch(Exception www1111){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }

                        break;
                    case "D":
                        try{
                            String leak_msgThreeTime = "";

                            // Every fixed column after index 6 shifts by one when hours are three
                            // digits. Run minutes take 5 chars instead of 4.
                            int runMinutes = Integer.parseInt(GetIsOverHundred() ? s_rec.substring(6, 11).trim()
                                    : s_rec.substring(6, 10).trim());
                            // Minutes are split into hours and minutes, e.g. 125 gives " (2 Hours
                            // 5 Minutes)".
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
                            if(s_rec.contains("(") && s_rec.contains(")")){
                                ArrayList<String> connectMsg = getValuesInsideParentheses(s_rec);
                                String lk_r0 = "";
                                String lk_r1;
                                // With three-digit hours, group 0 holds the leak-check values and
                                // the record data moves to group 1. Otherwise group 0 is the
                                // record.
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
                                    // This group is "start,end,code", and code "0" means pass. The
                                    // limit -1 keeps empty trailing fields, so a missing code
                                    // reads as "" and is reported as fail.
                                    String[] splitCon = lk_r0.split(",", -1);
                                    String s_C = splitCon[2];
                                    double d1 = 0d;
                                    double d2 = 0d;
                                    double sub = 0d;
                                    String s_dianliu = "";

                                    // Only psig shows raw values here, while the "L" display
                                    // converts only for in.Hg. Any other unit is converted here.
                                    if(GetUnit().equals("psig")){
                                        d1 = Double.parseDouble(splitCon[0]);
                                        d2 = Double.parseDouble(splitCon[1]);
                                        sub = d1 - d2;
                                        s_dianliu = String.format("(%.4f)", d1) + "-" + String.format("(%.4f)", d2) + "=" + String.format("%.4f", sub);
                                    }
                                    else{
                                        d1 = Double.parseDouble(splitCon[0]) * 2.03602;
                                        d2 = Double.parseDouble(splitCon[1]) * 2.03602;
                                        sub = d1 - d2;
                                        s_dianliu = String.format("(%.4f)", d1) + "-" + String.format("(%.4f)", d2) + "=" + String.format("%.4f", sub);
                                    }

                                    leakReturn = isEnglish ? "Leak Check Result," + ((s_C.equals("0"))?"Pass":"Fail") + "[" + s_dianliu + "]" :
                                            "泄漏检查结果," + ((s_C.equals("0"))?"通过":"失败") + "[" + s_dianliu + "]";

                                }
                                String[] msg_all;
                                // The split keeps empty fields so the column positions stay fixed.
                                // At least 28 fields are needed, field 0 is not read, and shorter
                                // data leaves record null.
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
                                // The third group is "year,month,day,flow", and fewer than four
                                // parts throws. Segments are joined with "&" for the handler to
                                // split.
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
                            MsgInfo cc = new MsgInfo();
                            cc.msgOne = leak_msgTwoStart;
                            cc.msgTwo = leak_msg;
                            // When the detailed text was not built, the two start-time lines are
                            // sent joined by "&" instead.
                            cc.msgThree = leak_msgThreeTime.isEmpty() ? (leak_msgTwoStart + "&" + leak_msg) : leak_msgThreeTime;
                            cc._sampleRecord = record;
                            msg.obj = cc;
                            myHandler.sendMessage(msg);

                        }catch(Exception www){
                            Message msg = new Message();
                            msg.what = 13;
                            myHandler.sendMessage(msg);
                        }
                        break;
                    // 运行数据
                    case "E":
                        // This case has no try here, so a parse failure is not turned into a 13
                        // message by this method.
                        ReadData(s_rec);
                        break;
                    case "V":
                        try{
                            // 版本信息
                            SetSendVersionFlag(false);
                            SetChangeID(false);
                            // The major version must not start with 0. The number is compared as a
                            // decimal, so "V1.5" (1.5) counts as newer than 1.43, and "V1.100"
                            // (1.1) counts as older than 1.32.
                            String pattern = "[vV]([1-9]\\d*)\\.(\\d+)";
                            // 创建 Pattern 对象  判断版本
                            Pattern r = Pattern.compile(pattern);
                            Matcher m = r.matcher(s_rec);
                            String value = "0";
                            // With no version match the value stays 0, so the device counts as old
                            // and needs no leak confirmation.
                            if (m.find()){
                                value = m.group(1) + "." + m.group(2);
                            }
                            double value_double = Double.parseDouble(value);
                            boolean _is133Version = value_double >= 1.33;
                            boolean _isOldVersion = value_double < 1.32;
                            boolean _is143Version = value_double >= 1.43;
                            isNeedLeakConfirm = _is143Version;
                            // The 5V trigger is shown when "5V" appears anywhere in the line.
                            isShow5vTrigger = s_rec.contains("5V");
                            Set133Version(_is133Version);
                            SetOldVersion(_isOldVersion);
                            List<String> connectMsg = extractMessageByRegular(s_rec);
                            String _appType = "default";
                            // The app type is "default" when the line has no grouped value.
                            if(connectMsg != null && !connectMsg.isEmpty()){
                                _appType = connectMsg.get(0);
                            }
                            SetAppType(_appType);
                            Message msg = new Message();
                            msg.what = 8;
                            MsgInfo cc = new MsgInfo();
                            cc.msgOne = s_rec;
                            cc.msgTwo = _appType;
                            msg.obj = cc;
                            myHandler.sendMessage(msg);
                        }catch(Exception www){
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

    /**
     * Chart axis labels use thousands grouping and always 2 decimals, e.g. 1234.5 gives "1,234.50"
     * and 0.5 gives "0.50".
     */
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

    /**
     * Index 0 is empty so device weekday digits 1-7 map without an offset.
     */
    final String weekDay[] = { "", "Sun.", "Mon.", "Tues.", "Wed.","Thur.","Fri.", "Sta." };

    /**
     * Shared by the "F" and "O" results and overwritten on each one.
     */
    private String str_leckcheck = "";

    private MyHandler myHandler = null; // 用于从子线程发送界面更新消息
    private boolean isShow5vTrigger = false;
}
