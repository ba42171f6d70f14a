// Stand-in for the Umeng socialize SDK: the share record handed to a SnsPostListener; the app
// reads nothing from it.
package com.umeng.socialize.bean;

public class SocializeEntity {
}
