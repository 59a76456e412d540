package app.welnevan.domino;

/**
 * A view a domino is dragged from.
 */
public interface DragSource {

	/** Told when the finger lifts: laid is true when a drop target took the domino. */
	void onDropCompleted(boolean laid);
}
