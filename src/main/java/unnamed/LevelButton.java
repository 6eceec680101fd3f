/*
 * A tap opens a level screen for this cell's index; indices divisible by 5 get speed 1000 -
 * index/5*100 (10 gives 800), and all others get 1000.
 */
package unnamed;

import com.calbedor.tetris.module.entity.LevelEntity;
import com.calbedor.tetris.view.ui.PlotCell;

final class LevelButton extends PlotCell {
	final PlotScreen parent;
	LevelButton(PlotScreen ps,int width, int height,Texture[] starImages){
		super(width, height, starImages);
		parent=ps;
	}
	@Override
	public final void onClick() {
		int speed=(getIndex() % 5 == 0) ? 1000-(getIndex()/5) * 100 : 1000;
		parent.switchTo(new LevelScreen(new LevelEntity(getIndex(), parent.plotId, speed)));
	}
	 
}
