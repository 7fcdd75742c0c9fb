package unnamed;

/** Posted when a page starts loading again (new URL, reload, closed). */
public final class ReloadEvent {
}
