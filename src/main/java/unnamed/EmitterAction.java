package unnamed;

import rx.CompletableEmitter;
import rx.functions.Action1;

/**
 * The work of a completable; accept gets the CompletionEmitter to report to.
 */
public interface EmitterAction extends Action1<CompletableEmitter> {
    void accept(Object emitter);

    /** As the producer of an Rx Completable: what accept reports goes to emitter. */
    @Override
    default void call(CompletableEmitter emitter) {
        accept(new CompletionEmitter() {
            @Override
            public void onComplete() {
                emitter.onCompleted();
            }

            @Override
            public void onError(Throwable error) {
                emitter.onError(error);
            }
        });
    }
}
