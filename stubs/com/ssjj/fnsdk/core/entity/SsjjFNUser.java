// Stand-in for the sign-in, payment and update SDK (see SsjjFNSDK).
package com.ssjj.fnsdk.core.entity;

public class SsjjFNUser {
	public String name;
	public String uid;
	public String ext;
}
