/*
 * Sprite for one prop in a slot, drawn as a single image rather than animation frames. setImage
 * stores the image and copies its size into the width and height that TouchableSprite uses for hit
 * tests. A click recycles the image unless the sprite is locked. reset clears drag data, unlocks
 * and recycles the image before the base reset.
 */
package unnamed;

import com.calbedor.tetris.module.entity.PropEntity;

/**
 * 道具动画精灵
 */
public final class PropSprite extends TouchableSprite
{
    // 道具实体，可能为null
    private PropEntity propEntity;
    // 图像数据
    private Texture2 image;
    // 道具所在道具位的索引
    private Integer index;

    private float dragX;
    private float dragY;

    private float lastX;
    private float lastY;

    // 是否锁定了道具
    private boolean locked = false;

    /**
     * 设置道具实体
     */
    public final void setPropEntity(PropEntity entity)
    {
        this.propEntity = entity;
    }

    @Override
    protected final void startAnimation(FrameAnimation frame, Texture2[] vTextures, int loop, long duration)
    {
        super.startAnimation(frame, vTextures, loop, duration);
        setAnimation(frame);
    }

    @Override
    public final void draw(Canvas2 canvas)
    {
        // Nothing is drawn once the image has been recycled or was never set.
        if (image != null)
        {
            canvas.drawImage(image, getX(), getY());
        }
    }

    @Override
    public final void onClick()
    {
        if (!locked)
        {
            // After recycling, image is null, so draw stops and a second click does nothing.
            if (image != null)
            {
                image.recycle();
                image = null;
            }
        }
    }


    /**
     * 设置道具精灵的图像
     */
    public final void setImage(Texture2 image)
    {
        // A null image throws here when its size is read.
        this.image = image;
        width = image.getWidth();
        height = image.getHeight();
    }

    /**
     * 设置道具精灵所在道具位的索引
     */
    public final void setIndex(Integer index)
    {
        // A locked sprite keeps its current index and place.
        if (!locked)
        {
            // The offset is propTop plus (cellSize + tileSize) times (index + 2). For example,
            // propTop 10, cellSize 20, tileSize 30 and index 0 give 110. A null index throws on
            // unboxing.
            this.index = index;

            // 根据索引设置位置
            this.setOffset(GameConfig.propTop + (GameConfig.cellSize + GameConfig.tileSize) * (index + 2));

        }
    }

    @Override
    public final void setTextures(Texture2[] vTextures) {
        startAnimation(new FrameAnimation(), vTextures, -1, 500);
    }

    public final PropEntity getPropEntity()
    {
        return propEntity;
    }

    /**
     * 重置状态并释放图像
     */
    @Override
    public final void reset()
    {
        // Drag and last-touch values return to zero before the image is freed and the base reset
        // runs.
        dragX = dragY = lastX = lastY = 0;

        locked = false;

        if (image != null)
        {
            image.recycle();
            image = null;
        }

        super.reset();
    }

}
