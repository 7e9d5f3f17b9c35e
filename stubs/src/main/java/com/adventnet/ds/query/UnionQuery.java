// Stand-in for the query objects of the module AdvPersWithRecords: the union of two queries.
package com.adventnet.ds.query;

import java.util.List;

public interface UnionQuery extends Query {

	Query getLeftQuery();

	Query getRightQuery();

	boolean isRetainDuplicateRows();

	Range getRange();

	void setRange(Range range);

	List<SortColumn> getSortColumns();

	void addSortColumn(SortColumn sortColumn);
}
