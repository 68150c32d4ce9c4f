/*
 * Plain holder for one row. DBAdapter fills it through the setters, the list and reading screens
 * read id, title and content, and ReadActivity flips fav before passing the object back to
 * DBAdapter.updateFavItem.
 */
package ir.norrera.extera;

/**
 * One row of the "main" table, as DBAdapter reads it.
 */
public class Sh_Flower {
    private int id;
    private String title;
    private String subject;
    private String img_adrs;
    private String content;
    private String more;
    /**
     * 1 marks a favourite, and ReadActivity treats any other value as not marked.
     */
    private int fav;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setImg_adrs(String img_adrs) {
        this.img_adrs = img_adrs;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public int getfav() {
        return fav;
    }

    public void setfav(int fav) {
        this.fav = fav;
    }
}
