package com.mivetro;

class ContrastItemFragment$2 implements Runnable {
	final ContrastItemFragment this$0;

	ContrastItemFragment$2(ContrastItemFragment fragment) {
		this.this$0 = fragment;
	}

	/**
	 * Runs the same getItems() script as addItems, sending the page's items back as JSON.
	 */
	public void run() {
		this.this$0.webView.loadUrl(
				"javascript:(function(){var response = getItems(); var json = JSON.stringify(response); window.handler.getItemsContent(json);}())");
	}
}
