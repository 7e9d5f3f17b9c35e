// Stand-in for the query objects of the module AdvPersWithRecords: a column of a sub-query's result.
package com.adventnet.ds.query;

class DerivedColumn extends Column {

	private final Query subQuery;

	DerivedColumn(Query subQuery) {
		this.subQuery = subQuery;
	}

	@Override
	public String toString() {
		return "(" + subQuery + ")";
	}
}
