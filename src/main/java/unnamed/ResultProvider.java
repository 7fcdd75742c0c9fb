/*
 * Adds one method returning a result as an untyped Object.
 */
package unnamed;

public interface ResultProvider extends BaseResultProvider
{
	Object getResult();
}
