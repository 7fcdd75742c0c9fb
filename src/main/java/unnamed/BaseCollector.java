/*
 * Abstract type that adds nothing to AppUpgrader; subclasses inherit it unchanged.
 */
package unnamed;

public abstract class BaseCollector extends AppUpgrader {
}
