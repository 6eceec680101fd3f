/*
 * Runs a two-player match on its own thread: it first polls the GameHelper for an opponent, then
 * repeatedly exchanges items and states with it, reporting events to the listener by code. init
 * must be called before the thread starts so the queues exist; the game feeds outgoing items and
 * states through addToyEntry and addStateEntry while playTurn drains them. Codes: -1 match
 * timeout, 0 matched, 1 win, 2 any other final result, 3 incoming item list, 4 opponent state.
 */
package unnamed;

import android.os.SystemClock;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 俄罗斯方块配对线程
 * 
 */
public final class GameMatchThread extends MessageThread {
	
	/**
	 * 道具的消息队列
	 */
	protected BlockingQueue toyQueue = null;
	/**
	 * 状态计数器
	 */
	protected int statusCount = 0;
	/**
	 * 状态的消息队列
	 */
	protected BlockingQueue statusQueue = null;
	/**
	 * 是否配对成功
	 */
	protected Boolean matched = false;
	/**
	 * 通信间隔时间
	 */
	protected long pollInterval = 1000L;
	/**
	 * 通信尝试次数
	 */
	protected int retryCount = 0;
	/**
	 * 通信ID
	 */
	private int actionId = 1; 
	/**
	 * 用户ID
	 */
	private String userId = null;
	private int mode  = 1;
	private String opponentUid = null;
	private String opponentNickname = null;
	private int desktopId = -1;
	private GameHelper gameHelper;
	
	/**
	 * 俄罗斯方块配对线程
	 */
	public GameMatchThread(MessageListener listener, GameHelper gameHelper) {
		super(listener);
		this.gameHelper = gameHelper;
	}

	/**
	 * 初始化配对线程环境
	 */
	public final void init(String userId) { 
		statusCount = 0;
		this.userId = userId;
		this.mode = 1;
		// Both queues hold at most ServerConfig.queueCapacity entries, 3 by default; offer on a
		// full toy queue drops the new item.
		toyQueue = new ArrayBlockingQueue(ServerConfig.queueCapacity);
		statusQueue = new ArrayBlockingQueue(ServerConfig.queueCapacity);
	}

	/**
	 * 添加Toy
	 */
	public final void addToyEntry(JSONObject e) {
		toyQueue.offer(e);
	}

	/**
	 * 进行玩家配对核心逻辑
	 */
	public final void playTurn() {
		JSONObject matchMessage = null;
		String message = null;
		try {
			if(stopped) {
				return;
			}
			if(matched == false) {
				// Each attempt is followed by a pollInterval sleep, so with 1000 ms the match
				// gives up after 30 attempts, about 30 s plus request time.
				if(retryCount >= 30) {
					sendMessage(-1, null);
					Logger.error(tag, "匹配超时，退出线程");
					stopped = true;
					return;
				}
				retryCount ++;
				try {
					matchMessage = gameHelper.getPlayerMatch(userId, ServerConfig.gameId,
							mode, actionId);
					if (matchMessage == null) { 
					}else {
						// A desktopId of -1 in the reply means no opponent yet.
						if(matchMessage.getInt("desktopId") != -1) {
							matched = true;
							desktopId = matchMessage.getInt("desktopId");
							opponentUid = matchMessage.getString("fighterUid");
							opponentNickname = matchMessage.getString("nickname");
							sendMessage(0,null);
							// After a match the thread sleeps here and again below, about 2 s with
							// the default interval.
							SystemClock.sleep(pollInterval);
							Logger.debug(tag, "用户匹配上了");
						}
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				SystemClock.sleep(pollInterval);
				Logger.debug(tag, "休息完了继续找");
			}else {
				// At most one queued item is sent per turn; with none queued, -1 is sent as the id
				// so the call still returns incoming items.
				JSONObject toyMessge = (JSONObject)toyQueue.poll();
				int id = -1;
				if(toyMessge != null) {
					id =toyMessge.getInt("toyId");
				}
				JSONArray array = gameHelper.getToolList(userId, desktopId, opponentUid, id);
				if(array != null) {
					Logger.debug(tag, "道具" + array.toString());
					sendMessage(3, array);
				}
				JSONObject statusMessage = (JSONObject)statusQueue.poll();
				String statedata = null;
				if(statusMessage != null) {
					// statusCount follows the queue size so addStateEntry can cap it.
					statusCount --;
					id = statusMessage.getInt("msgid");
					statedata = statusMessage.getString("statedata");
				}
				
				// With no queued state there is no sendState call and no 3 s sleep, so the turn
				// ends right after the item request.
				if(statedata != null) {
					JSONObject resp = gameHelper.sendState(userId, desktopId, opponentUid, id, statedata);
					// A reply for another desktop is ignored.
					if(resp != null && resp.getInt("desktopId") == desktopId) {
						id = resp.getInt("msgid");
						statedata = resp.getString("statedata");
						Logger.debug(tag,"状态" + statedata);
						// msgid 0 with non-empty statedata ends the match: "win" gives code 1,
						// anything else code 2, and the thread stops.
						if(id == 0 && statedata != null && statedata.length() > 0) {
							if(statedata.equals("win")) {
								sendMessage(1, null);
							}else {
								sendMessage(2, null);
							}
							stopped = true;
							return;
						}
						sendMessage(4, resp);
					}
					SystemClock.sleep(3000L);
				}
				
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 添加状态
	 */
	public final void addStateEntry(JSONObject e) {
		statusCount ++;
		// Over capacity, the oldest state is dropped so only the newest are sent; with capacity 3,
		// a fourth entry evicts the first.
		if (statusCount > ServerConfig.queueCapacity) {
			statusQueue.poll();
			statusCount = ServerConfig.queueCapacity;
		}
		statusQueue.offer(e);
	}

	public final String getOpponentUid() {
		return opponentUid;
	}	
	
	public final String getOpponentNickname() {
		return opponentNickname;
	}
	
	public final int getDesktopId() {
		return desktopId;
	}
	
	public final GameHelper getGameHelper() {
		return gameHelper;
	}
	
	@Override
	public final void run() {
		super.run();
		// stopped is checked only between turns, so requestStop takes effect after the current
		// turn and its sleeps.
		while(!stopped) {
			playTurn();
		}
	}
}
