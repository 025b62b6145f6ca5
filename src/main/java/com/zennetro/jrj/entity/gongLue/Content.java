/*
 * Holds one content item: scalar fields, a tag list and three nested objects (Type, Pic,
 * SourcesPic), all reached only through the lowercase-named getters and setters. Text getters turn
 * a stored null into "", but the list and nested-object getters return null when nothing was set.
 * Callers must check those before chaining, as in gettype().getname().
 */
package com.zennetro.jrj.entity.gongLue;

import java.util.List;

public class Content {

    private String summary;
    /**
     * publishDate, id and views are primitives, so an instance whose setters were never called
     * reads 0 for each rather than null.
     */
    private long publishDate;
    private int id;
    /**
     * The element type is Object, so tags carry no shape; gettags hands back this same list, and
     * changes made through it change this instance.
     */
    private List<Object> tags;
    private Type type;
    private int views;
    private SourcesPic sourcesPic;
    private String title;
    private Pic pic;
    private String sources;

    public int getid() {
        return id;
    }

    public void setid(int id) {
        this.id = id;
    }

    public Type gettype() {
        return type;
    }

    public void settype(Type type) {
        this.type = type;
    }

    public String gettitle() {
        return title == null ? "" : title;
    }

    public void settitle(String title) {
        this.title = title;
    }

    public Pic getpic() {
        return pic;
    }

    public void setpic(Pic pic) {
        this.pic = pic;
    }

    public SourcesPic getsourcesPic() {
        return sourcesPic;
    }

    public void setsourcesPic(SourcesPic sourcesPic) {
        this.sourcesPic = sourcesPic;
    }

    public String getsummary() {
        return summary == null ? "" : summary;
    }

    public void setsummary(String summary) {
        this.summary = summary;
    }

    public String getsources() {
        return sources == null ? "" : sources;
    }

    public void setsources(String sources) {
        this.sources = sources;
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

}
