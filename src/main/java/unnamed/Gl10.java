/*
 * Adds the fixed-function matrix, shading, texture-environment and client-array calls to the
 * GlBase set; Gl10Wrapper forwards each to an ES 1.0 context.
 */
package unnamed;

import java.nio.Buffer;

/**
 * Fixed-function calls on top of GlBase.
 */
public interface Gl10 extends GlBase
{
	public abstract void rotate(float z);
	/**
	 * Gl10Wrapper maps this to a top-left origin with y growing downwards.
	 */
	public abstract void setOrtho(float w, float h);
	public abstract void scale(float x, float y, float z);
	public abstract void setVertexPointer(int size, Buffer buffer);
	public abstract void setTexCoordPointer(Buffer pointer);
	public abstract void genTextures(int[] id);
	public abstract void loadIdentity();
	public abstract void setTexEnv(float param);
	public abstract void translate(float x, float y);
	public abstract void setColor(float r, float g, float b, float a);
	public abstract void popMatrix();
	public abstract void pushMatrix();
	public abstract void disableClientState(int array);
	public abstract void setSmoothShading();
	public abstract void enableClientState(int array);
	public abstract void setMatrixMode(int mode);
}
