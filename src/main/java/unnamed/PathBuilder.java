/*
 * Records a shape outline as arc and line operations while tracking the current point and a
 * heading in degrees. Each move also appends a segment, and a heading change first goes through
 * turnTo, which may add a zero-radius corner arc to segments only. appendTo replays only the arcs
 * list onto the Path. reset clears both lists, so it must be called before building a new outline.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 维护一串由 LineTo 和 ArcTo 构成的 Path，
 * 可以应用一个 Matrix 将其写入 Path*/
public final class PathBuilder {
  public final ArrayList arcs;
  public final ArrayList segments;
  public float startX;
  public float startY;
  public float currentX;
  public float currentY;
  public float currentAngle;
  public float endAngle;
  
  public final void addArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle) {
    ShapePath.PathArcOperation arc = new ShapePath.PathArcOperation(left, top, right, bottom);
    arc.startAngle = startAngle;
    arc.sweepAngle = sweepAngle;
    this.arcs.add(arc);
    ArcSegment segment = new ArcSegment(arc);
    float arcEnd = startAngle + sweepAngle;
    boolean reversed = sweepAngle < 0.0F;
    // A negative sweep flips the heading by 180 degrees: start 0 with sweep -90 gives arcEnd -90,
    // a turn toward 180 and a new heading of 90.
    float newAngle = reversed ? (180.0F + arcEnd) % 360.0F : arcEnd;
    this.turnTo(reversed ? (startAngle + 180.0F) % 360.0F : startAngle);
    this.segments.add(segment);
    this.currentAngle = newAngle;
    // The end point lies on the bounding ellipse at angle arcEnd: bounds (0, 0, 10, 10) with
    // arcEnd 90 give (5, 10).
    this.currentX = (right - left) / 2.0F * (float) Math.cos(Math.toRadians(arcEnd)) + (left + right) * 0.5F;
    this.currentY = (bottom - top) / 2.0F * (float) Math.sin(Math.toRadians(arcEnd)) + (top + bottom) * 0.5F;
    
    
  }
  
  public final void turnTo(float toAngle) {
    if (this.currentAngle != toAngle) {
      float angle = toAngle - this.currentAngle;
      // Brings a difference above -360 into 0..360: turning from 350 to 10 gives -340, then 20.
      // Turns larger than 180 add no corner and leave currentAngle unchanged.
      angle = (angle + 360.0F) % 360.0F;
      if (!((double) angle > 180.0D)) {
        float x = this.currentX;
        float y = this.currentY;
        ShapePath.PathArcOperation new_arc = new ShapePath.PathArcOperation(x, y, x, y);
        new_arc.startAngle = this.currentAngle;
        new_arc.sweepAngle = angle;
        this.segments.add(new ArcSegment(new_arc));
        this.currentAngle = toAngle;
      }
    }
  }
  
  public final void appendTo(Matrix matrix, Path path) {
    Iterator iterator = this.arcs.iterator();
    
    // 将所有操作依次应用到 path
    while (iterator.hasNext()) {
      ShapePath.PathOperation arc = (ShapePath.PathOperation) iterator.next();
      arc.applyToPath(matrix, path);
    }
  }
  
  public final void lineTo(float toX, float toY) {
    LineOperation from = new LineOperation();
    from.x = toX;
    from.y = toY;
    this.arcs.add(from);
    LineSegment new_segment = new LineSegment(from, this.currentX, this.currentY);
    // The heading is the segment's angle plus 270 and is not reduced modulo 360.
    float newAngle = new_segment.getAngle() + 270.0F;
    
    float angle = new_segment.getAngle();
    this.turnTo(angle + 270.0F);
    this.segments.add(new_segment);
    this.currentAngle = newAngle;
    this.currentX = toX;
    this.currentY = toY;
  }
  
  public final void reset(float startX, float startY, float startAngle, float arc) {
    this.startX = startX;
    this.startY = startY;
    this.currentX = startX;
    this.currentY = startY;
    this.currentAngle = startAngle;
    this.endAngle = (startAngle + arc) % 360.0F;
    this.arcs.clear();
    this.segments.clear();
  }
  
  public PathBuilder() {
    this.arcs = new ArrayList();
    this.segments = new ArrayList();
    this.reset(0.0F, 0.0F, 270.0F, 0.0F);
    
  }
  
}
