/*
 * Implements Gl11 by casting the wrapped context to GL11 once and sending the 1.1-only calls to
 * it, while inherited calls still go through the GL10 path. Every buffer call targets
 * GL_ARRAY_BUFFER, and the offset-taking pointer calls read from whatever buffer bindBuffer bound
 * last.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;
import javax.microedition.khronos.opengles.GL11Ext;

final class Gl11Wrapper extends Gl10Wrapper implements Gl11
{
    private final GL11 gl11;
    public Gl11Wrapper(GL10 gl)
    {
        super(gl);
        // Throws ClassCastException here if the context object does not implement GL11.
        gl11 = (GL11)gl;
    }
    @Override
    public final void setBufferSubData(int target, int offset, Buffer data)
    {
        // The first argument reaches GL as the byte offset and the second as the byte size.
        gl11.glBufferSubData(GL11.GL_ARRAY_BUFFER, target, offset, data);
    }
    @Override
    public final void setBufferData(int size, Buffer data, int usage)
    {
        gl11.glBufferData(GL11.GL_ARRAY_BUFFER, size, data, usage);
    }
    @Override
    public final void genBuffers(int count, IntBuffer buffers)
    {
        gl11.glGenBuffers(count, buffers);
    }
    @Override
    public final void deleteBuffers(IntBuffer buffers)
    {
        gl11.glDeleteBuffers(1, buffers);
    }
    @Override
    public final void setTexParameterIv(int[] params)
    {
        // The crop rectangle is read from params starting at index 0 and applies to the currently
        // bound texture.
        gl11.glTexParameteriv(GL10.GL_TEXTURE_2D, GL11Ext.GL_TEXTURE_CROP_RECT_OES, params, 0);
    }
    @Override
    public final void setTexCoordOffset(int size, int offset)
    {
        // size goes in as the stride in bytes and offset as a byte offset into the bound buffer.
        gl11.glTexCoordPointer(2, GL10.GL_FLOAT, size, offset);
    }
    @Override
    public final void setVertexPointerDefault()
    {
        gl11.glVertexPointer(2, GL10.GL_FLOAT, 0, 0);
    }
    @Override
    public final void bindBuffer(int buffer)
    {
        // Binding 0 leaves no array buffer bound, so pointer calls use client memory again.
        gl11.glBindBuffer(GL11.GL_ARRAY_BUFFER, buffer);
    }
}
