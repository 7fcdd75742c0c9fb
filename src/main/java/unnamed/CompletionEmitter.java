package unnamed;

/**
 * Where an EmitterAction reports that it finished or failed.
 */
public interface CompletionEmitter {
    void onComplete();

    void onError(Throwable error);
}
