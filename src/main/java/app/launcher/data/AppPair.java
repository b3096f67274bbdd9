/*
 * Two strings fixed at construction, readable through getters, with no setters.
 */
package app.launcher.data;

public class AppPair {
    private String first;
    private String second;

    public AppPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
