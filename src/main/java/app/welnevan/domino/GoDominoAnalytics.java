package app.welnevan.domino;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

/**
 * The application: keeps the analytics trackers and knows whether ads are shown.
 */
public class GoDominoAnalytics extends Application {

	public enum TrackerName {
		APP_TRACKER
	}

	private final HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

	/** One tracker per name, made on first use. */
	public synchronized Tracker getTracker(TrackerName trackerId) {
		if (!mTrackers.containsKey(trackerId))
			mTrackers.put(trackerId, GoogleAnalytics.getInstance(this).newTracker(
					getString(R.string.ga_trackingId)));
		return mTrackers.get(trackerId);
	}

	/**
	 * True when ads were paid away. No purchase exists in this app, so ads are always shown.
	 */
	public boolean getNoAd() {
		return false;
	}
}
