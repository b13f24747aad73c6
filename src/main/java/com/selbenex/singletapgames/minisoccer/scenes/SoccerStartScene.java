/*
 * Shows the idle start screen: a live clock with a blinking colon, the chosen team's flag and
 * name, and a blinking play prompt. It also shows a help panel and a scoreboard that alternates
 * between total goals and a stored player-versus-opponent score with both flags. Values from the
 * game's stored data are read once in setup, while onFrame refreshes the clock and swaps the two
 * scoreboard layers every 40 frames. onStart sends the user to team selection when no team is
 * chosen. Otherwise, where a touch is lifted decides between team selection, help and a new match.
 */
package com.selbenex.singletapgames.minisoccer.scenes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;

import com.selbenex.canvasge.GameScene;
import com.selbenex.canvasge.entities.BitmapEntity;
import com.selbenex.canvasge.entities.EntityLayer;
import com.selbenex.canvasge.entities.NumbersEntity;
import com.selbenex.canvasge.entities.RightPanel;
import com.selbenex.canvasge.entities.TextEntity;
import com.selbenex.canvasge.transformation.BlinkTransformation;
import com.selbenex.canvasge.utils.Position;
import com.selbenex.canvasge.utils.Position.HAnchor;
import com.selbenex.canvasge.utils.Position.VAnchor;
import com.selbenex.canvasge.utils.SizeUtils;
import com.selbenex.singletapgames.minisoccer.R;
import com.selbenex.singletapgames.minisoccer.SoccerGame;

import java.util.Calendar;

/**
 * Game start screen with clock and scoreboard
 */
public class SoccerStartScene extends GameScene {
    /**
     * Frames each scoreboard view stays up; at the 20 fps set in setup that is about two seconds
     * per view.
     */
    private static final int SCOREBOARD_INTERVAL = 40;
    private final SoccerGame game;

    private NumbersEntity hours;
    private NumbersEntity minutes;
    private BitmapEntity yellowColon;
    private TextEntity curTeamName;
    private TextEntity touchToPlayEntity;
    private BitmapEntity curTeamFlag;
    private BitmapEntity scoreboard;
    private BitmapEntity scoreboardTotal;
    private BitmapEntity scoreboardCurrent;
    private NumbersEntity totalGoals;
    private NumbersEntity leftScore;
    private NumbersEntity rightScore;

    private RightPanel helpPanel;

    private int vOffset;
    private int hOffset;
    private int playTitleVOffset;
    private int curTeamFlagVOffset;
    private int curTeamFlagHOffset;
    private int curTeamNameVOffset;
    private int curTeamNameHOffset;
    private int scoreboardVOffset;
    private int scoreboardPanelVOffset;
    private int totalGoalsHOffset;
    private int totalGoalsVOffset;
    private int scoreHOffset;
    private int scoreFlagHOffset;

    private int frameCounter;
    /**
     * Each scoreboard panel has its own layer so onFrame can switch a whole panel, numbers and
     * flags included, with one visibility call.
     */
    private EntityLayer totalScoreBoard;
    private EntityLayer currScoreBoard;

    public SoccerStartScene(Context context, SoccerGame game) {
        super(context);
        this.game = game;
    }

    @Override
    protected void setup() {
        engine.setFps(20);

        vOffset = SizeUtils.scaledDimen(R.dimen.soccer_time_vOffset, engine);
        hOffset = SizeUtils.scaledDimen(R.dimen.soccer_time_hOffset, engine);

        playTitleVOffset = SizeUtils.scaledDimen(R.dimen.soccer_play_title_vOffset, engine);

        scoreboardVOffset = SizeUtils.scaledDimen(R.dimen.soccer_scoreboard_vOffset,engine);
        scoreboardPanelVOffset = SizeUtils.scaledDimen(R.dimen.soccer_scoreboard_panel_vOffset, engine);
        totalGoalsHOffset = SizeUtils.scaledDimen(R.dimen.soccer_totalGoals_hOffset, engine);
        totalGoalsVOffset = SizeUtils.scaledDimen(R.dimen.soccer_totalGoals_vOffset, engine);
        scoreHOffset = SizeUtils.scaledDimen(R.dimen.soccer_score_hOffset, engine);
        scoreFlagHOffset = SizeUtils.scaledDimen(R.dimen.soccer_score_flag_hOffset, engine);
        curTeamFlagHOffset = SizeUtils.scaledDimen(R.dimen.soccer_cur_team_flag_hOffset,engine);
        curTeamFlagVOffset = SizeUtils.scaledDimen(R.dimen.soccer_cur_team_flag_vOffset,engine);
        curTeamNameHOffset = SizeUtils.scaledDimen(R.dimen.soccer_cur_team_name_hOffset, engine);
        curTeamNameVOffset = SizeUtils.scaledDimen(R.dimen.soccer_cur_team_name_vOffset, engine);

        // layer 1
        EntityLayer layer0 = engine.getLayer(0);
        EntityLayer layer1 = engine.createAndAddLayer();

        Typeface font = Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font));

        Paint touchToPlayPaint = new Paint();
        touchToPlayPaint.setColor(context.getResources().getColor(R.color.soccer_touch_to_play));
        touchToPlayPaint.setTextSize(SizeUtils.scaledDimen(R.dimen.soccer_play_title_text_size, engine));
        touchToPlayPaint.setTypeface(font);

        touchToPlayEntity = new TextEntity(context.getString(R.string.soccer_title_play), touchToPlayPaint);
        touchToPlayEntity.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.TOP, 0, playTitleVOffset));

        layer1.addEntity(touchToPlayEntity);

        int curTeamId = game.getTeamsManager(engine).getCurrentTeamId();
        // Id 0 means no team chosen, a case onStart redirects to team selection, so the flag and
        // name are only built for a positive id.
        if (curTeamId > 0) {
            curTeamFlag = game.getTeamsManager(engine).createSmallFlag(curTeamId);
            curTeamFlag.setInitialPosition(
                    new Position(HAnchor.CENTER, VAnchor.CENTER, -curTeamFlagHOffset, curTeamFlagVOffset));
            layer1.addEntity(curTeamFlag);

            // Copies the prompt paint so the team name keeps the same font, then overrides its
            // colour and size.
            Paint teamNamePaint = new Paint(touchToPlayPaint);
            teamNamePaint.setColor(Color.WHITE);
            teamNamePaint.setTextSize(SizeUtils.scaledDimen(R.dimen.soccer_cur_team_name_text_size, engine));
            curTeamName = new TextEntity(game.getTeamsManager(engine).getCurrentTeamName(), teamNamePaint);
            curTeamName.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, curTeamNameHOffset, curTeamNameVOffset));

            layer1.addEntity(curTeamName);
        }

        BitmapEntity bg = new BitmapEntity(R.drawable.soccer_watch_bg2, engine);
        layer0.addEntity(bg);

        // The scoreboard frame stays on layer1 and is always drawn; only the two panel layers
        // above it alternate.
        scoreboard = new BitmapEntity(R.drawable.soccer_scoreboard, engine);
        scoreboard.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, 0, -scoreboardVOffset ));
        layer1.addEntity(scoreboard);

        // Scoreboard layers - total goals and current match
        totalScoreBoard = engine.createAndAddLayer();
        scoreboardTotal = new BitmapEntity(R.drawable.soccer_scoreboard_total, engine);
        scoreboardTotal.setVisible(false);
        scoreboardTotal.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, 0, -scoreboardPanelVOffset));
        totalScoreBoard.addEntity(scoreboardTotal);

        currScoreBoard = engine.createAndAddLayer();
        scoreboardCurrent = new BitmapEntity(R.drawable.soccer_scoreboard_current, engine);
        scoreboardCurrent.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, 0, -scoreboardPanelVOffset));
        scoreboardCurrent.setVisible(false);
        currScoreBoard.addEntity(scoreboardCurrent);

        // hours/minutes/colon
        hours = new NumbersEntity(R.drawable.soccer_yellow_numbers, 2, true, engine);
        hours.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, -hOffset, vOffset));
        layer1.addEntity(hours);
        minutes = new NumbersEntity(R.drawable.soccer_yellow_numbers, 2, true, engine);
        minutes.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, hOffset, vOffset));
        layer1.addEntity(minutes);

        yellowColon = new BitmapEntity(R.drawable.soccer_yellow_colon, engine);
        yellowColon.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, 0, vOffset));
        yellowColon.addTransformation(new BlinkTransformation(engine.getFps(), engine.getFps()));
        layer1.addEntity(yellowColon);

        totalGoals = new NumbersEntity(R.drawable.soccer_red_numbers, 3, false, engine);
        totalGoals.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, totalGoalsHOffset, -totalGoalsVOffset));
        totalScoreBoard.addEntity(totalGoals);

        leftScore = new NumbersEntity(R.drawable.soccer_red_numbers, 1, false, engine);
        leftScore.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, -scoreHOffset, -totalGoalsVOffset));
        currScoreBoard.addEntity(leftScore);

        rightScore = new NumbersEntity(R.drawable.soccer_red_numbers, 1, false, engine);
        rightScore.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, scoreHOffset, -totalGoalsVOffset));
        currScoreBoard.addEntity(rightScore);


        // Both start visible, but the onFrame call in onStart hides one of them before the first
        // engine frame.
        totalScoreBoard.setVisible(true);
        currScoreBoard.setVisible(true);

        // Stored scores default to 0 when the game data has no entry.
        leftScore.setValue(game.getData().getInt("score_player",0));

        rightScore.setValue(game.getData().getInt("score_oppo",0));

        setScoreFlags();

        // Capped at 999, the largest three-digit number.
        totalGoals.setValue(Math.min(999,game.getData().getInt("total_goals", 0)));

        Paint howToPlayPaint = new Paint(touchToPlayPaint);
        // Help text takes a literal 45 scaled for the engine instead of a dimension resource.
        howToPlayPaint.setTextSize(SizeUtils.scaledDimen(45.f,engine));
        helpPanel = new RightPanel(howToPlayPaint, context.getString(R.string.soccer_how_to), R.drawable.soccer_help_bg, true);
        engine.addLayer(helpPanel);
    }

    private void setScoreFlags() {
        // With no stored player team, the current team is used; with no stored opponent, team id
        // 11 is used.
        int playerTeamId = game.getData().getInt("player_team", game.getTeamsManager(engine).getCurrentTeamId());
        int oppoTeamId = game.getData().getInt("oppo_team", 11);
        // Both flags are skipped when the player id is not positive, leaving that panel with
        // scores only.
        if (playerTeamId > 0) {
            BitmapEntity leftFlag = game.getTeamsManager(engine).createSmallFlag(playerTeamId);
            leftFlag.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, -scoreFlagHOffset, -totalGoalsVOffset));
            currScoreBoard.addEntity(leftFlag);
            BitmapEntity rightFlag = game.getTeamsManager(engine).createSmallFlag(oppoTeamId);
            rightFlag.setInitialPosition(new Position(HAnchor.CENTER, VAnchor.CENTER, scoreFlagHOffset, -totalGoalsVOffset));
            currScoreBoard.addEntity(rightFlag);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (game.getTeamsManager(engine).getCurrentTeamId() == 0) {
            // no team selected yet, so start with team selection
            engine.setActiveScene(new SoccerTeamSelectScene(context, game));
        } else {
            // Runs one frame by hand so the clock and scoreboard are right before the engine's
            // first frame. On a first start the counter goes from 0 to 1, and 1/40 is 0, so the
            // total-goals panel shows first. Resetting to 1 means that panel lasts until the
            // counter reaches 40.
            onFrame();
            frameCounter = 1;
            // Added on each start and cleared in onStop, so repeated starts do not stack blink
            // transformations on the prompt.
            touchToPlayEntity.addTransformation(new BlinkTransformation(20, 20));
            helpPanel.showPanel(1000);
        }
    }

    @Override
    protected void onStop() {
        touchToPlayEntity.removeAllTransformations();
    }

    @Override
    protected void onFrame() {
        // Reads wall-clock time every frame; HOUR_OF_DAY runs 0 to 23, so the clock is 24-hour.
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int min = cal.get(Calendar.MINUTE);
        hours.setValue(hour);
        minutes.setValue(min);

        frameCounter++;
        // Integer division makes runs of 40: counters 1 to 39 give 0 and show the total, 40 to 79
        // give 1 and show the match score, and 80 to 119 give 2 and show the total again.
        if ((frameCounter/SCOREBOARD_INTERVAL)%2==0) {
            totalScoreBoard.setVisible(true);
            currScoreBoard.setVisible(false);
        } else {
            totalScoreBoard.setVisible(false);
            currScoreBoard.setVisible(true);
        }
    }

    @Override
    protected void onTouch(int x, int y, int action) {
        // Acts on finger lift. On a 400-pixel-tall screen, y above 320 opens team selection. Above
        // that, x at or above 360 on a 400-pixel width opens help, and anywhere else starts a
        // match.
        if (action == MotionEvent.ACTION_UP) {
            if (y > engine.getSize().height() * 4 / 5 ) {
                // team select
                engine.setActiveScene(new SoccerTeamSelectScene(context, game));
            } else {
                if (x >= engine.getSize().width() * 0.9) {
                    engine.setActiveScene(game.getHelpScene());
                } else {
                    // start game
                    startGame();
                }
            }
        }
    }

    private void startGame() {
        // A new match replaces the previous one on the game before the main scene becomes active,
        // so play does not continue from the old match object.
        SoccerGame.SoccerMatch match = new SoccerGame.SoccerMatch();
        game.setMatch(match);
        engine.setActiveScene(game.getMainGameScene());
    }
}
