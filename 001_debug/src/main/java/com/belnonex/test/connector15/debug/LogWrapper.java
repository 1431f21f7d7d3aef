/*
 * Sends debug text and stack frames either to an append-mode file named by a system property or,
 * when none is set or the file cannot be opened, to the console. A static initializer picks the
 * mode once, when the class loads. err, out and dumpStack route on that flag, and in file mode all
 * three write through one shared writer.
 */
package com.belnonex.test.connector15.debug;

import java.io.FileWriter;
import java.io.IOException;

/**
 * Debug用ログ出力クラスです。 
 */
public class LogWrapper{
	static String log_file = null;
	static boolean log_file_mode = false;
	static FileWriter lfw = null;
	public static final  String lsp = System.getProperty("line.separator");

	static{
		// Read only once, when the class loads, so later changes to the property have no effect.
		log_file = System.getProperty("com.belnonex.test.connector15.debug.file");		
		if(log_file != null){
			try{
				lfw = new FileWriter(log_file,true);
			}
			catch(IOException e){
				e.printStackTrace();
			}
		}
		
		// File mode is turned on only when the writer actually opened, so a path that cannot be
		// opened quietly falls back to console output.
		if(lfw != null){
			log_file_mode = true;
		}
	}

	/**
	 * エラーが発生した場合にログ出力を行います。 
	 * 
	 * @param s	String ログ文字列
	 */		
	public static void err(String s){
		if(log_file_mode){
			errorPrintln(s);
		}
		else{
			System.err.println(s);
		}
	}

	/**
	 * ログ出力を行います。 
	 * 
	 * @param s	String ログ文字列
	 */			
	public static void out(String s){
		if(log_file_mode){
			outPrintln(s);
		}
		else{
			System.out.println(s);
		}
	}

	/**
	 * スタックトレースのログ出力を行います。 
	 * 
	 * @param s	Throwable 例外オブジェクト
	 */			
	public static void dumpStack(Throwable s){
		if(log_file_mode){
			printStackTrace(s);
		}
		else{
			s.printStackTrace();
		}
	}

	/**
	 * エラー用のログ出力を行います。 
	 * 
	 * @param msg String ログ文字列
	 */		
	public static void  errorPrintln(String msg) {
		try{
			// Flushing after each line makes the entry show up in the file at once, even if the
			// process ends without closing the writer.
			lfw.write(msg + lsp);
			lfw.flush();
		}
		catch(Exception e){
			e.printStackTrace();		
		}
	}

	/**
	 * ログ出力を行います。 
	 * 
	 * @param msg String ログ文字列
	 */			
	public static void outPrintln(String msg) {
		try{
			lfw.write(msg + lsp);
			lfw.flush();
		}
		catch(Exception e){
			e.printStackTrace();		
		}
	}

	/**
	 * スタックトレースのログ出力を行います。 
	 * 
	 * @param msg Throwable 例外オブジェクト
	 */		
	public static void printStackTrace(Throwable msg) {
		try{
			// Only the stack frames are written, one per line; the exception's type and message
			// are not.
			StackTraceElement[] ste = msg.getStackTrace();
			for(int i=0;i<ste.length;i++){
				lfw.write(ste[i].toString() + lsp);
			}
			lfw.flush();
		}
		catch(Exception e){
			e.printStackTrace();		
		}
	}
}
