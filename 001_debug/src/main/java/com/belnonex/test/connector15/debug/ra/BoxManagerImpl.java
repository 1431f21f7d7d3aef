package com.belnonex.test.connector15.debug.ra;

/**
 * BoxManagerの実装クラスです。
 */
public class BoxManagerImpl implements BoxManager {
	private static DebugMessageBox mbox = null;
	private DebugBox box = null;
	
	/**
	 * コンストラクタを定義します。
	 * 
	 * @param box	DebugBox メッセージの送受信先DebugBox
	 */
	public BoxManagerImpl(DebugBox box){
		// The message box is one shared instance, so every BoxManagerImpl sees the same messages;
		// they are kept apart only by box id.
		mbox = DebugMessageBox.createInstance();
		this.box = box;
	}
		
	/**
	 * 外部から対応するDebugBoxよりメッセージを受信する為のメソッドです。
	 * 実際の処理は、DebugMessageBox内に委譲されます。
	 * 
	 * @return	String DebugBoxより受信したコマンド
	 */
	public String receiveMessage(){
		// Returns null when nothing is waiting for this box id.
		return mbox.receiveMessage(box.getId());
	}

	/**
	 * 外部から対応するDebugBoxよりメッセージをまとめて受信する為のメソッドです。
	 * 実際の処理は、DebugMessageBox内に委譲されます。
	 * 
	 * @return	String[] DebugBoxより受信したコマンドの配列
	 */
	public String[] receiveMessages(){
		return mbox.receiveMessages(box.getId());
	}
	
	/**
	 * 外部から対応するDebugBoxへメッセージを送信する為のメソッドです。
	 * 実際の処理は、DebugMessageBox内に委譲されます。
	 * 
	 * @param message	String DebugBoxへ送信するコマンド
	 */		
	public void sendMessage(String message){
		mbox.sendMessage(box.getId(),message);
	}	
}
