/*
 * Measures a widget under constraints; CACHE is one MeasureCache shared by every implementation.
 */
package unnamed;

public interface Measurer {

    MeasureCache CACHE = new MeasureCache(4);

    MeasureOutcome measure(LayoutWidget measurable, MeasureConstraints constraints);
}
