/*
 * Base bean holding the integer program type that the Attr beans extend and share.
 */
package com.zenbetix.libwallpaper.beans;

import androidx.annotation.Keep;

@Keep
public class AttrBase {
	protected int programType;

	public int getProgramType() {
		return programType;
	}

	public void setProgramType(int programType) {
		this.programType = programType;
	}

}
