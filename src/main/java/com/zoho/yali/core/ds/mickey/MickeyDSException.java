/*
 * Unchecked exception that keeps an error code next to a message built from that code. Its message
 * also carries the cause's message when there is one.
 */
package com.zoho.yali.core.ds.mickey;

import com.zoho.yali.core.exception.YErrorCode;

public class MickeyDSException extends RuntimeException{

	private final String errorCode;

	public MickeyDSException(String errorCode, String message)  {
		super(YErrorCode.constructErrorString(errorCode, message));
		this.errorCode = errorCode;
	}

	public MickeyDSException(String errorCode, String message, Throwable t)  {
		super(YErrorCode.constructErrorString(errorCode, message), t);
		this.errorCode = errorCode;
	}

	public MickeyDSException(MickeyDSErrorCode error) {
		super(error.toString());
		this.errorCode = error.getCode();
	}

	public MickeyDSException(MickeyDSErrorCode error, Throwable t) {
		super(error.toString(), t);
		this.errorCode = error.getCode();
	}

	public String getErrorCode() {
		return errorCode;
	}

	@Override
	public String getMessage() {
		if(getCause() != null){
			return super.getMessage() + "; Cause: " + getCause().getMessage();
		}
		return super.getMessage();
	}

}
