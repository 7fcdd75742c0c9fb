package unnamed;

import com.fenvoro.chestnut.ChestnutClient;

/** Passes image bytes to the Chestnut client as PNG for the given client id. */
public final class PngSender implements ErrorListener {

  public final int clientId;

  public PngSender(int clientId) {
    this.clientId = clientId;
  }

  public boolean isPrimary() {
    return clientId == 0;
  }

  @Override
  public void accept(Object obj) {
    // obj must be a byte array; the MIME type is always image/png.
    ChestnutClient.instance.sendImage(clientId, (byte[]) obj, "image/png");
  }

  /**
   * label is not stored.
   */
  public PngSender(int clientId, String label) {
    this.clientId = clientId;
  }
}
