/*
 * Serializable record tying a remote's name and version to its protocol and session.
 */
package com.priretec.remotelib;

public class RemoteInfo implements java.io.Serializable {
	public String name;
	public int version;
	public Signal protocol;
	public RemoteSession session;
}
