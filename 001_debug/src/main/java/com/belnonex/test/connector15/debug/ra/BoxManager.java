package com.belnonex.test.connector15.debug.ra;

/**
 * DebugBox管理用のインターフェースです。
 */
public interface BoxManager {
	/**
	 * 外部から対応するDebugBoxへメッセージを送信する為のメソッドです。
	 * 
	 * @param message	String DebugBoxへ送信するコマンド
	 */	
	public void sendMessage(String message);
	
	/**
	 * 外部から対応するDebugBoxよりメッセージを受信する為のメソッドです。
	 * 
	 * @return	String DebugBoxより受信したコマンド
	 */
	public String receiveMessage();

	/**
	 * 外部から対応するDebugBoxよりメッセージをまとめて受信する為のメソッドです。
	 * 
	 * @return	String[] DebugBoxより受信したコマンドの配列
	 */
	public String[] receiveMessages();	
}
