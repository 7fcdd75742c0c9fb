package unnamed;

/**
 * Declares no members of its own; it is BaseSink under another name.
 */
public interface SinkAlias extends DataSink {}
