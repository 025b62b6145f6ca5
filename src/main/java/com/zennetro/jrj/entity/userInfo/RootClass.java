/*
 * Holds one user's profile: the id, login name, names, contact details, addresses, a source string
 * and an Avatar. Getters for loginName, name, nickname and phone give "" for null. The getters for
 * email, workAddress, homeAddress and source return null when unset, so the two groups need
 * different handling wherever they are used.
 */
package com.zennetro.jrj.entity.userInfo;

import java.io.Serializable;

/**
 * Serializing a RootClass also serializes its avatar field, which works because Avatar implements
 * Serializable as well.
 */
public class RootClass implements Serializable {

    private Avatar avatar;
    private String phone;
    private String loginName;
    private String name;
    /**
     * A primitive int, so it reads 0 until setid is called.
     */
    private int id;
    private String source;
    private String nickname;
    private String homeAddress;
    private String workAddress;
    private String email;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getloginName() {
        return loginName == null ? "" : loginName;
    }

    public void setloginName(String loginName) {
        this.loginName = loginName;
    }

    public String getname() {
        return name == null ? "" : name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getnickname() {
        return nickname == null ? "" : nickname;
    }

    public void setnickname(String nickname) {
        this.nickname = nickname;
    }

    public String getphone() {
        return phone == null ? "" : phone;
    }

    public void setphone(String phone) {
        this.phone = phone;
    }

    public String getemail() {
        return email;
    }

    public void setemail(String email) {
        this.email = email;
    }

    public String getworkAddress() {
        return workAddress;
    }

    public void setworkAddress(String workAddress) {
        this.workAddress = workAddress;
    }

    public String gethomeAddress() {
        return homeAddress;
    }

    public void sethomeAddress(String homeAddress) {
        this.homeAddress = homeAddress;
    }

    public String getsource() {
        return source;
    }

    public void setsource(String source) {
        this.source = source;
    }

    public Avatar getavatar() {
        return avatar;
    }

    public void setavatar(Avatar avatar) {
        this.avatar = avatar;
    }

}
