// Stand-in for the Umeng socialize SDK: hands out the sign-in/share service.
package com.umeng.socialize.controller;

public final class UMServiceFactory {
    private UMServiceFactory() {
    }

    public static UMSocialService getUMSocialService(String descriptor, RequestType type) {
        return new UMSocialService();
    }
}
