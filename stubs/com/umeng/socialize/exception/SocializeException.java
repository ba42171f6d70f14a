// Stand-in for the Umeng socialize SDK: the error a sign-in listener is told about.
package com.umeng.socialize.exception;

public class SocializeException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
