/*
 * Accumulates elapsed time and reports when an interval is reached, carrying the remainder
 * forward.
 */
package unnamed;

/**
 * Counts elapsed milliseconds and fires once per interval.
 */
public final class Clock
{
   private long interval;
   private long passed;

   public Clock(final long interval)
   {
      this.interval = interval;
   }

   /** Adds the elapsed time; true once each time a whole interval has passed. */
   public boolean tick(final long elapsed)
   {
      passed += elapsed;
      if(passed < interval)
         return false;
      // For example, with interval 100 and passed 250, tick returns true once and keeps 50. A zero
      // or negative interval fires on every tick.
      passed = interval > 0 ? passed % interval : 0;
      return true;
   }

   public void setInterval(final long interval)
   {
      this.interval = interval;
   }

   /** Drops the time counted so far. */
   public void release()
   {
      passed = 0;
   }
}
