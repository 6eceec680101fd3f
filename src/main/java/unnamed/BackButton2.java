package unnamed;

final class BackButton2 extends Button {
	final PlotScreen parent;
	 BackButton2(PlotScreen ps,Texture2[] bmps, int w, int h, int sp){
		super(bmps, w, h, 30, sp);
		 parent=ps;
	}
	@Override
	public final void onClick() {
		parent.switchTo(new StageSelectScreen());
	}
}
