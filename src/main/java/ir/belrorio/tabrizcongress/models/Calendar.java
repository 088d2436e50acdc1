/*
 * A plain holder of a date split into day, month name and year, plus its text.
 */
package ir.belrorio.tabrizcongress.models;

public class Calendar {
    public int day;
    public String month;
    public int year;
    public String text;

    public Calendar(int day, String month, int year, String text) {
        this.day = day;
        this.month = month;
        this.year = year;
        this.text = text;
    }
}
