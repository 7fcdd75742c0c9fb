package unnamed;

/**
 * Posted when the URL editor starts the QR scanner.
 */
public final class QrScanEvent {
}
