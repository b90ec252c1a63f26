// Stand-in for the Sina Weibo SDK's BaseResponse: the answer of the Weibo client to a request.
package com.sina.weibo.sdk.api.share;

public abstract class BaseResponse {
}
