/*
 * Runs a penalty kick. setup builds the background layer, then a layer for the ball, kicker,
 * goalkeeper and any defenders, then a front layer for the gate and a hidden score text. It also
 * registers this scene for the ball's collisions with entities tagged "defender". onStart sets the
 * keeper and defenders moving and queues a whistle half a second later. The first touch-down picks
 * a kick side from the touch's horizontal third and starts the kick and the keeper's jump. The two
 * outcomes, goal() and miss(), stop the defenders and post a delayed return to the main game scene
 * on the same main-thread handler that is cleared when the watch face is hidden.
 */
package com.selbenex.singletapgames.minisoccer.scenes;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.selbenex.canvasge.GameScene;
import com.selbenex.canvasge.entities.BitmapEntity;
import com.selbenex.canvasge.entities.Entity;
import com.selbenex.canvasge.entities.EntityLayer;
import com.selbenex.canvasge.entities.TextEntity;
import com.selbenex.canvasge.movement.CollisionListener;
import com.selbenex.canvasge.movement.CollisionsDetector;
import com.selbenex.canvasge.transformation.ScaleTransformation;
import com.selbenex.canvasge.utils.EndAction;
import com.selbenex.canvasge.utils.Position;
import com.selbenex.canvasge.utils.Position.HAnchor;
import com.selbenex.canvasge.utils.Position.VAnchor;
import com.selbenex.canvasge.utils.SizeUtils;
import com.selbenex.singletapgames.minisoccer.R;
import com.selbenex.singletapgames.minisoccer.SoccerGame;
import com.selbenex.singletapgames.minisoccer.entities.BallSprite;
import com.selbenex.singletapgames.minisoccer.entities.DefenderSprite;
import com.selbenex.singletapgames.minisoccer.entities.DirectionalSprite;
import com.selbenex.singletapgames.minisoccer.entities.GoalKeeperSprite;
import com.selbenex.singletapgames.minisoccer.entities.PlayerSprite;
import com.selbenex.singletapgames.minisoccer.levels.SoccerLevel;

/**
 * Penalty kick
 */
public class SoccerGoalScene extends GameScene implements CollisionListener {

    private SoccerGame game;
    private SoccerLevel level;
    private Handler handler;

    private Position.HAnchor startingSide;

    private int playerTeamId;
    private int oppoTeamId;
    private int rank;

    /**
     * Guards onTouch so only one kick is taken; nothing in this class sets it back to false.
     */
    private boolean kicking;
    private BallSprite ballSprite;
    private PlayerSprite playerSprite;
    private GoalKeeperSprite goalKeeperSprite;
    private DefenderSprite[] defenders;
    private TextEntity resultText;

    public SoccerGoalScene(Context context, SoccerGame game, Position.HAnchor startingSide) {
        super(context);
        this.game = game;
        this.startingSide = startingSide;

        // Bound to the main looper, so the posted whistle and scene switches run on the main
        // thread and can all be cancelled together with removeCallbacksAndMessages.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    protected void setup() {
        playerTeamId = game.getTeamsManager(engine).getCurrentTeamId();
        // Counts levels from the last: with 10 levels, level id 10 gives rank 1 and level id 1
        // gives rank 10. The opponent team is then looked up by that rank.
        rank = game.getLevelsManager().getNumOfLevels() - game.getLevelsManager().getCurrentLevel().getLevelId() + 1;
        oppoTeamId = game.getTeamsManager(engine).getOppoTeamByRank(rank);
        level = game.getLevelsManager().getCurrentLevel();

        engine.setFps(30);

        BitmapEntity bg = new BitmapEntity(R.drawable.soccer_goal_bg, engine);
        engine.getLayer(0).addEntity(bg);

        EntityLayer layer1 = engine.createAndAddLayer(); // ball,player,goal keeper,defenders

        ballSprite = new BallSprite(engine, this);
        ballSprite.stopSmall();
        layer1.addEntity(ballSprite);

        playerSprite = new PlayerSprite(engine, ballSprite, playerTeamId);
        playerSprite.prepareForKick(startingSide);
        layer1.addEntity(playerSprite);

        goalKeeperSprite = new GoalKeeperSprite(engine);
        layer1.addEntity(goalKeeperSprite);

        // With no defenders the array stays null, which is why onStart and stopDefenders test for
        // null before looping.
        if (level.getDefenders() > 0) {
            defenders = new DefenderSprite[level.getDefenders()];
            for (int i = 0; i < level.getDefenders(); i++) {
                defenders[i] = new DefenderSprite(engine, i, oppoTeamId);
                layer1.addEntity(defenders[i]);
            }
        }

        // goal() later adds its title through engine.getLayer(2), which relies on this layer being
        // created second after layer 0.
        EntityLayer layer2 = engine.createAndAddLayer(); // foreground: gate
        BitmapEntity gate = new BitmapEntity(R.drawable.soccer_goal_gate, engine);
        layer2.addEntity(gate);

        // result text (init to invisible)
        Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font));
        Paint textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.soccer_attack_num));
        textPaint.setTextSize(SizeUtils.scaledDimen(R.dimen.soccer_result_text_size, engine));
        textPaint.setTypeface(font);
        // Built with scores 0 and 0 and kept hidden; goal() fills in the real score before showing
        // it.
        resultText = new TextEntity(context.getString(R.string.soccer_result, 0, 0), textPaint);
        resultText.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER,
                0, -SizeUtils.scaledDimen(R.dimen.soccer_result_vOffset,engine)));
        resultText.setVisible(false);
        layer2.addEntity(resultText);

        // Only ball contacts with entities tagged "defender" reach onCollide. The goalkeeper is
        // tagged "defender" too.
        engine.getCollisionsDetector().addCollisionListener(ballSprite, "defender", CollisionsDetector.CollisionMode.BOUNDS, this);

        // Loads the four clips played in this scene; onStop releases them.
        engine.getSoundsManager().init(R.raw.block, R.raw.whistle, R.raw.shot, R.raw.goal);
    }

    @Override
    protected void onStart() {
        super.onStart();

        goalKeeperSprite.start();
        if (defenders != null) {
            for (DefenderSprite defender : defenders) {
                defender.start();
            }
        }

        // Posted rather than played at once so it sounds half a second after the scene starts, and
        // so it can be cancelled if the face is hidden first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                engine.getSoundsManager().playSound(R.raw.whistle);
            }
        },500);
    }

    @Override
    protected void onWatchFaceVisibilityChanged(boolean visible) {
        if (!visible) {
            // Drops the pending whistle and any delayed switch from goal() or miss() before
            // leaving, so none of them fires after the start scene is active.
            handler.removeCallbacksAndMessages(null);
            engine.setActiveScene(game.getStartScene());
        }
    }

    @Override
    protected void onTouch(int x, int y, int action) {
        if (action == MotionEvent.ACTION_DOWN && !kicking) {
            kicking = true;
            // determine to which side to kick
            HAnchor dir = Position.HAnchor.CENTER;
            // Width is split in thirds with integer maths: on a 300-pixel width, x below 100 kicks
            // left, x above 200 kicks right, and 100 to 200 inclusive kicks to the centre.
            if (x < engine.getSize().width() / 3) {
                dir = Position.HAnchor.LEFT;
            } else if (x > engine.getSize().width() * 2 / 3) {
                dir = Position.HAnchor.RIGHT;
            }
            playerSprite.kick(dir);
            // The keeper is given the same side as the kick.
            goalKeeperSprite.jump(dir);
            engine.getSoundsManager().playSound(R.raw.shot);
        }
    }

    @Override
    public void onCollide(Entity which, Entity with) {
        // Reached only for entities tagged "defender", goalkeeper included; the cast requires each
        // of them to be a DirectionalSprite, whose direction decides where the ball flies out.
        vibrator.vibrate(100);
        ballSprite.flyOutGoal(((DirectionalSprite)with).getDir());
    }



    /**
     * Adds a goal title that scales up from 0 and adds one to the player's score on the shared
     * match. It then shows the updated result text and switches back to the main game scene after
     * 2.5 seconds.
     */
    public void goal() {
        stopDefenders();

        // display goal text
        BitmapEntity goal = new BitmapEntity(R.drawable.soccer_goal, engine);
        goal.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER,
                0, SizeUtils.scaledDimen(R.dimen.soccer_goal_title_vOffset, engine)));
        ScaleTransformation scaleTransformation = new ScaleTransformation(0.06f, 1.0f, EndAction.STAY);
        scaleTransformation.setStartingScale(0.0f);
        goal.addTransformation(scaleTransformation);
        engine.getLayer(2).addEntity(goal);

        // vibrate goal pattern
        vibrator.vibrate(new long[]{0, 100, 50, 100, 50, 200}, -1);

        // update score
        game.getMatch().incScorePlayer();
        // Read after the increment so the text shows the new player score.
        resultText.setText(context.getString(R.string.soccer_result, game.getMatch().getScorePlayer(), game.getMatch().getScoreOppo()));
        resultText.setVisible(true);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                engine.setActiveScene(game.getMainGameScene());
            }
        }, 2500);

        engine.getSoundsManager().playSound(R.raw.goal);
    }


    /**
     * Plays the block sound and returns to the main game after 2 seconds, half a second sooner
     * than goal(), with no score change.
     */
    public void miss() {
        stopDefenders();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                engine.setActiveScene(game.getMainGameScene());
            }
        }, 2000);
        engine.getSoundsManager().playSound(R.raw.block);
    }

    private void stopDefenders() {
        if (defenders != null) {
            for (DefenderSprite defender : defenders) {
                defender.stop();
            }
        }
    }

    @Override
    protected void onStop() {
        engine.getSoundsManager().release();
    }

}
