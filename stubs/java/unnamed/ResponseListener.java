// Stand-in for the Play Billing library's purchases-updated listener (not served).
package unnamed;

public interface ResponseListener {
}
