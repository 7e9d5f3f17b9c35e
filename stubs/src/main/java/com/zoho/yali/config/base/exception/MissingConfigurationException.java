// Stand-in for the module com.zoho.yali.config.base: a configuration that a caller needs is missing.
package com.zoho.yali.config.base.exception;

public class MissingConfigurationException extends RuntimeException {

	public MissingConfigurationException(String message) {
		super(message);
	}
}
