package app.welnevan.domino;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.widget.TextView;

/**
 * The end screen: won or lost, the points, the golden bonus, the time and the final score. Its
 * New game and Exit buttons call the activity's newgame and exit from the layout.
 */
public class EndScore extends Dialog {

	private final Handler handler;
	private final int points;
	private final int goldenbonus;
	private final int time;
	private final boolean won;

	/** time is the elapsed milliseconds. */
	public EndScore(Activity activity, Handler handler, int points, int goldenbonus, int time,
			boolean won, boolean connected, GoDominoAnalytics application) {
		super(activity);
		this.handler = handler;
		this.points = points;
		this.goldenbonus = goldenbonus;
		this.time = time;
		this.won = won;
		setCancelable(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.endscore);
		int score = points + goldenbonus;
		((TextView) findViewById(R.id.result)).setText(won ? R.string.won : R.string.lost);
		((TextView) findViewById(R.id.endpoints)).setText(getContext().getString(R.string.endpoints, points));
		((TextView) findViewById(R.id.endgolden)).setText(getContext().getString(R.string.endgolden, goldenbonus));
		((TextView) findViewById(R.id.endtime)).setText(getContext().getString(R.string.endtime,
				String.format("%02d:%02d", time / 60000, time / 1000 % 60)));
		((TextView) findViewById(R.id.endscore)).setText(getContext().getString(R.string.endscore, score));
		// The activity posts the score to the leaderboard.
		Message msg = new Message();
		Bundle data = new Bundle();
		data.putString("score", String.valueOf(score));
		msg.setData(data);
		handler.sendMessage(msg);
	}

	/** Back leaves the game: what -1 makes the activity exit. */
	@Override
	public void onBackPressed() {
		handler.sendEmptyMessage(-1);
	}
}
