package app.welnevan.domino;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Runs one drag at a time: an image of the hand slot follows the finger, and when the finger
 * lifts the domino is offered to the open slot under it. Positions are in the board's
 * coordinates, which DragLayer hands in.
 */
public class DragController {

	public static final int DRAG_ACTION_MOVE = 0;

	private final ArrayList<DropDomino> targets = new ArrayList<DropDomino>();
	private DragSource source;
	private Domino domino;
	Bitmap image;
	float x, y;

	public DragController(Context context) {
	}

	public void startDrag(View v, DragSource source, Object dragInfo, int dragAction) {
		this.source = source;
		domino = (Domino) dragInfo;
		image = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(image));
		x = v.getLeft() + v.getWidth() / 2f;
		y = v.getTop() + v.getHeight() / 2f;
	}

	public void addDropTarget(DropDomino target) {
		targets.add(target);
	}

	public void removeDropTarget(DropDomino target) {
		targets.remove(target);
	}

	boolean isDragging() {
		return source != null;
	}

	/** Moves the image; on a lift, offers the domino to the target under the finger. */
	void onTouchEvent(int action, float x, float y) {
		this.x = x;
		this.y = y;
		if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL)
			return;
		boolean laid = false;
		if (action == MotionEvent.ACTION_UP)
			for (DropDomino t : targets)
				if (x >= t.getLeft() && x < t.getRight() && y >= t.getTop() && y < t.getBottom()) {
					laid = t.drop(domino);
					break;
				}
		DragSource done = source;
		source = null;
		domino = null;
		image = null;
		done.onDropCompleted(laid);
	}
}
