/*
 * Holds the settings for one inbound activation: the box id from which an endpoint receives, and
 * the resource adapter the spec is associated with. setBoxId and validate write START and END
 * lines through LogWrapper.
 */
package com.belnonex.test.connector15.debug.ra;

import com.belnonex.test.connector15.debug.LogWrapper;

import java.io.Serializable;

import javax.resource.spi.ActivationSpec;
import javax.resource.spi.InvalidPropertyException;
import javax.resource.spi.ResourceAdapter;

/**
 * MDBが当リソースアダプタからメッセージを受信するためのインバウンドのプロファイルです。
 * コンテナがMDBのactivation-configからboxIdを設定します。
 */
public class ActivationSpecImpl implements ActivationSpec, Serializable {

	/**
	 * Prefix for every log line of this class, giving lines such as
	 * "ActivationSpecImpl:setBoxId(String boxId):START".
	 */
	private static final String CLASS = "ActivationSpecImpl:";
	private String boxId;
	/**
	 * Transient, so serializing the spec leaves the adapter out; a deserialized copy returns null
	 * here until setResourceAdapter is called again.
	 */
	private transient ResourceAdapter resourceAdapter;

	/**
	 * MDBがメッセージを受信するDebugBoxの識別子を設定します。
	 * 
	 * @param boxId	String 受信元のBoxの識別子
	 */
	public void setBoxId(String boxId){
		LogWrapper.out(CLASS + "setBoxId(String boxId):START");
		this.boxId = boxId;
		LogWrapper.out(CLASS + "setBoxId(String boxId):END");
	}

	/**
	 * MDBがメッセージを受信するDebugBoxの識別子を取得します。
	 * 
	 * @return	String 受信元のBoxの識別子
	 */
	public String getBoxId(){
		return this.boxId;
	}

	/**
	 * 設定値を検証します。boxIdはra.xmlで必須とされます。
	 * 
	 * @exception InvalidPropertyException
	 */
	public void validate() throws InvalidPropertyException {
		LogWrapper.out(CLASS + "validate():START");
		LogWrapper.out(CLASS + "validate():END");
	}

	public ResourceAdapter getResourceAdapter(){
		return this.resourceAdapter;
	}

	public void setResourceAdapter(ResourceAdapter resourceAdapter){
		this.resourceAdapter = resourceAdapter;
	}
}
