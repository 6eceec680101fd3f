/*
 * Builds resizable frame textures from a source image and caches them in a shared map keyed by
 * file name and target size. loadBitmap samples five pixels from the loaded source to pick a
 * corner width, then buildBitmap treats the source as a 64-pixel square: it paints a
 * half-transparent scaled background, stretches four edge strips and places four corners at that
 * width. The map is created lazily on first load and is not synchronized. clearCache recycles
 * every cached texture and empties the map.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 位图缓存
 */
public final class BitmapCache {
	/**
	 * 加载位图
	 * @param fileName 文件名称
	 * @param newWidth 新宽度
	 * @param newHeight 新高度
	 * @return 纹理图片
	 */
	public static final Texture2 loadBitmap(String fileName, int newWidth, int newHeight){
		if(cache == null){
			//假如没有，生成一个缓冲区
			cache = new HashMap();
		}
		// Key example: "a.png", 100, 50 gives "a.pngwidth-100height-50", so each size of a file
		// gets its own entry.
		String nameCache = fileName + "width-" + newWidth +"height-" + newHeight;
		Texture2 texture2 = (Texture2)cache.get(nameCache);
		if(texture2 == null){
			//不存在加载
			Texture source = new Texture(fileName);
			int width = source.getWidth();
			int[] pixels = source.getPixels();
			Texture2 rret = null;
			// Flat indexes into the pixel array, offset by 12 rows, so the array must be longer
			// than 145 + 12 * width.
			final int Color1 = pixels[141+12*width];
			final int Color2 = pixels[142+12*width];
			final int Color3 = pixels[143+12*width];
			final int Color4 = pixels[144+12*width];
			final int Color5 = pixels[145+12*width];
			int TempColor = -1;
			int Count = 0;
			// TempColor always starts as Color1, so Count is at least 1 and counts how many of the
			// five samples equal the first one.
			if(TempColor == -1){
				TempColor = Color1;
			}
			if(TempColor == Color1){
				Count++;
			}
			if(TempColor == Color2){
				Count++;
			}
			if(TempColor == Color3){
				Count++;
			}
			if(TempColor == Color4){
				Count++;
			}
			if(TempColor == Color5){
				Count++;
			}
			//按采样像素中与第一个相同的数量决定边角宽度
			if(Count == 5){
				int sideWidth = 16;
				rret = buildBitmap(source,newWidth,newHeight,sideWidth);
			}else if(Count == 2){
				int sideWidth = 20;
				rret = buildBitmap(source,newWidth,newHeight,sideWidth);
			}else{
				int sideWidth = 27;
				rret = buildBitmap(source,newWidth,newHeight,sideWidth);
			}
			// A null result from a failed build is stored too, but get returns null for it, so the
			// next call rebuilds.
			cache.put(nameCache, rret);
			source.dispose();
			return rret;
		}
		return texture2;
	}
	/**
	 * 清除缓冲
	 */
	public static void clearCache(){
		if(cache != null){
			// Each cached texture is recycled before the map is emptied, so old references must
			// not be drawn afterwards.
			Collection list = cache.values();
			for(Iterator iterator = list.iterator();iterator.hasNext();){
				Texture2 texture2 = (Texture2)iterator.next();
				if(texture2 != null){
					texture2.recycle();
				}
			}
			cache.clear();
		}
	}
	/**
	 * 创建位图
	 * @param source 原始位图
	 * @param newWidth 新位图宽度
	 * @param newHeight 新位图高度
	 * @param sideWidth 边角宽度
	 * @return 新纹理图片，失败时为 null
	 */
	private static Texture2 buildBitmap(Texture source, int  newWidth,int  newHeight,int sideWidth) {
		Texture2 texture = null;
		try {
			// Length of the middle strip along each side of the 64-pixel source: 16 gives 32, 20
			// gives 24, 27 gives 10.
			int pixelWidth = 64-sideWidth*2;
			// Four corners and four edge strips are cut from this copy, which is then disposed
			// before the target is made.
			Texture pixmap = BitmapLoader.copy(source);
			Texture bpleft = pixmap.copyRegion(sideWidth, 0, pixelWidth, sideWidth);
			Texture bpright = pixmap.copyRegion(sideWidth, 64-sideWidth, pixelWidth, sideWidth);
			Texture bplc = pixmap.copyRegion(0, 0, sideWidth, sideWidth);
			Texture bpright2 = pixmap.copyRegion(0, sideWidth, sideWidth, pixelWidth);
			Texture bplc2 = pixmap.copyRegion(0, 64-sideWidth, sideWidth, sideWidth);
			Texture bplc3 = pixmap.copyRegion(64-sideWidth, 0, sideWidth, sideWidth);
			Texture bpright3 = pixmap.copyRegion(64-sideWidth, sideWidth, sideWidth, pixelWidth);
			Texture bplc4 = pixmap.copyRegion(64-sideWidth, 64-sideWidth, sideWidth, sideWidth);
			pixmap.dispose();
			pixmap = null;
			pixmap = Texture.createWithConfig(newWidth, newHeight, Bitmap.Config.ARGB_4444);
			
			Texture TrasPix = BitmapLoader.makeBackground(source);
			BitmapGraphics pixmap2 = pixmap.getPixmap();
			pixmap2.setAlpha(0.5f);
			// Background is scaled to 4 pixels less than the target and centred; for a 100-wide
			// target it is 96 wide at offset 2.
			Texture scaleBmp = BitmapLoader.scale(TrasPix, newWidth-5+1, newHeight-5+1);
			pixmap2.drawIconAt(scaleBmp, (pixmap.getWidth()-scaleBmp.getWidth())/2, (pixmap.getHeight()-scaleBmp.getHeight())/2);
			scaleBmp.dispose();
			scaleBmp = null;
			TrasPix.dispose();
			
			pixmap2.setAlpha(1.0f);
			//上边框
			Texture top = BitmapLoader.scale(bpleft, newWidth-sideWidth*2, sideWidth);
			bpleft.dispose();
			pixmap2.drawIconAt(top, sideWidth, 0);
			top.dispose();
			//下边框
			Texture bottom = BitmapLoader.scale(bpright, newWidth-sideWidth*2, sideWidth);
			bpright.dispose();
			pixmap2.drawIconAt(bottom, sideWidth, newHeight-sideWidth);
			bottom.dispose();
			//左上
			pixmap2.drawIconAt(bplc, 0, 0);
			bplc.dispose();
			//左边
			Texture left = BitmapLoader.scale(bpright2, bpright2.getWidth(), newHeight-sideWidth*2);
			pixmap2.drawIconAt(left, 0, sideWidth);
			left.dispose();
			//左下
			pixmap2.drawIconAt(bplc2, 0, newHeight-sideWidth);
			bplc2.dispose();
			//右上
			pixmap2.drawIconAt(bplc3, newWidth-sideWidth, 0);
			bplc3.dispose();
			//右边
			Texture right = BitmapLoader.scale(bpright3, bpright2.getWidth(), newHeight-sideWidth*2);
			bpright3.dispose();
			bpright2.dispose();
			pixmap2.drawIconAt(right, newWidth-sideWidth, sideWidth);
			right.dispose();
			//右下
			pixmap2.drawIconAt(bplc4, newWidth-sideWidth, newHeight-sideWidth);
			bplc4.dispose();
			pixmap2.dispose();
			DeviceInfo.refresh();
			texture = new Texture2(RenderBuilder.build(pixmap));
			if(pixmap != null){
				pixmap.dispose();
				pixmap = null;
			}
		} catch (Exception e) {
			//失败时返回已生成的纹理或 null
		}
		// Null when any step throws before the texture is wrapped.
		return texture;
	}
	/** 缓存 **/
	public static Map cache = null;
}
