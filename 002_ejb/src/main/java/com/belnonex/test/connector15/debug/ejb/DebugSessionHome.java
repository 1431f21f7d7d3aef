package com.belnonex.test.connector15.debug.ejb;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBHome;

/**
 * [概要]<br>
 * DebugSessionHomeｲﾝﾀｰﾌｪｰｽ。
 *
 */
public interface DebugSessionHome extends EJBHome {
	/**
	 * generate session bean
	 * @return DebugSessionRemote リモートｵﾌﾞｼﾞｪｸﾄ
	 * @throws RemoteException リモート例外
	 * @throws CreateException 生成失敗
	 */
	public DebugSessionRemote create() throws RemoteException, CreateException;
}
