/*
 * Mutable bean for a signed-in account's name, user id and pass key. Every field starts null and
 * changes only through its setter.
 */
package com.obtatec.account.sdk.itf.vo;

public class LoginInfo {
    private String name;
    private String uid;
    private String pk;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }
}
