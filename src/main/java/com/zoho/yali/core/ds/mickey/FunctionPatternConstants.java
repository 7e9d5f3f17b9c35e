/*
 * Holds cast function pattern names as string constants, each equal to its field name.
 */
package com.zoho.yali.core.ds.mickey;

public class FunctionPatternConstants {
	
	public static final String CAST_AS_DATE = "CAST_AS_DATE";
	public static final String CAST_AS_TIME = "CAST_AS_TIME";
	public static final String CAST_AS_TIMESTAMP = "CAST_AS_TIMESTAMP";

}
