// Stand-in for the table metadata of the module AdvPersWithRecords: the columns of one table.
package com.adventnet.db.persistence.metadata;

import java.util.List;

public class TableDefinition {

	private final List<ColumnDefinition> columns;

	public TableDefinition(List<ColumnDefinition> columns) {
		this.columns = columns;
	}

	/**
	 * The name matches whatever its letter case; null where the table has no such column.
	 */
	public ColumnDefinition getColumnDefinitionByName(String columnName) {
		return columns.stream().filter(column -> column.getColumnName().equalsIgnoreCase(columnName)).findFirst().orElse(null);
	}
}
