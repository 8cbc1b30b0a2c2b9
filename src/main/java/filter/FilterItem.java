/*
 * Mutable holder for one filter strip entry, changed through its setters.
 */
package filter;

import java.util.Arrays;

/**
 * One entry of the filter strip: its title, the filter name it stands for and whether it is the
 * chosen one. The thumbnail follows from the name.
 */
public class FilterItem {
    private String title;
    private String config;
    private boolean selected;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getImageResource() {
        // Finds config's index in FilterConfig.names and reads the thumbnail at that index; for
        // example, "Bright" gives index 2, holo_orange_light. config must be one of the names,
        // because an unknown one gives -1 and the array read then throws.
        return FilterConfig.thumbnails[Arrays.asList(FilterConfig.names).indexOf(config)];
    }
}
