package app.welnevan.domino;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A hand slot, A to F or the joker slot: child 0 shows d.top, child 1 d.bottom.
 */
public class DragDomino extends LinearLayout implements DragSource {

	public Domino d;
	private Handler handler;

	public DragDomino(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	/**
	 * A laid domino leaves the slot empty, and the activity is asked to deal into it. A refused
	 * one stays.
	 */
	public void onDropCompleted(boolean laid) {
		if (!laid)
			return;
		d = null;
		((ImageView) getChildAt(0)).setImageResource(R.drawable.empty);
		((ImageView) getChildAt(1)).setImageResource(R.drawable.empty);
		setBackgroundResource(R.drawable.domino_port_inact);
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("requestnew", String.valueOf(getId()));
		msg.setData(data);
		handler.sendMessage(msg);
	}
}
