/*
 * Defines the calls that tie the emSDK logging layer to an underlying logging system. That
 * system's loggers and levels travel as plain Object handles: getImplementingLogger and
 * getImplementingLevel produce them, and each per-logger method takes such a handle back. Callers
 * must therefore pass handles made by the same implementation. getEmLevel maps a backend level
 * back to an emSDK Level.
 */
package oracle.sysman.util.logging;

import java.io.OutputStream;
import java.util.Locale;
import java.util.Properties;

import oracle.sysman.emSDK.util.logging.Handler;
import oracle.sysman.emSDK.util.logging.HandlerException;
import oracle.sysman.emSDK.util.logging.Level;
import oracle.sysman.emSDK.util.logging.Logger;

// EMSDK logging abstraction layer
public interface LogOperations
{

	public Object getImplementingLogger(String sName, String sResourceBundleName);
	public Object getImplementingLevel(Level level);

	/**
	 * entering and exiting take only the logger handle and no level handle.
	 */
	public void entering( Object implementingLogger,  String sourceClass, String sourceMethod, Object[] params) ;
	public void exiting( Object implementingLogger,  String sourceClass, String sourceMethod, Object result);
	
	public Level getEmLevel(Object implementingLevel);
	
	/**
	 * Both arguments are backend handles, not emSDK Logger or Level objects.
	 */
	public void setImplementingLoggerLevel(Object implementingLogger, Object implementingLevel);
	
	public boolean isLoggable(Object implementingLogger, Object implementingLevel);
	
	/**
	 * Needs both a logger handle and a level handle; params and thrown travel with the message.
	 */
	public void logp(Object implementingLogger, Object implementingLevel, String sourceClass,
            String sourceMethod, String msg, Object [] params, Throwable thrown);
	
	public void throwing(Object implementingLogger, String sourceClass,
            String sourceMethod, Throwable thrown);
	
	/**
	 * Handlers are passed as emSDK Handler objects, while the logger is a backend handle.
	 */
	public void addHandler(Object implementingLogger, Handler emh);	

	public void removeHandler(Object implementingLogger, Handler emh);
	
	public void removeAllHandlers(Object implementingLogger);
	
	public Handler[] getHandlers(Object implementingLogger);
	
	public void setUseParentHandlers(Object implementingLogger, boolean useParentHandlers);

	public boolean getUseParentHandlers(Object implementingLogger);
	
	public void initLoggingSystem();	
	
	public void copyLogLevels();
	
	public void configure(String str) throws HandlerException;
	
	public void configure(Properties props) throws HandlerException;
	
	public void configureStream(Level level, 
			                   Logger logger, 
			                   OutputStream ostream, 
			                   boolean addLogRecord, 
			                   String logFormatHandlerType);
	
	public Handler getFileHandler(String fileHandlerToLookup, 
								  long size,
								  long count, 
								  Locale locale, 
								  Level level, 
								  boolean withTimestamp, 
								  String logFormatHandlerType)
				throws HandlerException;
	
	/**
	 * Unlike getFileHandler, this method declares no HandlerException.
	 */
	public Handler getStreamHandler(Level level, 
									boolean withTimestamp, 
									OutputStream alternateOutputStream,
									String logFormatHandlerType);
	
	public boolean getDefaultInitStatus();
	public void setDefaultInitStatus(boolean initStatus);

}
