/*
 * Checks the game from the start of the activity: the fullscreen window, the first analytics hit
 * and the banner, the deal on focus, the clock, draws into empty hand slots and the joker slot,
 * the pause dialog's three buttons, and the Help and Play Games buttons. Clock tests either sleep
 * past a tick and then idle the main looper, or cancel the timer, set the elapsed time and run its
 * task by hand, so that exactly one tick runs at a known moment.
 */
package app.welnevan.domino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Transformation;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

import java.util.ArrayList;
import java.util.TimeZone;

/** Start, deal, draws, clock, pause, help and the Play Games buttons. */
public class GameTest extends BoardTest {

	/**
	 * findViewsWithText matches any view whose text contains label, ignoring case; get(0) throws
	 * when none does, so a renamed button fails here.
	 */
	private View button(String label) {
		ArrayList<View> found = new ArrayList<View>();
		view(R.id.RelativeLayout1).findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
		return found.get(0);
	}

	@Test
	public void startOpensFullscreenWithScreenHitAndBanner() {
		assertTrue((activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// The stub Tracker logs each hit with its screen name, so a line containing the screen
		// shows the screen hit was sent.
		assertTrue(logged("Tracker", "Játék"));
		assertTrue(logged("AdView", "loadAd"));
	}

	@Test
	public void focusDealsAndClockTicks() throws Exception {
		// Slot 10 is the centre of the 21-slot ring; its domino's top half must sit at numbers[2 *
		// 10].
		assertNotNull(GumidominoActivity.domino_coll.get(10).d);
		assertEquals(GumidominoActivity.domino_coll.get(10).d.top, GumidominoActivity.numbers[20]);
		for (int id : new int[] { R.id.A, R.id.B, R.id.C })
			assertNotNull(((DragDomino) view(id)).d);
		for (int id : new int[] { R.id.D, R.id.E, R.id.F, R.id.Joker })
			assertNull(((DragDomino) view(id)).d);
		assertEquals("0", text(R.id.points));
		assertEquals("00:00", text(R.id.time));
		View golden = view(R.id.golden);
		Transformation hidden = new Transformation();
		// Reading the golden slot's animation at the end of time gives its final alpha, 0, so the
		// slot starts hidden.
		golden.getAnimation().getTransformation(Long.MAX_VALUE, hidden);
		assertEquals(0f, hidden.getAlpha(), 0f);
		// 1.3 s lets the timer fire once; idle then runs whatever it queued on the main looper.
		Thread.sleep(1300);
		idle();
		assertEquals("00:01", text(R.id.time));
	}

	@Test
	public void emptySlotsDrawForPointsJokersTwiceAGame() {
		// Clearing the playbacks drops sounds played during the deal, so only this test's draws
		// are counted.
		ShadowSoundPool sound = shadowOf(SoundEffects.getInstance(activity).soundPool);
		sound.clearPlayed();
		DragDomino d = view(R.id.D);
		tap(d);
		Domino drawn = d.d;
		assertNotNull(drawn);
		// A second tap on a filled slot must draw nothing, and it costs nothing more than the
		// first.
		tap(d);
		assertSame(drawn, d.d);
		assertEquals("-200", text(R.id.points));
		DragDomino joker = view(R.id.Joker);
		for (int n = 0; n < 2; n++) {
			tap(joker);
			assertEquals(10, joker.d.top);
			drag(joker, openEnd(true));
			assertNull(joker.d);
		}
		// A third joker draw is refused, so two jokers per game.
		tap(joker);
		assertNull(joker.d);
		// -200 for D, -300 for each joker, +200 for each joker laid
		assertEquals("-400", text(R.id.points));
		assertEquals(3, sound.getResourcePlaybacks(R.raw.slide).size());
	}

	@Test
	public void backPausesAndTheDialogContinuesRestartsOrFinishes() throws Exception {
		activity.onBackPressed();
		AlertDialog pause = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(pause.isShowing());
		// Flushing queued work first means the paused time is read after any tick already posted.
		idle();
		String paused = text(R.id.time);
		Thread.sleep(1300);
		idle();
		assertEquals(paused, text(R.id.time));
		// Negative continues, positive restarts, neutral finishes, as the three parts of this test
		// check.
		pause.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(pause.isShowing());
		Thread.sleep(1300);
		idle();
		assertNotEquals(paused, text(R.id.time));

		tap(view(R.id.D));
		activity.onBackPressed();
		pause.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("0", text(R.id.points));
		assertNull(((DragDomino) view(R.id.D)).d);

		activity.onBackPressed();
		pause.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void clockStartsAtZeroInAHalfHourTimeZone() {
		TimeZone zone = TimeZone.getDefault();
		// Asia/Kolkata is a half hour off UTC, so a clock that read elapsed time in the default
		// zone would not show 00:01 after one tick; the finally block restores the zone for the
		// other tests.
		TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
		try {
			stopClock();
			deal();
			activity.timer.cancel();
			activity.tt.run();
			idle();
			assertEquals("00:01", text(R.id.time));
			assertEquals("0", text(R.id.points));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void lateTicksCostTenPointsAndEndTheGameAtZeroAfterContinue() {
		activity.timer.cancel();
		// 181000 ms reads 03:01, and the tick moves it to 03:02. Past that mark, a tick costs 10
		// points: 500 becomes 490.
		activity.addPoint(500);
		activity.time.setTime(181000);
		activity.tt.run();
		idle();
		assertEquals("490", text(R.id.points));
		assertEquals("03:02", text(R.id.time));

		activity.onBackPressed();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		activity.timer.cancel();
		// This brings the points to 0, and the next late tick must then end the game.
		activity.addPoint(-490);
		activity.tt.run();
		idle();
		assertTrue(ShadowDialog.getLatestDialog() instanceof EndScore);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void helpButtonOpensHelp() {
		tap(button("Help"));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Help.class.getName(), started.getComponent().getClassName());
	}

	@Test
	public void playGamesButtonsAskForTheirScreens() {
		tap(button("Achievements"));
		ShadowActivity.IntentForResult shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Achievements.ACTION_SHOW, shown.intent.getAction());
		// Both screens are started for a result with request code 5001.
		assertEquals(5001, shown.requestCode);
		tap(button("Leaderboards"));
		shown = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.ACTION_SHOW, shown.intent.getAction());
		assertEquals(5001, shown.requestCode);
	}
}
