/*
 * Holds a box identifier and logs entry, value and exit through LogWrapper on every set and get.
 */
package com.belnonex.test.connector15.debug.ra;

import com.belnonex.test.connector15.debug.LogWrapper;

public class DebugBoxImpl implements DebugBox {

	private  static final String CLASS = "DebugBoxImpl:";
	private String boxId;

	public void setId(String boxId){
		LogWrapper.out(CLASS + "setId( String boxId ):START");
		LogWrapper.out(CLASS + "setId( String boxId ):boxId:" + boxId);	
		LogWrapper.out(CLASS + "setId( String boxId ):END");	
		// The logged value is the argument, because the field is assigned only after the END line.
		this.boxId = boxId;
	}

	public String getId(){
		LogWrapper.out(CLASS + "getId():START");
		LogWrapper.out(CLASS + "getId():boxId:" + boxId);	
		LogWrapper.out(CLASS + "getId():END");	
		return this.boxId;
	}
}
