/*
 * Keeps a static map from prop id to PropEntity and turns activated props into on-screen sprites.
 * One init method fills the map first: initLimitedProps registers the delete-line, sign, blast and
 * lucky props, while initAllProps adds add-line, chaos and slowdown but not lucky. activateProp,
 * called by GameBoard for prop blocks in a cleared row, adds id 6 straight to the score and queues
 * a sprite in GameScreen.activeProps for any other id, keeping at most three.
 */
package unnamed;

import com.calbedor.tetris.module.entity.PropEntity;

import java.util.HashMap;
import java.util.Map;

/**
 * 道具注册器
 *
 */
public final class PropRegistry {

    /** 道具集合 */
    public static Map props = null;

    /** 初始化不含加行类道具的道具集合 */
    public static void initLimitedProps() {
        // Both init methods add to an existing map, so calling both leaves the union, with shared
        // ids given fresh PropEntity objects.
        if (props == null) {
            props = new HashMap();
        }
        props.put(3, new PropEntity(3, 0, "assets/prop/prop_delline_1.png"));
        props.put(4, new PropEntity(4, 0, "assets/prop/prop_delline_2.png"));
        props.put(5, new PropEntity(5, 0, "assets/prop/prop_delline_3.png"));
        props.put(6, new PropEntity(6, 0, "assets/prop/prop_signs.png"));
        props.put(7, new PropEntity(7, 0, "assets/prop/prop_blast.png"));
        props.put(9, new PropEntity(9, 2, "assets/prop/prop_lucky.png"));
    }

    /**
     * 激活道具
     */
    public static void activateProp(Integer aPropId) {
        if (aPropId != null) {

            if (aPropId.intValue() == 6) { //标识道具，积分+300分

                GameBoard.scores.addBonus();

            }else{
                
                PropSprite propSprite = new PropSprite();
                // Any id other than 6 is looked up here, so an init method must have registered it
                // first.
                PropEntity propEntity = (PropEntity) props.get(aPropId);
                Texture2 imageTemp = new Texture2(propEntity.getImagePath()).scaleTo(GameConfig.tileSize, GameConfig.tileSize);//加入到列表中的图片要缩放到格子大小
                // Example: a fourth prop raises propCount to 4, the oldest sprite is released and
                // propCount returns to 3, so the new sprite takes index 2 and depth 353.
                if (++GameScreen.propCount > 3) { //最多保留3个道具,超出时移除最早的一个
                    PropSprite rm = (PropSprite) GameScreen.activeProps.poll();
                    rm.release();
                    GameScreen.propCount = 3;
                }
                propSprite.setImage(imageTemp);
                propSprite.setPropEntity(propEntity);
                propSprite.setIndex(GameScreen.propCount - 1);
                propSprite.setDepth(GameScreen.propCount + 351 - 1);
                // Each slot is cellSize + tileSize lower than the one before. With propCount 1,
                // the offset factor is 4.
                propSprite.setPosition(GameConfig.cellSize * 15 + 10, ScreenLayout.downAreaBeginY + (GameConfig.cellSize + GameConfig.tileSize) * (GameScreen.propCount + 3));
                GameScreen.activeProps.offer(propSprite);

                Logger.info("GameProp", "添加道具：X=" + GameConfig.cellSize * 15 + "  Y=" + (GameConfig.cellSize * 5 + (GameConfig.cellSize + GameConfig.tileSize) * (GameScreen.propCount + 3)));
            }
        }
    }

    /** 初始化含加行类道具的道具集合 */
    public static void initAllProps() {
        if (props == null) {
            props = new HashMap();
        }
        props.put(0, new PropEntity(0, 1, "assets/prop/prop_addline_1.png"));
        props.put(1, new PropEntity(1, 1, "assets/prop/prop_addline_2.png"));
        props.put(2, new PropEntity(2, 1, "assets/prop/prop_addline_3.png"));
        props.put(3, new PropEntity(3, 0, "assets/prop/prop_delline_1.png"));
        props.put(4, new PropEntity(4, 0, "assets/prop/prop_delline_2.png"));
        props.put(5, new PropEntity(5, 0, "assets/prop/prop_delline_3.png"));
        props.put(6, new PropEntity(6, 0, "assets/prop/prop_signs.png"));
        props.put(8, new PropEntity(8, 1, "assets/prop/prop_chaos.png"));
        props.put(10, new PropEntity(10, 1, "assets/prop/prop_slowdown.png"));
        props.put(7, new PropEntity(7, 0, "assets/prop/prop_blast.png"));
    }

}
