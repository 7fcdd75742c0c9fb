package unnamed;

/**
 * Declares no members of its own; it is DataSink under another name.
 */
public interface SinkAlias extends DataSink {}
