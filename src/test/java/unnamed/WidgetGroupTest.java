/*
 * Builds WidgetGroups of square Widgets whose paint only logs a name. The tests check that
 * children are drawn from the lowest depth up, that a child added later goes above one of equal
 * depth, and that changing a depth resorts the group. They also check findChildAt, which returns
 * the topmost visible widget under a point, searches nested groups, falls back to the group
 * itself, and returns null outside it.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Children sorted by descending depth and drawn lowest first; the hit search takes the topmost. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WidgetGroupTest {
	private final List<String> drawn = new ArrayList<>();

	/**
	 * Makes a square widget of the given size at x, y that records its name each time it is
	 * painted.
	 */
	private Widget box(final String name, int depth, int x, int y, int size) {
		Widget t = new Widget(x, y, size, size) {
			@Override
			protected void paint(Canvas2 canvas) {
				drawn.add(name);
			}
		};
		t.setDepth(depth);
		return t;
	}

	private static WidgetGroup group(int x, int y, int size) {
		// The empty body makes an anonymous subclass that adds nothing to WidgetGroup.
		return new WidgetGroup(x, y, size, size) {
		};
	}

	@Test
	public void childrenAreDrawnFromTheLowestDepthUpAndANewChildGoesAboveItsEquals() {
		WidgetGroup g = group(0, 0, 100);
		Widget low = box("low", 1, 0, 0, 10);
		g.addChild(low);
		g.addChild(box("high", 3, 0, 0, 10));
		g.addChild(box("mid", 2, 0, 0, 10));
		g.addChild(box("mid2", 2, 0, 0, 10));
		Canvas2 canvas = new Canvas2(new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)));
		g.draw(canvas);
		// Children are drawn by ascending depth, and mid2 follows mid because it was added later
		// at the same depth.
		assertEquals(Arrays.asList("low", "mid", "mid2", "high"), drawn);
		// Setting the depth alone reorders the group, without removing and adding the child again.
		low.setDepth(5); // the group resorts
		drawn.clear();
		g.draw(canvas);
		assertEquals(Arrays.asList("mid", "mid2", "high", "low"), drawn);
	}

	@Test
	public void findChildAtReturnsTheTopmostVisibleHitDescendingIntoGroups() {
		WidgetGroup root = group(0, 0, 200);
		Widget under = box("under", 1, 0, 0, 100);
		Widget over = box("over", 2, 50, 50, 60);
		WidgetGroup inner = group(120, 120, 80);
		Widget deep = box("deep", 0, 10, 10, 20); // at 130..150 on the screen
		inner.addChild(deep);
		root.addChild(under);
		root.addChild(over);
		root.addChild(inner);
		// The point (60, 60) lies in both under (0 to 100) and over (50 to 110), and over's higher
		// depth puts it on top.
		assertSame(over, root.findChildAt(60, 60));
		assertSame(under, root.findChildAt(10, 10));
		assertSame(deep, root.findChildAt(135, 135));
		// The point (125, 125) is inside inner but outside deep, so inner itself is returned.
		assertSame(inner, root.findChildAt(125, 125));
		// No child covers (190, 10), so the root itself is the hit.
		assertSame(root, root.findChildAt(190, 10));
		assertNull(root.findChildAt(250, 250));
		over.setVisible(false);
		// A hidden widget is skipped, so the point falls through to under.
		assertSame(under, root.findChildAt(60, 60));
	}
}
