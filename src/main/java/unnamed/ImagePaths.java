/*
 * Lists asset paths for the rating star, level number font, level item background, control buttons
 * and fight icon as mutable static strings, so images are located from one place and the paths can
 * be reassigned at runtime.
 */
package unnamed;

/**
 * 游戏图片路经
 * 
 */
public final class ImagePaths {

	public static String rateStarImage = "assets/style-1/images/rate_star.png";
	public static String levelNumImage = "assets/style-1/font/level_num_image.png";
	public static String levelItemBgImage = "assets/style-1/images/level_item_bg.png";
	public static String controlDownImage = "assets/control/control_down.png";
	public static String controlLeftImage = "assets/control/control_left.png";
	public static String controlRightImage = "assets/control/control_right.png";
	public static String controlRotateImage = "assets/control/control_rotate.png";
	public static String controlPauseImage = "assets/control/control_pause.png";
	public static String fightIconImage = "assets/style-1/images/fight_icon.png";

}
