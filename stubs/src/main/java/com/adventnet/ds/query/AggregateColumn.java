// Stand-in for the query objects of the module AdvPersWithRecords: an aggregate function of a column.
package com.adventnet.ds.query;

class AggregateColumn extends Column {

	/**
	 * By the numbers that the query JSON gives the functions.
	 */
	private static final String[] FUNCTIONS = {null, "DISTINCT", "COUNT", "MIN", "MAX", "SUM", "AVG"};

	private final int function;
	private final Column column;

	AggregateColumn(int function, Column column) {
		this.function = function;
		this.column = column;
	}

	@Override
	public String toString() {
		return FUNCTIONS[function] + "(" + column + ")";
	}
}
