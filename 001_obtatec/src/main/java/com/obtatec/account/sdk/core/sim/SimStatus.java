/*
 * Holds one SIM card's state, IMSI and distinguishing id as a mutable value object. The only
 * constructor assigns all three fields, so the initial values -1 and -2 are always replaced by its
 * arguments.
 */
package com.obtatec.account.sdk.core.sim;

/** SIM卡状态实体 */
public class SimStatus {
	private int simState = -1;  // SIM卡的状态，-1 表示尚未设置
	private String simImsi;  // 卡号
	private int simId = -2; // 用于区分不同的卡，不同的卡有不同的值

	public int getSimState() {
		return simState;
	}

	public void setSimState(final int simState) {
		this.simState = simState;
	}

	public String getSimImsi() {
		return simImsi;
	}

	public void setSimImsi(final String simImsi) {
		this.simImsi = simImsi;
	}

	public int getSimId() {
		return simId;
	}

	public void setSimId(final int simId) {
		this.simId = simId;
	}

	public SimStatus(final int simState, final String simImsi, final int simId) {
		this.simState = simState;
		this.simImsi = simImsi;
		this.simId = simId;
	}
}
