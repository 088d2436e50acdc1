/*
 * Id-numbered, titled collection of papers with an isLoaded flag that every constructor leaves
 * false.
 */
package ir.belrorio.tabrizcongress.models;

import java.util.ArrayList;

public class Topic {
    public int id;

    public String title;
    public ArrayList<Paper> papers;

    public boolean isLoaded;

    public Topic() {
        this.isLoaded = false;
    }

    /**
     * Keeps the given list reference as it is.
     */
    public Topic(int id, String title, ArrayList<Paper> papers) {
        this.id = id;
        this.title = title;
        this.papers = papers;

    }
    public Topic(int id, String title) {
        this.id = id;
        this.title = title;
        papers = new ArrayList<>();

    }
}
