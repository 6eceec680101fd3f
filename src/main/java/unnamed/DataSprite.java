/*
 * Animated sprite that carries one arbitrary object; init reads that object as an Integer and
 * shows the matching frame. Setting textures starts a new animation with loop -1 and duration 500,
 * and the startAnimation override makes it the current one.
 */
package unnamed;

public final class DataSprite extends AnimatedSprite
{
    public DataSprite()
    {
        super();
    }

    public DataSprite(Texture2[] vTextures) {
        super(vTextures);
    }

    public final Object getData()
    {
        return data;
    }

    @Override
    protected final void startAnimation(FrameAnimation frame, Texture2[] vTextures, int loop, long duration)
    {
        super.startAnimation(frame, vTextures, loop, duration);
        setAnimation(frame);
    }

    public final void setData(Object data)
    {
        this.data = data;
    }

    /**
     * Shows the frame given by the data, an Integer (a grid value).
     */
    public final void init()
    {
        // Throws if data is null or not an Integer, so setData must come first.
        setFrameIndex(((Integer) data).intValue());
    }

    @Override
    public final void setTextures(Texture2[] vTextures) {
        startAnimation(new FrameAnimation(), vTextures, -1, 500);
    }

    private Object data;
}
