/*
 * Returns true only for a non-empty array of zeros; empty gives false, null throws.
 */
package com.branolin.me.module.repair.mend;

public abstract class IntArrayUtils {

	/**
	 * 判断int数组元素是否都为0
	 */
	public static boolean isAllZero(int ary[]) {
		if (ary.length < 1) {
			return false;
		} else {
			for (int val : ary) {
				if (val != 0) {
					return false;
				}
			}
			return true;
		}
	}
}
