package unnamed;

/** The academy edition's start page layout changed. */
public final class AcademyLayoutEvent {
}
