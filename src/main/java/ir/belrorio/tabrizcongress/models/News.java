/*
 * One news item's title, body, link and date, all kept as strings.
 */
package ir.belrorio.tabrizcongress.models;

public class News {
    public String title;
    public String body;
    public String link;
    public String date;
}
