/*
 * Named price entry with two PriceGroup references, for single and group pricing.
 */
package ir.belrorio.tabrizcongress.models;

public class Price {
    public int id;
    public String name;
    public PriceGroup singlePrice;
    public PriceGroup groupPrice;
}
