package unnamed;

import rx.CompletableEmitter;
import rx.functions.Action1;

/**
 * The work of a completable; accept gets the CompletionEmitter to report to. As an Rx action it
 * reports through the Completable's emitter.
 */
public interface EmitterAction extends Action1<CompletableEmitter> {
    void accept(Object emitter);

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
