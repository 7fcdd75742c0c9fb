package unnamed;

/**
 * Listens to the gamepad key picker (GamepadLayout.keyListener).
 */
public interface GamepadKeyListener {
}
