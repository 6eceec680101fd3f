/*
 * A button that, when clicked, has its plot screen switch to a new StageSelectScreen.
 */
package unnamed;

final class PlotBackButton extends Button {
	final PlotScreen parent;
	 PlotBackButton(PlotScreen ps,Texture2[] bmps, int w, int h, int sp){
		super(bmps, w, h, 30, sp);
		 parent=ps;
	}
	@Override
	public final void onClick() {
		parent.switchTo(new StageSelectScreen());
	}
}
