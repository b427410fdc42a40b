/*
 * Copies float and dimension values from an AttributeSet into public fields. It reads them through
 * the Styleables.attributeParser array and uses ATTR_INDEX_MAP to turn each styleable index into a
 * field case. Each read uses the field's current value as its default. A second call therefore
 * overlays only the attributes present in that set.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.SparseIntArray;

public final class AttributeParser {
	public float alpha;
	public float elevation;
	public float rotation;
	public float rotationX;
	public float rotationY;
	public float translationX;
	public float translationY;
	public float translationZ;
	public float pivotX;
	public float pivotY;
	public boolean visible;
	public float scale;
	/**
	 * Maps an index within Styleables.attributeParser to a case number. For example, index 6 maps
	 * to case 1 (alpha) and index 0 maps to case 6 (translationX). An unmapped index gets 0 from
	 * SparseIntArray.get, which matches no case and is skipped.
	 */
	public static final SparseIntArray ATTR_INDEX_MAP;

	static {
		ATTR_INDEX_MAP = new SparseIntArray();
		ATTR_INDEX_MAP.append(6, 1);
		ATTR_INDEX_MAP.append(7, 2);
		ATTR_INDEX_MAP.append(8, 3);
		ATTR_INDEX_MAP.append(4, 4);
		ATTR_INDEX_MAP.append(5, 5);
		ATTR_INDEX_MAP.append(0, 6);
		ATTR_INDEX_MAP.append(1, 7);
		ATTR_INDEX_MAP.append(2, 8);
		ATTR_INDEX_MAP.append(3, 9);
		ATTR_INDEX_MAP.append(9, 10);
		ATTR_INDEX_MAP.append(10, 11);
	}

	public final void readAttributes(Context context, AttributeSet attrs) {

		TypedArray a = context.obtainStyledAttributes(attrs, Styleables.attributeParser);
		int N = a.getIndexCount();
		// getIndexCount covers only the attributes actually set, so fields for absent attributes
		// keep their values.
		for (int i = 0; i < N; i++) {
			int attr = a.getIndex(i);
			switch (ATTR_INDEX_MAP.get(attr)) {

				case 1:
					alpha = a.getFloat(attr, alpha);
					break;
				case 2:
					elevation = a.getFloat(attr, elevation);

					break;
				case 3:
					rotation = a.getFloat(attr, rotation);
					break;
				case 4:
					rotationX = a.getFloat(attr, rotationX);
					break;
				case 5:
					rotationY = a.getFloat(attr, rotationY);
					break;
				case 6:
					translationX = a.getDimension(attr, translationX);
					break;
				case 7:
					translationY = a.getDimension(attr, translationY);
					break;
				case 8:
					translationZ = a.getDimension(attr, translationZ);
					break;
				case 9:
					pivotX = a.getDimension(attr, pivotX);
					break;
				case 10:
					pivotY = a.getDimension(attr, pivotY);
					break;
				case 11:
					// Index 10 both marks the object visible and reads scale as a dimension.
					visible = true;
					scale = a.getDimension(attr, scale);
					break;
			}
		}
		// The TypedArray is returned to the pool only after the loop. It must not be read after
		// this call.
		a.recycle();
	}

}
