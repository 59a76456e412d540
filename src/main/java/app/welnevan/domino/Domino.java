package app.welnevan.domino;

import java.util.ArrayList;

/**
 * One domino: its two halves, 0–9, or 10/10 for the joker.
 */
public class Domino {

	public int top;
	public int bottom;

	public Domino(int top, int bottom) {
		this.top = top;
		this.bottom = bottom;
	}

	/**
	 * A fresh double-nine deck: every a/b with 0 <= a <= b <= 9 once, 55 dominoes. The joker is
	 * not in it; the joker slot makes its own.
	 */
	public static ArrayList<Domino> generate() {
		ArrayList<Domino> deck = new ArrayList<Domino>();
		for (int a = 0; a <= 9; a++)
			for (int b = a; b <= 9; b++)
				deck.add(new Domino(a, b));
		return deck;
	}
}
