/*
 * Parses a cubic-bezier curve from text such as "(0.25, 0.1, 0.25, 1)" and maps progress x to an
 * eased y. It first searches for the curve parameter t whose x matches, then interpolates linearly
 * between the samples just below and above t. The derivative uses the same search with a finer
 * step.
 */
package unnamed;

public final class CubicBezier extends TimingFunction {
	public final double x1;
	public final double y1;
	public final double x2;
	public final double y2;

	/**
	 * The four numbers are read between successive separators and trimmed. A missing comma or
	 * parenthesis makes indexOf return -1, so substring throws.
	 */
	public CubicBezier (String string) {
		int i0 = string.indexOf('(');
		int i1 = string.indexOf(',', i0);
		x1 = Double.parseDouble(string.substring(i0 + 1, i1).trim());
		int i2 = string.indexOf(',', i1 + 1);
		y1 = Double.parseDouble(string.substring(i1 + 1, i2).trim());
		int i3 = string.indexOf(',', i2 + 1);
		x2 = Double.parseDouble(string.substring(i2 + 1, i3).trim());
		int i4 = string.indexOf(')', i3 + 1);
		y2 = Double.parseDouble(string.substring(i3 + 1, i4).trim());
		definition = string;
	}

	@Override
	public final double getInterpolation(double x) {
		if (x <= 0)
			return 0;
		if (x >= 1)
			return 1;
		// The step halves six times, from 0.25 down to 0.0078125, which leaves t inside the
		// bracket [t-step, t+step].
		double step = 0.5, t = 0.5;
		// binary search for the curve parameter whose x matches
		while (step > 0.01) {
			step *= 0.5;
			if (bezierX(t) < x)
				t += step;
			else
				t -= step;
		}
		double low = t - step;
		double lowX = bezierX(low);
		double high = t + step;
		double lowY = bezierY(low);
		return (x - lowX) * (bezierY(high) - lowY) / (bezierX(high) - lowX) + lowY;
	}

	@Override
	public final double getDerivative(double x) {
		double step = 0.5, t = 0.5;
		// Thirteen halvings bring the step to about 0.00006. The slope over so small a bracket
		// comes close to the true derivative.
		while (step > 0.0001) {
			step *= 0.5;
			if (bezierX(t) < x)
				t += step;
			else
				t -= step;
		}
		double low = t - step;
		double lowX = bezierX(low);
		double high = t + step;
		return (bezierY(high) - bezierY(low)) / (bezierX(high) - lowX);
	}

	/**
	 * Gives x at parameter t with the endpoints fixed at 0 and 1: 3(1-t)²t·x1 + 3(1-t)t²·x2 + t³.
	 * bezierY is the same formula with y1 and y2.
	 */
	public final double bezierX(double x) {
		double inverse = 1 - x;
		double triple = 3 * inverse;
		double first = x1 * (inverse * triple * x);
		return x2 * (triple * x * x) + first + x * x * x;
	}

	public final double bezierY(double y) {
		double inverse = 1 - y;
		double triple = 3 * inverse;
		double first = y1 * (inverse * triple * y);
		return y2 * (triple * y * y) + first + y * y * y;
	}
}
