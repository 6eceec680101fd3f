package unnamed;

/**
 * 网络配置信息
 * 
 */
public final class ServerConfig {

	public static String baseUrl = "http://game-server.example/gm";
	public static String[] baseUrls = { baseUrl, "http://mirror-one.example",
			"http://mirror-two.example" };
	public static String loginPath = "/userlogin.aspx?t=";
	public static String findUserPath = "/finduser.aspx?t=";
	public static String sendToolsPath = "/sendtools.aspx?t=";
	public static String sendStatePath = "/senduserstate.aspx?t=";
	public static String judgePath = "/sendToJudge.aspx?t=";
	public static String chartsAddPath = "/chartsadd.aspx?t=";
	public static String chartsShowPath = "/chartsshow.aspx?t=";
	public static String tollgatePath = "/tollgade.aspx?t=";
	public static String configPath = "/config.aspx";
	public static String sendStatusPath = "/sendst.aspx?t=";
	
	public static int gameId = 1;
	public static int defaultLevel = 1;
	public static int queueCapacity = 3;
}
