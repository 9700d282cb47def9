/*
 * A LayerDrawable that reports itself as stateful, so the framework passes each state change to
 * onStateChange, which rebuilds the colour filter on its layers.
 */
package com.dravador.wordfinder;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

public class TintedLayerDrawable extends LayerDrawable {
	private boolean tintEnabled         = false;
	private int tintColor = 0;

	public TintedLayerDrawable(Drawable[] layers) {
		super(layers);
	}

	@Override
	public boolean isStateful(){
		return true;
	}

	@Override
	protected boolean onStateChange(int[] state) {
		super.setColorFilter(null);

		if (tintEnabled) {
			super.setColorFilter(tintColor,PorterDuff.Mode.MULTIPLY);
		}

		boolean enabled = false;
		for (int s : state) {
			if (s == android.R.attr.state_pressed)
				super.setColorFilter(Color.argb(255, 180, 180, 180),PorterDuff.Mode.MULTIPLY);
			if (s == android.R.attr.state_enabled)
				enabled = true;
		}
		// Each setColorFilter replaces the last one, so disabled (220 grey) wins over pressed (180
		// grey), and pressed wins over the tint.
		if (!enabled) {
			super.setColorFilter(Color.argb(255, 220, 220, 220),PorterDuff.Mode.MULTIPLY);
		}

		return super.onStateChange(state);
	}
}
