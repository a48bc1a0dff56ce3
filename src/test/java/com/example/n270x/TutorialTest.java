/*
 * Drives the tutorial pages with the buttons and with swipes. The language extra picks English
 * labels for English and Chinese ones otherwise. Previous and a right swipe step back, Next and a
 * left swipe step forward, and the steps stop at the first and the last picture. Done starts the
 * main activity with the clear-top flag.
 */
package com.example.n270x;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {

    @Test
    public void buttonsAndFlingsStepThroughTheTutorial() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialIntroPageActivi.class)
                .putExtra("langs", "English");
        TutorialIntroPageActivi tutorial = Robolectric.buildActivity(TutorialIntroPageActivi.class, intent).setup().get();
        Button previous = tutorial.findViewById(R.id.btn_preview);
        Button next = tutorial.findViewById(R.id.btn_next);
        assertEquals("Previous", previous.getText().toString());
        assertEquals("Next", next.getText().toString());
        assertEquals("Done", ((Button) tutorial.findViewById(R.id.done_button)).getText().toString());

        // Previous on the first step leaves it there.
        previous.performClick();
        assertStep(tutorial, R.drawable.step_join1, "取出采样设备和采样罐");
        fling(tutorial, -300);
        assertStep(tutorial, R.drawable.step_join2, "检查采样弯管是否正确安装过滤片");
        // Twenty clicks are more than the steps left, so the view stops at step_join17.
        for (int i = 0; i < 20; i++) {
            next.performClick();
        }
        assertStep(tutorial, R.drawable.step_join17, "分享数据(导出数据进行分析或查验)");
        fling(tutorial, 300);
        assertStep(tutorial, R.drawable.step_join16, "完成数据读取");

        tutorial.findViewById(R.id.done_button).performClick();
        Intent main = shadowOf(tutorial).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The flags are exactly clear-top, with no other flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, main.getFlags());
    }

    @Test
    public void chineseLabelsForAnyOtherLanguage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TutorialIntroPageActivi.class)
                .putExtra("langs", "中文");
        TutorialIntroPageActivi tutorial = Robolectric.buildActivity(TutorialIntroPageActivi.class, intent).setup().get();
        assertEquals("上一步", ((Button) tutorial.findViewById(R.id.btn_preview)).getText().toString());
        assertEquals("完成", ((Button) tutorial.findViewById(R.id.done_button)).getText().toString());
    }

    /** A quick sideways swipe over the picture, by dx pixels. */
    private static void fling(TutorialIntroPageActivi tutorial, float dx) {
        long down = SystemClock.uptimeMillis();
        // Down at (400, 300), a move halfway and an up at 400 + dx, 20 ms in all, so a negative dx
        // swipes left.
        tutorial.onTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 400, 300, 0));
        tutorial.onTouchEvent(MotionEvent.obtain(down, down + 10, MotionEvent.ACTION_MOVE, 400 + dx / 2, 300, 0));
        tutorial.onTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_UP, 400 + dx, 300, 0));
    }

    private static void assertStep(TutorialIntroPageActivi tutorial, int picture, String text) {
        ImageView image = tutorial.findViewById(R.id.image_tutorial);
        // The shadow records which resource the drawable came from, so the step's picture can be
        // compared by id.
        assertEquals(picture, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals(text, ((TextView) tutorial.findViewById(R.id.msgInfo)).getText().toString());
    }
}
