/*
 * Runs a single-player domino chain game. The state is a 21-slot board kept as end values in the
 * static numbers array, a hand of six slots plus a joker slot, a running clock and score, and Play
 * Games and analytics reporting when a game ends. initialize deals a random first tile into the
 * middle slot and three tiles into the hand, wires the touch listener and starts a Timer whose
 * task posts clock and penalty messages to handler. handler runs on the main thread and is the hub
 * that redraws board slots, the golden slot, points and refills, and triggers end checks. The
 * static fitleft, fitright and fitGolden test whether a tile fits at a chain end and write its
 * values into numbers, while istheend, fed by getends, decides after moves whether the game is
 * lost, won, or the golden slot opens. Pausing, resuming and restarting depend on whether timer
 * and endscore are null, so those fields must change in step with the dialogs shown.
 */
package app.welnevan.domino;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Timer;
import java.util.TimeZone;
import java.util.TimerTask;

/**
 * Game screen activity; its static fields (numbers, domino_coll, isgoldenactive, rotate) are
 * shared with the static fit and switchable methods and are rebuilt by initialize at the start of
 * each game.
 */
public class GumidominoActivity extends BaseGameActivity {

	/**
	 * Pause dialog built once in onCreate and shown from onPause and onBackPressed; it is not
	 * cancelable, so one of its three buttons must close it.
	 */
	private AlertDialog alertDialog;
	/**
	 * Draw pile for the current game; getRandomDomino removes from it, so a tile is never dealt
	 * twice in one game.
	 */
	private ArrayList<Domino> dominoes;
	private DragController mDragController;
	private DragLayer mDragLayer;
	/**
	 * Jokers still available to draw. initialize sets it to 2 and each joker draw decrements it,
	 * so postLeaderboard reads 2 as no joker drawn this game.
	 */
	private int numJ;
	/**
	 * Set by exit so that a later focus change does not start a new game while the activity is
	 * finishing.
	 */
	boolean die =false;
	/**
	 * Running score; it can go below zero, since draws cost 200 or 300 and every tick after 3:00
	 * costs 10.
	 */
	int points=0;
	/**
	 * Elapsed time is kept in a Date counted from epoch 0 and shown as minutes:seconds in UTC, so
	 * the device's time zone adds no offset.
	 */
	SimpleDateFormat format = new SimpleDateFormat("mm:ss");
	/**
	 * Bonus added up from "golden" messages and handed to EndScore; reset to 0 by initialize.
	 */
	int goldenbonus=0;
	/**
	 * Null means no clock exists. onPause cancels the timer but keeps the reference, which stops
	 * onWindowFocusChanged from restarting the game and lets the pause dialog decide instead.
	 */
	Timer timer;
	TimerTask tt;
	/**
	 * Elapsed game time as a Date counted from epoch 0, advanced one second per tick; null until
	 * the first initialize.
	 */
	Date time;
	private InterstitialAd interstitial;
	private EndScore endscore;
	/**
	 * Scratch animation reassigned before every use; a new RotateAnimation is built before each
	 * startAnimation, so no two views share one instance.
	 */
	static RotateAnimation rotate;
	/**
	 * Becomes true once the board is full, which lets fitGolden accept tiles; initialize resets
	 * it.
	 */
	private static boolean isgoldenactive;
	/**
	 * Board ends, two per slot: slot k owns numbers[2k] and numbers[2k+1]. -1 marks an empty end
	 * and 10 a joker end, which matches any value.
	 */
	public static int numbers[] = new int[6 * 7];
	/**
	 * The 21 board slot views in dominoid order, so list index k is board slot k and pairs with
	 * numbers[2k..2k+1].
	 */
	public static ArrayList<DropDomino> domino_coll;
	/**
	 * Maps a tile value to its face image: index 0 is empty, 1 to 9 are numbers and 10 is the
	 * joker face.
	 */
	public static ArrayList<Integer> numid = new ArrayList<Integer>(
			Arrays.asList(R.drawable.empty, R.drawable.num1, R.drawable.num2,
					R.drawable.num3, R.drawable.num4, R.drawable.num5, R.drawable.num6,
					R.drawable.num7, R.drawable.num8, R.drawable.num9,
					R.drawable.joker));
	public static final ArrayList<Integer> dominoid = new ArrayList<Integer>(
			Arrays.asList(R.id.d1, R.id.d2, R.id.d3, R.id.d4, R.id.d5, R.id.d6,
					R.id.d7, R.id.d8, R.id.d9, R.id.d10, R.id.d11, R.id.d12,
					R.id.d13, R.id.d14, R.id.d15, R.id.d16, R.id.d17, R.id.d18,
					R.id.d19, R.id.d20, R.id.d21));
	/**
	 * Hand slots A to F plus the joker slot J; each holds its tile in the view's d field, with
	 * null meaning empty.
	 */
	private DragDomino Ad, Bd, Cd, Dd, Ed, Fd, J;
	/**
	 * Bonus drop slot placed beyond both chain ends; it is hidden until the board is full.
	 */
	private DropDomino golden;
	/**
	 * Hand slots A to F only, without J; istheend scans this list to decide whether any move is
	 * left.
	 */
	public ArrayList<DragDomino> tops;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Back with no end-score dialog pauses the game and shows the pause dialog; back while the end
	 * score is showing closes it and leaves the activity.
	 */
	@Override
	public void onBackPressed() {
		if (endscore == null) {
			onPause();
			alertDialog.show();
		} else {
			endscore.dismiss();
			endscore = null;
			super.onBackPressed();
		}
	}

	/**
	 * Stops the clock whenever the activity pauses. The pause dialog is shown only when the
	 * activity is not finishing and no end-score dialog is on screen.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// When finishing, the end-score reference is dropped and the clock stopped, so no tick can
		// post to handler after the screen closes.
		if (isFinishing()) {
			if (endscore != null)
				endscore = null;
			if (timer != null) {
				timer.cancel();
				tt.cancel();
			}
		} else {
			if (timer != null) {
				timer.cancel();
				tt.cancel();
				// Skips the pause dialog while the end-score dialog is visible, so the two dialogs
				// never stack.
				if (endscore == null || !endscore.isShowing())
					alertDialog.show();
			}
		}
	}

	/**
	 * Draws the tile just dropped on the golden slot: the R.id.jobb image is turned 180 degrees,
	 * the values go into R.id.jobb and R.id.bal, and the golden background and achievements
	 * follow.
	 */
	private void setGoldenField() {
		Domino d = golden.d;
		// golden
		if (d.top > -1) {
			// Pivot at (width/2, width/2), the centre of a square image, so the half turns in
			// place; the width is 0 if the view has not been laid out yet.
			int rotc = (((ImageView) golden.findViewById(R.id.jobb)).getWidth()) / 2;
			rotate = new RotateAnimation(0, 180, rotc, rotc);
			rotate.setDuration(0);
			rotate.setFillAfter(true);
			((ImageView) golden.findViewById(R.id.jobb)).startAnimation(rotate);
			((ImageView) golden.findViewById(R.id.jobb))
					.setImageResource(numid.get(d.bottom));

		}
		if (d.bottom > -1) {
			((ImageView) golden.findViewById(R.id.bal))
					.setImageResource(numid.get(d.top));
		}
		golden.setBackgroundResource(R.drawable.domino_land_golden);
		// Passes elapsed whole seconds, for example 95000 ms gives 95, so unlockGold can check the
		// 60-second achievement and submit the time score.
		unlockGold((int) (time.getTime() / 1000));
	}

	/**
	 * Picks a uniformly random tile and removes it from the pile. The pile must not be empty: with
	 * size 0 the index is 0 and remove throws.
	 */
	private Domino getRandomDomino() {
		// Example: with 5 tiles and Math.random() returning 0.73, 0.73 * 5 = 3.65 truncates to
		// index 3.
		int rid = (int) (Math.random() * dominoes.size());
		return dominoes.remove(rid);
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs before
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Keeps the screen on during play, since there is no input while the player thinks and the
		// clock keeps running.
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_DITHER
						| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		setContentView(R.layout.main);
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // Records a screen view with the app tracker each time the activity is created.
        Tracker t = ((GoDominoAnalytics) getApplication()).getTracker(
				GoDominoAnalytics.TrackerName.APP_TRACKER);
		t.setScreenName("Játék");
		t.send(new HitBuilders.AppViewBuilder().build());
		
		if(timer!=null){
		    timer.cancel();
		    tt.cancel();
		    timer=null;
		    tt=null;
		}
		// Pause dialog buttons: new game restarts through initialize, continue resumes the clock
		// through cont, and finish closes the activity, which stops the clock in onPause.
		alertDialog = new AlertDialog.Builder(GumidominoActivity.this).create();
		alertDialog.setTitle(getString(R.string.paused));
		alertDialog.setCancelable(false);
		alertDialog.setButton(getString(R.string.newgame),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					    initialize();
						alertDialog.dismiss();
					}
				});
		alertDialog.setButton2(getString(R.string.cont),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// cont builds a fresh Timer, because onPause cancelled the old one and a
						// cancelled java.util.Timer cannot schedule again.
						cont(null);
						alertDialog.dismiss();
					}
				});
		alertDialog.setButton3(getString(R.string.finish),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        //Ad
		try{
	         // Loads the banner unless the application reports the no-ad option; in that case the
	         // banner view is removed from layout with GONE.
	         if(!(((GoDominoAnalytics)this.getApplication()).getNoAd())){
			 AdView adView = (AdView) findViewById(R.id.adView);
			 AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
				.addTestDevice("D07E1DA90064D50C29241A14D059DDC5")
				.addTestDevice("17345ECFFA7847EDF909BB930F1C548A")
				.build();
			
			 adView.loadAd(adRequest);
			 // The interstitial created here is not loaded; initialize creates and loads a new one
			 // for each game before showMain can display it.
			 interstitial = new InterstitialAd(this);
			 interstitial.setAdUnitId(getString(R.string.interadID));
	         }else{
	           ((AdView) findViewById(R.id.adView)).setVisibility(View.GONE);
	         }
		}catch(Exception e){e.printStackTrace();}
	}

	/**
	 * The game starts here rather than in onCreate, because initialize reads view widths and
	 * heights for pivots and slide distances, and these are zero before layout.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	    super.onWindowFocusChanged(hasFocus);
	    // Starts a game only when the window gains focus, no clock exists, exit has not been
	    // called (or no board exists yet) and no end-score dialog is open. After a pause, timer is
	    // still set, so refocusing does not wipe the game.
	    if(hasFocus&&timer==null&&((!die)||domino_coll==null))
	    	if(endscore==null)
		    initialize();
	}
	
	 /**
	  * Shows the interstitial only once it has finished loading; otherwise nothing happens. It
	  * relies on interstitial being non-null, which holds whenever ads are enabled.
	  */
	 public void displayInterstitial() {
		    if (interstitial.isLoaded()) {
		      interstitial.show();
		    }
	 }
	
	/**
	 * CLEAR_TOP with SINGLE_TOP brings an existing Help screen to the front instead of stacking a
	 * second one.
	 */
	public void helpme(View v) {
		Intent intent = new Intent().setClass(this, Help.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);

	}
	public void dashboard(View v){
	}
    
	/**
	 * Logs the event every time, but restarts only when the end-score dialog is open, so the
	 * button does nothing during a game.
	 */
	public void newgame(View v) {
		Tracker t = ((GoDominoAnalytics) getApplication()).getTracker(
				GoDominoAnalytics.TrackerName.APP_TRACKER);
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
            .setCategory("GamePlay")
            .setAction("NewGame")
            .setLabel("NewGameAfterFinish")
            .build());
		if (endscore != null) {
			endscore.dismiss();
			endscore = null;
			initialize();
		}
	}

	/**
	 * Resumes the clock from the saved time with a new Timer and task; this version is also
	 * reached from the pause dialog, which passes null.
	 */
	public void cont(View v) {
		Tracker t = ((GoDominoAnalytics) getApplication()).getTracker(
				GoDominoAnalytics.TrackerName.APP_TRACKER);
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
            .setCategory("GamePlay")
            .setAction("Continue")
            .setLabel("ContinueGame")
            .build());
		timer = new Timer();
		tt = new TimerTask() {

			@Override
			public void run() {
			    
			    // Each tick that starts above 180 elapsed seconds (3:00) costs 10 points, e.g. the
			    // tick at 3:01. Once points reach 0 or less, this task stops the clock and sends -2,
			    // which ends the game as a loss.
			    if((int) (time.getTime() / 1000)>180){
			        Message msg=new Message();
			        Bundle data=new Bundle();
			        data.putString("minus", "-10");
			        msg.setData(data);
			        handler.sendMessage(msg);
			        if(points<=0&&timer!=null){
			            timer.cancel();
			            tt.cancel();
			            handler.sendEmptyMessage(-2);
			        }
			    }
				time.setSeconds(time.getSeconds() + 1);
				Message msg = new Message();
				Bundle data = new Bundle();
				data.putString("time", format.format(time));
				msg.setData(data);
				handler.sendMessage(msg);
			}
		};
		// time is null before the first initialize, so continuing then creates a timer but never
		// schedules it.
		if (time != null)
			timer.scheduleAtFixedRate(tt, 1000, 1000);
	}

	/**
	 * Ends the session: closes any end-score dialog, marks die so focus changes do not start a new
	 * game, then finishes; handler also calls it for message -1.
	 */
	public void exit(View v) {
		Tracker t = ((GoDominoAnalytics) getApplication()).getTracker(
				GoDominoAnalytics.TrackerName.APP_TRACKER);
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
            .setCategory("GamePlay")
            .setAction("Exit")
            .setLabel("ExitGame")
            .build());
		if (endscore != null) {
			endscore.dismiss();
			endscore = null;
		}
		die = true;

		finish();
	}

	/**
	 * Decides after a draw or refill whether play can go on. On a partial board it ends the game
	 * as a loss when no hand tile fits an open end and no joker remains. On a full board it opens
	 * the golden slot and ends the game as a win once no more golden move is possible.
	 */
	private void istheend() {
		if (!Full()) {
			if (tops != null) {
				// Any empty hand slot means the player can still draw, so the game is not over;
				// the same holds while a slot's view is missing.
				for (DragDomino dd : tops) {
					if (dd == null || dd.d == null)
						return;
				}
				ArrayList<Integer> ends=getends();
					
				for (DragDomino dd : tops) {
					// Example: ends [3, -2] and a hand tile 5/3 contains 3, so a move exists and
					// the method returns. An end of 10 is a joker that accepts any tile.
					if (ends.contains(10)||ends.contains(dd.d.top)||ends.contains(dd.d.bottom))
						return;
				}
				// A loss needs all three: no move, no joker left to draw and no joker held in J.
				if (numJ <= 0 && (J == null || J.d == null)) {
					showMain(false);
				}
			}
		} else {		
			// The first time the board is full, the golden slot fades in over two seconds and
			// becomes a drop target; the flag keeps this from running again.
			if (!isgoldenactive) {
				AlphaAnimation aa = new AlphaAnimation(0, 1);
				aa.setDuration(2000);
				aa.setFillAfter(true);
				golden.startAnimation(aa);
				isgoldenactive = true;
				mDragController.addDropTarget(golden);
			}
			if (isgoldenactive) {
				// Golden still empty: the game waits while any hand slot is empty or a joker can
				// be drawn or is held.
				if (golden.d == null) {
					if (tops == null)
						return;
					for (DragDomino dd : tops) {
						if (dd == null || dd.d == null)
							return;
					}
					if (numJ > 0 || (J != null && J.d != null))
						return;
					// getends is called again for each tile because the loop removes entries from
					// its list. Example: ends [4, 10] and tile 2/4: 4 is removed for the bottom
					// and 10 for the top, so it fits. Ends [4, 6] and tile 4/4: the second 4 finds
					// nothing, so it does not fit.
					for (DragDomino dd : tops) {
						ArrayList<Integer> ends=getends();
													
						// new Integer selects remove(Object), which deletes by value and returns
						// whether it found one; remove(int) would delete by index.
						if ((ends.remove(new Integer(dd.d.bottom)) || ends
								.remove(new Integer(10)))
								&& (ends.remove((new Integer(dd.d.top))) || ends
										.remove(new Integer(10))))
							return;
					}
				}
			}
			// Reached when the golden slot is filled, or when the board is full and no hand tile
			// can fill it; both count as a win.
			showMain(true);
		}
	}

	/**
	 * Shows the result dialog, then stops and clears the clock. The null timer and non-null
	 * endscore together keep onWindowFocusChanged from starting a game until newgame or the back
	 * key handles the dialog.
	 */
	public void showMain(boolean won) {
		// time.getTime() is elapsed milliseconds, for example 125000 for 2:05, cast to int for
		// EndScore.
		endscore = new EndScore(GumidominoActivity.this, handler, points,
				goldenbonus, (int) time.getTime(), won, this.getApiClient().isConnected(), (GoDominoAnalytics)getApplication());
		try {
			endscore.show();
			// Any exception while showing the dialog or interstitial is printed, and the clock is
			// still stopped below.
			if(!(((GoDominoAnalytics)this.getApplication()).getNoAd()))
				displayInterstitial();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (timer != null)
			timer.cancel();
		if (tt != null)
			tt.cancel();
		timer = null;
		tt = null;
	}

	/**
	 * time is elapsed seconds. When signed in, a finish within 60 seconds also counts toward the
	 * fast achievement, and the score is submitted in milliseconds, so 42 becomes 42000. The
	 * analytics event is sent whether or not the player is signed in.
	 */
	public void unlockGold(int time){
		if(isSignedIn()){
			if(time<=60)
				Games.Achievements.increment(getApiClient(), getResources().getString(R.string.achievement_fast), 1);
			Games.Achievements.unlock(getApiClient(), getResources().getString(R.string.achievement_goldenchevron));
			Games.Leaderboards.submitScore(getApiClient(), getResources().getString(R.string.leaderboard_time), time*1000L);
		}
		Tracker t = ((GoDominoAnalytics) getApplication()).getTracker(
				GoDominoAnalytics.TrackerName.APP_TRACKER);
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
            .setCategory("GamePlay")
            .setAction("Gold")
            .setLabel("Achieved")
            .build());
	}
	
	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {

	}
	
	public void achievement(View v)
	{
		  // Opens the Play Games achievements screen with request code 5001; highscore below uses
		  // the same code for leaderboards.
		  startActivityForResult(Games.Achievements.getAchievementsIntent(getApiClient()), 5001);
	}
	
	public void highscore(View v)
	{
		  startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), 5001);
	}

	/**
	 * Submits a final score and bumps the play-count achievements when signed in; otherwise it
	 * shows a toast. Called from handler when a "score" message arrives.
	 */
	public void postLeaderboard(int score){
		if(isSignedIn()){
			// numJ is still 2 only if no joker was drawn this game, which is what the no-joker
			// achievement counts.
			if(numJ==2)
				Games.Achievements.increment(getApiClient(), getResources().getString(R.string.achievement_nojoker), 1);
			Games.Leaderboards.submitScore(getApiClient(), getResources().getString(R.string.leaderboard_high), score);
			Games.Achievements.increment(getApiClient(), getResources().getString(R.string.achievement_dominomaniac), 1);
			Games.Achievements.increment(getApiClient(), getResources().getString(R.string.achievement_addict), 1);
			Games.Achievements.increment(getApiClient(), getResources().getString(R.string.achievement_noob), 1);
		}else
			Toast.makeText(this, getResources().getString(R.string.youshouldplay), Toast.LENGTH_LONG).show();
		Tracker t = ((GoDominoAnalytics) getApplication()).getTracker(
				GoDominoAnalytics.TrackerName.APP_TRACKER);
        // Build and send an Event.
        t.send(new HitBuilders.EventBuilder()
            .setCategory("GamePlay")
            .setAction("Score")
            .setLabel("Submitted")
            .build());
	}
	
	/**
	 * True only when every board end is filled; an all -1 board returns false on its first value.
	 */
	private static boolean Full() {
		for (int value : numbers) {
			if (value == -1)
				return false;
		}
		return true;
	}

	/**
	 * Collects the values a hand tile could match. -2 marks an end that has reached the board edge
	 * and so accepts nothing, and values of switchable slots are added because a flip can turn
	 * either one outward.
	 */
	private ArrayList<Integer> getends() {
		ArrayList<Integer> nums =new ArrayList<Integer>();
		// When at least one edge end is still empty, each side is scanned inward from its edge.
		// Example: only numbers[18..23] = 6,3,3,5,5,2 filled gives [6, 2].
		if(numbers[0]==-1||numbers[numbers.length-1]==-1){
			for(int i=0;i<numbers.length-1;i++){
				// Slot 0 already filled means the chain has reached the edge on that side, so -2
				// is added and the scan stops at once.
				if(numbers[0]!=-1){
					nums.add(-2);
					break;
				}
				if(numbers[i]!=-1){
					nums.add(numbers[i]);
					break;
				}
			}
			for(int i=numbers.length-1;i>=0;i--){
				if( numbers[ numbers.length-1 ]!=-1 ){
					nums.add(-2);
					break;
				}
				if(numbers[i]!=-1){
					nums.add(numbers[i]);
					break;
				}
			}
			// Slots d1 and d21 are skipped, since their outer values are already the ends found
			// above; contains avoids duplicate values.
			for (DropDomino d : domino_coll) {
				if (d.switchabel&&d.getId()!=R.id.d1&&d.getId()!=R.id.d21) {
					if(!nums.contains(d.d.top))
						nums.add(d.d.top);
					if(!nums.contains(d.d.bottom))
						nums.add(d.d.bottom);
				}
			}
			
			return nums;
		}
		// Both edge ends are filled, so only those two outer values remain; istheend uses this on
		// a full board to test the golden slot.
		nums.add(numbers[0]);
		nums.add(numbers[numbers.length-1]);
		return nums;
	}

	/**
	 * Resets everything for a new game in order: ads, clock, score, golden slot, board array,
	 * views and drag targets, pile and jokers, first tile, hand, touch listener, then the clock.
	 * Views must already be laid out, since pivots and slide distances come from their sizes.
	 */
	private void initialize(){
	    if(!(((GoDominoAnalytics)this.getApplication()).getNoAd())){
             AdRequest adRequestInter = new AdRequest.Builder()
			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
			.addTestDevice("D07E1DA90064D50C29241A14D059DDC5")
			.addTestDevice("17345ECFFA7847EDF909BB930F1C548A")
			.build();
		   interstitial = new InterstitialAd(GumidominoActivity.this);
		   interstitial.setAdUnitId(getString(R.string.interadID));
		   interstitial.loadAd(adRequestInter);
	    }
        die=false;
        if(timer!=null){
            timer.cancel();
            if(tt!=null)
                tt.cancel();
            timer=null;
            tt=null;
        }
        points=0;
        // A zero-to-zero alpha with fillAfter keeps the golden slot invisible until istheend fades
        // it in.
        AlphaAnimation aa = new AlphaAnimation(0, 0);
        aa.setDuration(0);
        aa.setFillAfter(true);
        golden = (DropDomino) findViewById(R.id.golden);
        ((ImageView) golden.getChildAt(0)).setImageResource(R.drawable.empty);
        ((ImageView) golden.getChildAt(1)).setImageResource(R.drawable.empty);
        golden.setBackgroundResource(R.drawable.domino_land_inact_golden);
        golden.startAnimation(aa);
        golden.setHandler(handler);
        golden.d=null;
        isgoldenactive = false;
        goldenbonus=0;
        // Adding 0 after points = 0 redraws the score label as 0.
        addPoint(0);
        setTime("00:00");
        time = new Date(0);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // Empty the board so Full and the fit methods see a fresh chain.
        for (int i = 0; i < numbers.length; i++)
            numbers[i] = -1;
        
        // Reset the game board
        GumidominoActivity.rotate = new RotateAnimation(0, -90);
        domino_coll = new ArrayList<DropDomino>();
        // A new DragController drops every drop target from the previous game; setField then adds
        // only the slots next to the chain.
        mDragController = new DragController(this);
        mDragLayer = (DragLayer) findViewById(R.id.drag_layer);
        mDragLayer.setDragController(mDragController);
        mDragLayer.setRelativeLayout((RelativeLayout) findViewById(R.id.RelativeLayout1));
        
        // indexOf recovers the slot index so slots 3 to 5 and 15 to 17 get the portrait
        // background, matching the portrait cases in setField.
        for(Integer i:dominoid){
        	
        	int index=dominoid.indexOf(i);
            if (index==3||index==4||index==5||index==15||index==16||index==17)
    			((DropDomino) findViewById(i)).setBackgroundResource(R.drawable.domino_port_inact);
    		else
    			((DropDomino) findViewById(i)).setBackgroundResource(R.drawable.domino_land_inact);
            ((ImageView) ((DropDomino) findViewById(i)).getChildAt(0))
                    .setImageResource(R.drawable.empty);
            ((ImageView) ((DropDomino) findViewById(i)).getChildAt(1))
                    .setImageResource(R.drawable.empty);
        	domino_coll.add(((DropDomino) findViewById(i)));
        }
        
        // initialize the doms
        dominoes = Domino.generate();
        for (DropDomino dd : domino_coll){
            dd.setHandler(handler);
            // Clears flip state and click listeners left over from the last game so no old slot
            // can still be flipped.
            dd.switchabel = false;
            dd.setOnClickListener(null);
        }
        numJ = 2;
        // set initial field
        GumidominoActivity.rotate = new RotateAnimation(0, -90);
        GumidominoActivity.rotate.setDuration(0);
        GumidominoActivity.rotate.setFillAfter(true);
        // The first tile goes into slot 10, the middle of the 21 slots, at numbers[20] and
        // numbers[21].
        Domino first = getRandomDomino();
        domino_coll.get(10).d = first;
        numbers[20] = first.top;
        numbers[20 + 1] = first.bottom;
        
        // setField(10) removes slot 10 as a target and opens slots 9 and 11, so the first moves
        // must go next to it.
        setField(10);

        Ad = (DragDomino) findViewById(R.id.A);
        Ad.setHandler(handler);
        Domino new_domino = getRandomDomino();
        Ad.d = new_domino;
        // Slides the tile down from one view height above into place over 600 ms; B and C reuse
        // this same animation.
        TranslateAnimation trans = new TranslateAnimation(0, 0, -Ad.getHeight(),
                0);
        trans.setDuration(600);
        Ad.setBackgroundResource(R.drawable.domino_port);
        int rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;
        // Each half is turned 90 degrees one way or the other around its centre so the face reads
        // correctly on the upright hand tile; a half below 0 is left blank.
        if (new_domino.bottom > -1) {
            GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc, rotc);
            GumidominoActivity.rotate.setDuration(0);
            GumidominoActivity.rotate.setFillAfter(true);
            ((ImageView) Ad.getChildAt(1)).startAnimation(
            		GumidominoActivity.rotate);
            ((ImageView) Ad.getChildAt(1))
                    .setImageResource(GumidominoActivity.numid.get(new_domino.bottom));
        }
        if (new_domino.top > -1) {
            GumidominoActivity.rotate = new RotateAnimation(0, -90, rotc, rotc);
            GumidominoActivity.rotate.setDuration(0);
            GumidominoActivity.rotate.setFillAfter(true);
            ((ImageView) Ad.getChildAt(0)).startAnimation(
                    GumidominoActivity.rotate);
            ((ImageView) Ad.getChildAt(0))
                    .setImageResource(GumidominoActivity.numid.get(new_domino.top));
        }
        Ad.startAnimation(trans);

        Bd = (DragDomino) findViewById(R.id.B);
        Bd.setHandler(handler);
        new_domino = getRandomDomino();
        Bd.d = new_domino;
        Bd.setBackgroundResource(R.drawable.domino_port);
        // B and C take their pivot from A's image width, so all hand slot images are treated as
        // the same size.
        rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;

        if (new_domino.bottom > -1) {
            GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc, rotc);
            GumidominoActivity.rotate.setDuration(0);
            GumidominoActivity.rotate.setFillAfter(true);
            ((ImageView) Bd.getChildAt(1)).startAnimation(GumidominoActivity.rotate);
            ((ImageView) Bd.getChildAt(1))
                    .setImageResource(GumidominoActivity.numid.get(new_domino.bottom));
        }
        if (new_domino.top > -1) {
            GumidominoActivity.rotate = new RotateAnimation(0, -90, rotc, rotc);
            GumidominoActivity.rotate.setDuration(0);
            GumidominoActivity.rotate.setFillAfter(true);
            ((ImageView) Bd.getChildAt(0)).startAnimation(
                    GumidominoActivity.rotate);
            ((ImageView) Bd.getChildAt(0))
                    .setImageResource(GumidominoActivity.numid.get(new_domino.top));
        }
        Bd.startAnimation(trans);

        Cd = (DragDomino) findViewById(R.id.C);
        Cd.setHandler(handler);
        new_domino = getRandomDomino();
        Cd.d = new_domino;
        rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;
        Cd.setBackgroundResource(R.drawable.domino_port);
        if (new_domino.bottom > -1) {
            GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc, rotc);
            GumidominoActivity.rotate.setDuration(0);
            GumidominoActivity.rotate.setFillAfter(true);
            ((ImageView) Cd.getChildAt(1)).startAnimation(
                    GumidominoActivity.rotate);
            ((ImageView) Cd.getChildAt(1))
                    .setImageResource(GumidominoActivity.numid.get(new_domino.bottom));
        }
        if (new_domino.top > -1) {
            GumidominoActivity.rotate = new RotateAnimation(0, -90, rotc, rotc);
            GumidominoActivity.rotate.setDuration(0);
            GumidominoActivity.rotate.setFillAfter(true);
            ((ImageView) Cd.getChildAt(0)).startAnimation(
                    GumidominoActivity.rotate);
            ((ImageView) Cd.getChildAt(0))
                    .setImageResource(GumidominoActivity.numid.get(new_domino.top));
        }
        Cd.startAnimation(trans);

        Dd = (DragDomino) findViewById(R.id.D);
        Dd.setHandler(handler);
        // D, E, F and the joker slot start empty; the player fills them by tapping, at a point
        // cost.
        Dd.d = null;
        Dd.setBackgroundResource(R.drawable.domino_port_inact);
        ((ImageView) Dd.getChildAt(0)).setImageResource(R.drawable.empty);
        ((ImageView) Dd.getChildAt(1)).setImageResource(R.drawable.empty);

        Ed = (DragDomino) findViewById(R.id.E);
        Ed.setHandler(handler);
        Ed.d = null;
        Ed.setBackgroundResource(R.drawable.domino_port_inact);
        ((ImageView) Ed.getChildAt(0)).setImageResource(R.drawable.empty);
        ((ImageView) Ed.getChildAt(1)).setImageResource(R.drawable.empty);

        Fd = (DragDomino) findViewById(R.id.F);
        Fd.setHandler(handler);
        Fd.d = null;
        Fd.setBackgroundResource(R.drawable.domino_port_inact);
        ((ImageView) Fd.getChildAt(0)).setImageResource(R.drawable.empty);
        ((ImageView) Fd.getChildAt(1)).setImageResource(R.drawable.empty);

        J = (DragDomino) findViewById(R.id.Joker);
        J.setHandler(handler);
        J.d = null;
        J.setBackgroundResource(R.drawable.domino_port_inact);
        ((ImageView) J.getChildAt(0)).setImageResource(R.drawable.empty);
        ((ImageView) J.getChildAt(1)).setImageResource(R.drawable.empty);

        // Tops excludes the joker slot, so the end checks treat a held joker separately through J.
        tops = new ArrayList<DragDomino>(Arrays.asList(Ad, Bd, Cd, Dd, Ed, Fd));

        // set listeners
        handTouchListener = new View.OnTouchListener() {

            // A press on an empty D, E or F draws a tile; a press on the empty joker slot draws a
            // joker while any remain. A move on a filled slot starts a drag. Every event is
            // consumed.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        if (v.getId() == R.id.D) {
                            if (Dd.d == null) {
                                // addpoint
                                Domino new_domino = getRandomDomino();
                                SoundEffects.getInstance(Dd.getContext()).slide();
                                // Each draw into D, E or F costs 200 points; the score may go
                                // below zero.
                                addPoint(-200);
                                Dd.d = new_domino;
                                TranslateAnimation trans = new TranslateAnimation(0, 0, -Dd.getHeight(),
                                        0);
                                trans.setDuration(400);
                                int rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;
                                Dd.setBackgroundResource(R.drawable.domino_port);
                                if (new_domino.bottom > -1) {
                                    GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc, rotc);
                                    GumidominoActivity.rotate.setDuration(0);
                                    GumidominoActivity.rotate.setFillAfter(true);
                                    ((ImageView) Dd.getChildAt(1)).startAnimation(
                                            GumidominoActivity.rotate);
                                    ((ImageView) Dd.getChildAt(1))
                                            .setImageResource(GumidominoActivity.numid
                                                    .get(new_domino.bottom));
                                }
                                if (new_domino.top > -1) {
                                    GumidominoActivity.rotate = new RotateAnimation(0, -90, rotc,
                                            rotc);
                                    GumidominoActivity.rotate.setDuration(0);
                                    GumidominoActivity.rotate.setFillAfter(true);
                                    ((ImageView) Dd.getChildAt(0)).startAnimation(
                                            GumidominoActivity.rotate);
                                    ((ImageView) Dd.getChildAt(0))
                                            .setImageResource(GumidominoActivity.numid
                                                    .get(new_domino.top));
                                }
                                Dd.startAnimation(trans);
                                // After each draw, istheend checks whether the new tile still
                                // leaves the game without a move.
                                istheend();

                            }
                            return true;
                        }
                        if (v.getId() == R.id.E) {
                            if (Ed.d == null) {
                                // addpoint
                                Domino new_domino = getRandomDomino();
                                SoundEffects.getInstance(Ed.getContext()).slide();
                                addPoint(-200);
                                Ed.d = new_domino;
                                TranslateAnimation trans = new TranslateAnimation(0, 0, -Ed.getHeight(),
                                        0);
                                trans.setDuration(400);
                                int rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;
                                Ed.setBackgroundResource(R.drawable.domino_port);
                                if (new_domino.bottom > -1) {
                                    GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc, rotc);
                                    GumidominoActivity.rotate.setDuration(0);
                                    GumidominoActivity.rotate.setFillAfter(true);
                                    ((ImageView) Ed.getChildAt(1)).startAnimation(
                                            GumidominoActivity.rotate);
                                    ((ImageView) Ed.getChildAt(1))
                                            .setImageResource(GumidominoActivity.numid
                                                    .get(new_domino.bottom));
                                }
                                if (new_domino.top > -1) {
                                    GumidominoActivity.rotate = new RotateAnimation(0, -90, rotc,
                                            rotc);
                                    GumidominoActivity.rotate.setDuration(0);
                                    GumidominoActivity.rotate.setFillAfter(true);
                                    ((ImageView) Ed.getChildAt(0)).startAnimation(
                                            GumidominoActivity.rotate);
                                    ((ImageView) Ed.getChildAt(0))
                                            .setImageResource(GumidominoActivity.numid
                                                    .get(new_domino.top));
                                }
                                Ed.startAnimation(trans);
                                istheend();
                            }
                            return true;
                        }
                        if (v.getId() == R.id.F) {
                            if (Fd.d == null) {
                                // addpoint
                                Domino new_domino = getRandomDomino();
                                SoundEffects.getInstance(Fd.getContext()).slide();
                                addPoint(-200);
                                Fd.d = new_domino;
                                TranslateAnimation trans = new TranslateAnimation(0, 0, -Fd.getHeight(),
                                        0);
                                trans.setDuration(400);
                                int rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;
                                Fd.setBackgroundResource(R.drawable.domino_port);
                                if (new_domino.bottom > -1) {
                                    GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc, rotc);
                                    GumidominoActivity.rotate.setDuration(0);
                                    GumidominoActivity.rotate.setFillAfter(true);
                                    ((ImageView) Fd.getChildAt(1)).startAnimation(
                                            GumidominoActivity.rotate);
                                    ((ImageView) Fd.getChildAt(1))
                                            .setImageResource(GumidominoActivity.numid
                                                    .get(new_domino.bottom));
                                }
                                if (new_domino.top > -1) {
                                    GumidominoActivity.rotate = new RotateAnimation(0, -90, rotc,
                                            rotc);
                                    GumidominoActivity.rotate.setDuration(0);
                                    GumidominoActivity.rotate.setFillAfter(true);
                                    ((ImageView) Fd.getChildAt(0)).startAnimation(
                                            GumidominoActivity.rotate);
                                    ((ImageView) Fd.getChildAt(0))
                                            .setImageResource(GumidominoActivity.numid
                                                    .get(new_domino.top));
                                }
                                Fd.startAnimation(trans);
                                istheend();
                            }
                            return true;
                        }
                        if (v.getId() == R.id.Joker) {
                            // A joker can be drawn only into an empty joker slot while numJ is
                            // above 0; two draws use them up.
                            if (J.d == null && numJ > 0) {
                                // addpoint
                                SoundEffects.getInstance(J.getContext()).slide();
                                addPoint(-300);
                                // A joker is the tile 10/10; value 10 matches any end in the fit
                                // methods and shows the joker face.
                                J.d = new Domino(10, 10);
                                numJ--;
                                TranslateAnimation trans = new TranslateAnimation(0, 0,
                                        -J.getHeight(), 0);
                                trans.setDuration(400);
                                int rotc = (((ImageView) J.getChildAt(1)).getWidth()) / 2;
                                J.setBackgroundResource(R.drawable.domino_port);
                                if (J.d.bottom > -1) {
                                    GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc, rotc);
                                    GumidominoActivity.rotate.setDuration(0);
                                    GumidominoActivity.rotate.setFillAfter(true);
                                    ((ImageView) J.getChildAt(1)).startAnimation(
                                            GumidominoActivity.rotate);
                                    ((ImageView) J.getChildAt(1))
                                            .setImageResource(GumidominoActivity.numid
                                                    .get(J.d.bottom));
                                }
                                if (J.d.top > -1) {
                                    GumidominoActivity.rotate = new RotateAnimation(0, -90, rotc,
                                            rotc);
                                    GumidominoActivity.rotate.setDuration(0);
                                    GumidominoActivity.rotate.setFillAfter(true);
                                    ((ImageView) J.getChildAt(0)).startAnimation(
                                            GumidominoActivity.rotate);
                                    ((ImageView) J.getChildAt(0))
                                            .setImageResource(GumidominoActivity.numid
                                                    .get(J.d.top));
                                }
                                J.startAnimation(trans);
                                istheend();
                            }
                            return true;
                        }
                        return true;
                    // A drag starts only from a filled slot; the tile itself is passed as the drag
                    // payload, and the drop targets decide where it may land.
                    case MotionEvent.ACTION_MOVE:
                        if (v.getId() == R.id.A) {
                            if (Ad.d != null) {
                                DragSource dragSource = (DragSource) v;
                                mDragController.startDrag(v, dragSource, Ad.d,
                                        DragController.DRAG_ACTION_MOVE);
                            }
                            return true;
                        }
                        if (v.getId() == R.id.B) {
                            if (Bd.d != null) {
                                DragSource dragSource = (DragSource) v;
                                mDragController.startDrag(v, dragSource, Bd.d,
                                        DragController.DRAG_ACTION_MOVE);
                            }
                            return true;
                        }
                        if (v.getId() == R.id.C) {
                            if (Cd.d != null) {
                                DragSource dragSource = (DragSource) v;
                                mDragController.startDrag(v, dragSource, Cd.d,
                                        DragController.DRAG_ACTION_MOVE);
                            }
                            return true;
                        }
                        if (v.getId() == R.id.D) {
                            if (Dd.d != null) {
                                DragSource dragSource = (DragSource) v;
                                mDragController.startDrag(v, dragSource, Dd.d,
                                        DragController.DRAG_ACTION_MOVE);
                            }
                            return true;
                        }
                        if (v.getId() == R.id.E) {
                            if (Ed.d != null) {
                                DragSource dragSource = (DragSource) v;
                                mDragController.startDrag(v, dragSource, Ed.d,
                                        DragController.DRAG_ACTION_MOVE);
                            }
                            return true;
                        }
                        if (v.getId() == R.id.F) {
                            if (Fd.d != null) {
                                DragSource dragSource = (DragSource) v;
                                mDragController.startDrag(v, dragSource, Fd.d,
                                        DragController.DRAG_ACTION_MOVE);
                            }
                            return true;
                        }
                        if (v.getId() == R.id.Joker) {
                            if (J.d != null) {
                                DragSource dragSource = (DragSource) v;
                                mDragController.startDrag(v, dragSource, J.d,
                                        DragController.DRAG_ACTION_MOVE);
                            }
                            return true;
                        }
                        return true;

                    default:

                        return true;
                }
            }
        };

        Ad.setOnTouchListener(handTouchListener);
        Bd.setOnTouchListener(handTouchListener);
        Cd.setOnTouchListener(handTouchListener);
        Dd.setOnTouchListener(handTouchListener);
        Ed.setOnTouchListener(handTouchListener);
        Fd.setOnTouchListener(handTouchListener);
        J.setOnTouchListener(handTouchListener);

     // timer
        time = new Date(0);
        timer = new Timer();
        tt = new TimerTask() {

            @Override
            public void run() {
                if((int) (time.getTime() / 1000)>180){
                    if(points<=0){
                        timer.cancel();
                        handler.sendEmptyMessage(-2);
                        tt.cancel();
                    }
                    Message msg=new Message();
                    Bundle data=new Bundle();
                    data.putString("minus", "-10");
                    msg.setData(data);
                    handler.sendMessage(msg);
                }
                time.setSeconds(time.getSeconds() + 1);
                Message msg = new Message();
                Bundle data = new Bundle();
                data.putString("time",format.format(time));
                msg.setData(data);
                handler.sendMessage(msg);
            }
        };
        // First tick one second after start, then one per second at a fixed rate. The task runs on
        // the timer thread, so all UI changes go through handler.
        timer.scheduleAtFixedRate(tt, 1000, 1000);
	}
	/**
	 * Set on the hand slots A–F and the joker slot: draws into an empty one, drags from a filled
	 * one.
	 */
	View.OnTouchListener handTouchListener;
	
	/**
	 * Marks board slot index as flippable: its background changes and a click swaps its two ends
	 * in numbers and swaps its two images. setField removes this state once the next tile is
	 * placed outward of it.
	 */
	public static void switchable(final int index) {
		final DropDomino domino = domino_coll.get(index);
		domino.switchabel = true;
		// DropDomino.ports holds the portrait slot ids, so the matching switch background is
		// chosen.
		if(!DropDomino.ports.contains(domino.getId()))
			domino.setBackgroundResource(R.drawable.domino_land_switch);
		else
			domino.setBackgroundResource(R.drawable.domino_port_switch);
		domino.setOnClickListener(new View.OnClickListener() {

			// The listener reads numbers when clicked, not when created. Example: slot 9 with
			// numbers[18]=4 and numbers[19]=10 becomes 10 and 4 after one click.
			public void onClick(View v) {
				int egyik = numbers[index * 2];
				int masik = numbers[index * 2 + 1];
				numbers[index * 2] = masik;
				numbers[index * 2 + 1] = egyik;
				Drawable elso = ((ImageView) ((DropDomino) v).getChildAt(0)).getDrawable();
				Drawable masodik = ((ImageView) ((DropDomino) v).getChildAt(1)) .getDrawable();
				((ImageView) ((DropDomino) v).getChildAt(0)).setImageDrawable(masodik);
				((ImageView) ((DropDomino) v).getChildAt(1)).setImageDrawable(elso);
			}
		});
	}

	/**
	 * Called through a "wich" message once a tile has been dropped on slot pos. It moves the drop
	 * target one slot outward, draws the tile's values from numbers for the slot's orientation,
	 * and locks the inward neighbour if it was flippable.
	 */
	void setField(int pos) {
		DropDomino domino = domino_coll.get(pos);
		// The filled slot stops being a target, and the next outward slot opens: pos - 1 on the
		// lower side, pos + 1 on the upper side, both sides for the middle slot 10.
		mDragController.removeDropTarget(domino);
		Domino d = domino.d;
		if (pos < 10 && pos > 0)
			mDragController.addDropTarget(domino_coll.get(pos - 1));
		if (pos > 10 && pos < 20)
			mDragController.addDropTarget(domino_coll.get(pos + 1));
		if (pos == 10) {
			mDragController.addDropTarget(domino_coll.get(pos - 1));
			mDragController.addDropTarget(domino_coll.get(pos + 1));
		}

		// Portrait slots 3 to 5 put numbers[2·pos] in R.id.top and numbers[2·pos+1] in
		// R.id.bottom; slots 15 to 17 use the reverse order. Each image is turned to fit the
		// upright slot.
		if (pos == 3||pos == 4|| pos == 5) {
			if (d.top > -1) {
				int rotc = (((ImageView) domino.findViewById(R.id.top)) .getWidth()) / 2;
				GumidominoActivity.rotate = new RotateAnimation(0, -90, rotc, rotc);
				GumidominoActivity.rotate.setDuration(0);
				GumidominoActivity.rotate.setFillAfter(true);
				((ImageView) domino.findViewById(R.id.top)).startAnimation(GumidominoActivity.rotate);
				((ImageView) domino.findViewById(R.id.top))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2]));
			}
			if (d.bottom > -1) {
				int rotc = (((ImageView) domino.findViewById(R.id.bottom))
						.getWidth()) / 2;
				rotate = new RotateAnimation(0, 90, rotc, rotc);
				rotate.setDuration(0);
				rotate.setFillAfter(true);
				((ImageView) domino.findViewById(R.id.bottom)).startAnimation(
						rotate);
				((ImageView) domino.findViewById(R.id.bottom))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2 + 1]));
			}
			// A flippable slot keeps its switch background; otherwise the normal filled background
			// is set.
			if(!domino.switchabel)
			domino.setBackgroundResource(R.drawable.domino_port);
		} else if (pos == 15 ||pos == 16 || pos == 17) {
			if (d.top > -1) {
				int rotc = (((ImageView) domino.findViewById(R.id.top)) .getWidth()) / 2;
				rotate = new RotateAnimation(0, -90, rotc, rotc);
				rotate.setDuration(0);
				rotate.setFillAfter(true);
				((ImageView) domino.findViewById(R.id.top)).startAnimation(rotate);
				((ImageView) domino.findViewById(R.id.top))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2 + 1]));
			}
			if (d.bottom > -1) {
				int rotc = (((ImageView) domino.findViewById(R.id.bottom))
						.getWidth()) / 2;
				rotate = new RotateAnimation(0, 90, rotc, rotc);
				rotate.setDuration(0);
				rotate.setFillAfter(true);
				((ImageView) domino.findViewById(R.id.bottom)).startAnimation(
						rotate);
				((ImageView) domino.findViewById(R.id.bottom))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2]));
			}
			if(!domino.switchabel)
			domino.setBackgroundResource(R.drawable.domino_port);
		} else if (pos == 0
				|| pos == 1||pos == 2) {
			if (d.top > -1) {
				int rotc = (((ImageView) domino.findViewById(R.id.jobb)) .getWidth()) / 2;
				rotate = new RotateAnimation(0, 180, rotc, rotc);
				rotate.setDuration(0);
				rotate.setFillAfter(true);
				((ImageView) domino.findViewById(R.id.jobb)) .startAnimation(rotate);
				((ImageView) domino.findViewById(R.id.jobb)).setImageResource(
						GumidominoActivity.numid.get(numbers[pos * 2 + 1]));
			}
			if (d.bottom > -1) {
				((ImageView) domino.findViewById(R.id.bal))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2]));
			}
			if(!domino.switchabel)
			domino.setBackgroundResource(R.drawable.domino_land);
		} else if (pos == 20 || pos == 18||pos == 19) {
			if (d.top>-1){ 
				int rotc = (((ImageView) domino.findViewById(R.id.jobb))
						.getWidth()) / 2;
				rotate = new RotateAnimation(0, 180, rotc, rotc);
				rotate.setDuration(0);
				rotate.setFillAfter(true);
				((ImageView) domino.findViewById(R.id.jobb)).startAnimation(
						rotate);
				((ImageView) domino.findViewById(R.id.jobb))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2 + 1]));
			}
			if (d.bottom>-1)
				((ImageView) domino.findViewById(R.id.bal))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2]));

			if(!domino.switchabel)
			domino.setBackgroundResource(R.drawable.domino_land);
		} else {
			if (d.top > -1) {
				int rotc = (((ImageView) domino.findViewById(R.id.jobb)) .getWidth()) / 2;
				rotate = new RotateAnimation(0, 180, rotc, rotc);
				rotate.setDuration(0);
				rotate.setFillAfter(true);
				((ImageView) domino.findViewById(R.id.jobb))
						.startAnimation(rotate);
				((ImageView) domino.findViewById(R.id.jobb))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2]));
			}
			if (d.bottom > -1){
				((ImageView) domino.findViewById(R.id.bal))
						.setImageResource(GumidominoActivity.numid
								.get(numbers[pos * 2 + 1]));
			}
			if(!domino.switchabel)
			domino.setBackgroundResource(R.drawable.domino_land);
		}

		// The inward neighbour, pos + 1 below the middle and pos - 1 above it, loses its flip
		// listener and switch background. This leaves only the newest end tile flippable.
		DropDomino prev;
		if (pos < 10 && pos >= 0) {
			prev = domino_coll.get(pos + 1);
			if (prev.switchabel) {
				prev.setOnClickListener(null);
				prev.switchabel = false;
				if(!DropDomino.ports.contains(prev.getId()))
					prev.setBackgroundResource(R.drawable.domino_land);
				else
					prev.setBackgroundResource(R.drawable.domino_port);
			}
		}
		if (pos > 10 && pos <= 20) {
			prev = domino_coll.get(pos - 1);
			if (prev.switchabel) {
				prev.setOnClickListener(null);
				prev.switchabel = false;
				if(!DropDomino.ports.contains(prev.getId()))
					prev.setBackgroundResource(R.drawable.domino_land);
				else
					prev.setBackgroundResource(R.drawable.domino_port);
			}
		}
	}

	/**
	 * Tries to place incoming next to the chain end nearest slot 0 and writes its values into
	 * numbers. Example: slot 10 holds 3,5 and incoming is 3/6; i = 20 is the first filled end, 3
	 * matches top, so numbers[19]=3 and numbers[18]=6, and true is returned.
	 */
	public static boolean fitleft(Domino incoming) {
		boolean found = false;
		if (!Full()) {

			// Scans the first end of each slot from slot 1 upward; the first filled one is the
			// chain end, and the new tile goes into the slot before it.
			for (int i = 2; i < numbers.length; i += 2) {
				if (numbers[i] != -1) {
					// A joker bottom is placed without any match check.
					if (incoming.bottom == 10) {
						numbers[i - 1] = incoming.top;
						numbers[i - 2] = incoming.bottom;
						return true;
					}
					if (numbers[i] == incoming.top || numbers[i] == 10) {
					    // When the matched end is a joker, the new slot is made flippable: i = 20
					    // gives (19)/2 = 9, the slot being filled.
					    if(numbers[i]==10)    
						switchable((i-1)/2);
						numbers[i - 1] = incoming.top;
						numbers[i - 2] = incoming.bottom;
						found = true;
					} else if (numbers[i] == incoming.bottom || numbers[i] == 10) {
					    if(numbers[i]==10)    
					        switchable((i-1)/2);
						numbers[i - 1] = incoming.bottom;
						numbers[i - 2] = incoming.top;
						found = true;
					}
					// Returns right after the first filled slot, so a tile matching neither value
					// returns false and leaves numbers unchanged.
					return found;
				}
			}
		}
		return found;
	}

	/**
	 * Mirror of fitleft toward slot 20: it scans the second end of each slot downward from
	 * numbers[39] and fills the slot after the first filled one. Example: slot 10 holds 3,5 and
	 * incoming is 6/5; i = 21, 5 matches bottom, so numbers[22]=5 and numbers[23]=6.
	 */
	public static boolean fitright(Domino incoming) {
		boolean found = false;
		int i;
		if (!Full())
			for (i = numbers.length - 3; i >= 0; i -= 2) {
				if (numbers[i] != -1) {
					// A joker bottom writes 10 to both ends of the new slot without a match check.
					if (incoming.bottom == 10) {
						numbers[i + 1] = 10;
						numbers[i + 2] = 10;
						return true;
					}
					if (numbers[i] == incoming.top || numbers[i] == 10) {
					    if(numbers[i]==10)
						switchable((i+1)/2);
						numbers[i + 1] = incoming.top;
						numbers[i + 2] = incoming.bottom;
						found = true;
					} else if (numbers[i] == incoming.bottom || numbers[i] == 10) {
					    if(numbers[i]==10)
						switchable((i+1)/2);
						numbers[i + 1] = incoming.bottom;
						numbers[i + 2] = incoming.top;
						found = true;
					}
					return found;
				}
			}
		return found;
	}

	/**
	 * Accepts a tile for the golden slot only after the board is full. A double joker always fits;
	 * any other tile must match both outer ends at once in one of its two orientations, with 10 as
	 * a wildcard. It writes nothing.
	 */
	public static boolean fitGolden(Domino incoming) {
		if (isgoldenactive) {
			if ((incoming.top == 10) && (incoming.bottom == 10)) {
				return true;
			}
			// Example: ends numbers[0]=4 and numbers[41]=10, tile 4/7: top matches 4 and the 10
			// end takes 7, so it fits.
			if ((numbers[0] == 10 || numbers[0] == incoming.top)
					&& (numbers[numbers.length - 1] == 10 || numbers[numbers.length - 1] == incoming.bottom)) {
				return true;
			}
			if ((numbers[0] == 10 || numbers[0] == incoming.bottom)
					&& (numbers[numbers.length - 1] == 10 || numbers[numbers.length - 1] == incoming.top)) {
				return true;
			}
		}
		return false;
	}

	public void Addgolden(int amount){
		goldenbonus += amount;
	}
	
	/**
	 * Updates the field and the on-screen label together; it must run on the main thread, which is
	 * why the timer sends -10 through handler.
	 */
	public void addPoint(int amount) {
		points += amount;
		((TextView) findViewById(R.id.points)).setText(String.valueOf(points));
	}

	public void setTime(String text) {
		((TextView) findViewById(R.id.time)).setText(text);
	}

	/**
	 * Created during activity construction, so it handles messages on the main thread. Data keys
	 * are read from the bundle, and message what codes trigger actions: -1 exit, -2 loss, -3 end
	 * check, -5 new game.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// "wich", "golden" and "point" exclude one another; the keys tested after them are
			// checked independently, so one message may carry several.
			if (msg.getData().getString("wich") != null) {
				setField(Integer.valueOf(msg.getData().getString("wich")));
			} else if (msg.getData().getString("golden") != null) {
					Addgolden(Integer.valueOf(msg.getData().getString("golden")));
					setGoldenField();
			} else if (msg.getData().getString("point") != null) {
				addPoint(Integer.valueOf(msg.getData().getString("point")));
			}
			if (msg.getData().getString("time") != null) {
				setTime(msg.getData().getString("time"));
			}

			// Refills hand slot A, B or C, whose id is sent as text, only if it is empty, at no
			// point cost; istheend then runs even when no refill happened.
			if (msg.getData().getString("requestnew") != null) {
				int id = Integer.valueOf(msg.getData().getString("requestnew"));
				
				if (id == R.id.A&&Ad.d==null) {
					Domino new_domino = getRandomDomino();
					SoundEffects.getInstance(Ad.getContext()).slide();
					Ad.d = new_domino;
					TranslateAnimation trans = new TranslateAnimation(0, 0,
							-Ad.getHeight(), 0);
					trans.setDuration(400);
					Ad.setBackgroundResource(R.drawable.domino_port);
					int rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;
					if (new_domino.bottom > -1) {
						GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc,
								rotc);
						GumidominoActivity.rotate.setDuration(0);
						GumidominoActivity.rotate.setFillAfter(true);
						((ImageView) Ad.getChildAt(1)).startAnimation(
								GumidominoActivity.rotate);
						((ImageView) Ad.getChildAt(1))
								.setImageResource(GumidominoActivity.numid
										.get(new_domino.bottom));
					}
					if (new_domino.top > -1) {
						GumidominoActivity.rotate = new RotateAnimation(0, -90,
								rotc, rotc);
						GumidominoActivity.rotate.setDuration(0);
						GumidominoActivity.rotate.setFillAfter(true);
						((ImageView) Ad.getChildAt(0)).startAnimation(
								GumidominoActivity.rotate);
						((ImageView) Ad.getChildAt(0))
								.setImageResource(GumidominoActivity.numid
										.get(new_domino.top));
					}
					Ad.startAnimation(trans);
				}else if (id == R.id.B&&Bd.d==null) {
					Domino new_domino = getRandomDomino();
					SoundEffects.getInstance(Bd.getContext()).slide();
					Bd.d = new_domino;
					TranslateAnimation trans = new TranslateAnimation(0, 0,
							-Bd.getHeight(), 0);
					trans.setDuration(400);
					Bd.setBackgroundResource(R.drawable.domino_port);
					int rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;
					if (new_domino.bottom > -1) {
						GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc,
								rotc);
						GumidominoActivity.rotate.setDuration(0);
						GumidominoActivity.rotate.setFillAfter(true);
						((ImageView) Bd.getChildAt(1)).startAnimation(
								GumidominoActivity.rotate);
						((ImageView) Bd.getChildAt(1))
								.setImageResource(GumidominoActivity.numid
										.get(new_domino.bottom));
					}
					if (new_domino.top > -1) {
						GumidominoActivity.rotate = new RotateAnimation(0, -90,
								rotc, rotc);
						GumidominoActivity.rotate.setDuration(0);
						GumidominoActivity.rotate.setFillAfter(true);
						((ImageView) Bd.getChildAt(0)).startAnimation(
								GumidominoActivity.rotate);
						((ImageView) Bd.getChildAt(0))
								.setImageResource(GumidominoActivity.numid
										.get(new_domino.top));
					}
					Bd.startAnimation(trans);
				}else if (id == R.id.C&&Cd.d==null) {
					Domino new_domino = getRandomDomino();
					SoundEffects.getInstance(Cd.getContext()).slide();
					Cd.d = new_domino;
					TranslateAnimation trans = new TranslateAnimation(0, 0,
							-Cd.getHeight(), 0);
					trans.setDuration(400);
					int rotc = (((ImageView) Ad.getChildAt(1)).getWidth()) / 2;
					Cd.setBackgroundResource(R.drawable.domino_port);
					if (new_domino.bottom > -1) {
						GumidominoActivity.rotate = new RotateAnimation(0, 90, rotc,
								rotc);
						GumidominoActivity.rotate.setDuration(0);
						GumidominoActivity.rotate.setFillAfter(true);
						((ImageView) Cd.getChildAt(1)).startAnimation(
								GumidominoActivity.rotate);
						((ImageView) Cd.getChildAt(1))
								.setImageResource(GumidominoActivity.numid
										.get(new_domino.bottom));
					}
					if (new_domino.top > -1) {
						GumidominoActivity.rotate = new RotateAnimation(0, -90,
								rotc, rotc);
						GumidominoActivity.rotate.setDuration(0);
						GumidominoActivity.rotate.setFillAfter(true);
						((ImageView) Cd.getChildAt(0)).startAnimation(
								GumidominoActivity.rotate);
						((ImageView) Cd.getChildAt(0))
								.setImageResource(GumidominoActivity.numid
										.get(new_domino.top));
					}
					Cd.startAnimation(trans);
				}
				istheend();
			}
			// "minus" carries the timer's -10 late penalty, applied here on the main thread.
			if(msg.getData().getString("minus")!=null){
			    addPoint(Integer.valueOf(msg.getData().getString("minus")));
			}
			// Messages without data, such as sendEmptyMessage(-2), still pass the getData checks
			// above, because getData returns an empty bundle when none was set.
			if (msg.what == -1) {
				exit(null);
			}
			if(msg.what==-2){
				showMain(false);
			}
			if (msg.what == -3) {
				istheend();
			}
			// A "score" value is submitted to the leaderboard and achievements through
			// postLeaderboard.
			if(msg.getData().getString("score")!=null)
			postLeaderboard((Integer.valueOf(msg.getData().getString("score"))));
			
			// -5 starts a new game at once, without the checks onWindowFocusChanged applies.
			if(msg.what==-5)
			    initialize();
		}
	};
	private boolean scoreloop = false;
	
}
