/*
 * Immutable player row, built by readPlayer in column order u, a, pid, na and copied column by
 * column by savePlayerInfo. All four constructor arguments are strings, so swapping two of them
 * still compiles.
 */
package com.obtatec.account.sdk.core.db.accountinfo.vo;

/**
 * A row of the player table: the player (pid, name na) of user u in the app a.
 */
public class PlayerInfoRowEntity {
    private final String u;
    private final String a;
    private final String pid;
    private final String na;

    public PlayerInfoRowEntity(String u, String a, String pid, String na) {
        this.u = u;
        this.a = a;
        this.pid = pid;
        this.na = na;
    }

    public String getU() {
        return u;
    }

    public String getA() {
        return a;
    }

    public String getPid() {
        return pid;
    }

    public String getNa() {
        return na;
    }
}
