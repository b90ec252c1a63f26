// Stand-in for Huawei HMS's RemoteMessage: a pushed message with an optional notification.
package com.huawei.hms.push;

public class RemoteMessage {
	private final Notification notification;

	/**
	 * HMS builds a RemoteMessage from a Bundle, not from a title and body.
	 */
	public RemoteMessage(String title, String body) {
		notification = title == null && body == null ? null : new Notification(title, body);
	}

	public Notification getNotification() {
		return notification;
	}

	public static class Notification {
		private final String title, body;

		Notification(String title, String body) {
			this.title = title;
			this.body = body;
		}

		public String getTitle() {
			return title;
		}

		public String getBody() {
			return body;
		}
	}
}
