// Stand-in for the module com.zoho.yali.core.types: the comparators that conditions name.
package com.zoho.yali.core.types;

public enum KnownTypeOperators {
	IS_EQUAL, IS_NOT_EQUAL,
	CONTAINS, NOT_CONTAINS,
	STARTS_WITH, ENDS_WITH,
	LIKE, NOT_LIKE,
	LESS_THAN, GREATER_THAN, LESS_EQUAL, GREATER_EQUAL,
	IS_AFTER, IS_BEFORE,
	IN, NOT_IN,
	IS_EMPTY, IS_NOT_EMPTY,
	IS_BLANK, IS_TRUE, IS_FALSE
}
