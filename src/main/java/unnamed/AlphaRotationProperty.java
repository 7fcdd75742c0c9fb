/*
 * Writes a computed animation value onto a view: property 0 sets alpha, 1 sets rotation, and any
 * other number sets horizontal translation.
 */
package unnamed;

import android.view.View;

public final class AlphaRotationProperty extends ViewProperty {
	public final int property;

	public AlphaRotationProperty(int property) {
		this.property = property;
	}

	@Override
	public final void applyToView(View view, float value) {
		switch (property) {
			default:
				view.setTranslationX(computeValue(value));
				break;
			case 0:
				view.setAlpha(computeValue(value));
				break;
			case 1:
				view.setRotation(computeValue(value));
		}
	}
}
