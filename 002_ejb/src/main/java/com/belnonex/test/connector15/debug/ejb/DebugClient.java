/*
 * Starts embedded OpenEJB, deploys the resource adapter module, then the EJB module, and obtains a
 * DebugSessionRemote. It sends each ID and message pair from the arguments, waits for delivery,
 * and undeploys in reverse order. deploy and undeploy share the two AppInfo fields, so undeploy
 * needs a prior deploy.
 */
package com.belnonex.test.connector15.debug.ejb;

import com.belnonex.test.connector15.debug.LogWrapper;
import com.belnonex.test.connector15.debug.ra.ResourceAdapterImpl;

import java.io.File;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

import org.apache.openejb.OpenEJB;
import org.apache.openejb.assembler.classic.AppInfo;
import org.apache.openejb.assembler.classic.Assembler;
import org.apache.openejb.config.ConfigurationFactory;
import org.apache.openejb.loader.SystemInstance;

/**
 * [概要]<br>
 * 組み込みOpenEJBに001_debug(リソースアダプタ)、002_ejbの順にデプロイし、
 * 引数の「ID メッセージ」の組ごとにDebugSessionRemote.sendを呼び出す起動クラス。
 *
 */
public class DebugClient {

	// クラス名
	private static final String CLASS = "DebugClient:";

	// ra.xmlのpollingInterval(1000ms)の数回分、配信を待つ時間
	private static final long DELIVERY_WAIT = 3000;

	/**
	 * Set by deploy and read by undeploy. Another deploy overwrites them, so only the latest pair
	 * can be destroyed.
	 */
	private static AppInfo raApp;
	private static AppInfo ejbApp;

	/**
	 * 起動処理
	 * @param args ID メッセージ [ID メッセージ ...]
	 * @throws Exception デプロイ、送信の失敗
	 */
	public static void main(String[] args) throws Exception {
		LogWrapper.out(CLASS + "main:START");
		DebugSessionRemote remote = deploy();
		try {
			// Reads the arguments in pairs; with 5 arguments it sends (0,1) and (2,3) and ignores
			// args[4].
			for (int i = 0; i + 1 < args.length; i += 2) {
				remote.send(args[i], args[i + 1]);
			}
			// Messages reach the message bean by polling after send returns, so without this wait
			// undeploy could deactivate the endpoint before they arrive.
			Thread.sleep(DELIVERY_WAIT);
		} finally {
			// In finally, so the applications and OpenEJB are taken down even when a send throws.
			undeploy();
		}
		LogWrapper.out(CLASS + "main:END");
	}

	/**
	 * OpenEJBを起動して二つの部分をデプロイし、DebugSessionRemoteを生成する。
	 * @return DebugSessionRemote リモートｵﾌﾞｼﾞｪｸﾄ
	 * @throws Exception 起動、デプロイの失敗
	 */
	static DebugSessionRemote deploy() throws Exception {
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		// Turns off classpath scanning, so only the two modules deployed explicitly below are
		// loaded.
		p.put("openejb.deployments.classpath", "false");
		// matchManagedConnectionsはnullを返すため、プールに毎回新しい接続を作らせる
		p.put("isdebug.AllConnectionsEqual", "false");
		InitialContext ic = new InitialContext(p);

		Assembler assembler = SystemInstance.get().getComponent(Assembler.class);
		ConfigurationFactory factory = new ConfigurationFactory();
		raApp = factory.configureApplication(location(ResourceAdapterImpl.class));
		assembler.createApplication(raApp);
		// The adapter module is deployed first so that it is in place before the EJB module that
		// uses it.
		ejbApp = factory.configureApplication(location(DebugSessionBean.class));
		assembler.createApplication(ejbApp);

		return ((DebugSessionHome)ic.lookup("DebugSessionBeanRemoteHome")).create();
	}

	/**
	 * Endpointを解除してからリソースアダプタを停止し、OpenEJBを終了する。
	 * @throws Exception アンデプロイの失敗
	 */
	static void undeploy() throws Exception {
		Assembler assembler = SystemInstance.get().getComponent(Assembler.class);
		// The EJB module is destroyed first, so endpoints are deactivated before the adapter
		// module goes down.
		assembler.destroyApplication(ejbApp);
		assembler.destroyApplication(raApp);
		OpenEJB.destroy();
	}

	// クラスを含むjarまたはディレクトリ
	private static File location(Class c) throws Exception {
		// Converting through toURI decodes escaped characters in the URL, such as spaces, before a
		// File is made.
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
	}
}
