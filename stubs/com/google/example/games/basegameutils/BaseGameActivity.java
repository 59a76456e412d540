// Stand-in for the BaseGameUtils sample's BaseGameActivity, which is not published: no Play
// Games sign-in service is here, so every sign-in attempt fails.
package com.google.example.games.basegameutils;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity {

	private final GoogleApiClient client = new GoogleApiClient();

	public GoogleApiClient getApiClient() {
		return client;
	}

	public boolean isSignedIn() {
		return client.isConnected();
	}

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	/** Tries to sign in as the activity starts. */
	@Override
	protected void onStart() {
		super.onStart();
		if (isSignedIn())
			onSignInSucceeded();
		else
			onSignInFailed();
	}
}
