/*
 * Carries one load's outcome: a success flag, the parsed value and the text of any exception.
 */
package com.garrolio.app.netutil;

public class HttpResultObject<T> {
	private boolean connection;
	private T result;
	private String errorInfo;

	public boolean isConnection() {
		return connection;
	}

	public void setConnection(boolean connection) {
		this.connection = connection;
	}

	/**
	 * Returns fallback while no value is set, as after a failed load, so callers can iterate
	 * without a null check.
	 */
	public T getResult(T fallback) {
		return result == null ? fallback : result;
	}

	public void setResult(T result) {
		this.result = result;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String errorInfo) {
		this.errorInfo = errorInfo;
	}
}
