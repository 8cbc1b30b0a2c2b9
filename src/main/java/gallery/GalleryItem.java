/*
 * Immutable holder for one gallery photo's path, set once by the constructor.
 */
package gallery;

/**
 * One photo of the stamp camera's gallery, by its file path.
 */
public class GalleryItem {
    private final String image;

    public GalleryItem(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
