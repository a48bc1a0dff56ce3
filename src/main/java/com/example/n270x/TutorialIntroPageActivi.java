/*
 * Step-by-step setup tutorial screen: each step shows one image and its caption, moved by the
 * previous and next buttons or by a horizontal fling. mStep is the shared cursor into the image
 * and caption arrays; both navigation methods clamp it to the arrays' range, and it is saved
 * across recreation. Button labels follow the "langs" extra, but captions always come from the
 * Chinese array. The done button returns to MainActivity and forwards any EXTRA_INTENT bundle it
 * was given.
 */
package com.example.n270x;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

@SuppressLint("ClickableViewAccessibility")
public class TutorialIntroPageActivi extends Activity implements
		OnTouchListener {
	private ImageView mTutorialImage;
	private TextView msgText;
	private Button mPreviewButton;
	private Button mNextButton;
	private Button mDoneButton;

	/**
	 * Indexed by mStep together with illustrationTxt_CN, so both arrays must stay the same length;
	 * each has 17 entries, and showNextPage clamps using this array's length only.
	 */
	private int[] imgIndex = new int[] { R.drawable.step_join1,
			R.drawable.step_join2, R.drawable.step_join3,
			R.drawable.step_join4, R.drawable.step_join5,
			R.drawable.step_join6, R.drawable.step_join7,
			R.drawable.step_join8, R.drawable.step_join9,
			R.drawable.step_join10, 
			R.drawable.step_join11, R.drawable.step_join12,
			R.drawable.step_join13,R.drawable.step_join14, 
			R.drawable.step_join15,R.drawable.step_join16, R.drawable.step_join17 
	};

	private String[] illustrationTxt_CN = new String[] {
			"取出采样设备和采样罐", 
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
			"分享数据(导出数据进行分析或查验)" 
		};

	private GestureDetector mDetector = null;
	/**
	 * Largest ratio of vertical to horizontal travel a fling may have and still count; 1.5 allows
	 * paths up to about 56 degrees from horizontal.
	 */
	private static final float LIMIT_ANGLE_TAN = 1.5f;
	private int mStep = 0;
	private String setLangs = "English";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tutorial_intro_page);
		// Replaces the "English" default with the extra; only an exact "English" picks the English
		// button strings below.
		setLangs= getIntent().getStringExtra("langs");
		mTutorialImage = findViewById(R.id.image_tutorial);
		mDetector = new GestureDetector(this, new TutorialImageGesture());
		mTutorialImage.setOnTouchListener(this);
		msgText = findViewById(R.id.msgInfo);
		mDoneButton = findViewById(R.id.done_button);
		mDoneButton.setOnClickListener(mOnSkipOrDoneButtonClickListener);
		mPreviewButton = findViewById(R.id.btn_preview);
		mPreviewButton.setOnClickListener(mOnPreviewButtonClickListener);
		mNextButton = findViewById(R.id.btn_next);
		mNextButton.setOnClickListener(mOnNextviewButtonClickListener);
		// A recreated screen, after a rotation for example, goes on at the saved step.
		if (savedInstanceState != null) mStep = savedInstanceState.getInt("pageStep");
		// Shows the page for the current step, which is 0 on a first launch.
		mTutorialImage.setImageResource(imgIndex[mStep]);
		msgText.setText(illustrationTxt_CN[mStep]);
		Resources mResources = getResources();
		mPreviewButton.setText(mResources.getString(
				setLangs.equals("English")? R.string.previewstep :R.string.previewstep_cn));
		mNextButton.setText(mResources.getString(setLangs.equals("English")?R.string.nextstep:R.string.nextstep_cn));
		mDoneButton.setText(mResources.getString(setLangs.equals("English")?R.string.closestep:R.string.closestep_cn));
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stores the step under the same key onCreate reads back.
		outState.putInt("pageStep", mStep);
	}

	private OnClickListener mOnSkipOrDoneButtonClickListener = new OnClickListener() {
		public void onClick(View v) {
			Intent mainIntent = new Intent(TutorialIntroPageActivi.this,
					MainActivity.class);
			// When the launcher passed a bundle under EXTRA_INTENT, it is passed on to
			// MainActivity unchanged.
			if (getIntent().getParcelableExtra(Intent.EXTRA_INTENT) != null) {
				mainIntent.putExtra(
						Intent.EXTRA_INTENT,
						((Bundle) getIntent().getParcelableExtra(
								Intent.EXTRA_INTENT)));
			}
			// CLEAR_TOP closes the activities above an existing MainActivity, including this
			// tutorial, instead of stacking another copy on top.
			mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mainIntent);
		}
	};

	private OnClickListener mOnPreviewButtonClickListener = new OnClickListener() {
		public void onClick(View v) {
			showPrePage();
		}
	};

	private OnClickListener mOnNextviewButtonClickListener = new OnClickListener() {
		public void onClick(View v) {
			showNextPage();
		}
	};

	private void showPrePage() {
		// At step 0 the decrement gives -1, which is clamped back to 0, so the first page is
		// simply shown again.
		mStep--;
		if (mStep < 0)
			mStep = 0;
		mTutorialImage.setImageResource(imgIndex[mStep]);
		msgText.setText(illustrationTxt_CN[mStep]);
	}

	private void showNextPage() {
		// At the last step, 16, the increment gives 17, which is clamped to 16, so the last page
		// stays.
		mStep++;
		if (mStep >= imgIndex.length)
			mStep = imgIndex.length - 1;
		mTutorialImage.setImageResource(imgIndex[mStep]);
		msgText.setText(illustrationTxt_CN[mStep]);
	}

	/**
	 * Feeds every touch that reaches the activity to the gesture detector and always reports it
	 * handled.
	 */
	public boolean onTouchEvent(MotionEvent mv) {
		mDetector.onTouchEvent(mv);
		return true;
	}

	public class TutorialImageGesture implements
			GestureDetector.OnGestureListener {
		public boolean onSingleTapUp(MotionEvent mv) {
			return false;
		}

		public boolean onDown(MotionEvent mv) {
			return false;
		}

		public void onShowPress(MotionEvent mv) {

		}

		public boolean onFling(MotionEvent mv1, MotionEvent mv2,
				float velocityX, float velocityY) {

			// For example, 100 px across and 200 px down gives a ratio of 2, which is rejected;
			// 200 across and 100 down gives 0.5, which passes if the horizontal speed is at least
			// 500 px per second. A purely vertical path divides by zero, and the resulting
			// Infinity is rejected.
			if ((Math.abs(mv1.getY() - mv2.getY()) / Math.abs(mv1.getX()
					- mv2.getX())) > LIMIT_ANGLE_TAN
					|| (Math.abs(velocityX) < 500))
				return false;

			// A leftward swipe, ending left of where it began, goes forward; a rightward one goes
			// back.
			if ((mv2.getX() - mv1.getX()) < 0) {
				showNextPage();
			} else {
				showPrePage();
			}
			return true;
		}

		public boolean onScroll(MotionEvent mv1, MotionEvent mv2,
				float distanceX, float distanceY) {

			return false;
		}

		public void onLongPress(MotionEvent mv) {

		}
	}

	/**
	 * Returning false leaves the touch unconsumed by this listener, so the view's own handling
	 * goes on.
	 */
	public boolean onTouch(View view, MotionEvent event) {

		return false;
	}
}
