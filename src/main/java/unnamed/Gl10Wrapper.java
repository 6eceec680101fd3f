/*
 * Forwards each Gl10 and GlBase call one-to-one to an OpenGL ES 1.0 GL10 object, filling in the
 * arguments the narrower interface leaves out: the GL_TEXTURE_2D target for texture calls,
 * GL_FLOAT component types, the z axis for rotation and a zero origin for the viewport. It keeps
 * no state beyond the wrapped GL10, so the context's current binding and matrix mode decide what
 * each call affects.
 */
package unnamed;

import java.nio.Buffer;
import java.nio.IntBuffer;

import javax.microedition.khronos.opengles.GL10;

class Gl10Wrapper implements Gl10
{
    final GL10 gl;
    public Gl10Wrapper(GL10 gl)
    {
        this.gl = gl;
    }
    @Override
    public final void setPerspectiveHint()
    {
        // GL_FASTEST lets the driver skip perspective-correct texture interpolation.
        gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);
    }
    @Override
    public final void rotate(float z)
    {
        // Angle is in degrees about the z axis, so 90 turns the x axis onto the y axis.
        gl.glRotatef(z, 0.0F, 0.0F, 1.0F);
    }
    @Override
    public final void setOrtho(float w, float h)
    {
        // Left 0, right w, bottom h, top 0 puts the origin at the top-left: a 480×320 call maps
        // (0,0) to the top-left corner and (480,320) to the bottom-right; near is 1 and far -1.
        gl.glOrthof(0.0F, w, h, 0.0F, 1.0F, -1.0F);
    }
    @Override
    public final void scale(float x, float y, float z)
    {
        gl.glScalef(x, y, z);
    }
    @Override
    public final void setClearColor(float r, float g, float b, float a)
    {
        gl.glClearColor(r, g, b, a);
    }
    @Override
    public final void bindTexture(int texture)
    {
        gl.glBindTexture(GL10.GL_TEXTURE_2D, texture);
    }
    @Override
    public final void setTextureParam(int pName, float param)
    {
        gl.glTexParameterf(GL10.GL_TEXTURE_2D, pName, param);
    }
    @Override
    public final void setBlendFunc(int src, int dest)
    {
        gl.glBlendFunc(src, dest);
    }
    @Override
    public final void drawArrays(int mode, int first, int count)
    {
        gl.glDrawArrays(mode, first, count);
    }
    @Override
    public final void setScissor(int x, int y, int w, int h)
    {
        gl.glScissor(x, y, w, h);
    }
    @Override
    public final void setVertexPointer(int size, Buffer buffer)
    {
        // Stride 0 means the floats are tightly packed, size per vertex.
        gl.glVertexPointer(size, GL10.GL_FLOAT, 0, buffer);
    }
    @Override
    public final void setTexCoordPointer(Buffer pointer)
    {
        // Two floats (s, t) per vertex, tightly packed.
        gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, pointer);
    }
    @Override
    public final void deleteTextures(IntBuffer id)
    {
        // Only the first name in the buffer is deleted.
        gl.glDeleteTextures(1, id);
    }
    @Override
    public final void setColorMask(boolean r, boolean g, boolean b, boolean a)
    {
        gl.glColorMask(r, g, b, a);
    }
    @Override
    public final void genTextures(int[] id)
    {
        // Exactly one name is written into id[0].
        gl.glGenTextures(1, id, 0);
    }
    @Override
    public final void loadIdentity()
    {
        gl.glLoadIdentity();
    }
    @Override
    public final void setTexEnv(float param)
    {
        gl.glTexEnvf(GL10.GL_TEXTURE_ENV, GL10.GL_TEXTURE_ENV_MODE, param);
    }
    @Override
    public final void translate(float x, float y)
    {
        // z stays 0, so this is a pure 2D shift.
        gl.glTranslatef(x, y, 0.0F);
    }
    @Override
    public final void setColor(float r, float g, float b, float a)
    {
        gl.glColor4f(r, g, b, a);
    }
    @Override
    public final void clear(int mask)
    {
        gl.glClear(mask);
    }
    @Override
    public final void setViewport(int w, int h)
    {
        gl.glViewport(0, 0, w, h);
    }
    @Override
    public final void popMatrix()
    {
        gl.glPopMatrix();
    }
    @Override
    public final void disable(int cap)
    {
        gl.glDisable(cap);
    }
    @Override
    public final void pushMatrix()
    {
        // Push and pop act on the stack of the current matrix mode, so each pair must run under
        // the same mode.
        gl.glPushMatrix();
    }
    @Override
    public final void disableClientState(int array)
    {
        gl.glDisableClientState(array);
    }
    @Override
    public final void setSmoothShading()
    {
        // Colours are interpolated across each primitive.
        gl.glShadeModel(GL10.GL_SMOOTH);
    }
    @Override
    public final void enable(int cap)
    {
        gl.glEnable(cap);
    }
    @Override
    public final void enableClientState(int array)
    {
        gl.glEnableClientState(array);
    }
    @Override
    public final void setMatrixMode(int mode)
    {
        gl.glMatrixMode(mode);
    }
}
