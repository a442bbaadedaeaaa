/*
 * One serializable message between the devices. Both devices must load this same class, since Java
 * serialization matches it by name and serialVersionUID. A sender sets msgType and only the fields
 * that kind carries; for example, MSG_TYPE_STATUS sets playerStatus, and the other fields keep
 * their defaults of null, 0 or false.
 */
package com.torvara.lan.bluetooth;

import java.io.Serializable;

/**
 * One message between the two devices; msgType (MSG_TYPE_...) says which fields it carries.
 */
public class TransmitBean implements Serializable {
	/**
	 * If the two devices are built with different values here, readObject on the receiving side
	 * throws InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String msgType;
	private int move;
	private boolean meFirst;
	private int lanComity;
	private String oppoName;
	private int playerStatus;
	private String result;
	private String giveUp;
	private boolean draw;
	private boolean regret;

	public String getMsgType() {
		return msgType;
	}

	public void setMsgType(String msgType) {
		this.msgType = msgType;
	}

	public int getMove() {
		return move;
	}

	public void setMove(int move) {
		this.move = move;
	}

	public boolean isMeFirst() {
		return meFirst;
	}

	public void setMeFirst(boolean meFirst) {
		this.meFirst = meFirst;
	}

	public int getLanComity() {
		return lanComity;
	}

	public void setLanComity(int lanComity) {
		this.lanComity = lanComity;
	}

	public String getOppoName() {
		return oppoName;
	}

	public void setOppoName(String oppoName) {
		this.oppoName = oppoName;
	}

	public int getPlayerStatus() {
		return playerStatus;
	}

	public void setPlayerStatus(int playerStatus) {
		this.playerStatus = playerStatus;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getGiveUp() {
		return giveUp;
	}

	public void setGiveUp(String giveUp) {
		this.giveUp = giveUp;
	}

	public boolean isDraw() {
		return draw;
	}

	public void setDraw(boolean draw) {
		this.draw = draw;
	}

	public boolean isRegret() {
		return regret;
	}

	public void setRegret(boolean regret) {
		this.regret = regret;
	}
}
