/*
 * Adds to Gl10 the ES 1.1 calls for array buffer objects and the draw-texture crop rectangle;
 * Gl11Wrapper implements them over GL11.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.IntBuffer;

public interface Gl11 extends Gl10
{
	public abstract void setBufferSubData(int target, int offset, Buffer data);
	public abstract void setBufferData(int size, Buffer data, int usage);
	public abstract void genBuffers(int count, IntBuffer buffers);
	public abstract void deleteBuffers(IntBuffer buffers);
	public abstract void setTexParameterIv(int[] params);
	public abstract void setTexCoordOffset(int size, int offset);
	public abstract void setVertexPointerDefault();
	public abstract void bindBuffer(int buffer);
}
