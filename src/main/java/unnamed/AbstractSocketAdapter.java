/*
 * Declares an abstract adapter type that adds nothing to AdapterBase.
 */
package unnamed;

public abstract class AbstractSocketAdapter extends AdapterBase {}
