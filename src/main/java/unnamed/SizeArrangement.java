/*
 * Splits screenSize among small, medium and large items and scores the split. Small items start at
 * the clamped size, then take a share of the remaining space or give some up, within the median
 * bounds. Large items fill whatever is left. Medium items sit halfway between small and large,
 * then are nudged so large moves back toward its default. Cost is priority times how far large
 * ended from its default, or Float.MAX_VALUE when the sizes are not ordered large > medium >
 * small.
 */
package unnamed;

public final class SizeArrangement {
    public final int priority;

    public final int smallCount;

    public float smallSize;

    public final int mediumCount;

    public float mediumSize;

    public final int largeCount;

    public float largeSize;

    public final float cost;

    public SizeArrangement(
            int priority,
            float minSize,
            float minMedianSize,
            float maxMedianSize,
            int smallCount,
            float mediumSize,
            int mediumCount,
            float defaultLargeSize,
            int largeCount,
            float screenSize) {
        this.priority = priority;
        this.smallSize = Constants.clamp(minSize, minMedianSize, maxMedianSize);
        this.smallCount = smallCount;
        this.mediumSize = mediumSize;
        this.mediumCount = mediumCount;
        this.largeSize = defaultLargeSize;
        this.largeCount = largeCount;

        // The leftover is measured with the initial medium and large sizes, before they are
        // recomputed below.
        float extraSize =
                (screenSize - (smallCount * smallSize + (mediumCount * mediumSize + largeCount * largeSize)));
        if (smallCount > 0 && extraSize > 0) {
            // Each small item grows by an equal share of the leftover but never past
            // maxMedianSize. Example: smallSize 20, two small items, max 40 and leftover 60 give
            // min(30, 20) + 20 = 40.
            this.smallSize = Math.min(extraSize / smallCount, maxMedianSize - smallSize) + smallSize;
        } else if (smallCount > 0 && extraSize < 0) {
            this.smallSize = Math.max(extraSize / smallCount, minMedianSize - smallSize) + smallSize;
        }

        float emptySpace =
                screenSize
                        - (smallCount + mediumCount / 2f)
                                * (smallCount > 0 ? smallSize : 0);
        // With one large and no medium items this gives 120 / 1 = 120, and medium becomes (40 +
        // 120) / 2 = 80.
        this.largeSize = emptySpace / (mediumCount / 2f + largeCount);
        this.mediumSize = (smallSize + largeSize) / 2f;
        if (mediumCount > 0 && largeSize != defaultLargeSize) {
            // dividedSize is positive when large came out below its default. The correction moves
            // space from medium to large in that case, or from large to medium otherwise, limited
            // to 10% of the total medium size.
            float dividedSize = (largeCount * (defaultLargeSize - largeSize));
            float shrinkSize = Math.min(Math.abs(dividedSize), 0.1f * this.mediumSize * mediumCount);
            if (dividedSize > 0) {
                this.mediumSize -= shrinkSize / mediumCount;
                this.largeSize += shrinkSize / largeCount;
            } else {
                this.mediumSize += shrinkSize / mediumCount;
                this.largeSize -= shrinkSize / largeCount;
            }
        }

        // With all three kinds present, the strict order large > medium > small is required.
        // Otherwise only large > small is checked, and only when both of those kinds exist.
        if (largeCount > 0 && smallCount > 0 && mediumCount > 0) {
            if (largeSize > this.mediumSize && this.mediumSize > smallSize) {
                this.cost = priority * Math.abs(defaultLargeSize - largeSize);
            } else {
                this.cost = Float.MAX_VALUE;
            }
        } else if (largeCount <= 0 || smallCount <= 0
                || largeSize > smallSize) {
            // In the example, priority 1 and default 100 against large 120 give a cost of 20.
            this.cost = priority * Math.abs(defaultLargeSize - largeSize);
        } else {
            this.cost = Float.MAX_VALUE;
        }
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("Arrangement [priority=").append(priority);
        builder.append(", smallCount=").append(smallCount);
        builder.append(", smallSize=").append(smallSize);
        builder.append(", mediumCount=").append(mediumCount);
        builder.append(", mediumSize=").append(mediumSize);
        builder.append(", largeCount=").append(largeCount);
        builder.append(", largeSize=").append(largeSize);
        builder.append(", cost=").append(cost);
        builder.append("]");
        return builder.toString();
    }
}
