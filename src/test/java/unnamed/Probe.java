/*
 * Reaches into screens by reflection: it calls Screen's private shownDialog on the current screen,
 * taps the centre of the first child of a given Button class in that dialog, and reads private
 * fields.
 */
package unnamed;

import com.calbedor.tetris.Host;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Test helper: what the current screen shows, and taps on its dialog buttons. */
final class Probe {
	/** The dialog the current screen shows, or null. */
	static Panel dialog() throws Exception {
		// The method is looked up on Screen itself, so it is found whatever subclass Host.screen()
		// returns.
		Method m = Screen.class.getDeclaredMethod("shownDialog");
		m.setAccessible(true);
		return (Panel) m.invoke(Host.screen());
	}

	/** Taps the middle of the button of the given class in the shown dialog. */
	static void tap(Host host, Class<? extends Button> type) throws Exception {
		Panel d = dialog();
		for (int i = 0; i < d.getChildCount(); i++) {
			Widget t = d.getChildren()[i];
			if (type.isInstance(t)) {
				// The child's screen position plus half its size gives its centre; for example, x
				// 100 with width 60 taps at 130.
				host.tap(t.getScreenX() + t.getWidth() / 2, t.getScreenY() + t.getHeight() / 2);
				return;
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " in the shown dialog");
	}

	/** A private field of an object (the screens keep their state there). */
	static Object field(Object o, String name) throws Exception {
		// getDeclaredField searches only the object's own class, so a field declared in a
		// superclass is not found.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}
}
