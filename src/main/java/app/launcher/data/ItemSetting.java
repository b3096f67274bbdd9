package app.launcher.data;

/**
 * Defaults are index 0, empty title and visibility 1. The package name stays null until it is set.
 */
public class ItemSetting {
    private int index;
    private String packageName = null;
    private String title = "";
    private int visibility = 1;

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getVisibility() {
        return visibility;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }
}
