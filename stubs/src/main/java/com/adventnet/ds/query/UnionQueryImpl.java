// Stand-in for the query objects of the module AdvPersWithRecords: the union of two queries,
// printed as SQL text for reading.
package com.adventnet.ds.query;

import java.util.ArrayList;
import java.util.List;

public class UnionQueryImpl implements UnionQuery {

	private final Query leftQuery;
	private final Query rightQuery;
	private final boolean retainDuplicateRows;
	private final List<SortColumn> sortColumns = new ArrayList<>();
	private Range range;

	public UnionQueryImpl(Query leftQuery, Query rightQuery, boolean retainDuplicateRows) {
		this.leftQuery = leftQuery;
		this.rightQuery = rightQuery;
		this.retainDuplicateRows = retainDuplicateRows;
	}

	@Override
	public Query getLeftQuery() {
		return leftQuery;
	}

	@Override
	public Query getRightQuery() {
		return rightQuery;
	}

	@Override
	public boolean isRetainDuplicateRows() {
		return retainDuplicateRows;
	}

	@Override
	public Range getRange() {
		return range;
	}

	@Override
	public void setRange(Range range) {
		this.range = range;
	}

	@Override
	public List<SortColumn> getSortColumns() {
		return sortColumns;
	}

	@Override
	public void addSortColumn(SortColumn sortColumn) {
		sortColumns.add(sortColumn);
	}

	@Override
	public String toString() {
		return "(" + leftQuery + ") UNION " + (retainDuplicateRows ? "ALL (" : "(") + rightQuery + ")"
				+ Sql.list(" ORDER BY ", sortColumns) + (range == null ? "" : range);
	}
}
