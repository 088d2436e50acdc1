package ir.belrorio.tabrizcongress.models;

/**
 * A floor's name and the drawable resource of its plan.
 */
public class Map {
    public String name;
    public int resource;

    public Map(String name, int resource) {
        this.name = name;
        this.resource = resource;
    }
}
