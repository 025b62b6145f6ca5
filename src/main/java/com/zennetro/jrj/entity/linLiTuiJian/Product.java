/*
 * Describes one product: rates, a term, a minimum amount, counters, a tags list, a Bank, a
 * Category and a SignedIfType, plus the untyped signedIfName and signedIfLink. Getters return
 * stored values without deriving anything. Text fields give "" for null and numeric fields their
 * stored value or 0. The nested objects, tags and the Object fields give null when unset.
 */
package com.zennetro.jrj.entity.linLiTuiJian;

import java.util.List;

public class Product {

    /**
     * expectedRate is text while maxExpectedRate is a double. They are set separately and never
     * compared, so the text need not match the number.
     */
    private String expectedRate;
    private List<Object> tags;
    /**
     * term, termUnit and termTxt are three independent fields. For example, after setterm(3)
     * alone, getterm() gives 3 while gettermUnit() and gettermTxt() both give "", because nothing
     * builds the text from the number.
     */
    private int term;
    /**
     * signed is a plain flag kept apart from signedIfType, signedIfName and signedIfLink, so those
     * can hold values while signed is false.
     */
    private boolean signed;
    private int id;
    private SignedIfType signedIfType;
    private Object signedIfName;
    private String termTxt;
    private long publishDate;
    private Category category;
    private double maxExpectedRate;
    private int views;
    /**
     * A double that defaults to 0.0 when unset, which cannot be told apart from an explicit zero
     * minimum.
     */
    private double leastAmount;
    private String name;
    private Bank bank;
    private String termUnit;
    private Object signedIfLink;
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

    public Bank getbank() {
        return bank;
    }

    public void setbank(Bank bank) {
        this.bank = bank;
    }

    public double getmaxExpectedRate() {
        return maxExpectedRate;
    }

    public void setmaxExpectedRate(double maxExpectedRate) {
        this.maxExpectedRate = maxExpectedRate;
    }

    public String getexpectedRate() {
        return expectedRate == null ? "" : expectedRate;
    }

    public void setexpectedRate(String expectedRate) {
        this.expectedRate = expectedRate;
    }

    public int getterm() {
        return term;
    }

    public void setterm(int term) {
        this.term = term;
    }

    public String gettermUnit() {
        return termUnit == null ? "" : termUnit;
    }

    public void settermUnit(String termUnit) {
        this.termUnit = termUnit;
    }

    public String gettermTxt() {
        return termTxt == null ? "" : termTxt;
    }

    public void settermTxt(String termTxt) {
        this.termTxt = termTxt;
    }

    public double getleastAmount() {
        return leastAmount;
    }

    public void setleastAmount(double leastAmount) {
        this.leastAmount = leastAmount;
    }

    public long getpublishDate() {
        return publishDate;
    }

    public void setpublishDate(long publishDate) {
        this.publishDate = publishDate;
    }

    public int getviews() {
        return views;
    }

    public void setviews(int views) {
        this.views = views;
    }

    public List<Object> gettags() {
        return tags;
    }

    public void settags(List<Object> tags) {
        this.tags = tags;
    }

    public boolean getsigned() {
        return signed;
    }

    public void setsigned(boolean signed) {
        this.signed = signed;
    }

    public SignedIfType getsignedIfType() {
        return signedIfType;
    }

    public void setsignedIfType(SignedIfType signedIfType) {
        this.signedIfType = signedIfType;
    }

    public Object getsignedIfName() {
        return signedIfName;
    }

    public void setsignedIfName(Object signedIfName) {
        this.signedIfName = signedIfName;
    }

    public Object getsignedIfLink() {
        return signedIfLink;
    }

    public void setsignedIfLink(Object signedIfLink) {
        this.signedIfLink = signedIfLink;
    }

    public Category getcategory() {
        return category;
    }

    public void setcategory(Category category) {
        this.category = category;
    }

    public int getthumbups() {
        return thumbups;
    }

    public void setthumbups(int thumbups) {
        this.thumbups = thumbups;
    }

}
