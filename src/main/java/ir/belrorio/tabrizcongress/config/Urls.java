package ir.belrorio.tabrizcongress.config;

/**
 * Addresses of the congress server. The server is a setting: the system property congress.server.
 * Every address but the congress list carries the chosen congress's id and hash as its query part,
 * so RequestSingleton appends its own parameters with '&'.
 */
public class Urls {
    public static String server = System.getProperty("congress.server", "http://127.0.0.1:8585");
    public static String getCongressList = server + "/congresses";
    public static String getTopics;
    public static String getPapers;
    public static String search;
    public static String getNews;
    public static String getSessions;

    /**
     * Must run after Statics.congressId and Statics.hash are set.
     */
    public static void setUrls() {
        String query = "?cid=" + Statics.congressId + "&hash=" + Statics.hash;
        getTopics = server + "/topics" + query;
        getPapers = server + "/papers" + query;
        search = server + "/search" + query;
        getNews = server + "/news" + query;
        getSessions = server + "/sessions" + query;
    }
}
