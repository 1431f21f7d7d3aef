/*
 * Manages the adapter's life cycle and its inbound endpoints. start takes the container's
 * WorkManager and schedules one PollingThread built with the configured interval.
 * endpointActivation wraps each MessageEndpointFactory and its spec in an EndpointConsumer
 * registered with that thread, and endpointDeactivation removes it again. The started flag and the
 * activeEndpoints list gate these calls: activation and deactivation need a started adapter, a
 * factory may be active only once, and stop needs every factory deactivated first.
 */
package com.belnonex.test.connector15.debug.ra;

import com.belnonex.test.connector15.debug.LogWrapper;
import com.belnonex.test.connector15.debug.ra.inbound.DebugMessageListener;
import com.belnonex.test.connector15.debug.ra.inbound.EndpointConsumer;
import com.belnonex.test.connector15.debug.ra.inbound.PollingThread;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.naming.InitialContext;
import javax.resource.NotSupportedException;
import javax.resource.ResourceException;
import javax.resource.spi.ActivationSpec;
import javax.resource.spi.BootstrapContext;
import javax.resource.spi.ResourceAdapter;
import javax.resource.spi.ResourceAdapterInternalException;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.resource.spi.work.Work;
import javax.resource.spi.work.WorkManager;
import javax.resource.spi.work.WorkRejectedException;
import javax.transaction.xa.XAResource;

/**
 * 本リソースアダプタのデプロイ時のライフサイクルを管理するクラスです。
 */
public class ResourceAdapterImpl implements ResourceAdapter, Serializable {

	/**
	 * Transient, so it is null after deserialization until start sets it again.
	 */
	protected transient BootstrapContext bootCtx;
	/**
	 * Obtained from the BootstrapContext in start and used there to schedule the polling thread.
	 */
	protected transient WorkManager workManager;
	
	// Endpointへのメッセージを送信するスレッド
	private Work pollingThread;

        private InitialContext jndiContext;
        
	private static final String CLASS = "ResourceAdapterImpl:";
	private static final String DEFAULT_MESSAGE_LISTENER_METHODNAME = "onMessage";
	/**
	 * Default value handed unchanged to PollingThread's constructor when setPollingInterval is
	 * never called.
	 */
	private static final int DEFAULT_POLLING_INTERVAL = 10000;

	/**
	 * These are bean-style settings. The method name is read by getOnMessageMethod and the
	 * interval only by start.
	 */
	private String messageListenerMethodName = DEFAULT_MESSAGE_LISTENER_METHODNAME;
	private int pollingInterval = DEFAULT_POLLING_INTERVAL;

	/**
	 * @see javax.resource.spi.ActivationSpec
	 */
	public Method onMessageMethod = null;

	/**
	 * 本リソースアダプタの起動(デプロイ)状態を示すフラグ
	 */
	public boolean started = false;

	/**
	 * Endpoint の登録及び解除を行う配列
	 */
	private Vector activeEndpoints  = new Vector();
		
	/**
	 * デフォルトコンストラクタ
	 */
	public ResourceAdapterImpl(){
		LogWrapper.out(CLASS + "constructor:START");
		LogWrapper.out(CLASS + "constructor:END");
	}

	/**
	 * 本リソースアダプタをデプロイ(起動)する場合に呼び出されるメソッドです。
	 * 
	 * @param ctx BootstrapContext 本リソースアダプタのBootstrapContext
	 * @exception ResourceAdapterInternalException
	 */
	public  void start(BootstrapContext ctx)
		throws ResourceAdapterInternalException {
		
		LogWrapper.out(CLASS + "start(BootstrapContext ctx):START");
		// A second start while running is rejected rather than scheduling a second polling thread.
		if(started){
			LogWrapper.err(CLASS + "start(BootstrapContext ctx):ResourceAdapter is allready started!");
			throw new ResourceAdapterInternalException(CLASS + "start(BootstrapContext ctx):ResourceAdapter is allready started!");
		}

		bootCtx = ctx;
		
		try{
			jndiContext = new InitialContext();
			workManager = bootCtx.getWorkManager ();
			// A missing WorkManager is only logged here; the scheduleWork call below then throws,
			// and start fails through the generic catch.
			if(workManager == null){
				LogWrapper.out(CLASS + "start(BootstrapContext ctx):call getWorkManager:WorkManager is null!");
			}
		}
		catch(Exception e){
			LogWrapper.err(CLASS + "start(BootstrapContext ctx):call getWorkManager:ERROR:" + e.toString());
			throw new ResourceAdapterInternalException(CLASS +  "start(BootstrapContext ctx):" + e.toString() );
		}

		try{
			// The interval is copied at this point, so calling setPollingInterval after start does
			// not change the running thread. For example, it stays 10000 unless the setter ran
			// before start.
			pollingThread = new PollingThread(workManager,pollingInterval);
			workManager.scheduleWork(pollingThread);
		}
		catch(WorkRejectedException e){
			LogWrapper.err(CLASS + "start(BootstrapContext ctx):call sheduleWork:ERROR:" + e.toString());
			ResourceAdapterInternalException rae = new ResourceAdapterInternalException(CLASS +  "start(BootstrapContext ctx):" + e.toString() );	
			rae.initCause(e);
			throw rae; 
		}
		catch(Exception e){
			LogWrapper.err(CLASS + "start(BootstrapContext ctx):call sheduleWork:ERROR:" + e.toString());
			ResourceAdapterInternalException rae = new ResourceAdapterInternalException(CLASS +  "start(BootstrapContext ctx):" + e.toString() );	
			rae.initCause(e);
			throw rae; 
		}

		// Set only after scheduling succeeds, so a failed start leaves the flag false and start
		// can be called again.
		started = true;	
		
		LogWrapper.out(CLASS + "start(BootstrapContext ctx):END");
	}

	/**
	 * MessageEndpoint から呼び出されるonMessageメソッドを取得する為のメソッドです。
	 * 
	 * @return Method onMessageメソッド	
	 * @exception NoSuchMethodException
	 * @see javax.resource.spi.ActivationSpec
	 * 
	 */
	public Method getOnMessageMethod() 
		throws NoSuchMethodException {
		//The parameter types below correspond to the method signature of onMessage.
		//The below code gets the listener method named by messageListenerMethodName. 
		Class listenerClass = DebugMessageListener.class;
		// The listener method must take exactly one String parameter, or getMethod throws
		// NoSuchMethodException.
		Class[] paramTypes = {String.class}; 
		// getMethod finds only public methods, inherited ones included, with exactly this name and
		// one String parameter. With the default name it looks up onMessage(String). The result is
		// also stored in onMessageMethod, and each call repeats the lookup.
		onMessageMethod = listenerClass.getMethod(getMessageListenerMethodName(), paramTypes);		
		return onMessageMethod;
	}

	/**
	 * 本リソースアダプタをアンデプロイ(停止)する場合に呼び出されるメソッドです。
	 * 
	 */

	public  void stop(){
		LogWrapper.out(CLASS + "stop():START");
		// Calling stop before start, or a second time, throws the unchecked InternalException.
		if(!started){
			LogWrapper.err(CLASS + "stop():ResourceAdapter is allready stoped!");
			throw new InternalException(CLASS + "stop():ResourceAdapter is allready stoped!");
		}
		
		// Stop refuses while any factory is still registered, so the container must deactivate
		// every endpoint first.
		if(activeEndpoints.size() != 0){
			LogWrapper.err(CLASS + "stop():There are active endpoints!");
			throw new InternalException(CLASS + "stop():ResourceAdapter is allready stoped!");
		}
		
		// Failures from stopPolling are logged and swallowed, so the adapter is still marked
		// stopped afterwards.
		try{
			((PollingThread)pollingThread).stopPolling();
		}
		catch(Exception e){
			LogWrapper.err(CLASS + "stop():ERROR:" + e.toString());
			e.printStackTrace();
		}
		started = false;	
		
		LogWrapper.out(CLASS + "stop():END");
	}

	/**
	 * コンテナにより、MessageEndpointFactoryがこのリソースアダプタ
	 * に関連づけられる場合に呼び出されるメソッドです。
	 * 
	 * @param endpointFactory MessageEndpointFactory 生成されるEndpointのファクトリ 
	 * @param spec ActivationSpec MDBが当リソースアダプタからのメッセージを
	 *		 		受信するためのインバウンドのプロファイル
	 * 
	 * @exception NotSupportedException
	 */
	public void endpointActivation (MessageEndpointFactory endpointFactory, ActivationSpec spec)
							throws NotSupportedException {
		LogWrapper.out(CLASS + "endpointActivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):START");
		
		// Activation before start, or after stop, throws InternalException, which is unchecked and
		// not in the throws clause.
		if(!started){
			LogWrapper.err(CLASS + "endpointActivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):ResourceAdapter is not started!");
			throw new InternalException(CLASS + "endpointActivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):ResourceAdapter is not started!");
		}
		
		// Vector.contains compares with equals, so the same factory cannot be activated twice.
		if(activeEndpoints.contains(endpointFactory)){
			throw new InternalException(CLASS + "endpointActivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):ResourceAdapter is allready activated!");
		}

		try{
			// The spec must be an ActivationSpecImpl. Any other type fails the cast, and the catch
			// below turns that into NotSupportedException with the original as its cause.
			EndpointConsumer consumer = new EndpointConsumer(endpointFactory,(ActivationSpecImpl)spec);
			((PollingThread)pollingThread).addEndpointConsumer(endpointFactory,consumer);
		}
		catch(Exception e){
			LogWrapper.err(CLASS + "endpointActivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):ERROR:" + e.toString());
			NotSupportedException nse = new NotSupportedException(e.toString());
			nse.initCause(e);
			throw nse;
		}
		// Recorded only after the consumer is registered with the polling thread, so a failed
		// activation leaves no entry and can be retried.
		activeEndpoints.add(endpointFactory);
		LogWrapper.out(CLASS + "endpointActivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):END");
	  }

	/**
	 * コンテナによりMessageEndpointFactoryのこのリソースアダプタへの
	 * 関連付けが解除される場合に呼び出されるメソッドです。
	 * 
	 * @param endpointFactory MessageEndpointFactory 生成されるEndpointのファクトリ 
	 * @param spec ActivationSpec MDBが当リソースアダプタからのメッセージを
	 *		 		受信するためのインバウンドのプロファイル
	 * 
	 */
	public void endpointDeactivation(MessageEndpointFactory endpointFactory, ActivationSpec spec){
		LogWrapper.out(CLASS + "endpointDeactivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):START");
		if(!started){
			LogWrapper.err(CLASS + "endpointDeactivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):ResourceAdapter is not started!");
			throw new InternalException(CLASS + "endpointDeactivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):ResourceAdapter is not started!");
		}
		
		// Deactivating an unknown or already removed factory throws instead of being ignored.
		if(!activeEndpoints.contains(endpointFactory)){
			throw new InternalException(CLASS + "endpointDeactivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):ResourceAdapter is allready deactivated!");
		}
		
		((PollingThread)pollingThread).removeEndpointConsumer(endpointFactory);
		// Removed from the list after the polling thread drops its consumer; stop checks this list
		// before it will stop.
		activeEndpoints.remove(endpointFactory);
		LogWrapper.out(CLASS + "endpointDeactivation (MessageEndpointFactory endpointFactory,ActivationSpec spec):END");
	}

	/**
	 * 各種インバウンド用のXAResrouceを提供するためのメソッドです。
	 * 
	 * @param specs ActivationSpec[] アクティブになっているMessageEndpointFactory
	 *                を取得する為のインバウンドのプロファイル
	 * 
	 * @return XAResource[] 各種インバウンド用のXAResrouce  
	 * 
	 * @exception ResourceException
	 */
	public XAResource[] getXAResources(ActivationSpec[] specs)
		                  throws ResourceException{
		LogWrapper.out(CLASS + "getXAResources(ActivationSpec[] specs):START");
		LogWrapper.out(CLASS + "getXAResources(ActivationSpec[] specs):END");
		// Returns null for any specs, including null or empty arrays, so no XAResource is offered
		// for the inbound endpoints.
		return null;
	}

	/**
	 * 本リソースアダプタがサポートするEndpointのメソッド名称を指定する為のメソッドです。
	 * 
	 * @param messageListenerMethodName onMessageメソッド名称	
	 */
	
	public void setMessageListenerMethodName(String messageListenerMethodName){
		LogWrapper.out(CLASS + "setMessageListenerMethodName(String messageListenerMethodName):START");
			// Takes effect on the next getOnMessageMethod call; a Method already stored in
			// onMessageMethod is not refreshed until then.
			this.messageListenerMethodName = messageListenerMethodName;
		LogWrapper.out(CLASS + "setMessageListenerMethodName(String messageListenerMethodName):END");
	}

	/**
	 * 本リソースアダプタがサポートするEndpointのメソッド名称を取得する為のメソッドです。
	 * 
	 * @return messageListenerMethodName String onMessageメソッド名称	
	 */
	
	public String getMessageListenerMethodName(){
		LogWrapper.out(CLASS + "setMessageListenerMethodName(String messageListenerMethodName):START");
		LogWrapper.out(CLASS + "setMessageListenerMethodName(String messageListenerMethodName):END");
		return this.messageListenerMethodName;
	}

	/**
	 * 本リソースアダプタが外部からのメッセージを受信するためのポーリングインターバルを設定するメソッドです。
	 */
	public void setPollingInterval(int pollingInterval){
		LogWrapper.out(CLASS + "setPollingInterval(int pollingInterval):START");
		// Only read by start, so a change applies from the next start onward.
		this.pollingInterval = pollingInterval;
		LogWrapper.out(CLASS + "setPollingInterval(int pollingInterval):END");	
	}

	/**
	 * 本リソースアダプタが外部からのメッセージを受信するためのポーリングインターバルを取得するメソッドです。
	 */

	public int getPollingInterval(){
		LogWrapper.out(CLASS + "getPollingInterval():START");
		LogWrapper.out(CLASS + "getPollingInterval():END");
		return this.pollingInterval;
	}
}
