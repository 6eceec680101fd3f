/*
 * Shows one plot's level grid. The first ready draw() loads textures, counts the plot's map
 * entries to size the grid, and reads the plot's progress and each unlocked level's stars from
 * ScoreDao. It then adds a LevelButton per level and a back button. Later frames draw only the
 * header images and the plot's star total, and release() frees cells, textures and global caches.
 */
package unnamed;

import com.calbedor.tetris.module.entity.CurGameEntity;
import com.calbedor.tetris.module.entity.PlotEntity;
import com.calbedor.tetris.util.lua.AppInitializer;
import com.calbedor.tetris.view.ui.PlotCell;

import java.io.File;

public final class PlotScreen extends Screen {
   /**
    * Each plot's file count in draw() overwrites this, so the next PlotScreen constructor sizes
    * its array from the last plot built.
    */
   public static int cellCount = 16;
   private int stars;
   private float evalX;
   private float closeX;
   private int titleX;
   private Texture[] starImages;
   private Texture2 digitImage;
   private Texture2[] cellFrames;
   private Button backButton;
   private Texture2 evalImage, closeImage;
   int plotId;
   /**
    * Set after the one-time build in draw(); later frames only draw the header.
    */
   private boolean loaded;
   private PlotCell[] cells;
   private PlotEntity plot;
   public PlotScreen(int plotId) {
      this.plotId = plotId;
      Logger.info(getClass().getSimpleName(), "剧情："+plotId);
      // Sized from the last count here, and again from this plot's directory on the first draw.
      cells = new PlotCell[cellCount];
      AppInitializer.preloadGameCache(DeviceInfo.context, 3);
   }
   
   @Override
   public final void onPause() {
      
   }

   @Override
   public final  void load() {

      evalImage = new Texture2("assets/style-1/images/plot_eval.png", LayoutConfig.ratio);
      closeImage = new Texture2("assets/style-1/images/plot_x.png", LayoutConfig.ratio);
   }
   
   @Override
   public final void draw(Canvas2 canvas) {
      if (isReady()) {
         if (! loaded) {
        	    Texture2 bitmap = new Texture2("assets/style-1/images/bg_level.jpg");
               setBackground(bitmap.scaleTo(DeviceInfo.screen.width, DeviceInfo.screen.height));
              bitmap.recycle();
            digitImage = new Texture2(ImagePaths.levelNumImage);
            cellFrames = 
                  ImageLoader.loadFrames(ImagePaths.levelItemBgImage, 
                        LayoutConfig.cellSize, 
                  LayoutConfig.cellSize);
            Texture2[] t2s = ImageLoader.loadScaledFrames("assets/style-1/images/btn_back.png", 100,
                  77, LayoutConfig.ratio);
            // The back button sits 15 px above the screen bottom, measured from its first frame's
            // height.
            backButton = new PlotBackButton(this, t2s, t2s[0].getWidth(), t2s[0].getHeight(), getScreenHeight() - 15 - t2s[0].getHeight());
            Texture2.flushCache();
            
            // Requires the plot's directory to exist, since File.list() returns null for a missing
            // one; each entry counts as one level.
            cellCount = new File(GameConfig.mapDir + "plot-" + plotId).list().length;
            cells = new PlotCell[cellCount];
            starImages = BitmapLoader.loadTextures(ImagePaths.rateStarImage, LayoutConfig.starSize, LayoutConfig.starSize);
            addChild(backButton);
            ScoreDao dao = new ScoreDao(DeviceInfo.context);
            plot = dao.getOrCreatePlot(plotId);
            stars = plot.getProgress();
            // Room is kept for two digits plus 20 px at the right edge. The close image sits just
            // left of the title, and the eval image sits just left of the close image.
            titleX = getScreenWidth() - LayoutConfig.digitSize.x * 2 - 20;
            evalX = titleX - evalImage.getWidth() - closeImage.getWidth();
            closeX = titleX - closeImage.getWidth();
            // Centres a 4-cell-wide grid. For example, an 800 px screen with cellPitch.x 150 gives
            // (800 - 600) / 2 = 100.
            int marginX = (getScreenWidth() - LayoutConfig.cellPitch.x * 4) / 2;// 单元格离正常左右的间距
            int marginY = (getScreenHeight() - LayoutConfig.cellPitch.y * 4) / 2;// 单元格离正常四角上下的间距
            // count ends each step equal to i % 4, the column, and cols holds the row i / 4. For
            // example, i = 5 places the cell at (cellPitch.x + marginX, cellPitch.y + marginY).
            for (int i = 0, count = 0; i < cellCount; i++) {
                  cells[i] = new LevelButton(this, LayoutConfig.cellSize, LayoutConfig.cellSize,
                        starImages);
               count++;// 计算单元格个数
               int cols = i / 4;// 行数
               // 如果是4的整倍数，重置计数个数
               if (i - cols * 4 == 0) {
                  count = 0;
               }
            	  cells[i].setPosition(count * LayoutConfig.cellPitch.x + marginX, (i / 4) * LayoutConfig.cellPitch.y + marginY);
               cells[i].setFrames(cellFrames);
               // Only the first getStage() cells unlock; for example, stage 3 unlocks cells 0-2,
               // shown as levels 1-3 with their best stars.
               if (i > plot.getStage() - 1) {
                  cells[i].setUnlocked(false);
               } else {
                  cells[i].setUnlocked(true);
                  CurGameEntity level = dao.getOrCreateLevel(plotId, i + 1);
                  cells[i].setLevelInfo(digitImage, level.getMaxStars(), i + 1);
               }
               addChild(cells[i]);
            }
            // The header is not drawn on this build frame; drawing starts on the next frame.
            loaded = true;
         } else {
            canvas.drawImage(evalImage, evalX, 10);
            canvas.drawImage(closeImage, closeX, 22);
            // Stars are drawn as digits cut from a strip, each digitSize.x wide. Below 10 one digit
            // is drawn; otherwise, for 23, 2 goes at titleX and 3 one digit to the right.
            if (stars < 10) {
            	  canvas.drawImageRegion(digitImage, titleX, 20, LayoutConfig.digitSize.x, LayoutConfig.digitSize.x, stars * LayoutConfig.digitSize.x, stars * LayoutConfig.digitSize.x + LayoutConfig.digitSize.x, LayoutConfig.digitSize.x);
            } else if (stars >= 10) {
            	  canvas.drawImageRegion(digitImage, titleX + LayoutConfig.digitSize.x, 20, LayoutConfig.digitSize.x, LayoutConfig.digitSize.x, (stars - stars / 10 * 10) * LayoutConfig.digitSize.x, (stars - stars / 10 * 10) * LayoutConfig.digitSize.x + LayoutConfig.digitSize.x,
                  LayoutConfig.digitSize.x);
            	  canvas.drawImageRegion(digitImage, titleX, 20, LayoutConfig.digitSize.x, LayoutConfig.digitSize.x, stars / 10 * LayoutConfig.digitSize.x, stars / 10 * LayoutConfig.digitSize.x + LayoutConfig.digitSize.x, LayoutConfig.digitSize.x);
            }
         }
      }
   }
   
   @Override
   public final void onTouchDown(TouchEvent event) {

   }

   @Override
   public final void onTouchMove(TouchEvent event) {

   }
   
   @Override
   public final void onTouchUp(TouchEvent event) {

   }
   
   @Override
   public final void update(KeyEvent2 event) {

   }
   
   @Override
   public final void release() {
      super.release();
      // Cells and star textures are nulled after release, so a second release call skips them.
      if(cells != null){
         for(int i = 0;i<cells.length;i++){
            if(cells[i]!=null){
               cells[i].release();
               cells[i] = null;
            }
         }
      }
      if(starImages!=null){
         for(int i = 0;i<starImages.length;i++){
            if(starImages[i]!=null){
               starImages[i].dispose();
               starImages[i] = null;
            }
         }
      }
      if (cellFrames != null) {
         for (Texture2 bmp : cellFrames) {
    
            if(bmp!=null)
               bmp.recycle();
         }
         cellFrames = null;
      }
      if (digitImage != null) {
         digitImage.recycle();
         digitImage = null;
      }
      removeAllChildren();
      Texture.recycleAll();
      CacheUtils.clear();
      Logger.info(getClass().getSimpleName(), "清除资源");
   }
   
}
