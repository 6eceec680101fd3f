package unnamed;

/**
 * 回调的标记接口，不带方法
 */
public interface Callback {
}
