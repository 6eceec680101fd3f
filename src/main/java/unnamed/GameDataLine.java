/*
 * Parses one line of match script in the form "delay|kind|data" for LocalGameHelper, which queues
 * the parsed lines and releases them after their delay.
 */
package unnamed;

public final class GameDataLine {
	final LocalGameHelper owner;
	/**
	 * 1 为道具， 2 为状态
	 */
	public int type;
	public String data;
	public int delay;
	
	public GameDataLine(LocalGameHelper owner) {
		this.owner = owner;
	}
	
	public final boolean parse(String line) {
		boolean result = false;
		try {
			String [] fields = line.split("\\|");
			// With fewer than three fields nothing is set, so type stays 0; fields beyond the
			// third are ignored.
			if(fields.length < 3) {
				result = false;
			}else {
				// A non-numeric delay becomes 0.
				delay =NumberUtil.toInteger(fields[0], 0);
				String t = fields[1];
				if(t.equals("toy")) {
					type = 1;
				}else if(t.equals("status")){
					type = 2;
				}else {
					type = 3;
				}
				data = fields[2];
				result = true;
			}
		}catch(Exception e) {
			
		}
		return result;
	}
	
}
