/*
 * Operator names mapped to the integer comparator ids that Criteria takes. Ids 0 to 15 are current
 * and 20 to 23 are the deprecated operators. Each name string equals its constant's name.
 */
package com.zoho.yali.core.ds.mickey;

public enum MickeyOperators {
	
	EQUAL("EQUAL", 0),
	NOT_EQUAL("NOT_EQUAL", 1),
	
	LIKE("LIKE", 2),
	NOT_LIKE("NOT_LIKE", 3),
	
	GREATER_EQUAL("GREATER_EQUAL", 4),
	GREATER_THAN("GREATER_THAN", 5),

	LESS_EQUAL("LESS_EQUAL", 6),
	LESS_THAN("LESS_THAN", 7),
	
	IN("IN", 8),
	NOT_IN("NOT_IN", 9),	
	
	STARTS_WITH("STARTS_WITH", 10),
	ENDS_WITH("ENDS_WITH", 11),
	CONTAINS("CONTAINS", 12),
	NOT_CONTAINS("NOT_CONTAINS", 13),
	
	BETWEEN("BETWEEN", 14),
	NOT_BETWEEN("NOT_BETWEEN", 15),
	
	//Deprecated
	@Deprecated
	BEGIN_WITH("BEGIN_WITH", 20),
	@Deprecated
	FINISH_WITH("FINISH_WITH", 21),
	@Deprecated
	CONSISTS_OF("CONSISTS_OF", 22),
	@Deprecated
	NOT_CONSISTS_OF("NOT_CONSISTS_OF", 23);
	
	private final String operatorName;
	private final int operatorId;
	
	MickeyOperators(String mickeyOperatorName, int mickeyOperator) {
		this.operatorName = mickeyOperatorName;
		this.operatorId = mickeyOperator;
	}
	
	/**
	 * Matches the exact, case-sensitive name with a linear scan and returns null when nothing
	 * matches. MickeyUtil turns that null into an IllegalArgumentException.
	 */
	public static MickeyOperators findInstance(String operatorName) {
		for (MickeyOperators m: values()) {
			if (m.operatorName.equals(operatorName)) {
				return m;
			}
		}
		return null;
	}
	
	public String getOperatorName() {
		return this.operatorName;
	}

	public int getOperatorId() {
		return this.operatorId;
	}
}
