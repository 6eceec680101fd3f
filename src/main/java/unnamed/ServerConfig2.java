package unnamed;

/**
 * 服务器网络资源配置
 * 请求服务器的地址常量
 */
public final class ServerConfig2
{

    // 游戏资源配置主机
    public static String musicHost = "res.example";

    // 游戏声音备份资源主机
    public static String musicBackupHost = "res-backup.example";

    // 游戏接口主机
    public static String apiBase = "api.example/act";

    // 配置接口路径
    public static String configPath = "/conf.aspx";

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
