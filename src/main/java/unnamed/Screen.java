/*
 * Audio is shared by all screens through static fields: one looping MediaPlayer, and one lazily
 * built SoundPool whose samples are cached per resource id under the sounds map's lock. The game
 * view drives each screen through enter, frame, paint, touch and leave. Touch routing keeps the
 * widget hit by DOWN as target so the MOVE and UP that follow go to it; only touches that no
 * widget takes and no dialog blocks reach the onTouch handlers.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * One screen of the game, run by the game view: load when it becomes current, then update and draw
 * every frame, touches and keys while current, release when the next screen takes over. Its
 * widgets are drawn over its own drawing in depth order and take the touches that hit them; while
 * one of its dialogs shows, only that dialog takes touches.
 */
public abstract class Screen
{
   private static MediaPlayer music;
   private static SoundPool pool;
   /**
    * Maps a raw resource id to its Sound; its monitor also guards pool in getSound, Sound.play and
    * stopAudio.
    */
   private static final HashMap<Integer, Sound> sounds = new HashMap<Integer, Sound>();

   /** The widgets; it spans any screen size. */
   private final WidgetGroup root = new WidgetGroup(0, 0, 0, 0)
   {
      @Override
      public boolean contains(final int x, final int y)
      {
         // Claiming every point lets a DOWN anywhere resolve through root; touch then treats root
         // itself as no target.
         return true;
      }
   };
   /**
    * Dialogs in the order added; the last visible one takes the touches.
    */
   private final ArrayList<Panel> dialogs = new ArrayList<Panel>();
   private Texture2 background;
   private boolean ready, exiting;
   private int inputX, inputY;
   /** The widget under the last DOWN: it gets the MOVE and UP that follow. */
   private Widget target;

   /** Loads the screen's resources; called when it becomes current. */
   public void load()
   {
   }

   public void onEnter()
   {
   }

   /** Called when the game's window is hidden. */
   public void onPause()
   {
   }

   /** A frame: event.getElapsed() is the time since the last one. */
   public void update(final KeyEvent2 event)
   {
   }

   public void draw(final Canvas2 canvas)
   {
   }

   /** A key press: event.getKeyCode() (4 is back). */
   public void onKey(final KeyEvent2 event)
   {
   }

   public void onTouchDown(final TouchEvent event)
   {
   }

   public void onTouchMove(final TouchEvent event)
   {
   }

   public void onTouchUp(final TouchEvent event)
   {
   }

   /** Frees the screen's resources; called when the next screen takes over. */
   public void release()
   {
   }

   /** True while the screen is loaded, current and not exiting. */
   public boolean isReady()
   {
      return ready && !exiting;
   }

   public void setExiting(final boolean exiting)
   {
      this.exiting = exiting;
   }

   public String getTag()
   {
      return getClass().getSimpleName();
   }

   public int getScreenWidth()
   {
      return DeviceInfo.screen.width;
   }

   public int getScreenHeight()
   {
      return DeviceInfo.screen.height;
   }

   /** Drawn first, at (0, 0). */
   public void setBackground(final Texture2 background)
   {
      this.background = background;
   }

   public void addChild(final Widget child)
   {
      // BaseNode children get this screen as their stage before joining the tree.
      if(child instanceof BaseNode)
         ((BaseNode) child).stage = this;
      root.addChild(child);
   }

   /** Makes an added panel a dialog: while it shows, it alone takes touches. */
   public void addDialog(final Panel dialog)
   {
      // Duplicates are ignored. The list only steers touches; paint draws just root, so a dialog
      // is drawn only if it was also added with addChild.
      if(!dialogs.contains(dialog))
         dialogs.add(dialog);
   }

   public void removeAllChildren()
   {
      root.clearChildren();
      dialogs.clear();
      // Clearing target keeps a later MOVE or UP from reaching a removed widget.
      target = null;
   }

   /** Makes next the current screen from the next frame on. */
   public void switchTo(final Screen next)
   {
      DeviceInfo.gameView.setScreen(next);
   }

   /** True while a dialog shows. */
   public boolean isInputBlocked()
   {
      return shownDialog() != null;
   }

   /** The screen x of the last touch. */
   public int getInputX()
   {
      return inputX;
   }

   public int getInputY()
   {
      return inputY;
   }

   /** Plays the asset (e.g. "style-1/music/x.mid") in a loop; without it the game stays silent. */
   public void playMusic(final String path)
   {
      // Any track already playing is released first, so only one plays at a time.
      stopMusic();
      MediaPlayer player = null;
      try(AssetFileDescriptor fd = DeviceInfo.context.getAssets().openFd(path))
      {
         player = new MediaPlayer();
         player.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
         player.setLooping(true);
         player.prepare();
         player.start();
         // music is set only after start succeeds, so a failed track leaves it null.
         music = player;
      }
      catch(Exception e)
      {
         // Any exception releases the half-built player, and the game stays silent instead of
         // throwing.
         if(player != null)
            player.release();
      }
   }

   public static void stopMusic()
   {
      if(music != null)
      {
         music.release();
         music = null;
      }
   }

   /** The sound of the raw resource id, loaded once; a missing sound plays nothing. */
   public Sound getSound(final int id)
   {
      synchronized(sounds)
      {
         Sound sound = sounds.get(id);
         if(sound == null)
         {
            // Built on first use, with at most four streams at once, and built again after
            // stopAudio(true).
            if(pool == null)
               pool = new SoundPool.Builder().setMaxStreams(4).build();
            int sample = 0;
            try
            {
               // A failed load leaves sample 0, which Sound.play skips; the Sound is still cached,
               // so the id is not tried again.
               sample = pool.load(DeviceInfo.context, id, 1);
            }
            catch(RuntimeException e)
            {
               Logger.info("Screen", "no sound " + id);
            }
            sounds.put(id, sound = new Sound(sample));
         }
         return sound;
      }
   }

   /** Stops the music and the sounds; with release frees them too. */
   static void stopAudio(final boolean release)
   {
      stopMusic();
      synchronized(sounds)
      {
         // Release drops the pool and every cached Sound, so later getSound calls load again;
         // otherwise the pool only pauses its streams.
         if(pool != null)
            if(release)
            {
               pool.release();
               pool = null;
               sounds.clear();
            }
            else
               pool.autoPause();
      }
   }

   /** A loaded sound. */
   public static final class Sound
   {
      private final int sample;

      Sound(final int sample)
      {
         this.sample = sample;
      }

      public void play()
      {
         synchronized(sounds)
         {
            // Plays at full volume on both sides, priority 1, no loop, normal rate; a failed load
            // or a released pool plays nothing.
            if(sample != 0 && pool != null)
               pool.play(sample, 1f, 1f, 1, 0, 1f);
         }
      }
   }

   private Panel shownDialog()
   {
      // Scanning from the end picks the most recently added dialog when several show.
      for(int i = dialogs.size() - 1; i >= 0; i--)
         if(dialogs.get(i).isVisible())
            return dialogs.get(i);
      return null;
   }

   // The game view's side.

   final void enter()
   {
      // load runs before ready is set, so isReady is false while resources load, and onEnter sees
      // a ready screen.
      load();
      ready = true;
      onEnter();
   }

   final void leave()
   {
      // ready is cleared before release, so isReady reports false while resources are freed.
      ready = false;
      release();
   }

   final void frame(final long elapsed)
   {
      update(new KeyEvent2(0, elapsed));
      root.update(elapsed);
   }

   final void paint(final Canvas2 canvas)
   {
      // Background first, then the screen's own drawing, then widgets, so widgets appear on top.
      if(background != null)
         canvas.drawImage(background, 0, 0);
      draw(canvas);
      root.draw(canvas);
   }

   final void touch(final int action, final float fx, final float fy)
   {
      // Coordinates are truncated for hit tests, while the screen handlers get the original
      // floats.
      final int x = (int) fx, y = (int) fy;
      inputX = x;
      inputY = y;
      final Panel dialog = shownDialog();
      if(action == Widget.DOWN)
      {
         // While a dialog shows, DOWN looks only inside it, so widgets behind it cannot become the
         // target.
         target = dialog != null ? dialog.findChildAt(x, y) : root.findChildAt(x, y);
         if(target == root)
            target = null;
      }
      // MOVE and UP go to the target chosen at DOWN, even after the finger has left it.
      final boolean taken = target != null && target.touch(action, x, y);
      // Clearing on UP ends the gesture; a MOVE or UP with no DOWN before it finds no target.
      if(action == Widget.UP)
         target = null;
      // While a dialog shows, touches nothing takes are swallowed instead of reaching the
      // handlers.
      if(taken || dialog != null)
         return;
      final TouchEvent event = new TouchEvent(fx, fy);
      // Any action other than DOWN or MOVE is handled as UP.
      if(action == Widget.DOWN)
         onTouchDown(event);
      else if(action == Widget.MOVE)
         onTouchMove(event);
      else
         onTouchUp(event);
   }
}
