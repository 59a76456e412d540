package app.welnevan.domino;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The root of the board. Once a drag has started, it takes the touch events from the hand slot,
 * hands them to the DragController in the board's coordinates, and draws the dragged image under
 * the finger.
 */
public class DragLayer extends FrameLayout {

	private DragController controller;
	private RelativeLayout board;

	public DragLayer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragController(DragController controller) {
		this.controller = controller;
	}

	public void setRelativeLayout(RelativeLayout board) {
		this.board = board;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (controller == null || !controller.isDragging())
			return super.dispatchTouchEvent(ev);
		controller.onTouchEvent(ev.getAction(), ev.getX() - board.getLeft(), ev.getY() - board.getTop());
		invalidate();
		return true;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (controller != null && controller.image != null)
			canvas.drawBitmap(controller.image,
					board.getLeft() + controller.x - controller.image.getWidth() / 2f,
					board.getTop() + controller.y - controller.image.getHeight() / 2f, null);
	}
}
