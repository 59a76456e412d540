package app.welnevan.domino;

import android.content.Context;
import android.media.SoundPool;

/**
 * The game's sounds, loaded once into a SoundPool.
 */
public class SoundEffects {

	private static SoundEffects instance;
	final SoundPool soundPool;
	private final int slideId;

	private SoundEffects(Context context) {
		soundPool = new SoundPool.Builder().build();
		slideId = soundPool.load(context, R.raw.slide, 1);
	}

	public static synchronized SoundEffects getInstance(Context context) {
		if (instance == null)
			instance = new SoundEffects(context.getApplicationContext());
		return instance;
	}

	/** The sound of a domino sliding into a hand slot. */
	public void slide() {
		soundPool.play(slideId, 1, 1, 0, 0, 1);
	}
}
