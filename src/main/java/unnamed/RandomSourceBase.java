package unnamed;

import java.util.Random;

/**
 * A source of random numbers that hands out the Random to use on this thread.
 */
public abstract class RandomSourceBase {
    public abstract Random getRandom();
}
