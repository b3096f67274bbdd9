/*
 * Mutable holder for one app entry (label, package, activity name, icon and a selection flag),
 * filled through setters by LauncherAppStore.
 */
package app.launcher.data;

import android.graphics.drawable.Drawable;

public class AppItem {
    private String label;
    private String packageName;
    private Drawable icon;
    private String activityName;
    private boolean selected;

    public String getActivityName()
    {
        return activityName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity rests on package name alone, so two activities of one package count as equal;
        // ArrayList.contains in LauncherAppStore relies on this to keep one entry per package.
        if (this == obj)
            return true;
        else if (obj instanceof AppItem)
            return ((AppItem) obj).getPackageName().equals(this.getPackageName());

        return false;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
