/*
 * Sends debug messages through a connector resource adapter from a session bean. ejbCreate looks
 * up a CCI ConnectionFactory and a DebugBox administered object in the component's JNDI
 * environment and keeps both in fields, so send works only after creation has succeeded. Each send
 * opens a connection, writes the caller's id onto the box, sends the message through a box manager
 * the connection builds, and closes the connection in finally.
 */
package com.belnonex.test.connector15.debug.ejb;

import com.belnonex.test.connector15.debug.LogWrapper;
import com.belnonex.test.connector15.debug.ra.DebugBox;
import com.belnonex.test.connector15.debug.ra.outbound.DebugConnection;

import java.rmi.RemoteException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.InitialContext;
import javax.resource.cci.ConnectionFactory;

/**
 * [概要]<br>
 * DebugSessionBeanクラス。
 *
 */
public class DebugSessionBean implements SessionBean {

	// SessionContext
	private SessionContext context;
	
	// クラス名
	private static final String CLASS = "DebugSessionBean:";
	
	// ConnectionFactory
	private ConnectionFactory cf;
	
	// Administered Object(DebugBox)
	private DebugBox db;
	
	/**
	 * 初期化
	 */
	public void ejbCreate() throws CreateException {
		
		LogWrapper.out(CLASS + "ejbCreate:START");
		
		try{
			// InitialContextを取得
			InitialContext ic = new InitialContext();
			
			// ConnectionFactoryをlookup
			LogWrapper.out(CLASS + "ejbCreate:lookup ConnectionFactory(DebugConnectionFactory)");
			// Names under java:comp/env resolve through the bean's declared references, so the
			// deployment descriptor must map this one to the adapter's factory.
			cf = (ConnectionFactory)ic.lookup("java:comp/env/eis/isdebug");
			
			// Administered Object(DebugBox)をlookup
			LogWrapper.out(CLASS + "ejbCreate:lookup Administered Object(DebugBox)");
			db = (DebugBox)ic.lookup("java:comp/env/DebugBox");
		} catch (Exception e) {
			// エラーの場合、エラーログを出力。
			LogWrapper.out(CLASS + "ejbCreate:ERROR:" + e.toString());
			// Failing creation here stops the container from handing out a bean whose cf or db is
			// null.
			throw new CreateException(e.toString());
		}
		
		LogWrapper.out(CLASS + "ejbCreate:END");
	}
	
	/**
	 * メッセージ送信処理
	 * @param id DebugBoxに設定するID
	 * @param message ﾒｯｾｰｼﾞ
	 * @throws EJBException 処理失敗
	 */
	public void send(String id, String message) {
		LogWrapper.out(CLASS + "send:START");
		
		// Declared outside try so finally can close it; it stays null when getConnection throws,
		// which skips the close.
		DebugConnection connection = null;
		
		try {
			// DebugConnectionを取得
			LogWrapper.out(CLASS + "send:call getConnection:START");
			connection = (DebugConnection)cf.getConnection();
			LogWrapper.out(CLASS + "send:call getConnection:SUCCESS");
			
			// メッセージ送信
			LogWrapper.out(CLASS + "send:send message:START");
			// db is the one DebugBox held by this bean instance, so the id written here stays on
			// it until the next send.
			db.setId(id);
			connection.createBoxManager(db).sendMessage(message);
			LogWrapper.out(CLASS + "send:send message:SUCCESS");
			
		} catch (Exception e) {
			e.printStackTrace();
			// エラーの場合、エラーログを出力
			LogWrapper.out(CLASS + "send:ERROR:" + e.toString());
			throw new EJBException(e.toString());
			
		} finally {
			// コネクションが取得できている場合、
			// コネクションを解放。
			if(connection != null){
				try{
					// A close failure is only logged, so it neither hides the EJBException thrown
					// above nor fails a send that already succeeded.
					connection.close();
				} catch(Exception e){
					LogWrapper.out(CLASS + "send:close ERROR:" + e.toString());
				}
			}
		}
		
		LogWrapper.out(CLASS + "send:END");
	}

	/* (非 Javadoc)
	 * @see javax.ejb.SessionBean#setSessionContext(javax.ejb.SessionContext)
	 */
	public void setSessionContext(SessionContext context) throws EJBException, RemoteException {
		this.context = context;
	}

	/* (非 Javadoc)
	 * @see javax.ejb.SessionBean#ejbRemove()
	 */
	public void ejbRemove() throws EJBException, RemoteException {
	}

	/* (非 Javadoc)
	 * @see javax.ejb.SessionBean#ejbActivate()
	 */
	public void ejbActivate() throws EJBException, RemoteException {
	}

	/* (非 Javadoc)
	 * @see javax.ejb.SessionBean#ejbPassivate()
	 */
	public void ejbPassivate() throws EJBException, RemoteException {
	}

}
