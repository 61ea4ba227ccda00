package hc.core.util;

import hc.core.StringUtil;

public class UrlLauncher {
	/**
	 * Hands the link to the handler as a message of type 60.
	 */
	public static void open(final String url, final MessageHandler handler) {
		// The link goes as UTF-8 bytes; MessageDispatcher sends type 60 on to the server
		// unchanged.
		handler.dispatch(new Message((byte) 60, StringUtil.getBytes(url)));
	}
}
