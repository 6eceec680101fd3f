package unnamed;

/**
 * Three states of a send: in progress, failed or succeeded.
 */
public enum SendStatus {
	Sending, Fail, OK
}
