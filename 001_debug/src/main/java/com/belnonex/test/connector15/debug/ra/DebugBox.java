/*
 * Gives a box a string id, which BoxManagerImpl uses as the key for its messages.
 */
package com.belnonex.test.connector15.debug.ra;

public interface DebugBox {
	public void setId(String id);
	public String getId();
}
