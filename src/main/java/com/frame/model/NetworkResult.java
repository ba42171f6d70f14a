/*
 * Holds one request's outcome: the server code, message and flags that parsing fills, plus network
 * state copied from the HTTP request.
 */
package com.frame.model;

import java.io.Serializable;

/**
 * 结果
 */
public final class NetworkResult implements Serializable {

	public int code=0;
	public String message="";
	public String data="";
	public boolean error=false;
	public String errorMsg="";
	public int    showMsg=0;
	public int    gotoLogin=0;
	public boolean haveNet=true;
	public String netType="";
	public String apnType="";
	public String ip="";
	
	/**
	 * The data field is left out, and labels differ from field names; for example, code is printed
	 * as Result.
	 */
	@Override
	public final String toString() {
		return "NetWorkResult [Result=" + code + ", Resultmsg=" + message + ", IsError=" + error
				+ ", ErrorMsg=" + errorMsg + ", IsShowMsg=" + showMsg + ", IsGotoLogin=" + gotoLogin
				+ ", IsHaveNet=" + haveNet + ", NetType=" + netType + ", APNType=" + apnType
				+ ", IP=" + ip + "]";
	}
}
