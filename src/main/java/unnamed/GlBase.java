/*
 * Declares the state and draw calls shared by the GL wrappers: clearing, viewport and scissor,
 * blending, capability switches, colour mask, and texture binding, parameters and deletion. Gl10
 * builds on it.
 */
package unnamed;

import java.nio.IntBuffer;

public interface GlBase
{
	public abstract void setPerspectiveHint();
	public abstract void setClearColor(float r, float g, float b, float a);
	public abstract void bindTexture(int texture);
	public abstract void setTextureParam(int pName, float param);
	public abstract void setBlendFunc(int src, int dest);
	public abstract void drawArrays(int mode, int first, int count);
	public abstract void setScissor(int x, int y, int w, int h);
	public abstract void deleteTextures(IntBuffer id);
	public abstract void setColorMask(boolean r, boolean g, boolean b, boolean a);
	public abstract void clear(int mask);
	public abstract void setViewport(int w, int h);
	public abstract void disable(int cap);
	public abstract void enable(int cap);
}
