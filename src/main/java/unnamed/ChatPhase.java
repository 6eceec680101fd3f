package unnamed;

/**
 * 聊天阶段枚举
 */
public enum ChatPhase
{
    /**
     * 开始聊天
     */
    Starting,

    /**
     * 用户回复
     */
    UserReply,

    /**
     * 开发者回复
     */
    DevReply
}
