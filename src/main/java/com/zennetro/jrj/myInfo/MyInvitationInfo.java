/*
 * Holds one invitation record. The constructor takes its time, phone and bank strings, and the
 * three getters return them; there are no setters, so the values cannot be changed after
 * construction.
 */
package com.zennetro.jrj.myInfo;

public class MyInvitationInfo {

    private String invitation_time;
    private String invitation_phone;
    private String invitation_bank;

    public MyInvitationInfo(String invitation_time, String invitation_phone, String invitation_bank){
        this.invitation_time = invitation_time;
        this.invitation_phone = invitation_phone;
        this.invitation_bank = invitation_bank;


    }

    public String getInvitation_time() {
        return invitation_time;
    }

    public String getInvitation_phone() {
        return invitation_phone;
    }

    public String getInvitation_bank() {
        return invitation_bank;
    }
}
