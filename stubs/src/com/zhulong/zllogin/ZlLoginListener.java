// Stand-in for the zhulong ZlLogin SDK's ZlLoginListener: the outcome of a ZlLogin sign-in.
package com.zhulong.zllogin;

public interface ZlLoginListener {
	void success(String result);

	void cancel();

	void error(String message);
}
