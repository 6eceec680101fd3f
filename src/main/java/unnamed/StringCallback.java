/*
 * Takes a text result; RecommendLoader calls it on its own thread.
 */
package unnamed;

/**
 * 接收一段文本结果
 */
public interface StringCallback {

	void onResult(String result);
}
