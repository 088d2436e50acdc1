/*
 * Public-field record for one congress: id, two names, date, three image URLs, hash.
 */
package ir.belrorio.tabrizcongress.models;

public class Congress {
    public int id;
    public String LocalName;
    public String EnglishName;
    public String EventDate;
    public String PosterURL;
    public String CoverURL;
    public String LogoURL;
    public String hash;
}
