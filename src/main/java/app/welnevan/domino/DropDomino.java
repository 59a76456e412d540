package app.welnevan.domino;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A slot of the ring, d1 to d21, or the golden slot. It takes a dropped domino only where it
 * fits, and tells the activity through the handler.
 */
public class DropDomino extends LinearLayout {

	/** The portrait slots: the right and left sides of the ring. */
	public static final ArrayList<Integer> ports = new ArrayList<Integer>(Arrays.asList(
			R.id.d4, R.id.d5, R.id.d6, R.id.d16, R.id.d17, R.id.d18));

	public Domino d;
	public boolean switchabel;
	private Handler handler;

	public DropDomino(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * Slots left of the centre (index below 10) join the left end of the chain, those right of it
	 * the right end. A laid domino earns 10 points a pip, the golden one 100 a pip.
	 */
	boolean drop(Domino domino) {
		int index = GumidominoActivity.dominoid.indexOf(getId());
		if (index < 0) {
			if (!GumidominoActivity.fitGolden(domino))
				return false;
			d = domino;
			send("golden", 100 * (domino.top + domino.bottom));
			return true;
		}
		if (!(index < 10 ? GumidominoActivity.fitleft(domino) : GumidominoActivity.fitright(domino)))
			return false;
		d = domino;
		send("wich", index);
		send("point", 10 * (domino.top + domino.bottom));
		return true;
	}

	private void send(String key, int value) {
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString(key, String.valueOf(value));
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
