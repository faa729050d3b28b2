/*
 * Holds one account row. u and tn are fixed at construction, while pk alone can be replaced
 * through setPk.
 */
package com.obtatec.account.sdk.itf.vo;

/**
 * A row of the account table: user id, phone number (the user name) and the encoded pass key.
 */
public class AccountInfoMainRowEntity {
    private String u;
    private String tn;
    private String pk;

    public AccountInfoMainRowEntity(String u, String tn, String pk) {
        this.u = u;
        this.tn = tn;
        this.pk = pk;
    }

    public String getU() {
        return u;
    }

    public String getTn() {
        return tn;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
}
