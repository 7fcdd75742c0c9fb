/*
 * Supplies the Random held by a ThreadLocalFactory, failing through
 * Constants.checkExpressionNotNull when the stored value is null.
 */
package unnamed;

import java.util.Random;

public final class RandomSourceHolder extends RandomSourceBase {

    public final ThreadLocalFactory randomStorage = new ThreadLocalFactory(0);

    @Override
    public final Random getRandom() {
        Object obj = this.randomStorage.get();
        Constants.checkExpressionNotNull("implStorage.get()", obj);
        return (Random) obj;
    }
}
