/*
 * Describes one entry with a name, job, company name, note, service times, distance and phone,
 * plus two images: a Pic and a BankPic. RootClassKeFu carries a list of these as one page. Most
 * String getters turn null into an empty string, but pic and bankPic return null until set.
 */
package com.zennetro.jrj.entity.bankLiJiZiXun;

public class Content {

    private int id;
    private String name;
    private String job;
    private String companyName;
    private String note;
    private String serviceTimes;
    private double distance;
    private Pic pic;
    private BankPic bankPic;
    private String phone;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getname() {
        return name==null?"":name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public String getjob() {
        return job==null?"":job;
    }

    public void setjob(String job) {
        this.job = job;
    }

    public String getcompanyName() {
        return companyName==null?"":companyName;
    }

    public void setcompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getnote() {
        return note==null?"":note;
    }

    public void setnote(String note) {
        this.note = note;
    }

    public String getserviceTimes() {
        return serviceTimes==null?"":serviceTimes;
    }

    public void setserviceTimes(String serviceTimes) {
        this.serviceTimes = serviceTimes;
    }

    public double getdistance() {
        return distance;
    }

    public void setdistance(double distance) {
        this.distance = distance;
    }

    public Pic getpic() {
        return pic;
    }

    public void setpic(Pic pic) {
        this.pic = pic;
    }

    public BankPic getbankPic() {
        return bankPic;
    }

    public void setbankPic(BankPic bankPic) {
        this.bankPic = bankPic;
    }

    /**
     * Differs from the other accessors: the name is capitalized as getPhone, and a null phone is
     * returned as null, not as an empty string, so callers must check it.
     */
    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

}
