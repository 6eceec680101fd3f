/*
 * Concrete Callback with an empty body, adding no behaviour beyond what Callback defines.
 */
package unnamed;

final class NoOpListener implements Callback
{
}
