/*
 * Static conversions between RGB channels in 0–255 and HSV, with hue in degrees and saturation and
 * value in 0–1; each call returns a new three-element array.
 */
package pl.solnolix.picker.ui;

public abstract class HsvConverter {
	public static float[] rgbToHsv(float R, float G, float B)// hsb
	{
		float h = 0f;
		float s = 0f;
		float v = 0f;
		R /= 255;
		B /= 255;
		G /= 255;
		float mx = Math.max(Math.max(R, G), B);
		float mn = Math.min(Math.min(R, G), B);
		// Grays leave hue and saturation at 0.
		if (mn == mx) {
			v = mx;
		} else {
			float df = mx - mn;
			v = mx;
			s = df / mx;
			float i = R == mn ? 3 : G == mn ? 5 : 1;
			// The minimum channel picks the sector. Pure red (1, 0, 0): G is the minimum, so i is
			// 5 and h = 60 * (5 + 1) % 360 = 0.
			h = 60 * (i - (R == mn ? G - B : G == mn ? B - R : R - G) / df)%360;
		}
		return new float[] { h, s, v };
	}
	public static float[] hsvToRgb(float h, float s, float v) {// HSV
		float r=0,g=0,b=0,i,f,p,q,t;
			// Only a hue in [0, 360) gives a sector from 0 to 5; any other hue matches no branch
			// and r, g, b stay 0.
			i = (float) Math.floor(h / 60f);
			f = h / 60f - i;
			if(v==0) v = 0.01f;
			p = v * (1 - s);
			q = v * (1 - s * f);
			t = v * (1 - s * (1 - f));
			if (i == 0) {
				r = v;
				g = t;
				b = p;
			} else if (i == 1) {
				r = q;
				g = v;
				b = p;
			} else if (i == 2) {
				r = p;
				g = v;
				b = t;
			} else if (i == 3) {
				r = p;
				g = q;
				b = v;
			} else if (i == 4) {
				r = t;
				g = p;
				b = v;
			} else if (i == 5) {
				r = v;
				g = p;
				b = q;
			}

			r *= 255;
			g *= 255;
			b *= 255;
		
		return new float[] { r, g, b };
	}
}
