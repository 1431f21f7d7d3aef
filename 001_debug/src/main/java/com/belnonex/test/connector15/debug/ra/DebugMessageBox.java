package com.belnonex.test.connector15.debug.ra;

import java.util.Hashtable;
import java.util.Stack;

/**
 * このクラスは、MessageListener から DebugBox へ送信されたメッセージを格納しておく箱です。
 * メッセージの送受信及びHashtableへの保管は、このクラス内の本インスタンス形により行われます。
 */
public class DebugMessageBox {
	private static DebugMessageBox mb = null;
	/**
	 * Maps box id to a stack of messages, so receiving gives the newest message first (last in,
	 * first out).
	 */
	static Hashtable messageBox = new Hashtable();

	/**
	 * DebugMessageBoxのインスタンスを生成するメソッド
	 *
	 */
	public static synchronized DebugMessageBox createInstance(){
		// Synchronized so that concurrent first calls still create only one instance.
		if ( mb == null ) {
			mb = new DebugMessageBox();
		}
		return mb;
	}

	/**
	 * Endpointより受信したメッセージを取り出す為のメソッドです。
	 * 
	 * @param box	String 受信先のBoxの識別子
	 * @return	String Endpointより受信したメッセージ
	 */
	public synchronized String receiveMessage(String box){
		String retmessage = null;
		// An unknown box id or an empty stack gives null rather than an empty result.
		Stack msgq = (Stack)messageBox.get(box);
		if(msgq != null && msgq.size() > 0){
			retmessage = (String)msgq.pop();	
		}	
		return retmessage;
	}

	/**
	 * Endpointより受信したメッセージをまとめて取り出す為のメソッドです。
	 * 
	 * @param box	String 受信先のBoxの識別子
	 * @return	String[] Endpointより受信したメッセージの配列
	 */
	public synchronized String[] receiveMessages(String box){
		String[] retmessages = null;
		Stack msgq = (Stack)messageBox.get(box);
		if(msgq != null && msgq.size() > 0){
			// pop で要素数が減るため、先に件数を保持する
			int count = msgq.size();
			// The array comes out newest first: after sending "a" then "b", the result is {"b",
			// "a"}, and the stack is left empty.
			retmessages = new String[count];
			for(int i=0;i<count;i++){
				retmessages[i] = (String)msgq.pop();	
			}	
		}
		return retmessages;
	}

	/**
	 * Endpointへメッセージを送信するためのメソッドです。
	 * 
	 * @param box	String 送信先のBoxの識別子
	 * @param message 	String Endpointへ送信するメッセージ
	 */
	public synchronized void sendMessage(String box,String message){
		Stack msgq = (Stack)messageBox.get(box);
		// The stack for a box is created on its first send and is never removed, even once it is
		// drained.
		if(msgq == null){
			msgq = new Stack();
			messageBox.put(box,msgq);
		}
		msgq.push(message);
	}
}
