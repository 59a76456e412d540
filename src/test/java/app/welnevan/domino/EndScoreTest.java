/*
 * Drives the end screen through the activity's showMain, then checks the figures EndScore.onCreate
 * formats, the score message it posts, and where New game, Exit and Back lead. Each test starts
 * from the board BoardTest.deal has dealt.
 */
package app.welnevan.domino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The end screen, the score it posts, and its buttons. */
public class EndScoreTest extends BoardTest {

	private EndScore end() {
		return (EndScore) ShadowDialog.getLatestDialog();
	}

	private String shown(int id) {
		return ((TextView) end().findViewById(id)).getText().toString();
	}

	@Test
	public void endScreenShowsTheFiguresAndStopsTheClock() {
		// 350 points plus a 700 golden bonus give the 1050 score; 95000 ms shows as 95000 / 60000
		// = 1 minute and 95000 / 1000 % 60 = 35 seconds, so 01:35.
		activity.addPoint(350);
		activity.Addgolden(700);
		activity.time.setTime(95000);
		activity.showMain(true);
		assertTrue(end().isShowing());
		assertEquals("You won!", shown(R.id.result));
		assertEquals("Points: 350", shown(R.id.endpoints));
		assertEquals("Golden bonus: 700", shown(R.id.endgolden));
		assertEquals("Time: 01:35", shown(R.id.endtime));
		assertEquals("Score: 1050", shown(R.id.endscore));
		assertNull(activity.timer);
		assertTrue(logged("InterstitialAd", "show"));
	}

	@Test
	public void finalScoreReachesTheLeaderboard() {
		// The stubbed GoogleApiClient never connects, and the posted score should then end in the
		// youshouldplay toast.
		activity.showMain(false);
		idle();
		assertEquals(activity.getString(R.string.youshouldplay), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void newGameDealsAgainExitAndBackLeave() {
		// D is drawn first, so New game must visibly reset: points back to 0 and D empty.
		tap(view(R.id.D));
		activity.showMain(false);
		EndScore first = end();
		first.findViewById(R.id.newgame).performClick();
		idle();
		assertFalse(first.isShowing());
		assertEquals("0", text(R.id.points));
		assertNull(((DragDomino) view(R.id.D)).d);

		activity.showMain(false);
		end().onBackPressed();
		idle();
		assertFalse(end().isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitButtonClosesScreenAndActivity() {
		activity.showMain(true);
		end().findViewById(R.id.exit).performClick();
		idle();
		assertFalse(end().isShowing());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void lateTickWithNoPointsLosesTheGame() {
		// With the timer cancelled, the task runs once by hand at 181000 ms; with no points, that
		// late tick should give -10 and the lost screen.
		activity.timer.cancel();
		activity.time.setTime(181000);
		activity.tt.run();
		idle();
		assertEquals("Game over", shown(R.id.result));
		assertEquals("-10", text(R.id.points));
	}
}
