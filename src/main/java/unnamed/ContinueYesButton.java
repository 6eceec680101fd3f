/*
 * Yes button of the continue dialog. It restores the saved grid, score, level and lines and
 * prepares props when the saved flag is set. It then sets the drop speed from the level and starts
 * play.
 */
package unnamed;

import com.calbedor.tetris.module.entity.ClassicGameEntity;

final class ContinueYesButton extends Button
{
	final ClassicGameScene scene;
	private final DialogPanel dialog;
	private final ClassicGameEntity data;
	ContinueYesButton(ClassicGameScene scene, Texture2 img, DialogPanel dialog, ClassicGameEntity data)
	{
		super(img, 64, 32, 0, 0);
		this.scene = scene;
		this.dialog = dialog;
		this.data = data;
	}
	@Override
	public final void onClick()
	{
		dialog.setVisible(false);
		scene.board.setGrid(data.getGrid());
		GameBoard.scores.setScore(data.getScore());
		GameBoard.scores.setLevel(data.getLevel());
		GameBoard.scores.setLinesCleared(data.getLines());
		// The saved flag is assigned to GameConfig.propMode and also decides whether the limited
		// props and effects are prepared.
		if (GameConfig.propMode = data.isPaused()) {
			PropRegistry.initLimitedProps();
			ClassicGameScene.loadEffects();
		}
		// Each level removes 100 ms from 800. For example, level 5 gives 300 ms. A result of 0 or
		// less is clamped to 50 and marks the scene accelerated.
		scene.dropInterval = 800 - data.getLevel() * 100;
		scene.comboValue.setNumber(GameBoard.scores.getCombo());
        scene.linesValue.setNumber(GameBoard.scores.getLinesCleared());
        scene.scoreValue.setNumber(GameBoard.scores.getScore());
        scene.levelValue.setText("" + GameBoard.scores.getLevel());
		if (scene.dropInterval <= 0)
		{
			scene.dropInterval = 50;
			scene.accelerated = true;
		}
		// The timer gets the interval only after the clamp, so it never receives 0 or less.
		scene.timer.setInterval(scene.dropInterval);
		scene.playing = true;
	}
}
