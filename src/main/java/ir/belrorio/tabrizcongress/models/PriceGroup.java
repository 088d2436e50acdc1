package ir.belrorio.tabrizcongress.models;

import java.util.ArrayList;

/**
 * Named, ordered list of PriceItem entries that starts empty.
 */
public class PriceGroup {
    public int id;
    public String name;
    public ArrayList<PriceItem> priceItems = new ArrayList<>();

    /**
     * Formats each item in list order; an empty group yields an empty list.
     */
    public ArrayList<String> getStringValue() {
        ArrayList<String> output = new ArrayList<>();

        for (int ii = 0; ii < priceItems.size(); ii++) {

            output.add(priceItems.get(ii).getStringValue());

        }

        return output;
    }
}
