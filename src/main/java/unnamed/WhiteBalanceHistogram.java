/*
 * Abstract OneDReader base holding count and weight arrays. Its static helpers move the count at
 * the index of the extreme weight by one, or test whether a four-bin histogram is balanced.
 */
package unnamed;

public abstract class WhiteBalanceHistogram extends com.google.zxing.oned.OneDReader {

  /**
   * Scans weights over hist's indices, so weights needs at least hist.length entries. Ties keep
   * the earliest index, so with weights {0.2, 0.1, 0.1} entry 1 is decremented.
   */
  public static void decrementLowest(int[] hist, float[] weights) {
    int lowester = 0;
    float lowestWeight = weights[0];
    for (int w = 1; w < hist.length; w++) {
      if (weights[w] < lowestWeight) {
        lowester = w;
        lowestWeight = weights[w];
      }
    }
    hist[lowester]--;
  }

  /**
   * This mirrors decrementLowest: ties again keep the earliest index, and that count goes up by
   * one.
   */
  public static void incrementHighest(int[] hist, float[] weights) {
    int highest = 0;
    float highestWeight = weights[0];
    for (int w = 1; w < hist.length; w++) {
      if (weights[w] > highestWeight) {
        highest = w;
        highestWeight = weights[w];
      }
    }
    hist[highest]++;
  }

  /**
   * True when the first two counts make up between 0.7916667 and 0.89285713 of the total and the
   * largest count is less than ten times the smallest.
   */
  public static boolean isBalanced(int[] histogram) {
    int dark = histogram[0] + histogram[1];
    // Uses only the first four entries. For {10, 10, 2, 2} the ratio is 20/24 ≈ 0.833, which lies
    // inside the range.
    float ratio = (float) dark / (dark + histogram[2] + histogram[3]);

    final float kRRL = 0.7916667F;
    final float kRRH = 0.89285713F;
    if (ratio < kRRL || ratio > kRRH) {
      return false;
    }

    int max = Integer.MIN_VALUE;
    int min = Integer.MAX_VALUE;
    // Min and max cover every entry, including any beyond the fourth.
    for (int thisDelta : histogram) {
      if (thisDelta > max) {
        max = thisDelta;
      }
      if (thisDelta < min) {
        min = thisDelta;
      }
    }

    final int allowedGutter = 10;
    // With non-negative counts, any zero makes min 0 and fails this test. For {10, 10, 2, 2}, 10
    // is less than 20, so it passes.
    if (max >= min * allowedGutter) {
      return false;
    }

    return true;
  }

  public final int[] smallCounts;

  public final int[] counts;

  public final float[] smallWeights;

  public final float[] weights;

  public final int[] firstHalfCounts;

  public final int[] secondHalfCounts;

  /**
   * Each half array is sized 4, half the length of counts.
   */
  public WhiteBalanceHistogram() {
    this.smallCounts = new int[4];
    this.counts = new int[8];
    this.smallWeights = new float[4];
    this.weights = new float[4];
    this.firstHalfCounts = new int[this.counts.length / 2];
    this.secondHalfCounts = new int[this.counts.length / 2];
  }
}
