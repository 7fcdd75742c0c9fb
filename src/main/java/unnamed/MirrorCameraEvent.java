package unnamed;

/**
 * The theater menu's mirror-camera button was pressed.
 */
public final class MirrorCameraEvent {
}
