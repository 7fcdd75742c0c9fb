package unnamed;

/**
 * Where a page's file upload comes from: a picked file or a new camera picture.
 */
public enum ImageSource {
    FILE,
    CAMERA
}
