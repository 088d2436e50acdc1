/*
 * Plain holder pairing a title string with a body string.
 */
package ir.belrorio.tabrizcongress.models;

public class AboutUs {
    public String title;
    public String body;

    public AboutUs(String title, String body) {
        this.title = title;
        this.body = body;
    }
}
