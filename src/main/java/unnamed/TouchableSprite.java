/*
 * Sprite that answers touches with a rectangle taken from its width and height fields. contains
 * tests a point and fires onClick on a hit, so subclasses react by overriding onClick. Setting
 * textures starts a new animation with loop -1 and duration 500 and makes it current.
 */
package unnamed;

/**
 * 可触摸实体类
 */
public class TouchableSprite extends AnimatedSprite
{
    /**
     * 图像宽度
     */
    protected int width;
    /**
     * 图像高度
     */
    protected int height;

    /**
     * 是否响应触摸
     */
    private boolean enabled = true;

    /**
     * 点击时的回调方法
     */
    public void onClick()
    {

    }

    @Override
    protected void startAnimation(FrameAnimation frame, Texture2[] vTextures, int loop, long duration) {
        super.startAnimation(frame, vTextures, loop, duration);
        setAnimation(frame);
    }

    @Override
    public void setTextures(Texture2[] vTextures)
    {
        startAnimation(new FrameAnimation(), vTextures, -1, 500);
    }

    /**
     * 检查坐标是否落在精灵内，如果是，触发点击回调
     *
     * @param x x轴点击的坐标
     * @param y Y轴点击的坐标
     * @return 如果坐标落在精灵内，返回true；否则，返回false
     */
    public final boolean contains(float x, float y)
    {
        boolean result = false;
        if (enabled)
        {
            // Edges count as inside: with x 10 and width 40, points from 10 to 50 hit. With width
            // and height at 0, only the exact corner point matches.
            if (x >= getX() && x <= getX() + width && y >= getY() && y <= getY() + height)
            {
                // The callback runs before true is returned, so every hit test that succeeds also
                // clicks.
                onClick();

                result = true;
            }
        }
        return result;
    }

}
