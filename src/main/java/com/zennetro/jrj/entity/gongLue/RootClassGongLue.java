/*
 * Wraps one page of Content items together with paging counters, page-edge flags and a list of
 * Sort entries. Every field is set and read independently. Nothing here checks that
 * numberOfElements matches content.size(), that number stays below totalPages, or that first
 * agrees with firstPage and last with lastPage, so whatever values are set are reported back
 * unchanged.
 */
package com.zennetro.jrj.entity.gongLue;

import java.util.List;

public class RootClassGongLue {

    private boolean first;
    /**
     * All counters are int and default to 0, so an unset instance reads as page 0 of 0 pages with
     * size 0 and 0 elements.
     */
    private int number;
    private int size;
    private int totalElements;
    private boolean last;
    private boolean firstPage;
    /**
     * Returned by reference and null when never set, so an empty page has to be tested both for
     * null and for size zero.
     */
    private List<Content> content;
    private int numberOfElements;
    private List<Sort> sort;
    private boolean lastPage;
    private int totalPages;

    public List<Content> getcontent() {
        return content;
    }

    public void setcontent(List<Content> content) {
        this.content = content;
    }

    public int gettotalElements() {
        return totalElements;
    }

    public void settotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public int gettotalPages() {
        return totalPages;
    }

    public void settotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public boolean getfirstPage() {
        return firstPage;
    }

    public void setfirstPage(boolean firstPage) {
        this.firstPage = firstPage;
    }

    public boolean getlastPage() {
        return lastPage;
    }

    public void setlastPage(boolean lastPage) {
        this.lastPage = lastPage;
    }

    public boolean getlast() {
        return last;
    }

    public void setlast(boolean last) {
        this.last = last;
    }

    public List<Sort> getsort() {
        return sort;
    }

    public void setsort(List<Sort> sort) {
        this.sort = sort;
    }

    public int getnumberOfElements() {
        return numberOfElements;
    }

    public void setnumberOfElements(int numberOfElements) {
        this.numberOfElements = numberOfElements;
    }

    public boolean getfirst() {
        return first;
    }

    public void setfirst(boolean first) {
        this.first = first;
    }

    public int getsize() {
        return size;
    }

    public void setsize(int size) {
        this.size = size;
    }

    public int getnumber() {
        return number;
    }

    public void setnumber(int number) {
        this.number = number;
    }

}
