package com.belnonex.test.connector15.debug.ra;

/**
 * Unchecked, so lifecycle errors can be thrown from methods whose signatures declare no checked
 * exception.
 */
public class InternalException extends RuntimeException {
	
	/**
	 * デフォルトのコンストラクタです。
	 */
	public InternalException(){
		super();
	}
	
	/**
	 * コンストラクタ
	 * 
	 * @param message String メッセージ
	 */
	
	public InternalException(String message){
		super( message );
	}
}
