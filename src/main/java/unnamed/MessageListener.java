/*
 * Receives the android.os.Message built by MessageThread.sendMessage, with the event code in what
 * and any payload in obj.
 */
package unnamed;

import android.os.Message;

/**
 * 消息接收器接口
 * 
 */
public interface MessageListener {
	public void handleMessage(Message msg);
}
