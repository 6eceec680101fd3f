/*
 * Redraws device state whenever a widget joins or leaves a group, releasing a leaving widget only
 * when asked. attach never uses its widget argument, and detachAll skips null slots, never
 * releases, and refreshes once per widget.
 */
package unnamed;

/**
 * What happens to widgets joining or leaving a group: the view is redrawn, and a widget detached
 * for good is released.
 */
final class WidgetUtils
{
   static void attach(final Widget widget)
   {
      DeviceInfo.refresh();
   }

   static void detach(final Widget widget, final boolean release)
   {
      if(release)
         widget.release();
      DeviceInfo.refresh();
   }

   static void detachAll(final Widget[] widgets)
   {
      for(Widget widget : widgets)
         if(widget != null)
            detach(widget, false);
   }
}
