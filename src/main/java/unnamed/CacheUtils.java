/*
 * Caches textures by path in a synchronized map. load returns the cached texture unless it is
 * missing or disposed, in which case it loads and stores a new one. clear disposes every texture
 * and empties the map.
 */
package unnamed;

import java.util.HashMap;

/**
 * Textures loaded by path, shared until clear.
 */
public final class CacheUtils {
	private static final HashMap<String, Texture> cache = new HashMap<String, Texture>();

	public static synchronized Texture load(String path) {
		Texture texture = cache.get(path);
		if (texture == null || texture.isDisposed())
			cache.put(path, texture = new Texture(path));
		return texture;
	}

	/** Disposes every cached texture; renderers already taken from them stay usable. */
	public static synchronized void clear() {
		for (Texture texture : cache.values())
			texture.dispose();
		cache.clear();
	}
}
