/*
 * Immutable value holding a key code and an elapsed time, both fixed at construction.
 */
package unnamed;

/**
 * What the game view passes to a screen: on each frame the milliseconds elapsed since the last one,
 * on a key press the key code.
 */
public final class KeyEvent2
{
   /**
    * GameView fills this with the Android key code from onKeyDown.
    */
   private final int keyCode;
   private final long elapsed;

   public KeyEvent2(final int keyCode, final long elapsed)
   {
      this.keyCode = keyCode;
      this.elapsed = elapsed;
   }

   public int getKeyCode()
   {
      return keyCode;
   }

   public long getElapsed()
   {
      return elapsed;
   }
}
