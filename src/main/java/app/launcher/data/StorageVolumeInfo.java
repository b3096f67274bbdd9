/*
 * Holds three strings that only the constructor sets; name and path have getters, while state is
 * kept but has no getter.
 */
package app.launcher.data;

/**
 * One mounted storage volume: its state, its description and its root path.
 */
public class StorageVolumeInfo {
    private String state;
    private String name;
    private String path;

    public StorageVolumeInfo(String state, String name, String path) {
        this.state = state;
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
