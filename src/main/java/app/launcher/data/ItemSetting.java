package app.launcher.data;

/**
 * Defaults are resource id 0, empty title and type 1. The path stays null until it is set.
 */
public class ItemSetting {
    private int resId;
    private String path = null;
    private String title = "";
    private int type = 1;

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getPath() {
        return path;
    }

    public int getType() {
        return type;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setType(int type) {
        this.type = type;
    }
}
