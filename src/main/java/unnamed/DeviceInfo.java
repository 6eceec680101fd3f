/*
 * Static state shared across the game. GameView's constructor fills in activity, context, gameView
 * and screen, and resetState clears them again, so callers that need them must run between the
 * two. The memory helpers all end in one garbage collection plus finalization. The sound helpers
 * call Screen.stopAudio, with a flag that chooses between stopping and releasing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import org.loon.framework.android.game.LGameAndroid2DActivity;

import java.util.Random;

/**
 * The system: the game's activity and view, the screen size, the shared random source, and memory,
 * sound and activity helpers.
 */
public final class DeviceInfo
{
   public static LGameAndroid2DActivity activity;
   public static Context context;
   /** The game view's size (the display's until the view is laid out). */
   public static IntRect screen;
   /** The display size measured at start-up. */
   public static IntRect screenRect;
   public static final Random random = new Random();
   /** The display's real pixel size. */
   public static int screenWidth, screenHeight;
   public static GameView gameView;

   /** Starts the activity of class target from the given one. */
   public static void switchActivity(final Activity from, final Class<?> target)
   {
      // Uses an explicit intent with no flags and does not finish the caller.
      from.startActivity(new Intent(from, target));
   }

   /** After an activity switch the old activity's memory can go. */
   public static void onActivitySwitched()
   {
      collectGarbage();
   }

   public static void collectGarbage()
   {
      System.gc();
      System.runFinalization();
   }

   /** Collects garbage when less than kilobytes KB are free. */
   public static void ensureFreeMemory(final int kilobytes)
   {
      final Runtime runtime = Runtime.getRuntime();
      // Free headroom is the maximum heap minus the allocated heap plus the free part of it. For
      // kilobytes 512 the threshold is 524288 bytes, computed in long so the product cannot
      // overflow int.
      if(runtime.maxMemory() - runtime.totalMemory() + runtime.freeMemory() < kilobytes * 1024L)
         collectGarbage();
   }

   /** Drops the decoded frame sheets and collects garbage. */
   public static void freeMemory()
   {
      Texture2.flushCache();
      collectGarbage();
   }

   /** Asks the game view to redraw. */
   public static void refresh()
   {
      // postInvalidate may be called from any thread. Before a view exists, nothing happens.
      if(gameView != null)
         gameView.postInvalidate();
   }

   public static void runOnUiThread(final Runnable task)
   {
      // Requires activity to be set, which happens in GameView's constructor.
      activity.runOnUiThread(task);
   }

   /** Closes the game's activity. */
   public static void exit()
   {
      if(activity != null)
         activity.finish();
   }

   /** Stops the music and every playing sound. */
   public static void stopAll()
   {
      Screen.stopAudio(false);
   }

   /** Stops and frees the music and all loaded sounds. */
   public static void releaseAll()
   {
      Screen.stopAudio(true);
   }

   /** Releases the running screen and all sound. */
   public static void releaseResources()
   {
      // Stops the frame loop and releases the screen first, then the sounds.
      if(gameView != null)
         gameView.stop();
      releaseAll();
   }

   /** Forgets the activity and its view. */
   public static void resetState()
   {
      // screen and screenRect are kept; the next GameView replaces screen.
      activity = null;
      context = null;
      gameView = null;
   }
}
