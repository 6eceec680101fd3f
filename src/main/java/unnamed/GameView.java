/*
 * Custom Android View that drives the game loop. run posts itself to a main-thread handler every
 * FRAME ms, from attachment until detachment or stop. Each run first performs any pending screen
 * switch (leave the old screen, enter the new one), then calls frame with the time since the
 * previous run, then invalidates so that onDraw paints through a new Canvas2. Because setScreen
 * only records the request, a switch asked for inside a screen's own callbacks happens on the next
 * tick. Constructing the view publishes it and its activity through DeviceInfo.
 */
package unnamed;

import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import org.loon.framework.android.game.LGameAndroid2DActivity;

/**
 * The view the game runs in: every 30 ms on the main looper it switches to a requested screen,
 * updates the current one with the elapsed time and redraws it; it hands touches and keys to it.
 */
public final class GameView extends View implements Runnable
{
   /**
    * This is the delay between ticks, in ms. Elapsed time is measured rather than assumed, so slow
    * ticks pass larger values.
    */
   private static final long FRAME = 30;
   private final Handler handler = new Handler(Looper.getMainLooper());
   private Screen screen, next;
   private long last;

   /** Becomes the activity's game view; until laid out, the screen is the display's size. */
   public GameView(final LGameAndroid2DActivity activity)
   {
      super(activity);
      DeviceInfo.activity = activity;
      DeviceInfo.context = activity;
      DeviceInfo.gameView = this;
      final DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
      // A display size already stored in DeviceInfo wins over the metrics. onSizeChanged later
      // overwrites width and height.
      DeviceInfo.screen = new IntRect(0, 0, DeviceInfo.screenWidth > 0 ? DeviceInfo.screenWidth : metrics.widthPixels,
            DeviceInfo.screenHeight > 0 ? DeviceInfo.screenHeight : metrics.heightPixels);
      setFocusable(true);
      setFocusableInTouchMode(true);
   }

   /** Switches to screen on the next frame: the current one is released, screen is loaded. */
   public void setScreen(final Screen screen)
   {
      // Only the latest request before the next tick is kept; an earlier one is dropped without
      // ever entering.
      next = screen;
   }

   /** Stops the frames and releases the current screen. */
   public void stop()
   {
      // Removing the callback ends the loop, because run only re-posts itself while it runs. A
      // pending next screen stays set.
      handler.removeCallbacks(this);
      if(screen != null)
         screen.leave();
      screen = null;
   }

   @Override
   public void run()
   {
      final long now = SystemClock.uptimeMillis();
      if(next != null)
      {
         // The old screen leaves before the new one enters, so two screens are never entered at
         // once.
         final Screen old = screen;
         screen = next;
         next = null;
         if(old != null)
            old.leave();
         screen.enter();
         requestFocus();
      }
      // A newly entered screen gets the elapsed time of the same tick.
      if(screen != null)
         screen.frame(now - last);
      last = now;
      invalidate();
      handler.postDelayed(this, FRAME);
   }

   @Override
   protected void onAttachedToWindow()
   {
      super.onAttachedToWindow();
      requestFocus();
      // Sets the time base before the first run, so its elapsed time is small rather than the
      // whole uptime.
      last = SystemClock.uptimeMillis();
      handler.post(this);
   }

   @Override
   protected void onDetachedFromWindow()
   {
      handler.removeCallbacks(this);
      super.onDetachedFromWindow();
   }

   @Override
   protected void onWindowVisibilityChanged(final int visibility)
   {
      super.onWindowVisibilityChanged(visibility);
      // Only pause is forwarded; becoming visible again resumes nothing here.
      if(visibility != VISIBLE && screen != null)
         screen.onPause();
   }

   @Override
   protected void onSizeChanged(final int w, final int h, final int oldw, final int oldh)
   {
      super.onSizeChanged(w, h, oldw, oldh);
      // Zero sizes during layout are ignored, so the display-sized default stays. The IntRect is
      // changed in place, so everyone holding DeviceInfo.screen sees the new size.
      if(w > 0 && h > 0)
      {
         DeviceInfo.screen.width = w;
         DeviceInfo.screen.height = h;
      }
   }

   @Override
   protected void onDraw(final Canvas canvas)
   {
      // A new Canvas2 is made for each draw, so its alpha, font and paint start at their defaults
      // every frame.
      if(screen != null)
         screen.paint(new Canvas2(canvas));
   }

   @Override
   public boolean onTouchEvent(final MotionEvent event)
   {
      // Secondary pointer downs and ups are not passed on. CANCEL is reported as UP, so a pressed
      // button resets and clicks only if the touch ended inside it.
      final int action = event.getActionMasked();
      if(screen != null)
         if(action == MotionEvent.ACTION_DOWN)
            screen.touch(Widget.DOWN, event.getX(), event.getY());
         else if(action == MotionEvent.ACTION_MOVE)
            screen.touch(Widget.MOVE, event.getX(), event.getY());
         else if(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
            screen.touch(Widget.UP, event.getX(), event.getY());
      // Consumes every touch, so the view keeps receiving the later events of each gesture.
      return true;
   }

   @Override
   public boolean onKeyDown(final int keyCode, final KeyEvent event)
   {
      // Key presses carry elapsed 0. Repeats arrive as further onKeyDown calls.
      if(screen != null)
         screen.onKey(new KeyEvent2(keyCode, 0));
      return true;
   }

   @Override
   public boolean onKeyUp(final int keyCode, final KeyEvent event)
   {
      return true;
   }
}
