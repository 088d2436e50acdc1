/*
 * Mutable record of one paper: ids for major and sub-major, abstract, code, authors and scheduling
 * details such as place, date, time and session. Authors live both as a list and as a joined
 * string that getAuthorsString rebuilds on every call.
 */
package ir.belrorio.tabrizcongress.models;

import java.util.ArrayList;

public class Paper {
    public int id;
    public String title;
    public int majorId;
    public int subMajorId;
    public String abs;
    public String code;
    public String pdfSize;
    public ArrayList<String> authors;
    public String authorsString;
    public String downloadUrl;
    public String place;
    public String present;
    public String date;
    public String time;
    public String sessionName;
    public int sessionId;
    public String language;
    public String presentationTime;

    public Paper() {

    }

    public Paper(int id, String title, int majorId, int subMajorId, String abs, String code, ArrayList<String> authors, String downloadUrl) {
        this.id = id;
        this.title = title;
        this.majorId = majorId;
        this.subMajorId = subMajorId;
        this.abs = abs;
        this.code = code;
        this.authors = authors;
        this.downloadUrl = downloadUrl;
        authorsString = "";
    }

    /**
     * Overwrites the cached authorsString each time, so list changes always show; for example [A,
     * B, C] gives "A ,B ,C", and an empty list gives an empty string.
     */
    public String getAuthorsString() {

        authorsString = "";

        for (int ii = 0; ii < authors.size(); ii++) {
            authorsString += authors.get(ii);
            if (ii < authors.size() - 1) {
                authorsString += " ,";
            }

        }

        return authorsString;

    }
}
