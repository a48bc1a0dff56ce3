package com.example.n270x;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.icu.util.Calendar;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class MainActivity extends AppCompatActivity implements View.OnClickListener{
	public Sqlhelper sqlhelper;
	private ArrayAdapter<String> mAdapter;
	private ListView m_lstView;
	private TextView _selectRecrodName;
	private TextView tv_readMessage, tv_readMessage2,tv_readMessage3, _totalNum1;
	private Button bt_setPara;
	private boolean showLeckTxt=false;
	public static boolean isEnglish=true;
	public  static  ArrayList<String> fileLst = new ArrayList<>();
	private String _selectRecordname="";
	private EditText  editCanNo,editSmpleNo;
	private boolean isScanCan=false;

	private void CheckSystem(){
		if (!GetConnectFlag()) {
			Toast.makeText(this, isEnglish? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
			return;
		}
		LayoutInflater inflater=LayoutInflater.from(this);
		// 引入自定义布局文件
		final View dialogView = inflater.inflate(R.layout.layout_delete,null);
		TextView txtShow=dialogView.findViewById(R.id.txtData);

		String ss="提示";
		String ss1="确定";
		String ss2="取消";
		if(isEnglish){
			ss="Tips";
			ss1="Yes";
			ss2="Cancel";
			txtShow.setText("Start Check System?");
		}else{
			ss="提示";
			ss1="确定";
			ss2="取消";
			txtShow.setText("开始系统检漏?");
		}
		String titleMessage =ss;
		String m_nosg=ss1;
		String m_yessg=ss2;
		new AlertDialog.Builder(this)
				.setTitle(titleMessage)
				.setView(dialogView)
				.setPositiveButton(m_nosg, (dialog, which) -> {
					// SetLeckCheck checks the connection again, because it may have dropped while
					// the dialog was open.
					SetLeckCheck();
					bt_setPara.setEnabled(false);
					bt_setPara.setBackgroundColor(Color.GRAY);
					showLeckTxt=false;
				})
				.setNegativeButton(m_yessg, null)
				.create()
				.show();
	}
	private void SetLeckCheck(){
		if (!GetConnectFlag()) {
			Toast.makeText(this, isEnglish? "No Device" : "设备未连接", Toast.LENGTH_SHORT).show();
			return;
		}

		// Device commands end with CRLF.
		EnQueue("Q\r\n");

		bt_setPara.setEnabled(false);
		bt_setPara.setBackgroundColor(Color.GRAY);
		showLeckTxt=false;
	}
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
 		String ss="确定删除 ";
 		LayoutInflater inflater=LayoutInflater.from(this);
 		String ss3="提示";
 		String ss1="确定";
 		String ss2="取消";
 		if(isEnglish){
 			ss="Whether To Delete ";
 			ss3="Tips";
 			ss1="Yes";
 			ss2="Cancel";
 		}else{
 			ss="确定删除 ";
 			ss3="提示";
 			ss1="确定";
 			ss2="取消";
 		}
 		String titleMessage =ss3;
 		// 引入自定义布局文件
		final View dialogView = inflater.inflate(R.layout.layout_delete,null);
		TextView txtShow=dialogView.findViewById(R.id.txtData);
		txtShow.setText(ss+name+"?");
 		String m_nosg=ss1;
 		String m_yessg=ss2;
 		new AlertDialog.Builder(this)
				.setTitle(titleMessage)
				.setView(dialogView)
				.setPositiveButton(m_nosg, (dialog, which) -> {
					// Every row with this name is deleted, and try-with-resources closes the
					// database before the list is reloaded.
					try (SQLiteDatabase db = sqlhelper.getWritableDatabase()) {
						db.execSQL("DELETE FROM dataRecord WHERE name = ?;", new Object[]{name});
					}
					fileLst.clear();
 					fileLst=GetDbData();
					mAdapter.clear();
					mAdapter.addAll(fileLst);
 					mAdapter.notifyDataSetChanged();
 					// After a delete, the first remaining record is selected. If none remain,
 					// every detail view is cleared.
 					if (fileLst.size() > 0) {
 						LoadDataByItem(0);
 					}else{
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
 				.setNegativeButton(m_yessg, null)
 				.create()
 				.show();
 	}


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
			// Header lines are read from the last record's backup1, joined by '&'.
			myRecord rd=testDataList.get(testDataList.size()-1);
			String oriPreDesc=rd.backup1;
			if(!oriPreDesc.isEmpty() && oriPreDesc.contains("&")){
				String[] strArray = oriPreDesc.split("&");
				for(String s:strArray){
					fileMessages.add(s);
				}
			}
			String devID=isEnglish? "DeviceId" : "设备Id";
			fileMessages.add(String.format("%s,%s",devID,GetSysID()));
		}
		// A blank line separates the info lines from the CSV column header.
		fileMessages.add("");
		String strUnit="";
		for(int i=0;i<testDataList.size();i++){
			myRecord rd=testDataList.get(i);
			// Only rows with a null backup1 become CSV data rows, so marker rows are left out of
			// the export.
			if(rd.backup1==null) {//不是校验标识
				// 1 psig is 2.03602 in.Hg, so 10 psig exports as 20.3602. Rows already in the
				// current unit pass through unchanged.
				if(rd.unit.equals("psig") &&curUnit.equals("in.Hg")){
					rd.pressure = rd.pressure * 2.03602F;
				}
				if(rd.unit.equals("in.Hg") &&curUnit.equals("psig")){
					rd.pressure = rd.pressure / 2.03602F;
				}
				// The first data row's name is used as the shared file's name.
				if(strUnit.equals("")){
					strUnit=rd.name;
				}
				String s=rd.time+","+ String.format("%.4f",rd.pressure)+","+rd.flow;
				fileRecords.add(s);
			}
		}
		fileMessages.add(header);
		for(String s:fileRecords){
			fileMessages.add(s);
		}
		FileShareUtils.shareCsvFile(this, fileMessages, strUnit);
	}
	private void purgeSystem(){
		LayoutInflater inflater=LayoutInflater.from(this);
		// 引入自定义布局文件
		final View dialogView = inflater.inflate(R.layout.layout_delete,null);
		TextView txtShow=dialogView.findViewById(R.id.txtData);
		String ss="提示";
		String ss1="确定";
		String ss2="取消";
		if(isEnglish){
			ss="Tips";
			ss1="Yes";
			ss2="Cancel";
			txtShow.setText("Start Purge System?");
		}else{
			ss="提示";
			ss1="确定";
			ss2="取消";
			txtShow.setText("开始吹扫系统?");
		}
		String titleMessage =ss;
		String m_nosg=ss1;
		String m_yessg=ss2;
		new AlertDialog.Builder(this)
				.setTitle(titleMessage)
				.setView(dialogView)
				.setPositiveButton(m_nosg, (dialog, which) -> {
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
				.setNegativeButton(m_yessg, null)
				.create()
				.show();
	}
	private void SetPurgeSystem(){
		Boolean sysFlag=GetSendVersionFlag();
		Date d = new Date(System.currentTimeMillis());
		SimpleDateFormat sf2 = new SimpleDateFormat("yyMMdd");
		SimpleDateFormat sf3 = new SimpleDateFormat("HHmm");
		String dd=sf2.format(d);
		String tt=sf3.format(d);

		Calendar cal = Calendar.getInstance();
		cal.setTime(d);
		// ICU Calendar numbers days 1 (Sunday) to 7, so this always adds exactly one digit to the
		// command.
		int currentDay=cal.get(Calendar.DAY_OF_WEEK);

		String m_Hour="500";
		if(GetAppType().equals("default")) {
			m_Hour="500";
		}else{
			m_Hour="999";
		}
		// The flow value is m_Hour divided by ten: "500" gives 50.0 and "999" gives 99.9.
		Setm_RealFlow(Double.valueOf(m_Hour) / 10.0);
		SetRunDoubleTime(72);

		String m25="7200";
		// The five-digit form keeps later fields at their positions when the device expects a
		// wider duration field.
		if(GetIsOverHundred()){
			m25="07200";
		}

		String sce="";

		if (sysFlag) {
			// This branch carries no yyMMdd date, only the day-of-week digit and HHmm before a
			// fixed parameter block.
			sce = "R" + currentDay + tt + "720050001";
			sce = sce + "\r\n";
		}else if(Get133Version()){
			// Date-stamped frame: "R", yyMMdd, a day-of-week digit, "00", HHmm, then the duration
			// digits, m_Hour and a fixed tail, ended by CRLF.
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
		// Double.toString makes 0.1 become exactly 0.1 instead of its binary expansion. div(1, 3,
		// 2) returns 0.33, and v2 of zero makes divide throw ArithmeticException.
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
		// Permissions are requested only when at least one is missing. The result arrives with
		// request code 10000.
		if (!isAll) {
			ActivityCompat.requestPermissions(this, perms,10000);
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
						// The -1 limit keeps trailing empty fields, so a scan ending in "#" sets
						// an empty can number. A scan with no "#" leaves the can field unchanged.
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
	private String CheckInput(String sText) {
		String reString="error";
		if(sText.isEmpty()){
			reString=sText;
		}else {
			try {
				// Numbers come back normalised: "1.50" becomes "1.5" and "007" becomes "7". Values
				// past the int range, or text such as "1e5", return "error". Empty input is
				// returned as is.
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
}
