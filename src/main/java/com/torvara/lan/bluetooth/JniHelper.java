/*
 * Declares the native game's entry points as static native methods, so their library must be
 * loaded before the first call. IsMeFirst and GetLanComity read the local game's choices that go
 * into the comity bean. The Set and On methods pass the other device's messages and the link's
 * progress into the game.
 */
package com.torvara.lan.bluetooth;

/**
 * The native game's entry points for LAN play over Bluetooth.
 */
public class JniHelper {
	public static native void HiddenSoC();
	public static native void ShowSoC();
	public static native void showCreateLayer();
	public static native void showWaitingLayer();
	public static native void showClientReady();
	public static native boolean IsMeFirst();
	public static native int GetLanComity();
	public static native void SetIsFirst(boolean isMeFirst);
	public static native void SetOppoComity(int lanComity);
	public static native void SetOppoName(String oppoName);
	public static native void SetPlayName();
	public static native void SetPlayStatus(int status);
	public static native void SetOppoStatus(int status);
	public static native void SetMove(int move);
	public static native void SetResult(String result);
	public static native void SetOppoGiveUp(String giveUp);
	public static native void OnNegotiationDrawReq();
	public static native void OnNegotiationDrawAck(boolean isDraw);
	public static native void OnNegotiationUndoReq();
	public static native void OnNegotiationUndoAck(boolean isRegret);
	public static native void OnBackMsg();
	public static native void OnClientCancleMsg();
}
