// Stand-in for the Easemob IM SDK v2's EaseMobException: a failed IM call.
package com.easemob.exceptions;

public class EaseMobException extends Exception {
	public EaseMobException(String message) {
		super(message);
	}
}
