// Stand-in for the query objects of the module AdvPersWithRecords: an arithmetic operation on two
// arguments.
package com.adventnet.ds.query;

public class Operation extends Column {

	public enum operationType {
		ADD("+"), SUBTRACT("-"), MULTIPLY("*"), DIVIDE("/"), MODULO("%");

		private final String symbol;

		operationType(String symbol) {
			this.symbol = symbol;
		}
	}

	private final operationType operation;
	private final Object lhsArg;
	private final Object rhsArg;

	Operation(operationType operation, Object lhsArg, Object rhsArg) {
		this.operation = operation;
		this.lhsArg = lhsArg;
		this.rhsArg = rhsArg;
	}

	@Override
	public String toString() {
		return "(" + Sql.text(lhsArg, false) + " " + operation.symbol + " " + Sql.text(rhsArg, false) + ")";
	}
}
