/*
 * Holds one titled row of five integer amounts, all set together by the constructor; fields stay
 * public, so nothing checks or relates their values.
 */
package ir.belrorio.tabrizcongress.models;

public class Money {
    public String title;
    public int multiTwoDayPre;
    public int twoDayPre;
    public int twoDay;
    public int firstDay;
    public int secondDay;

    public Money(String title, int multiTwoDayPre, int twoDayPre, int twoDay, int firstDay, int secondDay) {
        this.title = title;
        this.multiTwoDayPre = multiTwoDayPre;
        this.twoDayPre = twoDayPre;
        this.twoDay = twoDay;
        this.firstDay = firstDay;
        this.secondDay = secondDay;
    }
}
