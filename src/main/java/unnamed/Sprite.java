/*
 * Node holding a list of animated cells that touch input can press, release and drag, or that
 * moves the node itself. Touch down and up find the cell under the touch point in node-local
 * coordinates and start that cell's press or release. Each input update then centres the held cell
 * on the touch point, or, when no ready cell is held and the node is not paused, moves the whole
 * node. advance stores the frame time that drawChildren hands to each cell while it culls,
 * animates and draws the active cells with their scale, tint, rotation and alpha.
 */
package unnamed;

public final class Sprite extends BaseNode {

    /**
     * Cell held by the current press or drag; cleared on touch up so the next update looks it up
     * afresh.
     */
    private AnimCell activeCell;
    private Clock clock = new Clock(0L);
    protected boolean touching, interactive, active;
    private boolean tracking;

    /**
     * The byte and char overloads only chain on; the char constructor does all setup.
     */
    public Sprite(int w, int h) {
        this(w, h, (byte) 0);
    }

    private Sprite(int w, int h, byte b) {
        this(w, h, '\0');
    }

    private Sprite(int w, int h, char c) {
        super(w, h);
        setOrigin(0.0F, 0.0F);
        interactive = true;
        active = true;
        super.visible = true;
        tracking = true;
        super.touchable = true;
        super.initNode();
        // paused is written after initNode, so it starts true and updateInput only drags cells,
        // never the node, until it is unpaused.
        super.paused = true;
        super.setDepth(100);
    }

    @Override
    protected final void onTouchDown() {
        if (tracking && !stage.isInputBlocked()) {
            // Touch is mapped into node-local space by subtracting the node offset: input (150,
            // 90) with offset (100, 50) looks up the cell at (50, 40).
            activeCell = findCell(stage.getInputX() - getOffsetX(), stage.getInputY() - getOffsetY());
            if (activeCell != null && activeCell.canPress()) {
                activeCell.startPress();
                if (activeCell.marker != null) {
                    Object marker = activeCell.marker;
                }

            }

        }
    }

    @Override
    protected final void onTouchUp() {
        if (tracking && !stage.isInputBlocked()) {
            // The release goes to whichever cell is under the finger now, which may differ from
            // the pressed one or be none.
            activeCell = findCell(stage.getInputX() - getOffsetX(), stage.getInputY() - getOffsetY());
            if (activeCell != null && activeCell.canPress()) {
                activeCell.startRelease();
                if (activeCell.marker != null) {
                    Object marker = activeCell.marker;
                }
            }
            activeCell = null;
        }
    }

    @Override
    protected final void updateInput() {
        int x, y;
        boolean done = false;
        if (!super.paused)
        {
            if (interactive)
            {
                // Locks are taken cells first, then activeCell, in both branches; stage is locked
                // on its own.
                synchronized(cells)
                {
                    x = stage.getInputX() - getOffsetX();
                    y = stage.getInputY() - getOffsetY();
                    if (activeCell == null)
                    {
                        // A held cell is kept even after the touch leaves it, so a drag carries on
                        // across other cells.
                        activeCell = findCell(x, y);
                    }
                    if (activeCell != null && activeCell.isReady()) {
                        synchronized(activeCell)
                        {
                            cells.add(activeCell);
                            IntRect rect = activeCell.getBounds();
                            // Centres the cell on the touch point: touch x 100 with a 40-wide cell
                            // gives offset 80.
                            int x2 = x - rect.width / 2;
                            int y2 = y - rect.height / 2;
                            // Without a texture the cell isn't moved, yet done is still set, so
                            // the node stays put.
                            if (activeCell.getTexture() != null)
                            {
                                activeCell.setOffset(x2, y2);
                                activeCell.refreshCell();
                                if (activeCell.marker != null)
                                {
                                    Object marker = activeCell.marker;
                                }
                            }
                            done = true;
                        }
                    }
                }
            }
            // Reached when the node isn't interactive, holds no cell, or that cell isn't ready.
            if (!done)
            {
                synchronized(stage)
                {
                    x = stage.getInputX();
                    y = stage.getInputY();
                    // If tryMoveTo refuses the target, the node leaves its parent and is placed at
                    // the raw input point instead.
                    if (!tryMoveTo(getWorldX() + x, getWorldY() + y))
                    {
                        if (getParent() != null)
                        {
                            getParent().detachChild(this);
                        }
                        setPosition((float)x, (float)y);
                    }
                }
            }
        }
        else if (interactive)
        {
            // Paused: the same cell drag as above, but the node itself never moves.
            synchronized(cells)
            {
                x = stage.getInputX() - getOffsetX();
                y = stage.getInputY() - getOffsetY();
                if (activeCell == null)
                {
                    activeCell = findCell(x, y);
                }
                if (activeCell != null && activeCell.isReady()) {
                    synchronized(activeCell)
                    {
                        cells.add(activeCell);
                        IntRect rect = activeCell.getBounds();
                        int x2 = x - rect.width / 2;
                        int y2 = y - rect.height / 2;
                        if (activeCell.getTexture() != null)
                        {
                            activeCell.setOffset(x2, y2);
                            activeCell.refreshCell();
                            if (activeCell.marker != null)
                            {
                                Object marker = activeCell.marker;
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    protected final void onFocusGained() {
        touching = true;
    }

    @Override
    protected final void onFocusLost() {
        touching = false;
    }

    @Override
    protected final void onShow() {
        refresh();
    }

    @Override
    protected final void onHide() {
        refresh();
    }

    @Override
    public final void drawChildren(Canvas2 canvas, int x, int y, int width, int height)
    {
        if (active)
        {
            // right and bottom bound the visible window; a cell is drawn when its box touches it,
            // edges included.
            int right = x + width, bottom = y + height;
            if (cells != null)
            {
                synchronized (cells)
                {
                    int cellIdx = 0;
                    for (AnimCell cell : (Iterable<AnimCell>) cells)
                    {
                        if (cell.isActive())
                        {
                            boolean hasMarker = cell.marker != null;
                            if (hasMarker)
                            {
                                Object marker = cell.marker;
                                long now = super.time;
                            }
                            // Every active cell advances with the frame time, even one culled
                            // below.
                            cell.advance(time);
                            Texture2 tex;
                            IntRect size = cell.getBounds();
                            int x2 = x + cell.offsetX, y2 = y + cell.offsetY;
                            int width2 = size.width, height2 = size.height;
                            // With x 0 and width 320, a cell at x2 330 is culled (330 > 320), one
                            // at x2 -50 and width 40 is culled (-10 < 0), and one at x2 -40 and
                            // width 40 is kept as its right edge meets 0.
                            if ((width2 + x2) >= x && x2 <= right && (height2 + y2) >= y && y2 <= bottom)
                            {
                                tex = cell.getTexture();
                                if (tex != null)
                                {
                                    // Drawn size is texture size times cell scale, e.g. 32 × 1.5 =
                                    // 48.
                                    float width3 = tex.getWidth() * cell.scaleX, height3 = tex.getHeight() * cell.scaleY;
                                    boolean tint = cell.tint != null;
                                    // The frame index counts only textured cells that pass the
                                    // cull, in list order, so it shifts when an earlier cell is
                                    // culled.
                                    cell.setFrame(cellIdx++);
                                    float rotation = cell.getRotation();
                                    // Alpha is applied only strictly between 0.1 and 1.0 and reset
                                    // to 1.0 after; 0.1 or less draws at the canvas's current
                                    // alpha rather than hiding the cell.
                                    if (((double)cell.alpha) > 0.1 && (double)cell.alpha < 1.0)
                                    {
                                        canvas.setAlpha(cell.alpha);
                                    }
                                    if (tint)
                                        canvas.drawTintedTexture(tex, x2, y2, width3, height3, cell.tint, rotation);
                                    else
                                        canvas.drawTexture(tex, x2, y2, width3, height3, rotation);
                                    if (((double)cell.alpha) > 0.1 && (double)cell.alpha < 1.0)
                                    {
                                        canvas.setAlpha(1.0F);
                                    }
                                }
                                // resetTimer runs for each cell that passes the cull, with the
                                // canvas shifted to the cell's position unless that is the origin,
                                // and shifted back after.
                                if (x2 == 0 && y2 == 0)
                                {
                                    cell.resetTimer();
                                    if (hasMarker) {
                                        Object marker = cell.marker;
                                    }
                                }
                                else
                                {
                                    canvas.translate((float)x2, (float)y2);
                                    cell.resetTimer();
                                    if (hasMarker) {
                                        Object marker = cell.marker;
                                    }
                                    canvas.translate((float)-x2, (float)-y2);
                                }
                            }
                        }
                    }
                }
            }
            if (x != 0 || y != 0)
            {
                canvas.translate((float)x, (float)y);
                canvas.translate((float)-x, (float)-y);
            }
        }
    }

    @Override
    public final void drawOverlay(Canvas2 canvas, int x, int y, Integer rgba, Texture2[] textures) {}

    @Override
    public final void advance(long time) {
        // Inactive sprites skip both the base advance and the clock tick.
        if (active)
        {
            // super.advance runs before time is stored, so it still sees the previous frame's time
            // in the field; drawChildren then uses the new one.
            super.advance(time);
            clock.tick(super.time = time);
        }
    }

    @Override
    protected final void resetState() {
        super.resetState();
    }
}
