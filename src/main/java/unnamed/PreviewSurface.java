package unnamed;

/**
 * Where a camera preview is drawn: a SurfaceHolder, or else a SurfaceTexture.
 */
public final class PreviewSurface {
    public Object surfaceHolder;
    public Object surfaceTexture;
}
