// Stand-in for the Play Games achievements and leaderboards: calls are logged, and the intents
// name the screen they would open.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {

	private static final String TAG = "Games";

	public static final class Achievements {

		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

		/**
		 * This stub only logs, where the real call records the increment with the Play Games
		 * service.
		 */
		public static void increment(GoogleApiClient client, String id, int steps) {
			Log.i(TAG, "increment " + id + " by " + steps);
		}

		public static void unlock(GoogleApiClient client, String id) {
			Log.i(TAG, "unlock " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}

	public static final class Leaderboards {

		public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARDS";

		public static void submitScore(GoogleApiClient client, String id, long score) {
			Log.i(TAG, "submitScore " + id + " " + score);
		}

		public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(ACTION_SHOW);
		}
	}
}
