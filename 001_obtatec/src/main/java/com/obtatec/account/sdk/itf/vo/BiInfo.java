/*
 * Immutable value: all four fields are final and set once in the constructor, so a BiInfo cannot
 * be changed after it is built.
 */
package com.obtatec.account.sdk.itf.vo;

/**
 * The signed-in account as the game service reads it: pass key, user id, phone number, player id.
 */
public class BiInfo {
    private final String pk;
    private final String uid;
    private final String tn;
    private final String playerId;

    public BiInfo(String pk, String uid, String tn, String playerId) {
        this.pk = pk;
        this.uid = uid;
        this.tn = tn;
        this.playerId = playerId;
    }

    public String getPk() {
        return pk;
    }

    public String getUid() {
        return uid;
    }

    public String getTn() {
        return tn;
    }

    public String getPlayerId() {
        return playerId;
    }
}
