/*
 * Shows the title state before a run and hands over to the main game. It shows the high score and
 * a blinking prompt over a still copy of the ground, along with a goat sprite and a help panel.
 * setup builds these once, onStart starts the blink and shows the panel, and onStop removes the
 * blink. A tap sets gameStarting, clears the labels, sends a get-ready text toward the centre and
 * walks the goat to its start spot. The main game scene becomes active only when that walk ends,
 * while a tap at the right edge opens the help scene instead.
 */
package com.selbenex.singletapgames.goatescape.scenes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.selbenex.canvasge.GameScene;
import com.selbenex.canvasge.entities.BitmapEntity;
import com.selbenex.canvasge.entities.EntityLayer;
import com.selbenex.canvasge.entities.RightPanel;
import com.selbenex.canvasge.entities.TextEntity;
import com.selbenex.canvasge.movement.Movement;
import com.selbenex.canvasge.movement.MovementListener;
import com.selbenex.canvasge.movement.StraightLineMovement;
import com.selbenex.canvasge.movement.TimedStraightLineMovement;
import com.selbenex.canvasge.transformation.BlinkTransformation;
import com.selbenex.canvasge.utils.EndAction;
import com.selbenex.canvasge.utils.Position;
import com.selbenex.canvasge.utils.SizeUtils;
import com.selbenex.singletapgames.goatescape.GameConsts;
import com.selbenex.singletapgames.goatescape.GoatEscapeGame;
import com.selbenex.singletapgames.goatescape.R;
import com.selbenex.singletapgames.goatescape.entities.GoatTimeSprite;

public class GoatStartScene extends GameScene {
    private final GoatEscapeGame game;

    private TextEntity touchToPlayEntity;
    private TextEntity highScoreEntity;
    private GoatTimeSprite goatSprite;
    private TextEntity getReadyEntity;
    private StraightLineMovement getReadyMovement;
    /**
     * Set by startGame so that taps during the walk to the game position are ignored.
     */
    private boolean gameStarting;
    private RightPanel helpPanel;
    private int labelsVOffset;

    public GoatStartScene(Context context, GoatEscapeGame game) {
        super(context);
        this.game = game;
    }

    @Override
    protected void setup() {

        engine.setFps(20);
        labelsVOffset = SizeUtils.scaledDimen(R.dimen.labels_v_offset, engine);

        EntityLayer layer1 = engine.createAndAddLayer();
        Typeface font = Typeface.createFromAsset(context.getAssets(), GameConsts.FONT_NAME);
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTypeface(font);
        Paint textPaint = new Paint(paint);
        textPaint.setTextSize(SizeUtils.scaledDimen(R.dimen.highscore_text, engine));

        // draw highscore
        int highScore = game.getData().getInt("highScore", 0);
        highScoreEntity = new TextEntity(context.getString(R.string.highscore,
                String.format(GameConsts.HIGHSCORE_FORMAT, highScore)), textPaint);
        layer1.addEntity(highScoreEntity);

        Paint touchToPlayPaint = new Paint(textPaint);
        touchToPlayEntity = new TextEntity(context.getString(R.string.play_msg), touchToPlayPaint);
        // Starts hidden, and onStart adds a blink transformation to it.
        touchToPlayEntity.setVisible(false);
        layer1.addEntity(touchToPlayEntity);

        // create background with ground
        BitmapEntity bg = new BitmapEntity(R.drawable.bg, engine);
        bg.setInitialPosition(new Position(Position.HAnchor.LEFT, Position.VAnchor.BOTTOM));
        BitmapEntity lowerGround = new BitmapEntity(R.drawable.lower_ground, engine);
        lowerGround.setInitialPosition(new Position(Position.HAnchor.LEFT, Position.VAnchor.BOTTOM));
        BitmapEntity upperGround = new BitmapEntity(R.drawable.upper_ground, engine);
        upperGround.setInitialPosition(new Position(Position.HAnchor.LEFT, Position.VAnchor.TOP));
        EntityLayer layer0 = engine.getLayer(0);
        layer0.addEntity(bg);
        layer0.addEntity(lowerGround);
        layer0.addEntity(upperGround);

        // draw entities
        highScoreEntity.setInitialPosition(new Position(Position.HAnchor.CENTER, Position.VAnchor.TOP, 0, SizeUtils.scaledDimen(R.dimen.highscore_v_offset, engine)));
        touchToPlayEntity.setInitialPosition(new Position(Position.HAnchor.CENTER, Position.VAnchor.CENTER));

        // This goat is the one startGame walks to its game position.
        goatSprite = new GoatTimeSprite(engine, game, false);
        layer1.addEntity(goatSprite);

        // Copies the high score paint at the game over text size; the text starts just off the
        // right edge and is only added to a layer in startGame.
        Paint getReadyPaint = new Paint(highScoreEntity.getPaint());
        getReadyPaint.setTextSize(SizeUtils.scaledDimen(R.dimen.game_over_text, engine));
        getReadyEntity = new TextEntity(context.getString(R.string.get_ready), getReadyPaint);
        getReadyEntity.setInitialPosition(new Position(Position.HAnchor.RIGHT, Position.VAnchor.CENTER, Position.OFFSET_OFFSCREEN, 0));

        Paint howToPlayPaint = new Paint(textPaint);
        howToPlayPaint.setTextSize(SizeUtils.scaledDimen(30.0f, engine));
        helpPanel = new RightPanel(howToPlayPaint, context.getString(R.string.goat_help_msg), R.drawable.goat_help_bg, false);
        engine.addLayer(helpPanel);

        // movements
        getReadyMovement = new TimedStraightLineMovement(6, Position.CENTER_POSITION, EndAction.STAY);
        getReadyEntity.setMovement(getReadyMovement);
    }

    private void startGame() {
        // gameStarting is set first so that a tap during the transition does nothing.
        gameStarting = true;
        // Removing the labels and hiding the help leaves only the goat and the incoming get-ready
        // text.
        touchToPlayEntity.removeFromParent();
        highScoreEntity.removeFromParent();
        helpPanel.hidePanel();
        engine.getLayer(1).addEntity(getReadyEntity);
        engine.setFps(20);
        // goat walks to its initial game position, then the main game starts
        goatSprite.walkToInitialGamePos(new MovementListener() {
            @Override
            public void movementFinished(Movement movement) {
                engine.setActiveScene(game.getMainGameScene());
            }
        });
    }

    @Override
    protected void onStart() {
        // A blink is added on each start and onStop removes every transformation, so returning to
        // this scene does not stack blinks.
        touchToPlayEntity.addTransformation(new BlinkTransformation(10, 10));
        helpPanel.showPanel(1000L);
    }

    @Override
    protected void onStop() {
        touchToPlayEntity.removeAllTransformations();
    }

    @Override
    protected void onTouch(int x, int y, int action) {
        // Acts on release, not press. The rightmost 10% of the width opens help, e.g. x >= 972 on
        // a 1080-wide view; any other tap starts the game. Taps while the game starts are ignored.
        if (action == MotionEvent.ACTION_UP && !gameStarting) {
            if (x >= engine.getSize().width() * 0.9) {
                // the touch was on help panel area
                engine.setActiveScene(game.getHelpScene());
            } else {
                startGame();
            }
        }
    }


}
