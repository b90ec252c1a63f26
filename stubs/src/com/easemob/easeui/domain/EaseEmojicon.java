// Stand-in for EaseUI's EaseEmojicon: a big expression of the chat input menu (none are offered).
package com.easemob.easeui.domain;

public class EaseEmojicon {
}
