/*
 * Error codes for this data source, each a prefixed code and a message template. The %1$s slot is
 * filled with the function pattern name through String.format in MickeyUtil, giving codes
 * MICKEYDS001 and MICKEYDS002.
 */
package com.zoho.yali.core.ds.mickey;

import com.zoho.yali.core.exception.YErrorCode;

public class MickeyDSErrorCode extends YErrorCode {

	private final static String ERROR_PREFIX = "MICKEYDS";

	public static final MickeyDSErrorCode FUNCTION_PATTERN_UNDEFINED_EXCEPTION = new MickeyDSErrorCode(
			ERROR_PREFIX+"001",
			"YALI_SQL_SUITE Requisite - MickeyLite Function Pattern - '%1$s' is not defined. Please define it in the db-specific function patterns txt file and try again."
	);
	public static final MickeyDSErrorCode FUNCTION_PATTERN_IOEXCEPTION = new MickeyDSErrorCode(
			ERROR_PREFIX+"002",
			"YALI_SQL_SUITE Requisite - IOException when checking whether MickeyLite Function Pattern - '%1$s' is defined in the db-specific function patterns txt file."
	);
	MickeyDSErrorCode(String errorCode, String message) {
		super(errorCode, message);
	}
}
