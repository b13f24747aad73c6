package com.selbenex.singletapgames.simon.scenes;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;

import com.selbenex.canvasge.GameScene;
import com.selbenex.canvasge.entities.BitmapEntity;
import com.selbenex.canvasge.entities.EntityLayer;
import com.selbenex.canvasge.entities.TextEntity;
import com.selbenex.canvasge.movement.Movement;
import com.selbenex.canvasge.movement.TimedStraightLineMovement;
import com.selbenex.canvasge.transformation.BlinkTransformation;
import com.selbenex.canvasge.utils.EndAction;
import com.selbenex.canvasge.utils.Position;
import com.selbenex.canvasge.utils.Position.HAnchor;
import com.selbenex.canvasge.utils.Position.VAnchor;
import com.selbenex.canvasge.utils.SizeUtils;
import com.selbenex.singletapgames.simon.R;
import com.selbenex.singletapgames.simon.SimonGame;
import com.selbenex.singletapgames.simon.entities.ButtonEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Runs one game: plays a growing color sequence, then checks the player's taps against it. Color
 * codes 0 to 3 mean green, red, blue and yellow, in that order, both in buttonOn and in the touch
 * quadrants.
 */
public class SimonGameScene extends GameScene {

	/**
	 * All sequence timing is counted in frames, so at 20 FPS a patternDelayFrames of 20 gives one
	 * second per color.
	 */
	public final static int FPS = 20;
	
	private ButtonEntity greenBtn;
	private ButtonEntity redBtn;
	private ButtonEntity blueBtn;
	private ButtonEntity yellowBtn;
	
	//Used to draw text messages on the screen
	private TextEntity getReadyText;
	private Paint msgPaint;
	private TextEntity msgText;
	private TextEntity scoreEntity;
	
	//Color sequence showed by the game 
	private List<Integer> colors;
	
	//Pointer to current color in the sequence
	private int patternIndex;
	
	//Size of the played pattern
	private int patternLength;
	
	//Is the game playing the sequence?
	private boolean isPlaying;
	
	//Can the player click the buttons?
	private boolean interactable = false;
	
	//Frame counter
	private int frameCounter;

	//Player current score
	private int score;

	//Random source for the color sequence and the success messages
	Random rand = new Random();
	
	//Delays and pauses based on number of frames
	private int patternDelayFrames;
	private int patternPauseFrames;
	
	//Game context
	private final SimonGame game;
	
	//Used to post messages to app thread
	private Handler handler;
	
	public SimonGameScene(Context context, SimonGame game) {
		super(context);
		this.game = game;
		// Runnables posted here run on the main thread, after the given delay.
		handler = new Handler(Looper.getMainLooper());
		
	}
	
	@Override
	protected void setup() {
		//Set FPS
		engine.setFps(FPS);
		
		//Create and setup background
		EntityLayer layer1 = engine.createAndAddLayer();
		BitmapEntity bg = new BitmapEntity(R.drawable.simon_bg, engine);
		bg.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER));
		layer1.addEntity(bg);
		
		//Create, position and add buttons
		int buttonsOffset = SizeUtils.scaledDimen(R.dimen.simon_btn_offset, engine);
		greenBtn = new ButtonEntity(R.drawable.simon_green_on, engine);
		redBtn = new ButtonEntity(R.drawable.simon_red_on, engine);
		blueBtn = new ButtonEntity(R.drawable.simon_blue_on, engine);
		yellowBtn = new ButtonEntity(R.drawable.simon_yellow_on, engine);
		greenBtn.setInitialPosition(new Position(HAnchor.LEFT, VAnchor.TOP, buttonsOffset, buttonsOffset));
		redBtn.setInitialPosition(new Position(HAnchor.RIGHT, VAnchor.TOP, -buttonsOffset, buttonsOffset));
		blueBtn.setInitialPosition(new Position(HAnchor.RIGHT, VAnchor.BOTTOM, -buttonsOffset, -buttonsOffset));
		yellowBtn.setInitialPosition(new Position(HAnchor.LEFT, VAnchor.BOTTOM, buttonsOffset, -buttonsOffset));
		
		EntityLayer buttonsLayer = engine.createAndAddLayer();
		buttonsLayer.addEntity(greenBtn);
		buttonsLayer.addEntity(redBtn);
		buttonsLayer.addEntity(blueBtn);
		buttonsLayer.addEntity(yellowBtn);
		
		//Turn off all buttons
		greenBtn.off();
		redBtn.off();
		blueBtn.off();
		yellowBtn.off();
		
		//Get game font
		Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font));
		
		//Create game message paint
		msgPaint = new Paint();
		msgPaint.setColor(context.getResources().getColor(android.R.color.white));
		msgPaint.setTextSize(SizeUtils.scaledDimen(R.dimen.simon_title_text_size, engine));
		msgPaint.setTypeface(font);
		
		//Create score title paint
		Paint scorePaint = new Paint(msgPaint);
		scorePaint.setColor(context.getResources().getColor(R.color.simon_score_text));
		
		//Create score title and score value
		TextEntity scoreTitleEntity = new TextEntity(context.getString(R.string.simon_title_score), scorePaint);
		scoreTitleEntity.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, 0, SizeUtils.scaledDimen(R.dimen.simon_score_title_text_offset, engine)));
		layer1.addEntity(scoreTitleEntity);
		scoreEntity = new TextEntity("0", scorePaint);
		scoreEntity.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, 0, SizeUtils.scaledDimen(0.0f, engine)));
		layer1.addEntity(scoreEntity);
				
		//Create get-ready message entity
		getReadyText = new TextEntity(context.getResources().getString(R.string.simon_msg_get_ready), msgPaint);
		getReadyText.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.BOTTOM, 0, Position.OFFSET_OFFSCREEN));
		
		//Start get-ready message upwards
		Movement getReadyMovement = new TimedStraightLineMovement(6, new Position(HAnchor.CENTER, VAnchor.CENTER, 0, SizeUtils.scaledDimen(R.dimen.simon_msg_text_offset, engine)), EndAction.STAY);
		getReadyText.setMovement(getReadyMovement);
		
		//Add get-ready message
		layer1.addEntity(getReadyText);
		
		//Create general message
		msgText = new TextEntity("", msgPaint);
		msgText.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, 0, SizeUtils.scaledDimen(R.dimen.simon_msg_text_offset, engine)));
		
		//Add general message entity
		layer1.addEntity(msgText);
		
		//Init sound effects
		engine.getSoundsManager().init(R.raw.simon_blue, R.raw.simon_green, R.raw.simon_red, R.raw.simon_yellow, R.raw.simon_fail);
	}
	
	@Override
	protected void onStart() {
		
		//Generate pattern
		colors = new ArrayList<Integer>();
		for(int i = 0; i < 100; i++) {
			// Values 0 to 3 index the button switches. The list holds 100 entries, so
			// patternLength must stay at or below 100 for colors.get to work.
			colors.add(rand.nextInt(4));
		}
		Log.i("Simon", "Pattern: " + colors);
		
		//Reset score
		score = 0;
		
		//Wait 2s and start the game
		handler.postDelayed(new Runnable(){

			// isPlaying stays false until this runs, so onFrame does nothing during the get-ready
			// delay.
			@Override
			public void run() {
				//Hide get-ready message
				getReadyText.setVisible(false);
				
				//Start sequence
				playPattern();
			}
			
		}, 2000);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		
		//Release sounds
		engine.getSoundsManager().release();
	}
	
	/**
	 * Each color gets patternDelayFrames frames. It lights on frame 0 of its cycle and goes dark
	 * at frame (delay - pause). For example, delay 20 and pause 4 give 16 lit frames and 4 dark
	 * ones, which is 0.8s on and 0.2s off at 20 FPS. Playback ends at the dark step that follows
	 * the last color.
	 */
	@Override
	protected void onFrame() {
		//If the sequence is being played
		if(isPlaying) {
						
			//If it's time to change colored button (generated by timer)
			if(frameCounter  % patternDelayFrames == 0) {
				//Turn on next colored button
				int nextColor = colors.get(patternIndex);
				// patternIndex moves on only after the color is shown, so it equals patternLength
				// exactly when the last color has been lit.
				buttonOn(nextColor);
				
				//Update pointer
				patternIndex++;
			}
			//If it's time to pause (generated by timer)
			else if(frameCounter % patternDelayFrames == patternDelayFrames - patternPauseFrames) {
				
				//Turn off button (pause)
				buttonOn(-1);
				
				//If the whole sequence has been played
				if(patternIndex == patternLength) {
					
					//Allow player interaction
					isPlaying = false;
					// The index goes back to 0 below, so the player's taps are compared from the
					// first color.
					interactable = true;
					
					//Reset index to start point
					patternIndex = 0;
				}
			}
		}
		
		//Update counter
		frameCounter++;
	}
	
	@Override
	protected void onTouch(int touchX, int touchY, int action) {
		//If the player is allowed to click buttons
		if(interactable) {
			// A press lights the button and checks it. Completion is checked only on lift, so the
			// last button goes dark before the next round is scheduled.
			if(action == MotionEvent.ACTION_DOWN) {
				//Determine button according to listening areas
				Rect engineSize = engine.getSize();
				// The screen halves map to 0 top-left, 1 top-right, 2 bottom-right and 3
				// bottom-left, matching the button positions in setup. A touch exactly on a
				// midline matches no branch and is ignored.
				if(touchX < engineSize.width() * 0.5 && touchY < engineSize.height() * 0.5)
					buttonClick(0);
				else if(touchX > engineSize.width() * 0.5 && touchY < engineSize.height() * 0.5)
					buttonClick(1);
				else if(touchX > engineSize.width() * 0.5 && touchY > engineSize.height() * 0.5)
					buttonClick(2);
				else if(touchX < engineSize.width() * 0.5 && touchY > engineSize.height() * 0.5)
					buttonClick(3);
			}
			else if(action == MotionEvent.ACTION_UP) {
				//Turn all buttons off on lift
				buttonOn(-1);
				
				//If successfully completed the sequence length
				if(patternIndex == patternLength) {
					// This blocks taps during the 1500 ms wait before the next, longer pattern.
					interactable = false;
					Log.i("Simon", "Player succeeded on length: " + patternLength);
					score++;
					scoreEntity.setTextAndUpdatePos("" + score);
					String[] successMsgs = context.getResources().getStringArray(R.array.simon_msg_success);
					// The message hides after 1000 ms, before playback resumes at 1500 ms.
					showMessage(successMsgs[rand.nextInt(successMsgs.length)], 1000);
					handler.postDelayed(new Runnable(){
						@Override
						public void run() {
							playPattern();
						}
					}, 1500);
				}
			}
		}
	}
	
	/**
	 * Begins playing the next sequence
	 */
	private void playPattern() {
		//Update game state
		isPlaying = true;
		
		//Reset sequence index
		patternIndex = 0;
		
		//Increase sequence length
		patternLength++;
		
		//Reset frame counter
		frameCounter = 0;
		
		//Determine delay and pause frames according to sequence length
		if(patternLength <= 5) {
			// pause must be at least 1 and below delay. At 0 the dark-step test needs a remainder
			// equal to delay, which never happens. At delay it coincides with the light-up branch.
			// Either way playback would never end.
			patternDelayFrames = 20;
			patternPauseFrames = 4;
		}
		else if(patternLength <= 10) {
			patternDelayFrames = 16;
			patternPauseFrames = 4;
		}
		else if(patternLength <= 15) {
			patternDelayFrames = 12;
			patternPauseFrames = 2;
		}
		else if(patternLength <= 20) {
			patternDelayFrames = 8;
			patternPauseFrames = 2;
		}
		else {
			patternDelayFrames = 4;
			patternPauseFrames = 1;
		}
		
		Log.i("Simon", "Playing pattern: " + patternLength);
	}
	
	/**
	 * Turns on the passed colored button and all others off, and plays its sound effect. If -1 is passed then all buttons are turned off 
	 */
	private void buttonOn(int color) {
		//Turn off all buttons 
		greenBtn.off();
		redBtn.off();
		blueBtn.off();
		yellowBtn.off();
		
		//Turn on passed button (if -1 passed, no button is turned on)
		switch(color) {
		// Any value other than 0 to 3 (such as -1) leaves every button off and plays no sound.
		case 0:
			greenBtn.on();
			engine.getSoundsManager().playSound(R.raw.simon_green);
			break;
		case 1: 
			redBtn.on();
			engine.getSoundsManager().playSound(R.raw.simon_red);
			break;
		case 2:
			blueBtn.on();
			engine.getSoundsManager().playSound(R.raw.simon_blue);
			break;
		case 3:
			yellowBtn.on();
			engine.getSoundsManager().playSound(R.raw.simon_yellow);
			break;
		}
	}
	
	/**
	 * Turns on the button pressed, and checks for success.
	 */
	private void buttonClick(int color) {
		//Turn on clicked button
		buttonOn(color);
		
		int nextColor = colors.get(patternIndex);
		
		//If the clicked button matches the next color in the sequence
		if(nextColor == color)
			patternIndex++;
		else {
			//Player failed, show appropriate message and log the failed button
			fail(nextColor);
			Log.i("Simon", "Player failed. Next color: " + nextColor + ", played color: " + color);
		}
	}

	/**
	 * Perfomes the required actions on sequence failure
	 */
	private void fail(int nextColor) {
		//Disable player interaction with buttons
		interactable = false;
		
		//Update high score if necessary
		int highScore = game.getData().getInt("highScore", 0);
		// The stored value is only ever raised. The start scene reads the same "highScore" key.
		if(score > highScore) {
			game.getData().edit().putInt("highScore", score).apply();
		}
		
		//Show failure message
		showMessage(context.getString(R.string.simon_msg_fail), 2000);
		
		//Play failure sound
		engine.getSoundsManager().playSound(R.raw.simon_fail);
		
		//Vibrate
		vibrator.vibrate(new long[]{0,100,100,100}, -1);

		//After 3s return to start screen
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				// This fires 3000 ms after a failure, after the 2000 ms failure message has
				// already hidden itself.
				engine.setActiveScene(game.getStartScene());
			}
			
		}, 3000);
		
		//Blink failed button
		BlinkTransformation blink = new BlinkTransformation(10, 10);
		// The blink goes on the button that was expected, not the one tapped, to show the player
		// the right answer.
		switch(nextColor) {
		case 0:
			greenBtn.addTransformation(blink);
			break;
		case 1:
			redBtn.addTransformation(blink);
			break;
		case 2:
			blueBtn.addTransformation(blink);
			break;
		case 3:
			yellowBtn.addTransformation(blink);
			break;
		}
	}
	
	/**
	 * Shows a temporary message on screen.
	 */
	private void showMessage(String msg, int msTimeout) {
		//Set entity text
		msgText.setTextAndUpdatePos(msg);
		
		//Show message
		msgText.setVisible(true);
		handler.postDelayed(new Runnable(){
			@Override
			public void run() {
				msgText.setVisible(false);
			}
		}, msTimeout);
	}

}
