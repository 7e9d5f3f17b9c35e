// Stand-in for the table metadata of the module AdvPersWithRecords: one column of a table.
package com.adventnet.db.persistence.metadata;

import java.io.Serializable;

public class ColumnDefinition implements Serializable {

	private final String columnName;
	private final int sqlType;
	private final String dataType;

	public ColumnDefinition(String columnName, int sqlType, String dataType) {
		this.columnName = columnName;
		this.sqlType = sqlType;
		this.dataType = dataType;
	}

	public String getColumnName() {
		return columnName;
	}

	public int getSQLType() {
		return sqlType;
	}

	public String getDataType() {
		return dataType;
	}
}
