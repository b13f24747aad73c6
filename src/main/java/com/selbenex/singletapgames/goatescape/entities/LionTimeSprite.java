package com.selbenex.singletapgames.goatescape.entities;

import com.selbenex.canvasge.GameEngine;
import com.selbenex.canvasge.movement.TimedStraightLineMovement;
import com.selbenex.canvasge.utils.EndAction;
import com.selbenex.canvasge.utils.Position;
import com.selbenex.singletapgames.goatescape.GameConsts;
import com.selbenex.singletapgames.goatescape.GoatEscapeGame;
import com.selbenex.singletapgames.goatescape.R;

public class LionTimeSprite extends GoatTimeSprite {

	/**
	 * Shares GoatTimeSprite's patrol and offsets, including goatVOffset for its vertical
	 * placement.
	 */
	public LionTimeSprite(GameEngine gameEngine, GoatEscapeGame game, boolean isAmbient) {

		super(gameEngine, game, isAmbient);

		if (!isAmbient) {
			// Uses the same sequence names that the inherited switchMovement selects.
			AnimationSequence walkRight = new AnimationSequence(R.drawable.lion_right, 4, 4);
			addSequence("walk_right", walkRight);

			AnimationSequence walkLeft = new AnimationSequence(R.drawable.lion_left, 4, 4);
			addSequence("walk_left", walkLeft);
		}
		else {
			AnimationSequence standRight = new AnimationSequence(R.drawable.lion_right_amb, 1);
			addSequence("amb_stand_right", standRight);

			AnimationSequence standLeft = new AnimationSequence(R.drawable.lion_left_amb, 1);
			addSequence("amb_stand_left", standLeft);
		}

	}

	/**
	 * Exits past the right edge and is removed. The frame count scales by the fraction of the width
	 * right of the sprite, as the goat's does by the fraction left of it.
	 */
	public void walkToInitialGamePos() {

		setSequence("walk_right");
		float s = (float) (engine.getSize().width() - getLeft()) / engine.getSize().width();
		setMovement(new TimedStraightLineMovement(
				(int) (GameConsts.GOAT_WALKING_TO_START_TIME * s),
				new Position(Position.HAnchor.RIGHT, Position.VAnchor.BOTTOM, Position.OFFSET_OFFSCREEN, -goatVOffset),
                EndAction.REMOVE));

	}

}
