/*
 * Holds server endpoints and network limits as mutable static fields; each request URL is baseUrl
 * plus one of the path fields. Paths ending in "?t=" expect the caller to append a value, the
 * millisecond time in the other classes. queueCapacity bounds GameMatchThread's queues and its
 * pending-state count, and gameId is sent as the game id when matching.
 */
package unnamed;

/**
 * 网络配置信息
 * 
 */
public final class ServerConfig {

	public static String baseUrl = "http://game-server.example/gm";
	/**
	 * Built at class load from baseUrl's value then, so reassigning baseUrl later does not change
	 * the first entry.
	 */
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
	/**
	 * Also the cap at which GameMatchThread.addStateEntry starts dropping the oldest state.
	 */
	public static int queueCapacity = 3;

	// 游戏资源配置主机
	public static String resourceHost = "res.example";

	// 游戏声音备份资源主机
	public static String musicBackupHost = "res-backup.example";

	// 游戏接口主机
	public static String apiBase = "api.example/act";

	// 配置接口路径
	public static String apiConfigPath = "/conf.aspx";

	// 上传用户头像
	public static String uploadHeadPath = "/uphead.aspx";

	// 游戏更新
	public static String updatePath = "/update.aspx";

	// 和服务器保持心跳连接
	public static String keepAlivePath = "/keeplive.aspx";

	// 游戏用户登录或注册
	public static String registerUserPath = "/registeruser.aspx";

	// 用户投票
	public static String postVotePath = "/postVote.aspx";

	// 用户登录之后检查PUSH消息
	public static String checkPushMsgPath = "/checkpushmsg.aspx";
}
