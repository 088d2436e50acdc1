/*
 * Holds the chosen congress's id, hash and majors as static fields, and resolves major and topic
 * names by a linear search of majors. The name lookups tolerate majors still being null:
 * getMajorName and getTopicName then return an empty string, as they also do for an unknown major
 * or topic id.
 */
package ir.belrorio.tabrizcongress.config;

import ir.belrorio.tabrizcongress.R;
import ir.belrorio.tabrizcongress.models.Major;
import ir.belrorio.tabrizcongress.models.Topic;

import java.util.ArrayList;

/**
 * State of the chosen congress, set by SplashActivity when a congress is picked.
 */
public class Statics {
    public static final String sp_name = "tabriz_congress";
    public static int congressId;
    public static String hash;
    public static ArrayList<Major> majors;
    public static int[] majorImages = {R.drawable.major_1, R.drawable.major_2, R.drawable.major_3, R.drawable.major_4};

    /**
     * An id that no loaded major has gives an empty name.
     */
    public static String getMajorName(int majorId) {
        Major major = getMajor(majorId);
        return major == null ? "" : major.name;
    }

    public static String getTopicName(int majorId, int topicId) {
        Major major = getMajor(majorId);
        if (major != null) {
            for (Topic topic : major.topics) {
                if (topic.id == topicId) return topic.title;
            }
        }
        return "";
    }

    /**
     * Returns the first major with that id, or null when majors is unset or has no match. Both
     * name lookups rest on this.
     */
    private static Major getMajor(int majorId) {
        if (majors != null) {
            for (Major major : majors) {
                if (major.id == majorId) return major;
            }
        }
        return null;
    }
}
