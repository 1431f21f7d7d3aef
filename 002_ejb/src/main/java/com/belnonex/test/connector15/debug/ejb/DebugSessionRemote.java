package com.belnonex.test.connector15.debug.ejb;

import java.rmi.RemoteException;

import javax.ejb.EJBObject;

/**
 * [概要]<br>
 * DebugSessionRemoteｲﾝﾀｰﾌｪｰｽ。
 *
 */
public interface DebugSessionRemote extends EJBObject {

	/**
	 * メッセージ送信処理
	 * @param id DebugBoxに設定するID
	 * @param message ﾒｯｾｰｼﾞ
	 * @throws RemoteException リモート例外
	 */
	public void send(String id, String message) throws RemoteException;

}
