// Stand-in of the game engine's window fit modes (the engine itself cannot be had).
package org.loon.framework.android.game;

public enum q {
	FitFill, Fill
}
