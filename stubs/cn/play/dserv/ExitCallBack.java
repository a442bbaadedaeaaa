/*
 * Stand-in for the channel SDK's exit callback (the SDK is not in this repository).
 */
package cn.play.dserv;

public interface ExitCallBack {

	void exit();

	void cancel();
}
