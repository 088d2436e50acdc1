/*
 * A major's id, name and topic list, with only the implicit constructor.
 */
package ir.belrorio.tabrizcongress.models;

import java.util.ArrayList;

public class Major {
    public int id;
    public String name;
    public ArrayList<Topic> topics;
}
