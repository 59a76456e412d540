/*
 * Drags dominoes from hand slots onto the ring with BoardTest.drag, choosing each domino by
 * setting the slot's d directly. The tests then check the slot's domino, the halves stored in
 * numbers, the images and background, the points and the next open end. Ring slot k owns
 * numbers[2k] and numbers[2k + 1], with -1 for empty. d10 is index 9, and a slot below index 10
 * extends the left end while the others extend the right end.
 */
package app.welnevan.domino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

/** Dominoes dragged from the hand onto the ring. */
public class PlayTest extends BoardTest {

	/**
	 * Resource id the half's image was created from, read through Robolectric's shadow.
	 */
	private static int image(View slot, int half) {
		return shadowOf(((ImageView) slot.findViewById(half)).getDrawable()).getCreatedFromResId();
	}

	private static int background(View slot) {
		return shadowOf(slot.getBackground()).getCreatedFromResId();
	}

	private String endScreenResult() {
		Dialog end = ShadowDialog.getLatestDialog();
		assertTrue(end instanceof EndScore && end.isShowing());
		return ((TextView) end.findViewById(R.id.result)).getText().toString();
	}

	@Test
	public void fittingDominoIsLaidAtEitherEndOthersAreRefused() {
		DragDomino a = view(R.id.A);
		// d10 sits left of the centre, so the domino's bottom must match the left end, and its
		// top, 3, becomes the new end at numbers[18]. It earns 10 * (3 + left) points.
		int left = endValue(true);
		Domino laid = new Domino(3, left);
		a.d = laid;
		DropDomino d10 = view(R.id.d10);
		drag(a, d10);
		assertSame(laid, d10.d);
		assertEquals(3, GumidominoActivity.numbers[18]);
		assertEquals(R.drawable.num3, image(d10, R.id.jobb));
		assertEquals(R.drawable.domino_land, background(d10));
		assertEquals(String.valueOf(10 * (3 + left)), text(R.id.points));
		// A is refilled with a new domino after laying, while D below is left empty.
		assertNotNull(a.d);
		assertNotSame(laid, a.d);
		assertSame(view(R.id.d9), openEnd(true));

		DragDomino d = view(R.id.D);
		// Tapping D draws into it for -200, so D holds a domino to lay.
		tap(d);
		int right = endValue(false);
		d.d = new Domino(right, 4);
		drag(d, view(R.id.d12));
		// d12 is index 11, just right of the centre, and its outer half, 4, lands at numbers[23].
		assertEquals(4, GumidominoActivity.numbers[23]);
		assertNull(d.d);
		assertEquals(String.valueOf(10 * (3 + left) - 200 + 10 * (right + 4)), text(R.id.points));

		// the ends are now 3 and 4: a domino that matches neither stays, and so does a fitting
		// one lifted over a closed slot or off the ring
		String points = text(R.id.points);
		Domino refused = new Domino(5, 6);
		a.d = refused;
		// 5/6 matches neither end. 3/3 fits the left end, but d8 is not the open slot and the
		// points view is no drop target, so A keeps it each time.
		drag(a, view(R.id.d9));
		assertSame(refused, a.d);
		Domino fits = new Domino(3, 3);
		a.d = fits;
		drag(a, view(R.id.d8));
		drag(a, view(R.id.points));
		assertSame(fits, a.d);
		assertNull(((DropDomino) view(R.id.d9)).d);
		assertNull(((DropDomino) view(R.id.d8)).d);
		// numbers[16] is d9's first half: still -1, so nothing was laid there.
		assertEquals(-1, GumidominoActivity.numbers[16]);
		assertEquals(points, text(R.id.points));
	}

	@Test
	public void dominoLaidAgainstJokerFlipsUntilCovered() {
		DragDomino joker = view(R.id.Joker);
		tap(joker);
		// The joker is 10/10, and laid at d12 it puts 10 at numbers[23].
		drag(joker, view(R.id.d12));
		assertEquals(10, GumidominoActivity.numbers[23]);
		DragDomino a = view(R.id.A);
		a.d = new Domino(2, 5);
		DropDomino d13 = view(R.id.d13);
		// d13 is index 12, owning numbers[24] and numbers[25]. A domino against the joker may be
		// turned, and tapping it swaps its halves so 2 becomes the open end.
		drag(a, d13);
		assertTrue(d13.switchabel);
		assertEquals(R.drawable.domino_land_switch, background(d13));
		// d13 runs right to left: its right half (jobb) touches the joker
		assertEquals(R.drawable.num2, image(d13, R.id.jobb));
		tap(d13);
		assertEquals(5, GumidominoActivity.numbers[24]);
		assertEquals(2, GumidominoActivity.numbers[25]);
		assertEquals(R.drawable.num5, image(d13, R.id.jobb));
		assertEquals(R.drawable.num2, image(d13, R.id.bal));
		a.d = new Domino(2, 7);
		// 2/7 at d14 covers d13's open end, after which d13 can no longer turn.
		drag(a, view(R.id.d14));
		assertEquals(7, GumidominoActivity.numbers[27]);
		assertFalse(d13.switchabel);
		assertEquals(R.drawable.domino_land, background(d13));
	}

	@Test
	public void fullRingOpensGoldenSlotWhoseDominoWinsTheGame() {
		DragDomino a = view(R.id.A);
		// Twenty drags alternate left and right, each starting with the end value and ending in n
		// % 10. They fill indexes 0 to 9 and 11 to 20 around the centre.
		for (int n = 0; n < 20; n++) {
			boolean left = n % 2 == 0;
			a.d = new Domino(endValue(left), n % 10);
			drag(a, openEnd(left));
		}
		DropDomino golden = view(R.id.golden);
		assertNull(golden.d);
		int[] numbers = GumidominoActivity.numbers;
		// The golden domino must join the two outer ends, d21's far half at numbers[41] and d1's
		// at numbers[0]. It earns 100 a pip as the golden bonus.
		Domino gold = new Domino(numbers[41], numbers[0]);
		a.d = gold;
		drag(a, golden);
		assertSame(gold, golden.d);
		assertEquals(R.drawable.domino_land_golden, background(golden));
		assertEquals(GumidominoActivity.numid.get(gold.top).intValue(), image(golden, R.id.bal));
		assertTrue(logged("Tracker", "Gold"));
		assertEquals("You won!", endScreenResult());
		Dialog end = ShadowDialog.getLatestDialog();
		assertEquals("Golden bonus: " + 100 * (numbers[0] + numbers[41]),
				((TextView) end.findViewById(R.id.endgolden)).getText().toString());
	}

	@Test
	public void handThatFitsNowhereWithoutJokersLoses() throws Exception {
		DragDomino joker = view(R.id.Joker);
		DragDomino a = view(R.id.A);
		for (boolean left : new boolean[] { true, false }) {
			// Each joker is followed by a double of the same end value, leaving the ends at 1 and
			// 2.
			tap(joker);
			drag(joker, openEnd(left));
			a.d = new Domino(left ? 1 : 2, left ? 1 : 2);
			drag(a, openEnd(left));
		}
		// the ends are 1 and 2, and the slots against the jokers may turn: still 1 or 2
		ArrayList<Domino> deck = deck();
		// The deck then holds only 3/4, 3/5 and 3/6, none of which fits, and A to C hold 5/6.
		deck.clear();
		for (int n = 0; n < 3; n++)
			deck.add(new Domino(3, 4 + n));
		for (int id : new int[] { R.id.A, R.id.B, R.id.C })
			((DragDomino) view(id)).d = new Domino(5, 6);
		tap(view(R.id.D));
		tap(view(R.id.E));
		// Drawing into D and E leaves an empty slot still to draw, so the game goes on; after F no
		// draw or joker remains and the lost screen must appear.
		assertNull(ShadowDialog.getLatestDialog());
		tap(view(R.id.F));
		assertEquals("Game over", endScreenResult());
	}
}
