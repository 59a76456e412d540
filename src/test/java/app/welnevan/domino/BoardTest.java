package app.welnevan.domino;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;

/** Starts the game as Robolectric launches it, and touches it as a finger would. */
@RunWith(RobolectricTestRunner.class)
public abstract class BoardTest {

	ActivityController<GumidominoActivity> controller;
	GumidominoActivity activity;

	@Before
	public void deal() {
		controller = Robolectric.buildActivity(GumidominoActivity.class).setup().windowFocusChanged(true);
		activity = controller.get();
	}

	@After
	public void stopClock() {
		if (activity.timer != null)
			activity.timer.cancel();
	}

	boolean logged(String tag, String part) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			if (item.msg.contains(part))
				return true;
		return false;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	<T extends View> T view(int id) {
		return activity.findViewById(id);
	}

	String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void touch(int action, View at) {
		int[] loc = new int[2];
		at.getLocationInWindow(loc);
		long now = SystemClock.uptimeMillis();
		MotionEvent ev = MotionEvent.obtain(now, now, action,
				loc[0] + at.getWidth() / 2f, loc[1] + at.getHeight() / 2f, 0);
		activity.dispatchTouchEvent(ev);
		ev.recycle();
	}

	void tap(View v) {
		touch(MotionEvent.ACTION_DOWN, v);
		touch(MotionEvent.ACTION_UP, v);
		idle();
	}

	/** Down on a hand slot, a move, and a lift over another view. */
	void drag(View from, View to) {
		touch(MotionEvent.ACTION_DOWN, from);
		touch(MotionEvent.ACTION_MOVE, from);
		touch(MotionEvent.ACTION_UP, to);
		idle();
	}

	/** The outermost filled slot of the chain on the left (or right). */
	int outermost(boolean left) {
		int k = left ? 0 : 20;
		while (GumidominoActivity.numbers[2 * k] == -1)
			k += left ? 1 : -1;
		return k;
	}

	/** The slot that takes the next domino at the left (or right) end. */
	DropDomino openEnd(boolean left) {
		return GumidominoActivity.domino_coll.get(outermost(left) + (left ? -1 : 1));
	}

	/** The value a domino must match at the left (or right) end. */
	int endValue(boolean left) {
		return GumidominoActivity.numbers[2 * outermost(left) + (left ? 0 : 1)];
	}

	@SuppressWarnings("unchecked")
	ArrayList<Domino> deck() throws Exception {
		Field f = GumidominoActivity.class.getDeclaredField("dominoes");
		f.setAccessible(true);
		return (ArrayList<Domino>) f.get(activity);
	}
}
