// Stand-in for the WeChat SDK: a request WeChat sends to the app (3 = get content, 4 = show content).
package com.tencent.mm.sdk.openapi;

public abstract class BaseReq {
    public abstract int getType();
}
