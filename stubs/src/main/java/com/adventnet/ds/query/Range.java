// Stand-in for the query objects of the module AdvPersWithRecords: a range of rows, "count" rows
// from the offset "from".
package com.adventnet.ds.query;

import java.io.Serializable;

public record Range(int from, int count) implements Serializable {

	@Override
	public String toString() {
		return " LIMIT " + count + " OFFSET " + from;
	}
}
