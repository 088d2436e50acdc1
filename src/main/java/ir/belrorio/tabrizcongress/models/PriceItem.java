/*
 * Name and integer amount for one price line.
 */
package ir.belrorio.tabrizcongress.models;

public class PriceItem {
    public int id;
    public String name;
    public int amount;

    public PriceItem(String name, int amount) {
        this.name = name;
        this.amount = amount;
    }

    /**
     * Joins name and amount around " : " and appends a fixed Persian suffix, e.g. "Fee : 500
     * تومان".
     */
    public String getStringValue() {
        return String.format("%s : %d تومان", name, amount);
    }
}
