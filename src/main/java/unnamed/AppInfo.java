package unnamed;

/**
 * 应用信息
 */
public final class AppInfo {

	/** 应用名（推荐列表请求带上它） */
	public static String appName = "oliveTetris";
}
