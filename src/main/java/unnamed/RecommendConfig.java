package unnamed;

/**
 * 推荐游戏列表的地址和请求参数
 */
public final class RecommendConfig {

	/** 直连地址（wifi 等） */
	public static String url = "http://feed.example/recommend";

	/** 经运营商代理时的地址（2g/3g） */
	public static String proxyUrl = "http://feed-proxy.example/recommend";

	/** 请求参数，形如 name=value&name=value */
	public static String requestParams = "act=recommend&gid=" + ServerConfig.gameId;
}
