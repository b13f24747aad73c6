/*
 * Runs the playing phase of a one-tap runner, where a goat runs along the top or bottom row of
 * scrolling ground and each tap flips it to the other row. setup builds the layers, speeds, shared
 * movements and collision listeners once. onFrame then counts down spawn timers to send fences,
 * carrots, pumpkins and lions in from the right, narrows the spawn gaps over time, and adds points
 * each frame. The collision listeners change shared state: a pumpkin raises shieldOn and a carrot
 * adds points. A fence or lion either uses up the shield or sets collided, which stops spawning,
 * scoring and taps, plays the death, saves the high score and finally returns to the start scene.
 */
package com.selbenex.singletapgames.goatescape.scenes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.selbenex.canvasge.GameScene;
import com.selbenex.canvasge.entities.BitmapEntity;
import com.selbenex.canvasge.entities.Entity;
import com.selbenex.canvasge.entities.EntityLayer;
import com.selbenex.canvasge.entities.RollingBackground;
import com.selbenex.canvasge.entities.ScoreEntity;
import com.selbenex.canvasge.entities.Sprite;
import com.selbenex.canvasge.entities.TextEntity;
import com.selbenex.canvasge.movement.CollisionListener;
import com.selbenex.canvasge.movement.CollisionsDetector;
import com.selbenex.canvasge.movement.Movement;
import com.selbenex.canvasge.movement.MovementListener;
import com.selbenex.canvasge.movement.StraightLineMovement;
import com.selbenex.canvasge.transformation.ScaleTransformation;
import com.selbenex.canvasge.utils.EndAction;
import com.selbenex.canvasge.utils.Position;
import com.selbenex.canvasge.utils.SizeUtils;
import com.selbenex.singletapgames.goatescape.GameConsts;
import com.selbenex.singletapgames.goatescape.GoatEscapeGame;
import com.selbenex.singletapgames.goatescape.R;
import com.selbenex.singletapgames.goatescape.entities.GoatGameSprite;
import com.selbenex.singletapgames.goatescape.entities.LionSprite;
import com.selbenex.singletapgames.goatescape.entities.ShieldSprite;

import java.util.Random;
import java.util.Set;

public class GoatMainGameScene extends GameScene {
    private final GoatEscapeGame game;

    private RollingBackground rollingBackground;
    private GoatGameSprite goatSprite;
    /**
     * Distance of the two running rows from the top and bottom edges; it is negated for the bottom
     * row and used as is for the top row.
     */
    private int goatVOffset;
    /**
     * Shared speed of the ground and of every fence, carrot and pumpkin, so these items look fixed
     * to the ground while the goat seems to run.
     */
    private int goatRunningSpeed;
    private int lionSpeed;
    /**
     * Lions spawn at a random vertical offset from the screen centre, within plus or minus this
     * value; it must be positive for rand.nextInt in onFrame.
     */
    private int lionMaxOffset;
    private ShieldSprite shieldSprite;
    /**
     * True while the goat carries a pumpkin shield, so one fence or lion hit clears it instead of
     * ending the run; a second pumpkin only sets it true again and does not stack.
     */
    private boolean shieldOn;
    /**
     * There is one movement object per row and kind, and every fence or carrot spawned in that row
     * reuses it.
     */
    private StraightLineMovement lowerFenceMovement;
    private StraightLineMovement upperFenceMovement;
    private StraightLineMovement lowerCarrotMovement;
    private StraightLineMovement upperCarrotMovement;
    /**
     * Spawn points just off the right edge in the bottom and top rows; every fence and carrot
     * spawn shares these objects.
     */
    private Position initialLowerPos;
    private Position initialUpperPos;
    private ScoreEntity score;
    /**
     * Counts every frame, even after a collision, and drives the difficulty steps in onFrame.
     */
    private long framesCounter;
    /**
     * Set once by the fence or lion listener; after that onFrame spawns and scores nothing and
     * taps are ignored.
     */
    private boolean collided;
    private TextEntity gameOverEntity;
    /**
     * Read from resources; the game over text uses indexes 0 to 4, so the array needs at least
     * five entries.
     */
    private String[] gameOverMessages;
    /**
     * Frames left until the next spawn in the fence slot, which may also yield a carrot or a
     * pumpkin.
     */
    private int nextFenceCounter;
    private int nextLionCounter;

    /**
     * Handles the goat touching a fence or lion, and both registrations in setup use separate
     * instances of it. With a shield on it only uses up the shield and gives a short buzz;
     * otherwise it ends the run.
     */
    private class FenceLionCollisionListener implements CollisionListener {
        @Override
        public void onCollide(final Entity which, Entity with) {
            if (shieldOn) {
                shieldOn = false;
                shieldSprite.setVisible(false);
                vibrator.vibrate(50);
            } else {
                // stop the game, goat will die
                collided = true;
                engine.getCollisionsDetector().removeListener(this);
                // stop the background
                rollingBackground.pause();
                // stop fences, carrots and pumpkins
                Set<Entity> all = engine.getLayer(1).getEntitiesByNames("fence", "carrot", "pumpkin");
                for (Entity entity : all) {
                    entity.setMovement(null);
                }
                // Dropping every listener stops carrot, pumpkin and further death handling while
                // the goat dies. The vibration that follows waits 0 ms, buzzes 100 ms, pauses 100
                // ms and buzzes 100 ms again, and -1 means no repeat.
                engine.getCollisionsDetector().removeAllListeners();

                // vibrator to indicate collision
                vibrator.vibrate(new long[]{0, 100, 100, 100}, -1);

                // the death action
                goatSprite.kill(new MovementListener() {
                    @Override
                    public void movementFinished(Movement movement) {
                        // The start scene comes back only once the kill movement finishes, so the
                        // death plays out in full first.
                        endGame();
                    }
                });
                // The shield sprite leaves the scene for good, since no later pumpkin collision
                // can be handled in this run.
                shieldSprite.removeFromParent();
                engine.getSoundsManager().playSound(R.raw.dead);
                // show the score enlarged and the game over text
                Paint scoreLargePaint = new Paint(score.getPaint());
                scoreLargePaint.setTextSize(SizeUtils.scaledDimen(R.dimen.game_over_text, engine));
                score.setPaint(scoreLargePaint);
                // The score moves to the screen centre, shifted down by score_h_offset, below the
                // game over text that setup places above the centre.
                score.updatePosition(new Position(Position.HAnchor.CENTER, Position.VAnchor.CENTER,
                        0, SizeUtils.scaledDimen(R.dimen.score_h_offset, engine)));
                // The stored best is read before anything is written, so the message checks below
                // compare against the previous best even after a new record is saved; it is 0 when
                // none is stored.
                int highScore = game.getData().getInt("highScore", 0);
                if (score.getScore() > highScore) {
                    game.getData().edit().putInt("highScore", score.getScore()).apply();
                }
                // The thresholds are fractions of the previous best. With a best of 200, a score
                // of 180 beats 150 and shows message 1, 90 beats 50 and shows message 3, and 40
                // falls to message 4. With a best of 0, any positive score shows message 0 and a
                // score of 0 shows message 4.
                if (score.getScore() > highScore) {
                    gameOverEntity.setText(gameOverMessages[0]);
                } else if (score.getScore() > (highScore * 0.75)) {
                    gameOverEntity.setText(gameOverMessages[1]);
                } else if (score.getScore() > (highScore * 0.50)) {
                    gameOverEntity.setText(gameOverMessages[2]);
                } else if (score.getScore() > (highScore * 0.25)) {
                    gameOverEntity.setText(gameOverMessages[3]);
                } else {
                    gameOverEntity.setText(gameOverMessages[4]);
                }
                engine.getLayer(2).addEntity(gameOverEntity);
            }
        }
    }

    /**
     * On a carrot hit, that carrot stops, scales down and is removed when its transformation ends,
     * and carrot points are added; the run and the other listeners carry on.
     */
    private class CarrotCollisionListener implements CollisionListener {
        @Override
        public void onCollide(final Entity which, Entity with) {
            // carrot! yummy! goat not die!
            with.setMovement(null);
            with.addTransformation(new ScaleTransformation(-0.3f, 0f, EndAction.REMOVE,
                    new Position(Position.HAnchor.LEFT, Position.VAnchor.CENTER)));
            score.incScore(GameConsts.SCORE_CARROT);
            engine.getSoundsManager().playSound(R.raw.carrot);
        }
    }

    /**
     * A pumpkin is eaten in the same way as a carrot, but it grants the shield instead of points.
     */
    private class PumpkinCollisionListener implements CollisionListener {
        @Override
        public void onCollide(final Entity which, Entity with) {
            // shield on
            with.setMovement(null);
            with.addTransformation(new ScaleTransformation(-0.3f, 0f, EndAction.REMOVE,
                    new Position(Position.HAnchor.LEFT, Position.VAnchor.CENTER)));
            shieldOn = true;
            shieldSprite.setVisible(true);
            engine.getSoundsManager().playSound(R.raw.shield);
        }
    }

    /**
     * Spawn gaps in frames. The maximums shrink over time in onFrame, while the minimums stay
     * fixed and act as floors.
     */
    private int fenceIntervalMin = GameConsts.FENCE_INTERVAL_MIN;
    private int fenceIntervalMax = GameConsts.FENCE_INTERVAL_MAX;
    private int lionIntervalMin = GameConsts.LION_INTERVAL_MIN;
    private int lionIntervalMax = GameConsts.LION_INTERVAL_MAX;
    private int nextPumpkinCounter;
    /**
     * Number of fence-slot spawns between two pumpkins; onFrame multiplies it by the same factor
     * that the spawn maximums are divided by.
     */
    private int pumpkinCounter = GameConsts.PUMPKIN_COUNTER_MIN;
    private Random rand = new Random();

    public GoatMainGameScene(Context context, GoatEscapeGame game) {
        super(context);
        this.game = game;
        // Loaded from the constructor's context, before setup runs.
        gameOverMessages = context.getResources().getStringArray(R.array.game_over);
    }

    @Override
    protected void setup() {
        engine.setFps(20);
        goatVOffset = SizeUtils.scaledDimen(R.dimen.goat_v_offset, engine);
        goatRunningSpeed = SizeUtils.scaledDimen(R.dimen.goat_running_speed, engine);
        lionSpeed = SizeUtils.scaledDimen(R.dimen.lion_speed, engine);
        lionMaxOffset = SizeUtils.scaledDimen(R.dimen.lion_max_offset, engine);
        // create rolling ground to simulate goat movement
        rollingBackground = new RollingBackground();
        rollingBackground.setDirection(RollingBackground.RollingDirection.LEFT);
        BitmapEntity bg = new BitmapEntity(R.drawable.bg, engine);
        // The far background scrolls at 60% of ground speed for depth; for example, a ground speed
        // of 25 gives 15, and 24 gives 14 after the int cast truncates 14.4.
        rollingBackground.addEntity(bg, new Position(Position.HAnchor.LEFT, Position.VAnchor.BOTTOM), (int) (goatRunningSpeed * 0.6));
        BitmapEntity lowerGround = new BitmapEntity(R.drawable.lower_ground, engine);
        rollingBackground.addEntity(lowerGround, new Position(Position.HAnchor.LEFT, Position.VAnchor.BOTTOM), goatRunningSpeed);
        BitmapEntity upperGround = new BitmapEntity(R.drawable.upper_ground, engine);
        rollingBackground.addEntity(upperGround, new Position(Position.HAnchor.LEFT, Position.VAnchor.TOP), goatRunningSpeed);
        // Layer 0 holds the background beneath layer 1, which holds the goat, the shield and every
        // spawned item.
        engine.addLayer(0, rollingBackground);
        // goat sprite with its shield, hidden until a pumpkin is eaten
        shieldSprite = new ShieldSprite(engine);
        shieldSprite.setVisible(false);
        // The goat sprite receives the shield sprite, and both are added to layer 1.
        goatSprite = new GoatGameSprite(engine, shieldSprite);
        engine.getLayer(1).addEntity(goatSprite);
        engine.getLayer(1).addEntity(shieldSprite);
        // fences and carrots always run from right to left at the ground speed
        lowerFenceMovement = new StraightLineMovement(goatRunningSpeed, new Position(Position.HAnchor.LEFT, Position.VAnchor.BOTTOM, Position.OFFSET_OFFSCREEN, -goatVOffset), EndAction.REMOVE);
        upperFenceMovement = new StraightLineMovement(goatRunningSpeed, new Position(Position.HAnchor.LEFT, Position.VAnchor.TOP, Position.OFFSET_OFFSCREEN, goatVOffset), EndAction.REMOVE);
        initialLowerPos = new Position(Position.HAnchor.RIGHT, Position.VAnchor.BOTTOM, Position.OFFSET_OFFSCREEN, -goatVOffset);
        initialUpperPos = new Position(Position.HAnchor.RIGHT, Position.VAnchor.TOP, Position.OFFSET_OFFSCREEN, goatVOffset);
        // The first fence-slot spawn comes after max minus min frames, and the first lion only
        // after the full lion maximum. For example, a min of 10 and a max of 30 give 20, so that
        // spawn happens on frame 21.
        nextFenceCounter = fenceIntervalMax - fenceIntervalMin;
        nextLionCounter = lionIntervalMax;
        nextPumpkinCounter = pumpkinCounter;
        lowerCarrotMovement = new StraightLineMovement(goatRunningSpeed, new Position(Position.HAnchor.LEFT, Position.VAnchor.BOTTOM, Position.OFFSET_OFFSCREEN, -goatVOffset), EndAction.REMOVE);
        upperCarrotMovement = new StraightLineMovement(goatRunningSpeed, new Position(Position.HAnchor.LEFT, Position.VAnchor.TOP, Position.OFFSET_OFFSCREEN, goatVOffset), EndAction.REMOVE);
        // listen for collisions of the goat with fences, carrots, lions and pumpkins
        engine.getCollisionsDetector().addCollisionListener(goatSprite, "fence", CollisionsDetector.CollisionMode.BOUNDS, new FenceLionCollisionListener());
        engine.getCollisionsDetector().addCollisionListener(goatSprite, "carrot", CollisionsDetector.CollisionMode.BOUNDS, new CarrotCollisionListener());
        engine.getCollisionsDetector().addCollisionListener(goatSprite, "lion", CollisionsDetector.CollisionMode.BOUNDS, new FenceLionCollisionListener());
        engine.getCollisionsDetector().addCollisionListener(goatSprite, "pumpkin", CollisionsDetector.CollisionMode.BOUNDS, new PumpkinCollisionListener());
        // create score
        EntityLayer scoreLayer = new EntityLayer();
        Typeface timeFont = Typeface.createFromAsset(context.getAssets(), GameConsts.FONT_NAME);
        Paint scorePaint = new Paint();
        scorePaint.setColor(Color.WHITE);
        scorePaint.setTextSize(SizeUtils.scaledDimen(R.dimen.score_text, engine));
        scorePaint.setAntiAlias(true);
        scorePaint.setTypeface(timeFont);
        // The score is shown through the %d format and grows through incScore from both the frame
        // loop and carrot hits.
        score = new ScoreEntity(scorePaint, "%d");
        score.setInitialPosition(new Position(Position.HAnchor.RIGHT, Position.VAnchor.TOP, -SizeUtils.scaledDimen(R.dimen.score_h_offset, engine), SizeUtils.scaledDimen(R.dimen.score_v_offset, engine)));
        scoreLayer.addEntity(score);
        // The score layer is added last in setup, after layers 0 and 1.
        engine.addLayer(scoreLayer);

        // gameOverEntity is built here but only added to a layer when the goat dies.
        Paint gameOverPaint = new Paint(scorePaint);
        gameOverPaint.setTextSize(SizeUtils.scaledDimen(R.dimen.game_over_text, engine));
        gameOverEntity = new TextEntity("", gameOverPaint);
        gameOverEntity.setInitialPosition(new Position(Position.HAnchor.CENTER, Position.VAnchor.CENTER, 0, -SizeUtils.scaledDimen(R.dimen.game_over_v_offset, engine)));

        // init the sounds manager to pre-load sounds once
        engine.getSoundsManager().init(R.raw.jump, R.raw.carrot, R.raw.dead, R.raw.shield);
    }

    @Override
    protected void onFrame() {
        // spawn fences, carrots, pumpkins and lions when their countdowns reach zero
        framesCounter++;
        // framesCounter keeps counting after a collision, but everything below is skipped once
        // collided is set.
        if (!collided) {
            // Each time the countdown runs out one item spawns: the spawn after pumpkinCounter
            // non-pumpkin spawns is a pumpkin. Otherwise two coin flips pick the row and then
            // fence or carrot, so each of those four outcomes has a one in four chance.
            if (nextFenceCounter == 0) {
                BitmapEntity element;
                if (nextPumpkinCounter == 0) {
                    // create pumpkin
                    element = new BitmapEntity("pumpkin", R.drawable.pumpkin, engine);
                    if (rand.nextBoolean()) {
                        element.setInitialPosition(new Position(Position.HAnchor.RIGHT, Position.VAnchor.TOP, Position.OFFSET_OFFSCREEN, goatVOffset));
                    } else {
                        element.setInitialPosition(new Position(Position.HAnchor.RIGHT, Position.VAnchor.BOTTOM, Position.OFFSET_OFFSCREEN, -goatVOffset));
                    }
                    // UNCHANGED keeps the vertical position picked at spawn, since pumpkins appear
                    // on either side; a movement keeps the first entity's target, so each gets its
                    // own.
                    element.setMovement(new StraightLineMovement(goatRunningSpeed, new Position(Position.HAnchor.LEFT, Position.VAnchor.UNCHANGED, Position.OFFSET_OFFSCREEN, 0), EndAction.REMOVE));
                    nextPumpkinCounter = pumpkinCounter;
                } else {
                    nextPumpkinCounter--;
                    if (rand.nextBoolean()) {
                        if (rand.nextBoolean()) {
                            element = new BitmapEntity("fence", R.drawable.fence, engine);
                            element.setMovement(lowerFenceMovement);
                        } else {
                            element = new BitmapEntity("carrot", R.drawable.carrot, engine);
                            element.setMovement(lowerCarrotMovement);
                        }
                        element.setInitialPosition(initialLowerPos);
                    } else {
                        if (rand.nextBoolean()) {
                            element = new BitmapEntity("fence", R.drawable.fence_up, engine);
                            element.setMovement(upperFenceMovement);
                        } else {
                            element = new BitmapEntity("carrot", R.drawable.carrot, engine);
                            element.setMovement(upperCarrotMovement);
                        }
                        element.setInitialPosition(initialUpperPos);
                    }
                }
                engine.getLayer(1).addEntity(element);
                // The next gap is uniform over min to max inclusive; for example, 10 and 30 give
                // nextInt(21), so 0 to 20 plus 10. When max equals min the gap is always min.
                nextFenceCounter = fenceIntervalMin + rand.nextInt(fenceIntervalMax - fenceIntervalMin + 1);
            } else {
                nextFenceCounter--;
            }
            if (nextLionCounter == 0) {
                // The offset lies from -lionMaxOffset to lionMaxOffset - 1; for example, 40 gives
                // -40 to 39 around the centre line, so lions ignore the two rows and move at their
                // own speed.
                int offset = rand.nextInt(lionMaxOffset * 2) - lionMaxOffset;
                Sprite lion = new LionSprite(engine);
                lion.setInitialPosition(new Position(Position.HAnchor.RIGHT, Position.VAnchor.CENTER, Position.OFFSET_OFFSCREEN, offset));
                lion.setMovement(new StraightLineMovement(lionSpeed, new Position(Position.HAnchor.LEFT, Position.VAnchor.UNCHANGED, Position.OFFSET_OFFSCREEN, 0), EndAction.REMOVE));
                engine.getLayer(1).addEntity(lion);
                nextLionCounter = lionIntervalMin + rand.nextInt(lionIntervalMax - lionIntervalMin + 1);
            } else {
                nextLionCounter--;
            }
            // Every SKILL_LEVEL_CHANGE_FRAMES frames both maximums are divided by the factor but
            // never drop below the minimums. For example, a fence max of 30 with a factor of 2
            // becomes 15, then 7, which is raised to a min of 10.
            if (framesCounter % GameConsts.SKILL_LEVEL_CHANGE_FRAMES == 0) {
                fenceIntervalMax /= GameConsts.SKILL_LEVEL_FACTOR;
                if (fenceIntervalMax < fenceIntervalMin) {
                    fenceIntervalMax = fenceIntervalMin;
                }
                lionIntervalMax /= GameConsts.SKILL_LEVEL_FACTOR;
                if (lionIntervalMax < lionIntervalMin) {
                    lionIntervalMax = lionIntervalMin;
                }
                // pumpkinCounter has no cap, and a new value only takes effect when
                // nextPumpkinCounter is reset after the next pumpkin.
                pumpkinCounter *= GameConsts.SKILL_LEVEL_FACTOR;
            }
            // Points accrue each frame only while the run lasts, so a longer survival scores more.
            score.incScore(GameConsts.SCORE_FRAME);
        }
    }

    @Override
    protected void onStart() {
    }

    @Override
    protected void onStop() {
        // Leaving the scene switches to the start scene, and the sounds loaded in setup are
        // released afterwards.
        endGame();
        engine.getSoundsManager().release();
    }

    /**
     * Called both when the death movement finishes and from onStop; it hands control to the start
     * scene.
     */
    private void endGame() {
        engine.setActiveScene(game.getStartScene());
    }

    @Override
    protected void onTouch(int x, int y, int action) {
        // Only a press counts, and none after the collision, so the dying goat cannot switch rows.
        if (action == MotionEvent.ACTION_DOWN && !collided) {
            goatSprite.switchPosition();
            engine.getSoundsManager().playSound(R.raw.jump);
        }
    }

    
}
