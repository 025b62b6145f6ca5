/*
 * Describes one discount offer: an id, a name, tags as strings, three long date fields, a thumbup
 * count and a Bank2. The name getter returns "" for null. The tags list and bank come back null
 * when unset, and the list returned is the same one that was set.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

import java.util.List;

public class DiscountList {

    private List<String> tags;
    /**
     * The three dates are independent longs with no ordering check, so closeingDate can be set
     * earlier than openingDate, and all three read 0 when unset.
     */
    private long closeingDate;
    private int id;
    private String name;
    private long openingDate;
    private long publishDate;
    private Bank2 bank;
    private int thumbups;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public String getname() {
        return name == null ? "" : name;
    }

    public void setname(String name) {
        this.name = name;
    }

    public Bank2 getbank() {
        return bank;
    }

    public void setbank(Bank2 bank) {
        this.bank = bank;
    }

    public long getopeningDate() {
        return openingDate;
    }

    public void setopeningDate(long openingDate) {
        this.openingDate = openingDate;
    }

    public long getcloseingDate() {
        return closeingDate;
    }

    public void setcloseingDate(long closeingDate) {
        this.closeingDate = closeingDate;
    }

    public long getpublishDate() {
        return publishDate;
    }

    public void setpublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public List<String> gettags() {
        return tags;
    }

    public void settags(List<String> tags) {
        this.tags = tags;
    }

    public int getthumbups() {
        return thumbups;
    }

    public void setthumbups(int thumbups) {
        this.thumbups = thumbups;
    }

}
