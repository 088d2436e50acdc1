/*
 * Mutable record of one session with string schedule fields; its chair and paper lists start empty
 * so callers can append directly.
 */
package ir.belrorio.tabrizcongress.models;

import java.util.ArrayList;

public class Session {
    public int id;
    public String name;
    public String present;
    public String date;
    public String start;
    public String end;
    public String specialty;
    public String subject;
    public String location;
    public ArrayList<String> chairs = new ArrayList<>();
    public ArrayList<Paper> papers = new ArrayList<>();
}
