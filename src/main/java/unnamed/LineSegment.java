package unnamed;

/**
 * The shadow edge along a line of a shape path.
 */
public final class LineSegment {
    public final LineOperation line;
    public final float startX;
    public final float startY;

    public LineSegment(LineOperation line, float startX, float startY) {
        this.line = line;
        this.startX = startX;
        this.startY = startY;
    }

    // slope of the line in degrees, -90 to 90
    public float getAngle() {
        return (float) Math.toDegrees(Math.atan((line.y - startY) / (line.x - startX)));
    }
}
