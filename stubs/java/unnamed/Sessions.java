package unnamed;

/**
 * Stand-in for the ad service's session registry: one current session.
 */
public final class Sessions {
    public static final Session current = new Session();
}
