/*
 * Maps onStart and onStop callbacks onto starting and stopping the wrapped AnimatedVectorImage.
 */
package unnamed;

public final class AnimatedVectorStarter extends Constants {
    public final AnimatedVectorImage drawable;

    public AnimatedVectorStarter(AnimatedVectorImage drawable) {
        this.drawable = drawable;
    }

    @Override
    public final void onStart() {
        this.drawable.start();
    }

    @Override
    public final void onStop() {
        this.drawable.stop();
    }
}
