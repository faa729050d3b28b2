/*
 * Mutable holder of an account's status, filled one setter at a time. The class has no getters, so
 * nothing in it reads the values back. Every field starts null. sns_type is an Integer, so it also
 * stays null rather than 0 until it is set.
 */
package com.obtatec.account.sdk.itf.vo;

/**
 * The account status as JSON: the field names are the keys.
 */
public class AccountStatusVo {
    private String status;
    private String user_id;
    private String account_type;
    private String tel_no;
    private String nick_name;
    private Integer sns_type;
    private String ul_pri_displayname;

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setAccount_type(String account_type) {
        this.account_type = account_type;
    }

    public void setTel_no(String tel_no) {
        this.tel_no = tel_no;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public void setSns_type(Integer sns_type) {
        this.sns_type = sns_type;
    }

    public void setUl_pri_displayname(String ul_pri_displayname) {
        this.ul_pri_displayname = ul_pri_displayname;
    }
}
